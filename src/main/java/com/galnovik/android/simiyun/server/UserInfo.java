/*
 * Holds label, remark, key, value and mode with getters and setters; tag and extra can be set but
 * have no getter here.
 */
package com.galnovik.android.simiyun.server;

public final class UserInfo {

    String label, remark, tag, key, value, extra;

    /**
     * An Integer, so it is null until set, and callers that unbox it must check for null first.
     */
    Integer mode;

    public final void setExtra(final String c) {
        extra = c;
    }

    public final void setTag(final String t) {
        tag = t;
    }

    public final String getRemark() {
        return remark;
    }
    public final void setRemark(final String r) {
        remark = r;
    }

    public final Integer getMode() {
        return mode;
    }
    public final void setMode(final Integer m) {
        mode = m;
    }

    public final String getKey() {
        return key;
    }
    public final void setKey(final String k) {
        key = k;
    }

    public final String getValue() {
        return value;
    }
    public final void setValue(final String v) {
        value = v;
    }

    public final String getLabel() {
        return label;
    }
    public final void setLabel(final String l) {
        label = l;
    }

}
