/*
 * Holds one snapshot of config entries keyed by config key; PortalDataManager assigns the map
 * field directly and compares snapshots to detect changes.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

import com.ixlavik.intelligenceportal.model.city.config.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述 配置信息对象
 */
public final class ConfigHolder {

    Map<String, Config> configMap;

    public ConfigHolder() {
        super();
        this.configMap = new HashMap<String, Config>();
    }

    public final Map<String, Config> getConfigMap() {
        return configMap;
    }
}
