/*
 * Fetches module, config and weather data through IpHttpManager and keeps the latest snapshot of
 * each. Responses come back through the ResponseHandler bound to this object, which calls
 * handleModules or handleResult. Each parsed result is compared with the held snapshot, and only a
 * changed one replaces it, updates the matching shared field on IpApplication (modules and config
 * only) and posts an update event on the default EventBus. A login response becomes a UserSession
 * that is replaced and announced on every success.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

import android.content.Context;
import android.os.Handler;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.model.WeatherIndexEntity;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.model.city.config.ConfigList;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 类描述 资源信息服务类
 */
public final class PortalDataManager {
    public static PortalDataManager instance;

    private Context context;

    private IpHttpManager requester;

    /**
     * Creates the instance on first call with the application object as Context; later calls
     * return that object unless the public instance field is reassigned.
     */
    public static PortalDataManager getInstance() {
        if (instance == null) {
            instance = new PortalDataManager(IpApplication.getInstance());
        }
        return instance;
    }

    public PortalDataManager(Context context) {
        this.context = context;
        // handler is already set here, because field initializers, including the one declared
        // below, run before the constructor body.
        this.requester = new IpHttpManager(context, handler);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating this manager,
     * so that thread needs a Looper, and handleMessage runs on it.
     */
    public Handler handler = new ResponseHandler(this);

    /**
     * 天气信息
     */
    private WeatherHolder weatherHolder;

    public final WeatherHolder getWeatherHolder() {
        return weatherHolder;
    }

    private ModuleHolder moduleHolder;

    public final ModuleHolder getModuleHolder() {
        return moduleHolder;
    }

    /**
     * 用户信息
     */
    private UserSession userSession;

    /**
     * 配置信息
     */
    private ConfigHolder configHolder;

    /**
     * 资源信息刷新
     */
    public void refreshAll() {
        // Sends the module, config and weather requests; reload sends the same three.
        requestModules();
        requestConfig();
        requestWeather();
    }

    public void reload() {
        requestModules();
        requestConfig();
        requestWeather();
    }

    /**
     * 获取资源信息
     */
    private void requestModules() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Code 2623 is the one case handleModules acts on; the parameter map is empty.
        requester.httpRequest(2623, map, true);
    }

