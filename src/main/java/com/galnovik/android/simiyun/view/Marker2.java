package com.galnovik.android.simiyun.view;

/**
 * 标记接口
 */
public interface Marker2 {
}
