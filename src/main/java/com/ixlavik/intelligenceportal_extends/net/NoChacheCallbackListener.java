package com.ixlavik.intelligenceportal_extends.net;

/**
 * 不使用缓存时的回调，由 EJTHttpManger 保存供调用方取回。
 */
public interface NoChacheCallbackListener {
}
