/*
 * Reads single values from the config.xml asset by parsing it with dom4j's SAXReader and selecting
 * one node per call. Each getter opens and parses the file again, and returns null when opening or
 * parsing throws.
 */
package com.norvitia.ejt.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * 配置辅助类
 */
public class ConfigHelper {
	private Context ctx;

	public ConfigHelper(Context ctx) {
		this.ctx = ctx;
	}

	public String getVersion() {
		String version = null;
		AssetManager am = ctx.getAssets();
		InputStream is;
		try {
			is = am.open("config.xml");
			version = new SAXReader().read(is).selectSingleNode("config/version").getText();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return version;
	}

	public String getServerHost() {
		String serverHost = null;
		AssetManager am = ctx.getAssets();
		InputStream is;
		try {
			is = am.open("config.xml");
			// The text of the config/server node is returned as is, without trimming.
			serverHost = new SAXReader().read(is).selectSingleNode("config/server")
					.getText();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return serverHost;
	}
}
