package com.galnovik.android.simiyun;

public final class R {
}
