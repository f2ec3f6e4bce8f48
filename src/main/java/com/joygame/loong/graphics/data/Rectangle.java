package com.joygame.loong.graphics.data;

/**
 * A tap area on screen. Chat lines only store and share it.
 */
public class Rectangle {
}
