package com.e.api;

/** The size of a thumbnail the server renders. */
public enum ThumbSize {
    ICON_128x128("128x128"),
    ICON_640x480("640x480");

    /**
     * The width-by-height text, such as "640x480".
     */
    public final String size;

    ThumbSize(String size) {
        this.size = size;
    }
}
