package com.norvitia.ejt.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.b.b.e;
import org.b.g;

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
			version = new e().a(is).e("config/version").f();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (g e) {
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
			serverHost = new e().a(is).e("config/server")
					.f();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (g e) {
			e.printStackTrace();
		}
		return serverHost;
	}
}
