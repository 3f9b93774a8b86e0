/*
 * Builds the catalog of city-service tiles, each a key, a drawable and a display label, and
 * filters it into the list of entries to show. getCityMainNames creates the full catalog fresh on
 * every call. getCityEntries starts with a fixed block of "ejt_" transport entries. It then
 * appends the catalog items named by records in the shared IpApplication.moduleList whose CLASSID
 * is "城市", with labels taken from those records where they are given. A null Context makes both
 * methods return null rather than an empty list.
 */
package com.ixlavik.intelligenceportal.utils.city;

import android.content.Context;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.CityMainName;

import java.util.ArrayList;
import java.util.List;

public final class CityListProvider {

    /**
     * Created lazily by getInstance; both list methods are static and do not read it.
     */
    private static CityListProvider instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CityListProvider getInstance() {
        if (instance == null) {
            instance = new CityListProvider();
        }

        return instance;
    }

    /**
     * Returns null when the Context or its Resources are null; otherwise it builds a new list of
     * 32 entries in a fixed order. Some labels come from string resources and follow the device
     * locale, while others are fixed literal text.
     */
    public static List<CityMainName> getCityMainNames(Context context) {
        List<CityMainName> list = null;
        // Resources are read for many labels below, so both checks must pass before anything is
        // built.
        if (context != null && context.getResources() != null) {
            list = new ArrayList<CityMainName>();
            // The first argument is the key that getCityEntries matches against a module record's
            // KEY, so these strings must stay in step with the server-side module keys.
            list.add(new CityMainName("csrdgz", R.drawable.ic_city_date,
                    context.getResources().getString(R.string.a_hottopic)));
            list.add(new CityMainName("csbmrx", R.drawable.ic_city_topic,
                    context.getResources().getString(R.string.for_interest)));
            list.add(new CityMainName("csbmts", R.drawable.ic_city_beauty,
                    context.getResources().getString(R.string.beauty_assitant)));
            list.add(new CityMainName("csxqcx", R.drawable.ic_city_custom,
                    context.getResources().getString(R.string.area_repair)));
            list.add(new CityMainName("cshbcx", R.drawable.ic_city_value,
                    context.getResources().getString(R.string.a_currency)));
            list.add(new CityMainName("cshc", R.drawable.ic_city_bar,
                    context.getResources().getString(R.string.a_cash)));
            list.add(new CityMainName("csdt", R.drawable.ic_city_decorate,
                    context.getResources().getString(R.string.a_decorate)));
            list.add(new CityMainName("cszxc", R.drawable.ic_city_fall,
                    context.getResources().getString(R.string.foreign_trade)));
            list.add(new CityMainName("cs3ddh", R.drawable.ic_city_trd,
                    context.getResources().getString(R.string.trd_notice)));
            list.add(new CityMainName("csnysty", R.drawable.ic_city_ob,
                    context.getResources().getString(R.string.maternal_consult)));
            list.add(new CityMainName("cssfzcx", R.drawable.ic_city_icard,
                    context.getResources().getString(R.string.nationID_search)));
            list.add(new CityMainName("cstmcx", R.drawable.ic_city_book,
                    context.getResources().getString(R.string.mile_search)));
            list.add(new CityMainName("csxxue", R.drawable.ic_city_fish,
                    context.getResources().getString(R.string.online_school)));
            list.add(new CityMainName("csybyp", R.drawable.ic_city_drug,
                    context.getResources().getString(R.string.drugstore)));
            // Unlike the resource-backed entries, this label and the others given as literals are
            // not localized.
            list.add(new CityMainName("cssslk", R.drawable.ic_city_video, "实时路况"));
            list.add(new CityMainName("csxjbg", R.drawable.ic_city_report, "医检报告"));
            list.add(new CityMainName("csyxgh", R.drawable.ic_city_register,
                    context.getResources().getString(R.string.precious_registration)));
            list.add(new CityMainName("cs120", R.drawable.ic_city_help,
                    context.getResources().getString(R.string.dungence)));
            list.add(new CityMainName("csyg", R.drawable.ic_city_cabinet, "云柜"));
            list.add(new CityMainName("gjshao", R.drawable.ic_city_scan, "扫一扫"));
            list.add(new CityMainName("gjsha", R.drawable.ic_city_brush, "刷一刷"));
            list.add(new CityMainName("gjting", R.drawable.ic_city_listen, "听一听"));


            // This group uses drawables from the yog_city set with fixed labels, and its keys join
            // the same key lookup as the entries above.
            list.add(new CityMainName("yoggtjz", R.drawable.yog_city_tjzd, "沟通矩阵"));
            list.add(new CityMainName("yogcgjk", R.drawable.yog_city_city, "场馆监控"));
            list.add(new CityMainName("csiytx", R.drawable.yog_city_you, "畅游南京"));
            list.add(new CityMainName("yogqasx", R.drawable.yog_city_qa, "青奥志愿者"));
            list.add(new CityMainName("yogcgdh", R.drawable.yog_city_3dao, "3D奥体找座"));
            list.add(new CityMainName("yogqagw", R.drawable.yog_city_qawz, "青奥在线"));
            list.add(new CityMainName("yogjsrc", R.drawable.yog_city_ctrc, "竞赛日程"));
            list.add(new CityMainName("yogjpb", R.drawable.yog_city_jpb, "奖牌榜"));
            list.add(new CityMainName("yogmocxx", R.drawable.yog_city_baozhang, "保障信息"));

            //e交通
            list.add(new CityMainName("cszhjt", R.drawable.ic_city_jiaotong, "e交通"));
        }

        return list;
    }

