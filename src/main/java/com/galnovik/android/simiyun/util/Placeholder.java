/*
 * Declares an empty final class with no fields or methods.
 */
package com.galnovik.android.simiyun.util;

public final class Placeholder {
}
