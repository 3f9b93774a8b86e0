/*
 * Wraps the list of Config entries; the field is public as well as reachable through accessors.
 */
package com.ixlavik.intelligenceportal.model.city.config;

import java.util.List;

/**
 * app配置信息实体
 */
public class ConfigList {
	public List<Config> allConfig;

	public List<Config> getAllConfig() {
		return allConfig;
	}

	public void setAllConfig(List<Config> allConfig) {
		this.allConfig = allConfig;
	}

}
