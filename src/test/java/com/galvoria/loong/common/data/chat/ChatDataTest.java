/*
 * Robolectric tests for ChatData, the chat line model: its factory method for each channel, what
 * clone copies, and where drawChat, drawTime and drawTitle put text and badges. Drawing goes
 * through a real Graphics over a Canvas subclass that records each call instead of rendering, so
 * positions and colours are compared as strings and ints. Each test starts a fresh LoongActivity,
 * so resources and the static instance exist before ChatData reads them.
 */
package com.galvoria.loong.common.data.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galvoria.loong.LcduiTestRunner;
import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.common.data.Chat;
import com.joygame.loong.graphics.data.Rectangle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;

/**
 * Without this runner, Graphics, Font and Image would load outside the sandbox that backs Canvas
 * and Paint.
 */
@RunWith(LcduiTestRunner.class)
public class ChatDataTest {

    /** Records what is drawn: "text@x" or "img<width>@x", with each text's y and colour. */
    static class RecordingCanvas extends Canvas {
        /**
         * Every drawn call adds one entry here, in the order drawn.
         */
        final List<String> ops = new ArrayList<>();
        /**
         * ys and colors get entries only from text, so their indices count text calls, not ops: in
         * the title test, colors.get(1) is the name while ops.get(1) is a badge.
         */
        final List<Integer> ys = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // x is truncated to an int, so positions compare exactly with the integer widths from
            // Font.stringWidth.
            ops.add(text + "@" + (int) x);
            ys.add((int) y);
            // Drops the alpha that Graphics.setColor adds, so values compare directly with Chat's
            // 0xRRGGBB constants.
            colors.add(paint.getColor() & 0xFFFFFF);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // Only the width identifies a bitmap, which is how the expected lists tell badges
            // apart.
            ops.add("img" + bitmap.getWidth() + "@" + (int) left);
        }
    }

    private LoongActivity activity;
    private RecordingCanvas canvas;
    private Graphics g;

    @Before
    public void setUp() {
        // setup() runs onCreate, which sets LoongActivity.instance; the canvas is created fresh
        // for each test, so its records start empty.
        activity = Robolectric.buildActivity(LoongActivity.class).setup().get();
        canvas = new RecordingCanvas();
        // g has no font yet; the line-height test reads g.getFont() after drawChat, so the drawing
        // calls under test are expected to set one.
        g = new Graphics(canvas);
    }

    private static ChatData world(String msg, byte vipLevel, byte bolLanZuan) {
        // Every world line here comes from id 7 named Ann, with getLanZuanLv 3; only the message,
        // vipLevel and bolLanZuan vary between tests.
        return ChatData.createWorldChat(7, "Ann", 30, (byte) 1, vipLevel, (byte) 0, "G", "Boss", msg,
                bolLanZuan, (byte) 3);
    }

    private static ChatData privateLine(int infoId) {
        // Ann (7) writes to Bob (9); infoId chooses which of the two getInfoName reports.
        return ChatData.createPrivateChat(7, "Ann", 9, "Bob", infoId, 30, (byte) 1, (byte) 0,
                (byte) 1, "G", "Boss", "hi", (byte) 0, (byte) 0);
    }

    /**
     * The expected offsets assume that drawing measures with this same shared font.
     */
    private static int width(String s) {
        return Utilities.font.stringWidth(s);
    }

    @Test
    public void startSetsInstanceAndChatDataLoads() {
        // Robolectric's setup ran onCreate, so the static field holds this test's activity.
        assertSame(activity, LoongActivity.instance);
        assertEquals("系统", ChatData.createSystemChat("GM", 5, "hi").getChannelName());
    }

    @Test
    public void worldAndGuildLines() {
        ChatData w = world("hi", (byte) 2, (byte) 5);
        // World lines report the channel code -1 as their destination id too, and the sender's
        // name as getDstName.
        assertEquals(-1, w.getChannel());
        assertEquals(-1, w.getDstId());
        assertEquals("Ann", w.getDstName());
        // infoId is the 7 passed first to the factory.
        assertEquals(7, w.getInfoId());
        assertEquals("世界", w.getChannelName());
        assertEquals(Chat.getChannelColor(-1), w.getFtClr());
        // Any non-zero bolLanZuan byte reads as true: 5 here, while the guild line below passes 0.
        assertTrue(w.getBolLanZuan());
        assertEquals(3, w.getLanZuanLv());

        ChatData guild = ChatData.createGuildChat(8, "Cat", 40, (byte) 2, (byte) 0, (byte) 1, "G", "Boss",
                "hi", (byte) 0, (byte) 1);
        assertEquals(-3, guild.getChannel());
        assertEquals(-3, guild.getDstId());
        assertEquals("Cat", guild.getDstName());
        assertEquals(8, guild.getInfoId());
        assertEquals("帮派", guild.getChannelName());
        // Chat gives guild and world different colours, 0x66FF66 against 0xFFFFFF.
        assertNotEquals(w.getFtClr(), guild.getFtClr());
        assertFalse(guild.getBolLanZuan());
    }

    @Test
    public void privateLineNamesTheSideInfoIdPointsAt() {
        ChatData toBob = privateLine(9);
        assertEquals(-8, toBob.getChannel());
        assertEquals("Ann", toBob.getSrcName());
        // The destination is the receiver, 9. infoId 9 matches the receiver, so getInfoName gives
        // Bob; infoId 7 matches the sender and gives Ann.
        assertEquals(9, toBob.getDstId());
        assertEquals("Bob", toBob.getInfoName());
        assertEquals("Ann", privateLine(7).getInfoName());
    }

    @Test
    public void systemAndNewsLines() {
        ChatData sys = ChatData.createSystemChat("GM", 5, "hi");
        // System and news lines put the channel code in srcId and the passed id in dstId, the
        // reverse of world lines.
        assertEquals(-7, sys.getSrcId());
        assertEquals(5, sys.getDstId());
        ChatData news = ChatData.createNewsChat("GM", 6, "hi");
        assertEquals(-9, news.getSrcId());
        assertEquals(6, news.getDstId());
        assertEquals("新闻", news.getChannelName());
    }

    @Test
    public void cloneKeepsTimeAndFieldsAndLaysOutAgain() throws Exception {
        // The bound, the new flag and the mode are set before cloning, so the test can check what
        // the copy keeps of each.
        ChatData c = world("hi", (byte) 2, (byte) 1);
        c.setBound(new Rectangle());
        c.setNew(true);
        c.changeMode(ChatData.CHATDATA_SHOWTYPE_FULL);
        // drawTime prints whole seconds, so the wait is just over one second to make sure the
        // printed value would change.
        Thread.sleep(1100); // a fresh timestamp would differ now
        ChatData copy = c.clone();

        // Both calls draw to the same canvas, so ops 0 and 1 are the original's time and the
        // copy's time, right-anchored at the same x.
        c.drawTime(g, 0, 0);
        copy.drawTime(g, 0, 0);
        assertEquals(canvas.ops.get(0), canvas.ops.get(1));
        // The tap area is shared by reference, not copied.
        assertSame(c.getBound(), copy.getBound());
        // The new flag is not carried over: the original was set true, and the copy reads false.
        assertFalse(copy.isNew());
        // The copy gets its own getContext object, yet it keeps the display mode chosen before
        // cloning.
        assertNotSame(c.getContext(), copy.getContext());
        assertEquals(ChatData.CHATDATA_SHOWTYPE_FULL, copy.getChatShowType());
        // All other getters must match; comparing them as one list shows every value side by side
        // when a check fails.
        assertEquals(Arrays.asList(c.getChannel(), c.getFtClr(), c.getSrcId(), c.getSrcName(),
                c.getDstId(), c.getDstName(), c.getInfoId(), c.getVipLevel(), c.getSex(), c.getJobId(),
                c.getLevel(), c.getChannelName(), c.getChatMsg(), c.getGuildJob(), c.getGuildName(),
                c.getBolLanZuan(), c.getLanZuanLv()),
                Arrays.asList(copy.getChannel(), copy.getFtClr(), copy.getSrcId(), copy.getSrcName(),
                copy.getDstId(), copy.getDstName(), copy.getInfoId(), copy.getVipLevel(), copy.getSex(),
                copy.getJobId(), copy.getLevel(), copy.getChannelName(), copy.getChatMsg(),
                copy.getGuildJob(), copy.getGuildName(), copy.getBolLanZuan(), copy.getLanZuanLv()));
    }

    private List<String> drawnLines(ChatData c, int mode) {
        canvas.ops.clear();
        c.changeMode(mode);
        c.drawChat(g, 0, 0);
        List<String> lines = new ArrayList<>();
        for (String op : canvas.ops) {
            // lastIndexOf keeps an "@" inside the message from cutting the text short.
            lines.add(op.substring(0, op.lastIndexOf('@')));
        }
        return lines;
    }

    /** A 1200x720 screen is 1.5 times the 800x480 design, so widths 250 and 600 become 375 and 900. */
    @Test
    @Config(qualifiers = "w1200dp-h720dp-land-mdpi")
    public void displayModesLayOutAtScaledWidths() {
        // A thousand wide characters are far wider than either scaled width, so every mode has to
        // cut or wrap.
        String msg = "字".repeat(1000);
        ChatData c = world(msg, (byte) 0, (byte) 0);

        List<String> simple = drawnLines(c, ChatData.CHATDATA_SHOWTYPE_SIMPLE);
        assertEquals(1, simple.size());
        // The one simple line is the longest prefix that fits 375; one more character would exceed
        // it.
        assertTrue(width(simple.get(0)) <= 375 && width(simple.get(0) + "字") > 375);

        List<String> full = drawnLines(c, ChatData.CHATDATA_SHOWTYPE_FULL);
        assertTrue(full.size() > 1);
        assertTrue(width(full.get(0)) <= 900 && width(full.get(0) + "字") > 900);
        // Joining the full lines gives back the whole message, so wrapping loses no character.
        assertEquals(msg, String.join("", full));

        // Single-line mode draws the whole message unwrapped, whatever its width.
        assertEquals(Arrays.asList(msg), drawnLines(c, ChatData.CHATDATA_SHOWTYPE_SINGLELINE));
    }

    @Test
    public void drawChatDrawsLinesOneUnderTheOtherInTheLineColour() {
        ChatData c = world("字".repeat(600), (byte) 0, (byte) 0);
        c.changeMode(ChatData.CHATDATA_SHOWTYPE_FULL);
        // Drawing from (10, 50) lets the test check the x of later lines and the y step away from
        // the origin.
        c.drawChat(g, 10, 50);
        assertTrue(canvas.ops.size() > 1);
        // Consecutive tops differ by exactly one font height, and Graphics adds the same ascent to
        // each of them.
        assertEquals(g.getFont().getHeight(), canvas.ys.get(1) - canvas.ys.get(0));
        // Continuation lines start at the given x, with no indent.
        assertTrue(canvas.ops.get(1).endsWith("@10"));
        // colors.get(1) is the second text line, drawn in the world channel colour.
        assertEquals(c.getFtClr(), (int) canvas.colors.get(1));
    }

    @Test
    public void drawTimeEndsAtX() {
        // drawTime right-anchors at x: a time of width w drawn at 300 starts at 300 - w.
        world("hi", (byte) 0, (byte) 0).drawTime(g, 300, 0);
        String op = canvas.ops.get(0);
        String time = op.substring(0, op.indexOf('@'));
        // Two digits each for hours, minutes and seconds, separated by colons.
        assertTrue(time.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("@" + (300 - width(time)), op.substring(time.length()));
    }

    @Test
    public void drawTitlePlacesEachPieceAfterTheLast() {
        // This line draws the label, two bitmaps 20 and 30 pixels wide, then the sender's name.
        world("hi", (byte) 2, (byte) 1).drawTitle(g, 0, 0);
        // A 2-pixel gap follows the channel label; the bitmaps then sit back to back, so the name
        // starts at x + 20 + 30.
        int x = width("[世界]") + 2;
        assertEquals(Arrays.asList("[世界]@0", "img20@" + x, "img30@" + (x + 20), "Ann(女)@" + (x + 50)),
                canvas.ops);
        // The name is drawn in the colour for sex 0.
        assertEquals(Chat.getNameSexColor((byte) 0), (int) canvas.colors.get(1));

        // Private lines skip the channel; a missing VIP badge takes no room.
        CommonData.player.id = 7;
        canvas.ops.clear();
        privateLine(9).drawTitle(g, 0, 0);
        // The receiver's name follows the prefix with no gap, and the closing text follows the
        // name after a gap of 2.
        x = width("你对");
        assertEquals(Arrays.asList("你对@0", "Bob(男)@" + x, "说:@" + (x + width("Bob(男)") + 2)), canvas.ops);

        // With player 9, the receiver, the title starts with the sender's name and no prefix.
        CommonData.player.id = 9;
        canvas.ops.clear();
        privateLine(9).drawTitle(g, 0, 0);
        assertEquals(Arrays.asList("Ann(男)@0", "对你说:@" + (width("Ann(男)") + 2)), canvas.ops);

        canvas.ops.clear();
        // An empty sender name leaves only the bracketed channel label in the title.
        ChatData.createSystemChat("", 5, "hi").drawTitle(g, 0, 0);
        assertEquals(Arrays.asList("[系统]@0"), canvas.ops);
    }
}
