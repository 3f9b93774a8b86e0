/*
 * Holds one global, writable switch for debug output, off by default.
 */
package com.renrero.lib.config;

/**
 * Read once into ApiClient.DEBUG at class load; later changes go unseen.
 */
public final class DebugSettings {
    public static boolean debugEnabled = false;
}
