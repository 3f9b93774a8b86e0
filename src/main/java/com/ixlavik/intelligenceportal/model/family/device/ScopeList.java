/*
 * Wrapper that carries ScopeEntity items in a list named alarms. It keeps and returns the same
 * reference, and the list is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.device;

import java.util.List;

/**
 * 监控或者移动安全
 */
public class ScopeList{
    private List<ScopeEntity> alarms;

    public List<ScopeEntity> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<ScopeEntity> alarms) {
        this.alarms = alarms;
    }
}