    /**
     * 获取加载配置
     */
    private void requestConfig() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        requester.httpRequest(308, map, true);
    }

    /**
     * 获取天气信息
     */
    private void requestWeather() {

        HashMap<String, Object> map = new HashMap<String, Object>();

        requester.httpRequest(65539, map, true);
    }

    /**
     * Acts only on successful results; failures are dropped without changing any state. Codes
     * without a case here, such as the module code, are ignored.
     */
    protected void handleResult(int requestType, Object object,
            boolean isSuccess) {
        if (isSuccess) {
            switch (requestType) {
            case 308:// 获取初始化参数

                ConfigList map = (ConfigList) object;
                Map<String, Config> configMap = new HashMap<String, Config>();
                // A null or empty config list gives an empty map, which is still published unless
                // the held map is also empty.
                if (map.getAllConfig() != null && map.getAllConfig().size() > 0) {
                    for (int i = 0, size = map.getAllConfig().size(); i < size; i++) {
                        Config cp = map.getAllConfig().get(i);
                        // Duplicate keys keep the last Config in list order.
                        configMap.put(cp.getKey(), cp);
                    }
                }
                ConfigHolder newConfigHolde = new ConfigHolder();
                newConfigHolde.configMap = configMap;
                boolean isConfig = true;
                // The first config response always counts as a change, because configHolder starts
                // out null.
                if (configHolder == null || configHolder.getConfigMap() == null
                        || newConfigHolde.getConfigMap() == null) {
                    isConfig = false;
                } else {
                    isConfig = isSameConfig(configHolder.getConfigMap(),
                            newConfigHolde.getConfigMap());
                }
                if (!isConfig) {
                    // The application-wide map and the holder are updated before the event is
                    // posted, so subscribers that read them see the new values.
                    IpApplication.configMap = configMap;
                    configHolder = newConfigHolde;
                    EventBus.getDefault().post(new ConfigUpdateEvent());
                }

                break;
            case 65539: {// 获取门户天气信息
                WeatherIndexEntity weatherIndex2 = (WeatherIndexEntity) object;
                WeatherHolder holder = new WeatherHolder();
                holder.weatherInfo = weatherIndex2;
                boolean isSame = false;
                if (weatherHolder == null) {
                    isSame = false;
                } else if (weatherHolder.getWeatherInfo() == null
                        || holder.getWeatherInfo() == null) {

                    isSame = false;
                } else {

                    // Sameness rests on the date string alone: a response with the same date as
                    // the held one is dropped even if other fields differ. A null new date becomes
                    // "" and so matches only a held date of "".
                    String date = holder.getWeatherInfo().getDate();
                    if (date == null)
                        date = "";
                    isSame = date
                            .equals(weatherHolder.getWeatherInfo().getDate());
                }
                if(!isSame){
                    this.weatherHolder = holder;
                    EventBus.getDefault().post(new WeatherUpdateEvent());
                }
            }
                break;
            case 37:
                // Code 37 has no case of its own in ResponseHandler, so it arrives through that
                // class's default branch. optInt and optString give 0 or "" for missing keys
                // instead of throwing.
                JSONObject loginResult = (JSONObject) object;
                UserSession session = new UserSession();
                session.resultFlag = loginResult.optInt("resultFlag");
                session.mobile = loginResult.optString("mobile");
                session.userId = loginResult.optString("userId");
                session.sessionToken = loginResult.optString("sessionToken");
                session.sessionRandom = loginResult.optString("sessionRandom");
                session.loginName = loginResult.optString(loginResult
                        .optString("loginName"));
                session.realNameState = loginResult.optString(loginResult
                        .optString("realNameState"));
                session.squaredFlag = loginResult.optString(loginResult
                        .optString("squred"));
                // The session is replaced and UserLoginEvent is posted on every successful login,
                // with no comparison.
                this.userSession = session;
                EventBus.getDefault().post(new UserLoginEvent());
                break;
            default:
                break;
            }
        }
    }

    /**
     * Only successful results with code 2623 are used; other codes routed here and all failures
     * are ignored.
     */
    protected void handleModules(int requestType, Object object,
            boolean isSuccess) {
        if (isSuccess) {
            switch (requestType) {
            case 2623: {
                // module
                CityModuleList moduleList = (CityModuleList) object;
                List<CityModuleEntity> resourceList = moduleList
                        .getModuleList();
                Map<String, CityModuleEntity> map = new HashMap<String, CityModuleEntity>();
                // A null module list leaves everything unchanged and posts nothing; an empty list
                // is still compared and published as a change.
                if (resourceList != null) {
                    for (int i = 0; i < resourceList.size(); i++) {
                        // Duplicate KEYs keep the last entity in the map, while the list keeps
                        // every entry.
                        map.put(resourceList.get(i).getKEY(), resourceList.get(i));
                    }

                    ModuleHolder moduleHolder = new ModuleHolder();
                    moduleHolder.moduleList = resourceList;
                    moduleHolder.moduleMap = map;

                    // isSameModules returns false while no holder is held yet, so the first
                    // successful response is always published.
                    if (!ModuleDiffUtil.isSameModules(
                            getModuleHolder(), moduleHolder)) {
                        // IpApplication and the new holder share the same list and map objects,
                        // not copies.
                        IpApplication.getInstance().moduleList = resourceList;
                        IpApplication.getInstance().moduleMap = map;
                        this.moduleHolder = moduleHolder;
                        EventBus.getDefault().post(new ModuleUpdateEvent());
                    }

                }
            }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Treats the maps as equal when their sizes match and every local key is on the server side
     * with an equal Config.getValue, a null value matching only null. Example: local {a="1"}
     * against server {a="1"} gives true; against {a="2"} or {b="1"} gives false; a size difference
     * returns false at once.
     */
    private static boolean isSameConfig(Map<String, Config> localConfig,
            Map<String, Config> serverConfig) {
        boolean flag = true;
        Iterator<String> iterator = localConfig.keySet().iterator();
        if (localConfig.keySet().size() == serverConfig.keySet().size()) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (serverConfig.containsKey(key)) {
                    // A key mapped to null on both sides counts as a match.
                    if (localConfig.get(key) == null
                            && serverConfig.get(key) == null) {
                        continue;
                    } else if (localConfig.get(key) == null) {
                        flag = false;
                        break;
                    }
                    Config localValue = localConfig.get(key);
                    Config serverValue = serverConfig.get(key);
                    String lValue = localValue.getValue();
                    String sValue = serverValue.getValue();
                    if (lValue != null) {
                        if (!lValue.equals(sValue)) {
                            flag = false;
                            break;
                        }
                    } else if (lValue == null && sValue != null) {
                        flag = false;
                        break;
                    }
                } else {
                    flag = false;
                    break;
                }
            }
        } else {
            return false;
        }
        return flag;
    }
}
