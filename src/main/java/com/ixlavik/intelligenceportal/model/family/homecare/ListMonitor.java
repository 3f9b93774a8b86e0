/*
 * Wraps a list of HealthMonitorEntity records under healthInfos; the list is null until
 * setHealthInfos assigns it.
 */
package com.ixlavik.intelligenceportal.model.family.homecare;

import java.util.List;

public class ListMonitor {
    List<HealthMonitorEntity> healthInfos;

    public List<HealthMonitorEntity> getHealthInfos() {
        return healthInfos;
    }

    public void setHealthInfos(List<HealthMonitorEntity> healthInfos) {
        this.healthInfos = healthInfos;
    }
}
