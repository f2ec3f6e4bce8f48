/*
 * A JUnit runner for tests that exercise the game's drawing layer inside Robolectric's sandbox
 * class loader. It copies the default instrumentation settings for each test method and widens the
 * set of classes the sandbox loads itself.
 */
package com.galvoria.loong;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* into its sandbox, where android.graphics works; this runner
 * also loads the game's javax.microedition.lcdui layer there.
 */
public class LcduiTestRunner extends RobolectricTestRunner {

    public LcduiTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the configuration the base runner would use for this method, so all of its
        // other rules stay the same.
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // The Builder's fields are passed back in the order the constructor takes them; the
        // anonymous subclass changes only shouldAcquire.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Classes acquired by the sandbox share its loader with android.graphics; every
                // other name keeps the default decision.
                return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
            }
        };
    }
}
