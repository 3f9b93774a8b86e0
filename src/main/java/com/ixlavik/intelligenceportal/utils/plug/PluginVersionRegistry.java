/*
 * Holds server-side plugin version records in one static map shared by all callers, keyed by the
 * descriptor that openPluginWithVersion looks up.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import com.ixlavik.intelligenceportal.model.city.plug.PlugVersion;

import java.util.HashMap;
import java.util.Map;

// 插件的服务端版本信息
public final class PluginVersionRegistry {
	public static Map<String, PlugVersion> plugVersions = new HashMap<String, PlugVersion>();
}
