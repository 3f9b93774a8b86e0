/*
 * Plain holder for one album bucket: its name, media count and image list, filled in by callers
 * and read by BucketAdapter.
 */
package com.ixlavik.intelligenceportal.utils.album;

import java.util.List;

/**
 * 相册专辑类，每相册可以有多个专辑.
 *
 */
public final class AlbumBucket {

    public int count = 0;    // 媒体文件数量
    public String name;    // 专辑名
    public List<ImageItem> images;    // 媒体文件列表信息
}
