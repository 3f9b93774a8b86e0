/*
 * Turns a properties asset into the app's startup settings, and writes the current settings back
 * out as a properties file. loadAssetConfig fills IpApplication's configMap, moduleMap and
 * moduleList and sets the single-demo flag on ConfigLoader. writeConfigFile then reads configMap
 * and moduleList back, so those fields must be filled first. Module order and visibility are
 * stored as comma-joined sort keys plus a 0/1 flag per module key. contains is the list lookup
 * that both sort passes in writeConfigFile use.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;
import com.ixlavik.intelligenceportal.utils.backup.ConfigLoader;
import com.ixlavik.intelligenceportal.utils.backup.DataBackup;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class AppConfigLoader {
    private static AppConfigLoader instance;
    
    /**
     * 配置文件目录.
     */
    public static final String configDir = DataBackup.rootDir
	    + File.separator + "config";
    
    /**
     * Creates the shared object on the first call and returns that same object afterwards; the
     * other methods are static, so the object carries no state.
     */
    public static AppConfigLoader getInstance() {
	if (instance == null) {
	    instance = new AppConfigLoader();
	}
	return instance;
    }
    
    /**
     * 加载assets目录下的配置文件.
     * @param filePath
     *            assets目录下文件路径，例如：config.properties
     */
    public static void loadAssetConfig(Context context, String filePath) {
	Properties props = new Properties();
	try {
	    InputStream in = context.getAssets().open(filePath);
	    props.load(in);
	    
	    Config configQrcodeurl = new Config();
	    configQrcodeurl.setKey("qrcodeurl");
	    configQrcodeurl.setValue(props.getProperty("qrcodeurl"));
	    
	    // Each entry is keyed by the same name stored in its Config, so lookups such as
	    // configMap.get("sslk") in writeConfigFile find it; a key absent from the file still gets
	    // an entry, with a null value.
	    Map<String, Config> configMap = new HashMap<String, Config>();
	    configMap.put("qrcodeurl", configQrcodeurl);
	    
	    Config configRecommend = new Config();
	    configRecommend.setKey("recommend");
	    // Properties.load with a stream decodes bytes as ISO-8859-1, so turning the value back
	    // into those bytes and decoding them as UTF-8 restores Chinese text saved as UTF-8; only
	    // recommend gets this step.
	    String value = new String(props.getProperty("recommend")
		    .getBytes("ISO-8859-1"), "utf-8");
	    configRecommend.setValue(value);
	    configMap.put("recommend", configRecommend);
	    Config configServicetel = new Config();
	    configServicetel.setKey("servicetel");
	    configServicetel.setValue(props.getProperty("servicetel"));
	    configMap.put("servicetel", configServicetel);
	    
	    Config configsslk = new Config();
	    configsslk.setKey("sslk");
	    configsslk.setValue(props.getProperty("sslk"));
	    configMap.put("sslk", configsslk);
	    
	    Config configQasxPath = new Config();
	    configQasxPath.setKey("qasx_path");
	    configQasxPath.setValue(props.getProperty("qasx_path"));
	    configMap.put("qasx_path", configQasxPath);
	    
	    Config configQazx = new Config();
	    configQazx.setKey("qazxurl");
	    configQazx.setValue(props.getProperty("qazxurl"));
	    configMap.put("qazxurl", configQazx);
	    
	    Config configjlrc = new Config();
	    configjlrc.setKey("jsrcurl");
	    configjlrc.setValue(props.getProperty("jsrcurl"));
	    configMap.put("jsrcurl", configjlrc);
	    Config configMocxx = new Config();
	    configMocxx.setKey("mocxxurl");
	    configMocxx.setValue(props.getProperty("mocxxurl"));
	    configMap.put("mocxxurl", configMocxx);
	    Config configjpburl = new Config();
	    configjpburl.setKey("jpburl");
	    configjpburl.setValue(props.getProperty("jpburl"));
	    configMap.put("jpburl", configjpburl);
	    Config configpeccancyPath = new Config();
	    configpeccancyPath.setKey("peccancyPath");
	    configpeccancyPath.setValue(props.getProperty("peccancyPath"));
	    configMap.put("peccancyPath", configpeccancyPath);
	    
	    // Replaces the whole map, so settings from any earlier load are dropped.
	    IpApplication.getInstance().configMap = configMap;
	    
	    // Both sort keys must be present, because split is called directly on the raw value.
	    String cityCHANNELString = props.getProperty("sort_citychannel");
	    String[] cityCHANNELArray = cityCHANNELString.split(",");
	    String myFAMILYString = props.getProperty("sort_myfamily");
	    String[] myFAMILYArray = myFAMILYString.split(",");
	    
	    List<CityModuleEntity> cityModuleEntities = new ArrayList<CityModuleEntity>();
	    Map<String, CityModuleEntity> map = new HashMap<String, CityModuleEntity>();
	    // 这里加入的顺序就是排序的结果
	    for (int i = 0; i < cityCHANNELArray.length; i++) {
		// Each key in sort_citychannel is kept only if its own property equals "1"; e.g.
		// sort_citychannel=a,b,c with a=1, b=0, c=1 gives the list [a, c], in that order.
		CityModuleEntity cityModuleEntity = new CityModuleEntity();
		String mainKey = cityCHANNELArray[i];
		cityModuleEntity.setCLASSID("城市");
		cityModuleEntity.setKEY(mainKey);
		String property = props.getProperty(mainKey);
		if ("1".equals(property)) {
		    cityModuleEntities.add(cityModuleEntity);
		    // A key listed twice adds two list entries, while the map keeps only the later one.
		    map.put(mainKey, cityModuleEntity);
		}
	    }
	    // My-page keys follow the city keys in the same list, tagged 我的 instead of 城市;
	    // writeConfigFile splits them apart again by that tag.
	    for (int j = 0; j < myFAMILYArray.length; j++) {
		CityModuleEntity cityModuleEntity = new CityModuleEntity();
		String mainKey = myFAMILYArray[j];
		cityModuleEntity.setCLASSID("我的");
		cityModuleEntity.setKEY(mainKey);
		String property = props.getProperty(mainKey);
		if ("1".equals(property)) {
		    cityModuleEntities.add(cityModuleEntity);
		    map.put(mainKey, cityModuleEntity);
		}
	    }
	    
	    IpApplication.getInstance().moduleMap = map;
	    IpApplication.getInstance().moduleList = cityModuleEntities;
	    
	    /***************** 单个案例是否需要演示 ************/
	    
	    boolean singleDemoEnabled = props.getProperty("singledemoenabled")
		    .equals("true");
	    // The flag is true only for the exact lower-case text "true", and the key must exist
	    // because equals is called on its value.
	    ConfigLoader.getInstance().setSingleDemoEnabled(singleDemoEnabled);
	    
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * 生成配置文件.
     */
    public static void writeConfigFile(Context context) {
	// Creates the config directory if needed, then rebuilds config.properties from the in-memory
	// settings.
	File cfgDirFile = new File(configDir);
	if (!cfgDirFile.exists()) {
	    cfgDirFile.mkdirs();
	}
	
	File cfgFile = new File(configDir + File.separator
		+ "config.properties");
	if (cfgFile.exists()) {
	    cfgFile.delete();
	}
	
	FileWriter fw = null;
	try {
	    fw = new FileWriter(cfgFile);
	    Calendar cal = Calendar.getInstance();
	    Date date = cal.getTime();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String timeString = sdf.format(date);
	    fw.append("#Create time: " + timeString + "\r\n");
	    fw.append("#一下配置只做系统初始化用，连上网络后，以网络数据为准" + "\r\n");
	    fw.append("#服务端配置信息" + "\r\n");
	    fw.append("#推荐二维码地址" + "\r\n");
	    // Each get expects loadAssetConfig to have put that key in configMap; the nine keys
	    // written here are all among the ten it fills, and qasx_path is the one not written.
	    fw.append("qrcodeurl=" + IpApplication.getInstance().configMap
		    .get("qrcodeurl").getValue() + "\r\n");
	    fw.append("#实时路况地址" + "\r\n");
	    fw.append("sslk=" + IpApplication.getInstance().configMap.get("sslk")
		    .getValue() + "\r\n");
	    fw.append("#客服电话" + "\r\n");
	    fw.append("servicetel=" + IpApplication.getInstance().configMap
		    .get("servicetel").getValue() + "\r\n");
	    fw.append("#推荐复制到剪切板" + "\r\n");
	    fw.append("recommend=" + IpApplication.getInstance().configMap
		    .get("recommend").getValue() + "\r\n");
	    fw.append("#青奥在线，青奥官网" + "\r\n");
	    fw.append("qazxurl=" + IpApplication.getInstance().configMap
		    .get("qazxurl").getValue() + "\r\n");
	    fw.append("#竞赛日程" + "\r\n");
	    fw.append("jsrcurl=" + IpApplication.getInstance().configMap
		    .get("jsrcurl").getValue() + "\r\n");
	    fw.append("#保障信息，moc信息" + "\r\n");
	    fw.append("mocxxurl=" + IpApplication.getInstance().configMap
		    .get("mocxxurl").getValue() + "\r\n");
	    fw.append("#奖牌榜" + "\r\n");
	    fw.append("jpburl=" + IpApplication.getInstance().configMap
		    .get("jpburl").getValue() + "\r\n");
	    fw.append("#违章图片URL" + "\r\n");
	    fw.append("peccancyPath=" + IpApplication.getInstance().configMap
		    .get("peccancyPath").getValue() + "\r\n");
	    List<String> cityChannel = new ArrayList<String>();
	    List<String> myFamily = new ArrayList<String>();
	    String cityCHANNELString = "";
	    String myFAMILYString = "";
	    // Splits moduleList back into its two groups by class id, keeping list order, which is the
	    // order of the visible modules; entries with any other id are skipped.
	    for (int i = 0; i < IpApplication.moduleList
		    .size(); i++) {
		CityModuleEntity cityModuleEntity = IpApplication.moduleList
			.get(i);
		if ("城市".equals(cityModuleEntity.getCLASSID())) {
		    cityChannel.add(cityModuleEntity.getKEY());
		} else if ("我的".equals(cityModuleEntity.getCLASSID())) {
		    myFamily.add(cityModuleEntity.getKEY());
		}
	    }
	    // 加入选中的排序
	    for (int a = 0; a < cityChannel.size(); a++) {
		cityCHANNELString += cityChannel.get(a) + ",";
	    }
	    
	    // City modules that are not visible are appended after the visible ones, in the order
	    // CityListProvider returns; e.g. visible [c, a] and cityProduct [a, b, c, d] give
	    // "c,a,b,d".
	    CityListProvider cityListProvider = CityListProvider.getInstance();
	    List<CityMainName> cityProduct = cityListProvider
		    .getCityMainNames(context);
	    // 加入不选的排序
	    for (int b = 0; b < cityProduct.size(); b++) {
		if (!contains(cityChannel, cityProduct.get(b).getKey())) {
		    cityCHANNELString += cityProduct.get(b).getKey() + ",";
		}
	    }
	    // Drops the final comma; an empty string stays empty.
	    if (cityCHANNELString.endsWith(",")) {
		cityCHANNELString = cityCHANNELString.substring(0,
			cityCHANNELString.length() - 1);
	    }
	    
	    for (int c = 0; c < myFamily.size(); c++) {
		myFAMILYString += myFamily.get(c) + ",";
	    }
	    // The my-page module keys come from this fixed list of nine, not from the asset.
	    List<String> myFamilyName = new ArrayList<String>();
	    myFamilyName.add("jiasfx");
	    myFamilyName.add("jiarqfcx");
	    myFamilyName.add("jiajjyl");
	    myFamilyName.add("wogjj");
	    myFamilyName.add("wosbcx");
	    myFamilyName.add("wojzcx");
	    myFamilyName.add("woclwz");
	    myFamilyName.add("wosmyx");
	    myFamilyName.add("jiaznjj");
	    // 加入不选的排序
	    for (int d = 0; d < myFamilyName.size(); d++) {
		// As with city modules, hidden keys go after the visible ones, in this fixed order.
		if (!contains(myFamily, myFamilyName.get(d))) {
		    myFAMILYString += myFamilyName.get(d) + ",";
		}
	    }
	    if (myFAMILYString.endsWith(",")) {
		myFAMILYString = myFAMILYString.substring(0,
			myFAMILYString.length() - 1);
	    }
	    
	    fw.append("#我的家园排序" + "\r\n");
	    fw.append("sort_myfamily=" + myFAMILYString + "\r\n");
	    fw.append("#城市频道排序" + "\r\n");
	    fw.append("sort_citychannel=" + cityCHANNELString + "\r\n");
	    fw.append("#模块是否可见0不可见 1可见" + "\r\n");
	    fw.append("#城市频道" + "\r\n");
	    // Each city module gets a comment line with its display name, then key=1 if it is in the
	    // visible list and key=0 otherwise, matching the "1" test in loadAssetConfig.
	    for (int e = 0; e < cityProduct.size(); e++) {
		boolean visible = contains(cityChannel,
			cityProduct.get(e).getKey());
		fw.append("#" + cityProduct.get(e).getName() + "\r\n");
		if (visible) {
		    fw.append(cityProduct.get(e).getKey() + "=1" + "\r\n");
		} else {
		    fw.append(cityProduct.get(e).getKey() + "=0" + "\r\n");
		}
	    }
	    fw.append("#我的家园" + "\r\n");
	    for (int f = 0; f < myFamilyName.size(); f++) {
		boolean visible = contains(myFamily, myFamilyName.get(f));
		if (visible) {
		    fw.append(myFamilyName.get(f) + "=1" + "\r\n");
		} else {
		    fw.append(myFamilyName.get(f) + "=0" + "\r\n");
		}
	    }
	    
	} catch (IOException e) {
	    e.printStackTrace();
	} finally {
	    // Runs whether or not writing failed, so a partly written file is still flushed and
	    // closed; IO errors are only printed.
	    if (fw != null) {
		try {
		    fw.flush();
		    fw.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    }
	}
    }
    
    /**
     * Linear scan with equals; it returns false on an empty list, and a null name never matches,
     * but the list must hold no null entries.
     */
    private static boolean contains(List<String> strs, String name) {
	boolean isContains = false;
	for (int i = 0; i < strs.size(); i++) {
	    if (strs.get(i).equals(name)) {
		isContains = true;
		break;
	    }
	}
	return isContains;
    }
}
