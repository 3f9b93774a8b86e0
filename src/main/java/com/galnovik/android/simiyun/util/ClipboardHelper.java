package com.galnovik.android.simiyun.util;

/**
 * Holder of the link copy; the copy itself is done by its caller through the system clipboard.
 */
public final class ClipboardHelper {
}