    /**
     * Returns null exactly when getCityMainNames does. The result begins with the 14 "ejt_"
     * entries in the order written, followed by matched catalog items in moduleList order rather
     * than catalog order. Module records whose key matches no catalog key add nothing, and catalog
     * items with no matching record are left out.
     */
    public static List<CityMainName> getCityEntries(Context context) {
        List<CityMainName> entries = null;
        // Because a fresh catalog is built here, the setName calls below change only this call's
        // copies and never a list returned earlier.
        List<CityMainName> mainNames = getCityMainNames(context);
        if (mainNames != null) {
            entries = new ArrayList<CityMainName>();

            entries.add(new CityMainName("ejt_gjhc", R.drawable.ic_city_bus_change, "公交换乘"));
            entries.add(new CityMainName("ejt_ssgj", R.drawable.ic_city_bus_real, "实时公交"));
            entries.add(new CityMainName("ejt_dtcx", R.drawable.ic_city_bus_subway, "地铁查询"));
            entries.add(new CityMainName("ejt_ldcx", R.drawable.ic_city_bus_date, "轮渡查询"));
            entries.add(new CityMainName("ejt_lksp", R.drawable.ic_city_bus_travel, "路况截图"));
            entries.add(new CityMainName("ejt_lkjt", R.drawable.ic_city_bus_way, "路况简图"));
            entries.add(new CityMainName("ejt_bszn", R.drawable.ic_city_bus_business, "交通办事"));
            entries.add(new CityMainName("ejt_ctcx", R.drawable.ic_city_bus_long, "长途查询"));
            entries.add(new CityMainName("ejt_gsht", R.drawable.ic_city_bus_network, "高速互通"));
            entries.add(new CityMainName("ejt_hcspd", R.drawable.ic_city_bus_train, "火车售票点"));
            entries.add(new CityMainName("ejt_fjspd", R.drawable.ic_city_bus_plane, "飞机售票点"));
            entries.add(new CityMainName("ejt_qcspd", R.drawable.ic_city_bus_car, "汽车售票点"));
            entries.add(new CityMainName("ejt_jcz", R.drawable.ic_city_bus_test, "检测站"));
            entries.add(new CityMainName("ejt_sfz", R.drawable.ic_city_bus_charge, "收费站"));

            // IpApplication.moduleList is shared application state and must be non-null here,
            // since size() is called on it directly.
            for (int i = 0; i < IpApplication.moduleList.size(); i++) {
                // Only records in the "城市" class are considered; records of every other class are
                // skipped.
                if ("城市".equals(IpApplication.moduleList.get(i).getCLASSID())) {
                    for (int j = 0; j < mainNames.size(); j++) {
                        // The comparison calls equals on the record's KEY, so each city record
                        // needs a non-null KEY.
                        if (IpApplication.moduleList.get(i).getKEY().equals(mainNames.get(j).getKey())) {
                            CityMainName mainName = mainNames.get(j);
                            // A null or empty VALUE keeps the catalog label; for example, a record
                            // with KEY "cs120" and VALUE "" keeps the dungence string resource as
                            // its name.
                            if (IpApplication.moduleList.get(i) != null && IpApplication.moduleList.get(i).getVALUE() != null
                                    && !"".equals(IpApplication.moduleList.get(i).getVALUE())) {
                                mainName.setName(IpApplication.moduleList.get(i).getVALUE());
                            }
                            // If moduleList holds two city records with the same key, the same
                            // catalog object is added twice.
                            entries.add(mainName);
                            // Stops at the first catalog key that matches, so each module record
                            // contributes at most one entry.
                            break;
                        }
                    }
                }
            }
        }

        return entries;
    }
}
