/*
 * Holds a picture URL with a width and height, all fixed at construction and read through getters.
 */
package com.gallano.app.view;

/**
 * A picture URL with its size in dp.
 */
public class ImageItem {

    private final String url;
    private final int width;
    private final int height;

    public ImageItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
