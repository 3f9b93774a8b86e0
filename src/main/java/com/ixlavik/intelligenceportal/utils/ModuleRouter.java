/*
 * Routes a module id string picked in the UI to the screen, plugin, dialog or network request it
 * stands for, on behalf of one BaseActivity. handleModule records the id and then does one of
 * three things: starts an Intent directly, opens a plugin through PluginManager, or, for personal
 * and family services, first asks checkAccessAndOpen whether the user's real-name state lets it go
 * on. When it goes on, it sends an IpHttpManager request coded 4, 1024 or 1500 that was built with
 * uiHandler. handleResult branches on those same codes and on the stored moduleId to choose the
 * next activity. The id stays in a field between request and reply, so a second handleModule call
 * before a reply arrives changes where that reply is routed.
 */
package com.ixlavik.intelligenceportal.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.ConvenientTipActivity;
import com.ixlavik.intelligenceportal.activity.city.IdQueryActivity;
import com.ixlavik.intelligenceportal.activity.city.QuerySameNameActivity;
import com.ixlavik.intelligenceportal.activity.city.citymedicine.MedicineMainActivity;
import com.ixlavik.intelligenceportal.activity.city.cloudcab.CloudCabActivity;
import com.ixlavik.intelligenceportal.activity.city.communicatematrix.NewCommMatrixMainActivity;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportMainActivity;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportTipActivity;
import com.ixlavik.intelligenceportal.activity.city.flight.FlightMainActivity;
import com.ixlavik.intelligenceportal.activity.city.hotconcern.HotConcernActivity;
import com.ixlavik.intelligenceportal.activity.city.hotline.HotLineAcitvity;
import com.ixlavik.intelligenceportal.activity.city.roadcondition.RoadConditionActivity;
import com.ixlavik.intelligenceportal.activity.city.school.SchoolSearchActivity;
import com.ixlavik.intelligenceportal.activity.city.train.TrainQueryActivity;
import com.ixlavik.intelligenceportal.activity.city.weather.WeatherActivity;
import com.ixlavik.intelligenceportal.activity.family.HelpActivity;
import com.ixlavik.intelligenceportal.activity.family.homecare.HealthHelpActivity;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberActivity;
import com.ixlavik.intelligenceportal.activity.my.calendar.CalendarActivity;
import com.ixlavik.intelligenceportal.activity.my.fund.NewFundMainActivity;
import com.ixlavik.intelligenceportal.activity.my.license.LicenseListActivity;
import com.ixlavik.intelligenceportal.activity.my.socialInsurance.NewSocialMainActivity;
import com.ixlavik.intelligenceportal.activity.my.traffic.CarAddActivity;
import com.ixlavik.intelligenceportal.activity.my.traffic.CarListActivity;
import com.ixlavik.intelligenceportal.activity.pronunciation.WebActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.activity.tool.swipe.SwipeMainActivity;
import com.ixlavik.intelligenceportal.components.UnCompletedDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.family.HomeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeListEntity;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundInfoList;
import com.ixlavik.intelligenceportal.model.my.main.NewParseMyMain;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.notify.ModuleNames;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.blood.BloodRecordMainActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment.EmergencyTreatmentActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.CityNongjialeMapdetail;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike.CityPublicBikeActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.SubwayActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasListActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterListActivity;
import com.ixlavik.intelligenceportal_extends.modules.voice.PronunciationActivity;
import com.ixlavik.zxing.client.android.CaptureActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;
import com.galnovik.android.simiyun.activity.EntryActivity;

import java.util.HashMap;

import net.dortero.njsp.activity.DetectorActivity;

/**
 * 模块路由
 */
public final class ModuleRouter {

    /**
     * Host screen for all routing: every Intent is started from it, logout-style ids finish it,
     * its fragment manager shows dialogs and plugins, and it is the Context for each toast.
     */
    BaseActivity activity;

    /**
     * Holds the router most recently built by create; each create call overwrites it.
     */
    private static ModuleRouter instance = null;
    /**
     * Built in the constructor against uiHandler, so request replies are posted to this router's
     * handler, not to the caller's handler passed into handleModule.
     */
    private IpHttpManager requester;
    /**
     * Written by handleModule before any request is sent and read again by handleResult to pick
     * the screen for a reply; code 1024 serves three different ids and code 4 serves three more,
     * so this field alone tells them apart.
     */
    private String moduleId;
    private Handler handler;
    String tag;
    private PronunciationActivity.onPronunciationFragmentListener listener;
    private boolean active = true;

