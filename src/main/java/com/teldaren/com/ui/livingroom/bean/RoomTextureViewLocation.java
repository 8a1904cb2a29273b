/*
 * Mutable holder for a video view's on-screen rectangle, filled field by field through the
 * setters; width and height can also be read back.
 */
package com.teldaren.com.ui.livingroom.bean;

/**
 * Position and size on screen of a room's video view.
 */
public class RoomTextureViewLocation {

    private int x;
    private int y;
    private int width;
    private int height;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
