/*
 * Serializable record for one media file: its id, its full and thumbnail paths, and whether the
 * user has selected it.
 */
package com.ixlavik.intelligenceportal.utils.album;

import java.io.Serializable;

public final class ImageItem implements Serializable {

    public String id;    // 文件ID

    public String imagePath;    // 文件本地路径

    public String thumbPath;    // 缩略图本地路径

    public boolean selected = false;    // 是否被选择
}