    /**
     * 用于处理子线程返回的数据
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new ResponseHandler(this);

    protected static void reset() {
    }

    /**
     * 创建实例
     *
     * @return ModuleRouter
     */
    public static ModuleRouter create(BaseActivity activity) {
        // A new router, with its own IpHttpManager, is built on every call and replaces the static
        // instance; nothing here reuses the previous one.
        instance = new ModuleRouter(activity);
        return instance;
    }

    private ModuleRouter(BaseActivity activity) {
        this.activity = activity;
        // uiHandler is assigned by a field initializer, which Java runs before the constructor
        // body, so it is already set when it is handed to the request manager here together with
        // the application context and the activity.
        requester = new IpHttpManager(activity.getApplicationContext(),
                uiHandler, activity);
    }

    /**
     * 处理结果
     */
    protected final void handleResult(int what, Object data, boolean resultFlag) {

        // A reply with resultFlag false falls to the empty else branch, so a failed request shows
        // the user nothing from this method.
        if (resultFlag) {

            // what carries the request code passed to requester.httpRequest in handleModule: 4 for
            // the family list (water, gas, health), 1024 for personal info (social insurance,
            // vehicle, licence) and 1500 for the housing fund.
            switch (what) {

                case 4:
                    // 家人列表 的回调方法

                    HomeListEntity entity = (HomeListEntity) data;

                    // Only the first home is used; a null or empty homes list shows the 当前用户未绑定家
                    // toast instead of opening anything.
                    if (entity.getHomes() != null && entity.getHomes().size() > 0) {
                        HomeEntity homeEntity = entity.getHomes().get(0);

                        String userType = IpApplication.getInstance().getRealNameState();

                        // moduleId is whichever family id last went through handleModule; a value
                        // other than the three checked below leaves the reply without any action.
                        if ("jiajjyl".equals(moduleId)) {
                            // 健康

                            if (homeEntity.getGraybeardWatchers() > 0) {
                                // 有 被看护人
                                Intent intent = new Intent(activity, HomeMemberActivity.class);
                                // The extra key here is "familyid" while the HealthHelpActivity
                                // branch uses "familyId"; Intent extra keys are case-sensitive, so
                                // the two are not interchangeable. Both read the id through
                                // homeEntity.getHome().
                                intent.putExtra("familyid", homeEntity.getHome().getFamilyId());
                                activity.startActivity(intent);

                            } else {
                                Intent intent = new Intent(activity, HealthHelpActivity.class);
                                intent.putExtra("familyId", homeEntity.getHome().getFamilyId());
                                activity.startActivity(intent);
                            }
                        } else if ("jiasfcx".equals(moduleId)) {
                            // 水费查询

                            if (!"2".equals(IpApplication.getInstance().getRealNameState())) {
                                // Reached only when the real-name state is not "2" (guest, per the
                                // gas branch's note), so a guest gets neither a screen nor a
                                // toast. A home with at least one water account opens the account
                                // list; otherwise it opens the binding screen.
                                if (homeEntity.getWaters().size() > 0) {
                                    // 有水费账户
                                    Intent intent = new Intent(activity, NewWaterListActivity.class);
                                    // The water and gas branches take the family id from
                                    // homeEntity itself, whereas the health branch reads it from
                                    // homeEntity.getHome().
                                    intent.putExtra("familyid", homeEntity.getFamilyId());
                                    activity.startActivity(intent);

                                } else {
                                    // 没有水费账户
                                    Intent intent = new Intent(activity, NewWaterBindActivity.class);
                                    intent.putExtra("familyid", homeEntity.getFamilyId());
                                    activity.startActivity(intent);
                                }
                            }
                        } else if ("jiarqfcx".equals(moduleId)) {
                            // 燃气费查询

                            if (!"2".equals(IpApplication.getInstance()
                                    .getRealNameState())) {
                                // 2游客
                                if (homeEntity.getGass().size() > 0) {
                                    // 有气费账户
                                    Intent intent = new Intent(activity, NewGasListActivity.class);
                                    // In both gas branches the family address is saved through
                                    // FamilyUtil before startActivity runs, so it is already
                                    // stored when the next screen is launched.
                                    FamilyUtil.setFamilyAddress(homeEntity.getHome().getFamilyAddr());
                                    intent.putExtra("familyid", homeEntity.getFamilyId());
                                    activity.startActivity(intent);

                                } else {
                                    // 没有气费账户
                                    Intent intent = new Intent(activity, NewGasBindActivity.class);
                                    intent.putExtra("familyid", homeEntity.getFamilyId());
                                    FamilyUtil.setFamilyAddress(homeEntity.getHome().getFamilyAddr());
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(activity, "当前用户未绑定家", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 1024: {
                    // One 1024 personal-info reply is shared by the social insurance, vehicle and
                    // licence ids; the stored moduleId decides which field of it is checked.
                    NewParseMyMain main = (NewParseMyMain) data;

                    // A null payload shows a toast and returns at once, skipping the rest of the
                    // switch.
                    if (main == null) {
                        Toast.makeText(activity, "获取个人信息失败", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    if ("wosbcx".equals(moduleId)) {
                        // 社保查询
                        if (!main.getSocial().getSocialBalance().equals("")) {
                            // An empty social balance string is treated as no social insurance
                            // bound and gives a toast; any non-empty value is passed unchanged to
                            // the social screen as the "month" extra.
                            Intent intent = new Intent(activity,
                                    NewSocialMainActivity.class);
                            intent.putExtra("month",
                                    main.getSocial().getSocialBalance());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "您没有绑定社保信息", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else if ("woclwz".equals(moduleId)) {
                        // 车辆违章
                        if (!"".equals(main.getCount().getCount())) {
                            // A non-empty vehicle count opens the car list and an empty one opens
                            // the add-car screen, so this id always leads to a screen rather than
                            // a toast.
                            Intent intent = new Intent(activity, CarListActivity.class);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CarAddActivity.class);
                            activity.startActivity(intent);
                        }

                    } else if ("wojzcx".equals(moduleId)) {
                        // 驾照查询
                        if (!"".equals(main.getDlicense().getIntegration())) {
                            // The licence is treated as bound when its integration value is a
                            // non-empty string; otherwise a toast is shown.
                            Intent intent = new Intent(activity,
                                    LicenseListActivity.class);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "没有绑定驾照", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }

                case 1500:

                    NewFundInfoList entitys = (NewFundInfoList) data;

                    // Null data and an empty info list both lead to the not-found toast; otherwise
                    // only the first fund account is used.
                    if (entitys != null && entitys.getInfoList().size() > 0) {
                        Intent intent = new Intent(activity, NewFundMainActivity.class);
                        // The first account's id number and password go to the fund screen, with
                        // isBind set to "1" so it opens in the bound state.
                        intent.putExtra("accountId", entitys.getInfoList().get(0).getIdnumber());
                        intent.putExtra("password", entitys.getInfoList().get(0).getPassword());
                        intent.putExtra("isBind", "1");
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "没有找到公积金信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {

        }
    }

    /**
     * 校验并打开权限
     */
    private boolean checkAccessAndOpen(String MODULE_ID) {

        // Only real-name state "0" returns false and lets the caller go on to the real service;
        // every other state is handled here by a help screen or a dialog and reported as handled.
        if (!IpApplication.getInstance().getRealNameState().equals("0")) {

            // These locals shadow the moduleId field: they hold the help topic number sent to
            // HelpActivity, not the router's module id, so the field is untouched.
            String moduleId = "";
            String moduleTitle = "";

            // Maps each module id to a help topic and title; for example "wojzcx" gives topic "3"
            // titled 驾照查询. Water and gas fees share topic "8" but keep separate titles.
            if (MODULE_ID.equals("wogjj")) {
                // 公积金
                moduleId = "1";
                moduleTitle = "公积金";
            } else if (MODULE_ID.equals("wosbcx")) {
                // 社保查询
                moduleId = "2";
                moduleTitle = "社保查询";

            } else if (MODULE_ID.equals("woclwz")) {
                // 车辆违章
                moduleId = "4";
                moduleTitle = "车辆查询";

            } else if (MODULE_ID.equals("wojzcx")) {
                // 驾照查询
                moduleId = "3";
                moduleTitle = "驾照查询";

            } else if (MODULE_ID.equals("wosmrl")) {
                // 日程
                moduleId = "14";
                moduleTitle = "日程";

            } else if (MODULE_ID.equals("wosmyx")) {
                // 云箱
                moduleId = "5";
                moduleTitle = "云箱";
            } else if (MODULE_ID.equals("jiajjyl")) {
                // 健康
                moduleId = "11";
                moduleTitle = "健康";
            } else if (MODULE_ID.equals("jiasfcx")) {
                // 水费查询
                moduleId = "8";
                moduleTitle = "水费查询";
            } else if (MODULE_ID.equals("jiarqfcx")) {
                // 燃气费查询
                moduleId = "8";
                moduleTitle = "燃气费查询";
            } else if (MODULE_ID.equals("jiaqxz")) {
                // 气象站
                moduleId = "13";
                moduleTitle = "家庭气象站";

            } else if (MODULE_ID.equals("wosmrl")) {
                // 日程
                moduleId = "14";
                moduleTitle = "日程";
            }

            // An id without a mapping leaves the topic empty and falls to the under-construction
            // dialog instead of the help screen.
            if (!moduleId.equals("")) {
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("moduleid", moduleId);
                intent.putExtra("title", moduleTitle);
                // HelpActivity receives the topic number under "moduleid" and the display title
                // under "title".
                activity.startActivity(intent);

            } else {

                // getInstance is called before the static getModuleName lookup; an empty name is
                // replaced by 建设中 in the dialog text.
                ModuleNames.getInstance();
                String moduleName = ModuleNames.getModuleName(MODULE_ID);
                UnCompletedDialog.newInstance("".equals(moduleName) ? "建设中"
                        : moduleName).show(activity.getSupportFragmentManager(),
                        "UnCompletedDialog");
            }

            // Returning true tells handleModule that this method has already shown something, so
            // no request is sent and no service screen is opened.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 模块路由处理
     */
    public final boolean handleModule(String moduleId, Handler handler, String tag, PronunciationActivity.onPronunciationFragmentListener listener) {
        // All four values are stored before branching; moduleId has to be set here because
        // handleResult reads it when a reply to a request sent below comes back.
        this.listener = listener;
        this.moduleId = moduleId;
        this.handler = handler;
        this.tag = tag;
        HashMap<String, Object> parameters;
        Intent intent;
        // logout, myfamily and citychannel only set the TTS player's current text to the id and
        // finish the activity; the router starts no new screen for them.
        if ("logout".equals(moduleId)) {
            TtsPlayer.getInstance().setCurrentText("logout");
            activity.finish();
        } else if ("regist".equals(moduleId)) {
            // 账号注册
            intent = new Intent(activity, RegisterUserActivity.class);
            activity.startActivity(intent);
        } else if ("setting".equals(moduleId)) {
            // 基本设置
            intent = new Intent(activity, SettingMainActivity.class);
            activity.startActivity(intent);
        } else if ("myfamily".equals(moduleId)) {
            // 家庭
            TtsPlayer.getInstance().setCurrentText("myfamily");
            activity.finish();
        } else if ("citychannel".equals(moduleId)) {
            // 城市频道
            TtsPlayer.getInstance().setCurrentText("citychannel");
            activity.finish();
        } else if ("wogjj".equals(moduleId)) {
            // 公积金
            if (!checkAccessAndOpen(moduleId)) {
                // A non-null, non-empty id number is required because it is the only parameter of
                // the 1500 request; without it a toast is shown and nothing is sent.
                if (IpApplication.getInstance().getIdNumber()!= null && !IpApplication.getInstance().getIdNumber().equals("") ) {
                    parameters = new HashMap<String, Object>();
                    parameters.put("idNumber",IpApplication.getInstance().getIdNumber());
                    requester.httpRequest(
                            1500,
                            parameters);
                } else {
                    Toast.makeText(activity, "未绑定公积金帐号", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        } else if ("wojzcx".equals(moduleId)) {
            // 驾照查询
            if (!checkAccessAndOpen(moduleId)) {
                // Licence, vehicle and social insurance all send the same 1024 request with an
                // empty parameter map; handleResult tells the replies apart only by the stored
                // moduleId.
                parameters = new HashMap<String, Object>();

                requester.httpRequest(
                        1024,
                        parameters);
            }
        } else if ("woclwz".equals(moduleId)) {
            // 车辆违章
            if (!checkAccessAndOpen(moduleId)) {
                parameters = new HashMap<String, Object>();

                requester.httpRequest(
                        1024,
                        parameters);
            }
        } else if ("wosbcx".equals(moduleId)) {
            // 社保查询
            if (!checkAccessAndOpen(moduleId)) {
                parameters = new HashMap<String, Object>();

                requester.httpRequest(
                        1024,
                        parameters);
            }
        } else if ("wosmrl".equals(moduleId)) {
            // 日程
            if (!checkAccessAndOpen(moduleId)) {
                // 日程
                intent = new Intent(activity, CalendarActivity.class);
                activity.startActivity(intent);
            }
        } else if ("wosmyx".equals(moduleId)) {
            // 云箱
            if (!checkAccessAndOpen(moduleId)) {
                // 云盘
                intent = new Intent(activity, EntryActivity.class);

                // The cloud box entry screen receives the application's second user id, second
                // device id and real-name state as extras.
                IpApplication app = (IpApplication) activity
                        .getApplication();
                intent.putExtra("userid", app.getUserId_2());
                intent.putExtra("deviceid", app.getDeviceId_2());
                intent.putExtra("userType", app.getRealNameState());
                activity.startActivity(intent);
            }
        } else if ("jiasfcx".equals(moduleId)) {
            // 水费查询
            if (!checkAccessAndOpen(moduleId)) {
                // Water, gas and health all request the family list with code 4 and empty
                // parameters; the branch taken in handleResult again depends on moduleId.
                parameters = new HashMap<String, Object>();
                requester.httpRequest(
                        4,
                        parameters);
            }
        } else if ("jiadfcx".equals(moduleId)) {
            // 电费查询

        } else if ("jiarqfcx".equals(moduleId)) {
            // 燃气费查询
            if (!checkAccessAndOpen(moduleId)) {
                parameters = new HashMap<String, Object>();
                requester.httpRequest(
                        4,
                        parameters);
            }
        } else if ("jiaykq".equals(moduleId) || "jiaznjj".equals(moduleId)
                || "jiasfcx".equals(moduleId) || "jiaqxz".equals(moduleId)
                || "jiasqfw".equals(moduleId)) {
            // 无操作
        } else if ("jiajjyl".equals(moduleId)) {
            // 健康
            if (!checkAccessAndOpen(moduleId)) {
                parameters = new HashMap<String, Object>();
                requester.httpRequest(
                        4,
                        parameters);
            }
        } else if ("cstq".equals(moduleId)) {
            // 天气
            intent = new Intent(activity, WeatherActivity.class);
            activity.startActivity(intent);
        } else if ("cs3ddh".equals(moduleId)) {
            // Each plugin id builds a PluginManager for this activity and passes it, with the
            // activity's fragment manager, to a static open call along with the plugin name, a
            // short key and two package or class strings.
            PluginManager pm = new PluginManager(activity);
            PluginManager.openPluginWithVersion(pm,
                    activity, activity.getSupportFragmentManager(), "Portal3dNav_Apkplug",
                    "pd", "com.portal3dnav_android",
                    "com.portal3dnav_android");

        } else if ("cshbcx".equals(moduleId)) {
            // 航班查询
            intent = new Intent(activity, FlightMainActivity.class);
            activity.startActivity(intent);
            // 火车票
        } else if ("cshc".equals(moduleId)) {
            intent = new Intent(activity, TrainQueryActivity.class);
            activity.startActivity(intent);
        }else if ("csxqcx".equals(moduleId)) {
            // 学区查询
            intent = new Intent(activity, SchoolSearchActivity.class);
            activity.startActivity(intent);
        }else if ("csdt".equals(moduleId)) {
            // 地铁
            intent = new Intent(activity, SubwayActivity.class);
            activity.startActivity(intent);

        }else if ("cszxc".equals(moduleId)) {
            // 自行车
            intent = new Intent(activity, CityPublicBikeActivity.class);
            activity.startActivity(intent);
        }else if ("csbmrx".equals(moduleId)) {
            // 便民热线
            intent = new Intent(activity, HotLineAcitvity.class);
            activity.startActivity(intent);
        }else if ("csbmts".equals(moduleId)) {
            // 便民提示
            intent = new Intent(activity, ConvenientTipActivity.class);
            activity.startActivity(intent);
        }else if ("csrdgz".equals(moduleId)) {
            // 热点关注
            intent = new Intent(activity, HotConcernActivity .class);
            activity.startActivity(intent);

        }else if ("cstmcx".equals(moduleId)) {
            // 同名查询
            intent = new Intent(activity, QuerySameNameActivity.class);
            activity.startActivity(intent);
        }else if ("csxxue".equals(moduleId)) {
            // 血糖血压
            intent = new Intent(activity, BloodRecordMainActivity.class);
            activity.startActivity(intent);
        }else if ("cssslk".equals(moduleId)) {
            // 道路实时路况
            intent = new Intent(activity, RoadConditionActivity.class);
            activity.startActivity(intent);

        }else if ("cs120".equals(moduleId)) {
            // 120
            intent = new Intent(activity, EmergencyTreatmentActivity.class);
            activity.startActivity(intent);
        }else if ("csxjbg".equals(moduleId)) {
            // 报告查询
            String object = (String) PreferenceUtils.get(activity,
                    "String", "isNext");

            // The "isNext" preference drives the report flow: empty (first launch) stores "0" and
            // opens the tip screen, "0" also opens the tip screen, and any other stored value
            // opens the report main screen. This branch only ever writes "0".
            if (TextUtils.isEmpty(object)) {
                // 存储首次启动状态
                PreferenceUtils.put(activity
                        , "isNext", "0");
                // 跳到介绍界面
                intent = new Intent(activity, DocReportTipActivity.class);
                activity.startActivity(intent);
            }else {
                // 非第一次启动
                if ("0".equals(object)) {
                    // 跳转到介绍界面
                    intent = new Intent(activity, DocReportTipActivity.class);
                    activity.startActivity(intent);
                }else {
                    // 跳转主界面
                    intent = new Intent(activity, DocReportMainActivity.class);
                    activity.startActivity(intent);
                }
            }
        } else if ("csyxgh".equals(moduleId)) {
            // Returns false without acting, as do gjting, yogqacxx, yogwhhd and unknown ids; every
            // other branch, including the ones that do nothing, ends at the final return true.
            return false;
        } else if ("csnysty".equals(moduleId)) {
            // 特色旅游 nongjiale
            intent = new Intent(activity, CityNongjialeMapdetail.class);
            activity.startActivity(intent);
        } else if ("csybyp".equals(moduleId)) {
            // 惠民药品
            intent = new Intent(activity, MedicineMainActivity.class);
            activity.startActivity(intent);
        } else if ("csyg".equals(moduleId)) {
            // This check opens the screen only for state "0", the same state checkAccessAndOpen
            // lets through; any other state, not just guest "2", gets the login toast.
            if("0".equals(IpApplication.getInstance().getRealNameState())){
                intent = new Intent(activity, CloudCabActivity.class);
                activity.startActivity(intent);
            }else {
                Toast.makeText(activity,"请先登录或者注册",Toast.LENGTH_LONG).show();
            }
        }

        else if ("gjshao".equals(moduleId)) {
            // 扫一扫
            AppFlags.scanRequested = true;
            // The global scan flag in AppFlags is raised before the capture screen is started.
            intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("title", "扫一扫");
            intent.putExtra("description", "将二维码放框内，即可自动扫描");
            intent.putExtra("textcolor",
                    activity.getResources().getColor(R.color.white));

            // Started for a result with request code 0, so the scan result is delivered to the
            // hosting activity's onActivityResult, not to this router.
            activity.startActivityForResult(intent, 0);

        }

        else if ("gjting".equals(moduleId)) {
            // 听一听
            intent = new Intent(activity, DetectorActivity.class);
            // The detector screen is started, yet false is still returned to the caller.
            activity.startActivity(intent);
            return false;

        } else if ("gjpai".equals(moduleId)) {
            // 拍一拍
            UnCompletedDialog.newInstance("拍一拍").show(activity.getSupportFragmentManager(), "UnCompletedDialog");
        } else if ("gjsha".equals(moduleId)) {
            // 摇一摇
            intent = new Intent(activity, SwipeMainActivity.class);
            activity.startActivity(intent);
        } else if ("cssfzcx".equals(moduleId)) {
            //身份证查询
            intent = new Intent(activity, IdQueryActivity.class);
            activity.startActivity(intent);
        }else if ("csiytx".equals(moduleId)) {
            // Same plugin pattern as cs3ddh, with this entry's own name, key and package strings.
            PluginManager pm = new PluginManager(activity);

            PluginManager.openPluginWithVersion(pm,
                    activity, activity.getSupportFragmentManager(), "NJL",
                    "njl",
                    "com.jshx.mynj",
                    "com.jshx.mynj");

        } else if ("yoggtjz".equals(moduleId)) {

            // 简易通讯矩阵
            intent = new Intent(activity,
                    NewCommMatrixMainActivity.class);
            activity.startActivity(intent);

        } else if ("yogjpb".equals(moduleId)) {
            // 奖牌榜
            intent = new Intent(activity, WebActivity.class);

            // The URL defaults to "" and takes the configMap value only when the key is present,
            // so a missing key still opens WebActivity, just with an empty url.
            String jpburl = "";
            if (IpApplication.getInstance().configMap.containsKey("jpburl")) {
                jpburl = IpApplication.getInstance().configMap.get(
                        "jpburl").getValue();
            }

            intent.putExtra("url", jpburl);
            intent.putExtra("title", "奖牌榜");
            activity.startActivity(intent);

        } else if ("yogjsrc".equals(moduleId)) {
            // 竞赛日程
            intent = new Intent(activity, WebActivity.class);

            // Same lookup as the medal board, keyed by "jsrcurl".
            String jsrcurl = "";
            if (IpApplication.getInstance().configMap.containsKey("jsrcurl")) {
                jsrcurl = IpApplication.getInstance().configMap.get("jsrcurl")
                        .getValue();
            }

            intent.putExtra("url", jsrcurl);
            intent.putExtra("title", "竞赛日程");
            activity.startActivity(intent);

        } else if ("yogmocxx".equals(moduleId)) {
            // 保障信息
            intent = new Intent(activity, WebActivity.class);

            // Same lookup again, keyed by "mocxxurl".
            String mocxxurl = "";
            if (IpApplication.getInstance().configMap.containsKey("mocxxurl")) {
                mocxxurl = IpApplication.getInstance().configMap.get(
                        "mocxxurl").getValue();
            }

            intent.putExtra("url", mocxxurl);
            intent.putExtra("title", "保障信息");
            activity.startActivity(intent);

        } else if ("yogqacxx".equals(moduleId)) {
            return false;
        } else if ("yogqagw".equals(moduleId)) {
            // 项目管理
            PluginManager pm = new PluginManager(activity);
            // openPluginByComponent is given a component class name and a package instead of the
            // short key passed to openPluginWithVersion.
            PluginManager.openPluginByComponent(pm,
                    activity, activity.getSupportFragmentManager(), "YOGProj",
                    "com.gfound.oyplatform.app.ProjOnline",
                    "com.gfound.oyplatform.app");

        } else if ("yogqasx".equals(moduleId)) {
            // 体质测试

            if ("2".equals(IpApplication.getInstance()
                    .getRealNameState())) {
                // 2游客
                Toast.makeText(activity, "请先登录或者注册", Toast.LENGTH_SHORT).show();
            } else {
                // 注册用户
                PluginManager pm = new PluginManager(activity);
                // Guests (state "2") get the login toast; all other states open the fitness plugin
                // by its entry class.
                PluginManager.openPluginByComponent(pm,
                        activity, activity.getSupportFragmentManager(),
                        "Bodybuilding",
                        "com.ixlavik.bodybuilding.activity.login.IntentActivity",
                        "com.ixlavik.bodybuilding");
            }

        } else if ("yogwhhd".equals(moduleId)) {
            return false;
        } else if ("yogcgjk".equals(moduleId)) {

            PluginManager pm = new PluginManager(activity);
            // The site monitor plugin is opened by version with key "sm", and its class and
            // package strings differ, unlike the 3D navigation entry, which repeats one string.
            PluginManager.openPluginWithVersion(pm,
                    activity, activity.getSupportFragmentManager(),
                    "SiteMonitor",
                    "sm", "com.cstor.test.MainActivity",
                    "com.ixlavik.intelligenceportal.sitemonitor");
        } else {
            // Unknown ids are only printed to standard output and reported to the caller as
            // unhandled.
            System.out.println("-unsupported-moduleid-->>-" + moduleId);
            return false;
        }

        // Reached by every branch that did not return early, including ones that take no action
        // such as jiadfcx.
        return true;
    }
}
