package com.norvitia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
