/*
 * Wrapper that carries AngleEntity items in a list named protecteds. It keeps and returns the same
 * list reference, and the list is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.device;

import java.util.List;

/**
 * 监控或者移动安全集合
 */
public class AngleList {
    private List<AngleEntity> protecteds;

    public List<AngleEntity> getProtecteds() {
        return protecteds;
    }

    public void setProtecteds(List<AngleEntity> protecteds) {
        this.protecteds = protecteds;
    }
}
