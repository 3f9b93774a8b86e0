package com.e.api;

/** The image format of a thumbnail. */
public enum ThumbFormat {
    /**
     * JPEG and PNG are the only thumbnail formats on offer.
     */
    JPEG, PNG
}
