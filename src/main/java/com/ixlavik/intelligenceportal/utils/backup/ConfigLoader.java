/*
 * Reads the bundled config.properties asset, keeps its singledemoenabled flag, passes the same
 * asset to AppConfigLoader, imports backed-up data and then marks the application as configured.
 */
package com.ixlavik.intelligenceportal.utils.backup;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.utils.AppConfigLoader;

import java.io.InputStream;
import java.util.Properties;

public final class ConfigLoader {
    private static ConfigLoader instance = null;
    private boolean singleDemoEnabled;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }

        return instance;
    }

    public final void loadConfig() {
        try {
            InputStream in = IpApplication.getInstance().getAssets()
                    .open("config.properties");
            Properties props = new Properties();
            props.load(in);
            // The flag is set only when the value is exactly the lowercase text true; if the key
            // is missing, getProperty returns null, equals throws, and the steps below are
            // skipped.
            singleDemoEnabled = props.getProperty("singledemoenabled").equals(
                    "true");
            AppConfigLoader.getInstance();
            AppConfigLoader.loadAssetConfig(IpApplication.getInstance(), "config.properties");
            DataBackup.getInstance().importData();
            IpApplication.getInstance().setConfigLoaded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean isSingleDemoEnabled() {
        return singleDemoEnabled;
    }

    public final void setSingleDemoEnabled(final boolean singleDemoEnabled1) {
        this.singleDemoEnabled = singleDemoEnabled1;
    }
}
