/*
 * Turns a raw server response into a typed object for one request type, posts it to the caller's
 * Handler, and for some request types copies the parsed data into the local ORMLite database.
 * parse is the entry point. It may first store the raw response in the Cache table under an MD5
 * key, then a switch on point picks the target class and calls getMessageInfo. getMessageInfo
 * parses with BaseTypedParseResponse, keeps the result in the shared typedParseResponse field and
 * sends a Message whose what is point. Where a case starts an OtherThread, that thread calls
 * saveDb, which finds a save method by name through reflection; each save method reads
 * typedParseResponse.getBody() and replaces the matching rows.
 */
package com.ixlavik.intelligenceportal.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cydavia.ssosdk.util.Md5Util;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.city.agri.AgriEntity;
import com.ixlavik.intelligenceportal.model.city.agri.ListAgriAssess;
import com.ixlavik.intelligenceportal.model.city.agri.PicidsEntity;
import com.ixlavik.intelligenceportal.model.city.bike.BikeStationEntity;
import com.ixlavik.intelligenceportal.model.city.bike.BikeStationList;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBankTotalEntity;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBcpEntity;
import com.ixlavik.intelligenceportal.model.city.blood.BloodPointerList;
import com.ixlavik.intelligenceportal.model.city.citymedic.MediList;
import com.ixlavik.intelligenceportal.model.city.citymedic.MedicineList;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.CatalogueList;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.ContactList;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.PersonList;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.SiteList;
import com.ixlavik.intelligenceportal.model.city.config.ConfigList;
import com.ixlavik.intelligenceportal.model.city.docreport.MedicCare;
import com.ixlavik.intelligenceportal.model.city.ferry.FerryDetail;
import com.ixlavik.intelligenceportal.model.city.ferry.ScheduleEntity;
import com.ixlavik.intelligenceportal.model.city.ferry.WharfEntity;
import com.ixlavik.intelligenceportal.model.city.ferry.Wharfs;
import com.ixlavik.intelligenceportal.model.city.flight.FlightDynamicBody;
import com.ixlavik.intelligenceportal.model.city.hotline.HotLineBody;
import com.ixlavik.intelligenceportal.model.city.medical.Medical;
import com.ixlavik.intelligenceportal.model.city.medical.MedicalEntity;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleList;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersionList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorHaoList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationForRegEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHostpitalList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntityList;
import com.ixlavik.intelligenceportal.model.city.school.ListDistrict;
import com.ixlavik.intelligenceportal.model.city.school.ListSchool;
import com.ixlavik.intelligenceportal.model.city.school.SerachResultEntity;
import com.ixlavik.intelligenceportal.model.city.subway.AllSubwayLine;
import com.ixlavik.intelligenceportal.model.city.subway.ResSubwayLineEntityList;
import com.ixlavik.intelligenceportal.model.city.subway.SearchSubwaySiteList;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayExit;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayLine;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySiteExitList;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySiteList;
import com.ixlavik.intelligenceportal.model.family.CommunityEntity;
import com.ixlavik.intelligenceportal.model.family.FeeEntity;
import com.ixlavik.intelligenceportal.model.family.GasEntity;
import com.ixlavik.intelligenceportal.model.family.HomeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeFamilyEntity;
import com.ixlavik.intelligenceportal.model.family.HomeListEntity;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;
import com.ixlavik.intelligenceportal.model.family.WaterEntity;
import com.ixlavik.intelligenceportal.model.family.device.AngleEntity;
import com.ixlavik.intelligenceportal.model.family.device.AngleList;
import com.ixlavik.intelligenceportal.model.family.device.ScopeEntity;
import com.ixlavik.intelligenceportal.model.family.device.ScopeList;
import com.ixlavik.intelligenceportal.model.family.fee.gas.AccountMes;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasInfoList;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasItemList;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterAccountList;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterDetailList;
import com.ixlavik.intelligenceportal.model.family.homebind.ListDistrictsEntity;
import com.ixlavik.intelligenceportal.model.family.homecare.ListMember;
import com.ixlavik.intelligenceportal.model.family.homecare.ListMonitor;
import com.ixlavik.intelligenceportal.model.family.newcommunity.CommunityData;
import com.ixlavik.intelligenceportal.model.family.newcommunity.DataEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.DeliveryDataEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.PersonMessageEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.business.ShopData;
import com.ixlavik.intelligenceportal.model.family.newcommunity.business.ShopEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.business.ShopList;
import com.ixlavik.intelligenceportal.model.family.newcommunity.category.CategorData;
import com.ixlavik.intelligenceportal.model.family.newcommunity.doctor.DoctorData;
import com.ixlavik.intelligenceportal.model.family.sinaweather.SinaWeatherAccountList;
import com.ixlavik.intelligenceportal.model.family.sinaweather.SinaWeatherChartList;
import com.ixlavik.intelligenceportal.model.family.tv.Bind;
import com.ixlavik.intelligenceportal.model.family.tv.BoxBody;
import com.ixlavik.intelligenceportal.model.family.tv.ChannelBody;
import com.ixlavik.intelligenceportal.model.family.tv.ChannelSave;
import com.ixlavik.intelligenceportal.model.family.tv.ProgramBody;
import com.ixlavik.intelligenceportal.model.family.video.LoginSession;
import com.ixlavik.intelligenceportal.model.family.video.VideoBody;
import com.ixlavik.intelligenceportal.model.my.calendar.CommCalendarList;
import com.ixlavik.intelligenceportal.model.my.calendar.HistoryTodayList;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarList;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundInfoList;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundNewInfoEntity;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundTotalEntity;
import com.ixlavik.intelligenceportal.model.my.fund.NewLoanEntity;
import com.ixlavik.intelligenceportal.model.my.gongjijin.FundBaseInfo;
import com.ixlavik.intelligenceportal.model.my.gongjijin.FundInfoList;
import com.ixlavik.intelligenceportal.model.my.gongjijin.FundNewInfoEntity;
import com.ixlavik.intelligenceportal.model.my.gongjijin.GongjijinDetailItem;
import com.ixlavik.intelligenceportal.model.my.gongjijin.GongjijinDetailMain;
import com.ixlavik.intelligenceportal.model.my.gongjijin.GongjijinMain;
import com.ixlavik.intelligenceportal.model.my.main.Events;
import com.ixlavik.intelligenceportal.model.my.main.Fund;
import com.ixlavik.intelligenceportal.model.my.main.IncomeTax;
import com.ixlavik.intelligenceportal.model.my.main.Insurance;
import com.ixlavik.intelligenceportal.model.my.main.License;
import com.ixlavik.intelligenceportal.model.my.main.MeInfo;
import com.ixlavik.intelligenceportal.model.my.main.Meeting;
import com.ixlavik.intelligenceportal.model.my.main.MobileCalls;
import com.ixlavik.intelligenceportal.model.my.main.NetworkDisk;
import com.ixlavik.intelligenceportal.model.my.main.NewParseMyMain;
import com.ixlavik.intelligenceportal.model.my.main.ParseMyMain;
import com.ixlavik.intelligenceportal.model.my.main.Schedule;
import com.ixlavik.intelligenceportal.model.my.main.Violation;
import com.ixlavik.intelligenceportal.model.my.newsocial.SocialDetailList;
import com.ixlavik.intelligenceportal.model.my.score.QueryScore;
import com.ixlavik.intelligenceportal.model.my.social.SocialList;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityDetail;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityInDetail;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityNewEntity;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityOutDetail;
import com.ixlavik.intelligenceportal.model.my.socialInsurance.InsuranceDetail;
import com.ixlavik.intelligenceportal.model.my.socialInsurance.InsuranceInput;
import com.ixlavik.intelligenceportal.model.my.socialInsurance.InsuranceOutput;
import com.ixlavik.intelligenceportal.model.my.socialInsurance.InsuranceOutputData;
import com.ixlavik.intelligenceportal.model.my.socialInsurance.SocialInsuranceMain;
import com.ixlavik.intelligenceportal.model.my.socialInsurance.SocialItem;
import com.ixlavik.intelligenceportal.model.my.tax.GeShui;
import com.ixlavik.intelligenceportal.model.my.tax.GeShuiMain;
import com.ixlavik.intelligenceportal.model.my.tax.TaxInfoResp;
import com.ixlavik.intelligenceportal.model.my.tax.TaxResp;
import com.ixlavik.intelligenceportal.model.my.traffic.CarNum;
import com.ixlavik.intelligenceportal.model.my.traffic.DriverCarEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.LicenseEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.LicenseListEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.ListPeccancyEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.MyTrafficViolationCarParse;
import com.ixlavik.intelligenceportal.model.my.traffic.MyTrafficViolationListParse;
import com.ixlavik.intelligenceportal.model.my.traffic.VehicleListEntity;
import com.ixlavik.intelligenceportal.model.setting.FeedbackList;
import com.ixlavik.intelligenceportal.model.setting.MsgList;
import com.ixlavik.intelligenceportal.model.setting.RoleList;
import com.ixlavik.intelligenceportal.model.setting.UserTuijianList;
import com.ixlavik.intelligenceportal.net.Cache;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.CrashLogger;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有 message 缓存数据相关类
 */

public class BasePaserMessageUtil {
    /**
     * The Message built by the latest getMessageInfo call or by the default branch of parse; it is
     * reassigned on every call and sent straight away, so it never carries state between calls.
     */
    Message message;
    // 当前页面是否从缓存获取数据
    private boolean isFromCache = false;
    // 缓存当前解析的数据
    TypedParseResponse typedParseResponse = null;
    /**
     * One parser reused by every getMessageInfo call on this object; each call hands it the raw
     * data and target class along with the current cacheMethod and isFromCache values.
     */
    BaseTypedParseResponse baseTypedParseResponse = new BaseTypedParseResponse();

    /**
     * Copied from the cacheMedthod argument at the start of each parse, then read by
     * getMessageInfo and by the default branch through BaseTypedParseResponse.getDataType; it only
     * ever holds the value of the latest parse call.
     */
    private int cacheMethod;

    /**
     * @param classs 生成的目标类
     * @param point  handler 的类型
     * @param obj    要转换数据的源文件
     */

    @SuppressWarnings("unchecked")
    private void getMessageInfo(Class classs, int point, Object obj,
                                Handler handler) {
        // Parsing and obtaining the Message share one try, so an exception from either one leads
        // to the catch, which builds a replacement message for the same point.
        try {
            // 获得解析后的对象
            typedParseResponse = baseTypedParseResponse.parseResponse(obj, classs,
                    cacheMethod, isFromCache);
            // 生成message
            message = handler.obtainMessage(point, typedParseResponse);

        } catch (Exception e) {
            e.printStackTrace();
            // A message for this point is sent even when parsing throws. It carries null, so
            // handlers must allow a null body.
            typedParseResponse = null;
            message = handler.obtainMessage(point, typedParseResponse);

        }
        // 发送message
        message.sendToTarget();
        System.out.println("获取缓存成功!");
    }

    // 解析完成后可能需要存入数据库,把所在的值传入
    @SuppressWarnings("unchecked")
    private synchronized void saveDb(Context context, String methodName) {
        // Runs on an OtherThread. It is synchronized on this util object, so save threads started
        // by the same instance write one after another instead of at the same time.
        try {
            // Skips the lookup when no parse result is held, for example after getMessageInfo
            // caught a parse error and stored null.
            if (typedParseResponse != null && !"".equals(typedParseResponse)) {
                // getDeclaredMethod only finds methods declared directly on the runtime class of
                // this object whose single parameter is a Context. A name passed from parse that
                // matches no such method raises NoSuchMethodException, which is printed below and
                // otherwise ignored.
                Method method = this.getClass().getDeclaredMethod(methodName,
                        Context.class);
                // An exception that escapes the chosen save method arrives wrapped in
                // InvocationTargetException. Every failure here is printed and stays on the save
                // thread; the caller of parse never sees it.
                method.invoke(this, context);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 在后台线程中按方法名调用对应的存库方法
    class OtherThread extends Thread {
        /**
         * Name of a save method of the enclosing class, such as saveWater, as passed from a case
         * in parse; when it is null, run does nothing.
         */
        String methodName = null;
        /**
         * Handed to the save method, which uses it to get its DAOs from DataUtil.
         */
        Context context = null;

        public OtherThread(Context context, String methodName) {
            this.context = context;
            this.methodName = methodName;
        }

        @Override
        public void run() {
            // Thread.run with no Runnable target does nothing, so the only real work is the saveDb
            // call below.
            super.run();
            if (methodName != null) {
                // The class is not static, so saveDb reads the enclosing object's
                // typedParseResponse when this thread runs, not a copy taken when the thread was
                // started. A later parse call on the same object replaces that field.
                saveDb(context, methodName);
            }
        }
    }

    /**
     * Entry point for one response. The cache write below happens on the calling thread before any
     * message is sent; parsing, posting and the start of a save thread follow in that order.
     */
    @SuppressWarnings({"unchecked"})
    public void parse(int point, Object obj, Handler handler, Context context,
                      String url, int cacheMedthod, boolean isOffline,
                      String ext, boolean isFromCache) {
        // Both fields must be set before the switch, because getMessageInfo and the default branch
        // read them from the object and do not take them as arguments.
        this.cacheMethod = cacheMedthod;
        this.isFromCache = isFromCache;
        // The raw response is cached only when isOffline is true, obj is non-null and cacheMedthod
        // is not 4. In any other case this block is skipped and parsing goes on as usual.
        if (cacheMedthod != 4 && isOffline && (obj != null)) {
            try {
                // The current user id is part of the hashed key, so two users requesting the same
                // url keep separate cache rows.
                String userid = IpApplication.getInstance().getUserId_2();
                // Example: url "u", user id "7" and ext "x" are joined into "u7x" and hashed. A
                // different ext for the same url gives a different row, and a null ext is joined
                // as the text "null".
                String key = Md5Util.md5(url + userid + ext);
                Dao<Cache, Integer> cacheDao = DataUtil.GetInstance().getDao(
                        context, Cache.class);
                // Only the first row returned for the key is updated; if several rows share the
                // key, the others keep their old result.
                List<Cache> cache = cacheDao.queryForEq("key", key);
                if (cache.size() > 0) {
                    Cache tmpCache = cache.get(0);
                    // The stored result is obj.toString(), so a String response is kept as its
                    // exact text. The time is the moment of writing, in milliseconds since the
                    // epoch.
                    tmpCache.setResult(obj.toString());
                    tmpCache.setTime(System.currentTimeMillis());
                    cacheDao.update(tmpCache);
                    System.out.println("更新缓存成功");
                } else {
                    // No row for this key yet, so a new one is created with the same key, result
                    // and time.
                    Cache tmpCache = new Cache();
                    tmpCache.setKey(key);
                    tmpCache.setResult(obj.toString());
                    tmpCache.setTime(System.currentTimeMillis());
                    cacheDao.create(tmpCache);
                    System.out.println("缓存成功");
                }
            } catch (Exception e) {
                // A cache failure is logged with the point, url and user, then ignored. The
                // response is still parsed and delivered by the switch below.
                CrashLogger.writeErrorLog(e,
                        BasePaserMessageUtil.class,
                        "parse add to cache error request:" + point + url
                                + "user:"
                                + IpApplication.getInstance().getUserId_2());

                e.printStackTrace();
            }

        }

        // 按请求类型解析数据并发送, 部分结果另起线程存入数据库
        switch (point) {
            // Each case chooses the class that obj is parsed into. point is also the what of the
            // posted Message, so the handler tells responses apart by the same number.
            case 1:
                getMessageInfo(ParseMyMain.class, point, obj, handler);
                break;
            case 2:
                getMessageInfo(GongjijinMain.class, point, obj, handler);
                // The save thread starts only after getMessageInfo has set typedParseResponse and
                // sent the message. The handler may therefore already be working with the object
                // while the same object is being written to the database.
                new OtherThread(context, "saveGongjijinDb").start();
                break;
            case 3:
                getMessageInfo(GongjijinDetailMain.class, point, obj, handler);
                // The fund detail records are saved through saveGongjijinDetail, which replaces
                // the current user's GongjijinDetailItem rows.
                new OtherThread(context, "saveGongjijinDetail").start();
                break;
            case 4:
                getMessageInfo(HomeListEntity.class, point, obj, handler);
                break;
            case 5:
                getMessageInfo(WaterEntity.class, point, obj, handler);
                // Water here and gas at point 10 are saved per account number rather than per
                // user.
                new OtherThread(context, "saveWater").start();
                break;
            case 9:
                getMessageInfo(GeShuiMain.class, point, obj, handler);
                new OtherThread(context, "saveGeShuiMainDb").start();
                break;
            case 10:
                getMessageInfo(GasEntity.class, point, obj, handler);
                new OtherThread(context, "saveGas").start();
                break;
            // Points 12 to 16 and 18 all parse into MyCalendarEntity; they differ only in the what
            // value of the posted message.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
                getMessageInfo(MyCalendarEntity.class, point, obj, handler);
                break;
            case 17:
                getMessageInfo(CommCalendarList.class, point, obj, handler);
                break;
            case 20:
            case 21:
                getMessageInfo(MyCalendarList.class, point, obj, handler);
                break;
            case 22:
                getMessageInfo(SocialInsuranceMain.class, point, obj, handler);
                new OtherThread(context, "saveSocialInsuranceMain").start();
                break;
            case 23:
                getMessageInfo(InsuranceDetail.class, point, obj, handler);
                new OtherThread(context, "saveSocilaDetail").start();
                break;
            case 24:
                getMessageInfo(MyTrafficViolationCarParse.class, point, obj, handler);
                // saveCarNumDb clears the CarNum table for every user, not only the current one,
                // before writing the new list.
                new OtherThread(context, "saveCarNumDb").start();
                break;
            case 25:
                getMessageInfo(MyTrafficViolationListParse.class, point, obj, handler);
                break;
            case 32:
                getMessageInfo(AccountMes.class, point, obj, handler);
                break;
            case 33:
                getMessageInfo(Medical.class, point, obj, handler);
                break;
            case 49:
                getMessageInfo(ScopeList.class, point, obj, handler);
                // Scope alarms, and the angle list at point 800, are replaced only for the current
                // user.
                new OtherThread(context, "saveScopeListDb").start();
                break;
            case 66:
                getMessageInfo(AgriEntity.class, point, obj, handler);
                new OtherThread(context, "savaAgriDetail").start();
                break;
            case 103:
                getMessageInfo(ListMember.class, point, obj, handler);
                break;
            // Points 106 to 109 and 111 all parse into ListMonitor.
            case 106:
                getMessageInfo(ListMonitor.class, point, obj, handler);
                break;
            case 107:
                getMessageInfo(ListMonitor.class, point, obj, handler);
                break;
            case 108:
                getMessageInfo(ListMonitor.class, point, obj, handler);
                break;
            case 109:
                getMessageInfo(ListMonitor.class, point, obj, handler);
                break;
            case 110:
                getMessageInfo(Wharfs.class, point, obj, handler);
                // Wharf data is kept as a single set: saveWharfInfo removes every stored wharf
                // before inserting the new list.
                new OtherThread(context, "saveWharfInfo").start();
                break;
            case 111:
                getMessageInfo(ListMonitor.class, point, obj, handler);
                break;
            case 118:
                getMessageInfo(DriverCarEntity.class, point, obj, handler);
                break;
            case 119:
                getMessageInfo(ListPeccancyEntity.class, point, obj, handler);
                break;
            // Points 122 to 125 all parse into ListDistrictsEntity.
            case 122:
                getMessageInfo(ListDistrictsEntity.class, point, obj, handler);
                break;
            case 123:
                getMessageInfo(ListDistrictsEntity.class, point, obj, handler);
                break;
            case 124:
                getMessageInfo(ListDistrictsEntity.class, point, obj, handler);
                break;
            case 125:
                getMessageInfo(ListDistrictsEntity.class, point, obj, handler);
                break;
            // Points 127 to 130 all parse into CommunityData.
            case 127:
                getMessageInfo(CommunityData.class, point, obj, handler);
                break;
            case 128:
                getMessageInfo(CommunityData.class, point, obj, handler);
                break;
            case 129:
                getMessageInfo(CommunityData.class, point, obj, handler);
                break;
            case 130:
                getMessageInfo(CommunityData.class, point, obj, handler);
                break;
            case 133:
                // Same target class as point 118.
                getMessageInfo(DriverCarEntity.class, point, obj, handler);
                break;
            case 134:
                getMessageInfo(LicenseEntity.class, point, obj, handler);
                break;
            // Points 135 to 140 all parse into DataEntity.
            case 135:
                getMessageInfo(DataEntity.class, point, obj, handler);
                break;
            case 136:
                getMessageInfo(DataEntity.class, point, obj, handler);
                break;
            case 137:
                getMessageInfo(DataEntity.class, point, obj, handler);
                break;
            case 138:
                getMessageInfo(DataEntity.class, point, obj, handler);
                break;
            case 139:
                getMessageInfo(DataEntity.class, point, obj, handler);
                break;
            case 140:
                getMessageInfo(DataEntity.class, point, obj, handler);
                break;
            case 141:
                getMessageInfo(DeliveryDataEntity.class, point, obj, handler);
                break;
            case 144:
                getMessageInfo(DoctorData.class, point, obj, handler);
                break;
            case 145:
                getMessageInfo(ShopData.class, point, obj, handler);
                // Shops are saved by saveBusiness, which replaces every stored ShopEntity row.
                new OtherThread(context, "saveBusiness").start();
                break;
            case 146:
                getMessageInfo(CategorData.class, point, obj, handler);
                break;
            case 151:
                getMessageInfo(GasInfoList.class, point, obj, handler);
                break;
            case 152:
                getMessageInfo(MedicineList.class, point, obj, handler);
                break;
            case 153:
                getMessageInfo(MediList.class, point, obj, handler);
                break;
            case 156:
                getMessageInfo(GasItemList.class, point, obj, handler);
                break;
            case 220:
                getMessageInfo(FerryDetail.class, point, obj, handler);
                // saveFerryDetail keeps a single ferry detail and its schedules, removing all
                // earlier ones.
                new OtherThread(context, "saveFerryDetail").start();
                break;
            case 275:
                getMessageInfo(AllSubwayLine.class, point, obj, handler);
                new OtherThread(context, "saveSubwayLineList").start();
                break;
            case 276:
                getMessageInfo(SubwaySiteList.class, point, obj, handler);
                // Subway stations are replaced one line at a time, keyed by the lineId of the
                // first station in the list.
                new OtherThread(context, "saveSubwaySiteList").start();
                break;
            case 277:
                getMessageInfo(SubwaySite.class, point, obj, handler);
                break;
            case 278:
                getMessageInfo(SubwaySiteExitList.class, point, obj, handler);
                // Subway exits are replaced one station at a time, keyed by the siteId of the
                // first exit in the list.
                new OtherThread(context, "saveSubwaySiteExitList").start();
                break;
            case 279:
                getMessageInfo(ResSubwayLineEntityList.class, point, obj, handler);
                break;
            case 280:
                getMessageInfo(SearchSubwaySiteList.class, point, obj, handler);
                break;
            case 288:
                getMessageInfo(SinaWeatherAccountList.class, point, obj, handler);
                break;
            case 289:
                getMessageInfo(SinaWeatherAccount.class, point, obj, handler);
                break;
            case 290:
                getMessageInfo(SinaWeatherChartList.class, point, obj, handler);
                break;
            case 294:
                getMessageInfo(LicenseListEntity.class, point, obj, handler);
                break;
            case 295:
                getMessageInfo(VehicleListEntity.class, point, obj, handler);
                break;
            case 305:
                getMessageInfo(PersonMessageEntity.class, point, obj, handler);
                break;
            case 306:
                getMessageInfo(MedicCare.class, point, obj, handler);
                break;
            case 308:
                getMessageInfo(ConfigList.class, point, obj, handler);
                break;
            case 509:
                getMessageInfo(WaterAccountList.class, point, obj, handler);
                break;
            case 512:
                getMessageInfo(PlugVersionList.class, point, obj, handler);
                break;
            case 513:
                getMessageInfo(WaterDetailList.class, point, obj, handler);
                break;
            case 800:
                getMessageInfo(AngleList.class, point, obj, handler);
                new OtherThread(context, "saveAngleListDb").start();
                break;
            case 1024:
                getMessageInfo(NewParseMyMain.class, point, obj, handler);
                break;
            case 1500:
                getMessageInfo(NewFundInfoList.class, point, obj, handler);
                break;
            case 1501:
                getMessageInfo(NewFundTotalEntity.class, point, obj, handler);
                break;
            case 1502:
                getMessageInfo(NewFundNewInfoEntity.class, point, obj, handler);
                break;
            case 1503:
                getMessageInfo(NewLoanEntity.class, point, obj, handler);
                break;
            case 1504:
                // Same target class as point 1503.
                getMessageInfo(NewLoanEntity.class, point, obj, handler);
                break;
            case 2048:
                getMessageInfo(FeedbackList.class, point, obj, handler);
                break;
            case 2600:
                getMessageInfo(ReservationEntity.class, point, obj, handler);
                break;
            case 2601:
                // Same target class as point 2600.
                getMessageInfo(ReservationEntity.class, point, obj, handler);
                break;
            case 2602:
                getMessageInfo(ReservationForRegEntity.class, point, obj, handler);
                break;
            case 2603:
                getMessageInfo(ReservationHostpitalList.class, point, obj, handler);
                break;
            case 2604:
                getMessageInfo(ReservationDepartList.class, point, obj, handler);
                break;
            case 2605:
                getMessageInfo(ReservationDoctorList.class, point, obj, handler);
                break;
            case 2606:
                getMessageInfo(ReservationDoctorHaoList.class, point, obj, handler);
                break;
            case 2607:
                getMessageInfo(ReservationList.class, point, obj, handler);
                break;
            case 2608:
                getMessageInfo(ReservationYuYueEntity.class, point, obj, handler);
                break;
            case 2609:
                getMessageInfo(ReservationYuYueEntityList.class, point, obj, handler);
                break;
            case 2612:
                // Points 2612 and 2613 reuse the department and doctor list classes of 2604 and
                // 2605.
                getMessageInfo(ReservationDepartList.class, point, obj, handler);
                break;
            case 2613:
                getMessageInfo(ReservationDoctorList.class, point, obj, handler);
                break;
            case 2622:
                getMessageInfo(RoleList.class, point, obj, handler);
                break;
            case 2623:
                getMessageInfo(CityModuleList.class, point, obj, handler);
                break;
            case 2624:
                getMessageInfo(MsgList.class, point, obj, handler);
                break;
            case 2625:
                getMessageInfo(UserTuijianList.class, point, obj, handler);
                break;
            case 2626:
                getMessageInfo(CatalogueList.class, point, obj, handler);
                break;
            case 2627:
                getMessageInfo(SiteList.class, point, obj, handler);
                break;
            case 2628:
                getMessageInfo(PersonList.class, point, obj, handler);
                break;
            case 2629:
                getMessageInfo(ContactList.class, point, obj, handler);
                break;
            case 2630:
                // Same target class as point 2628.
                getMessageInfo(PersonList.class, point, obj, handler);
                break;
            case 2703:
                getMessageInfo(SocialDetailList.class, point, obj, handler);
                break;
            case 4097:
                getMessageInfo(HotLineBody.class, point, obj, handler);
                break;
            case 4098:
                getMessageInfo(FlightDynamicBody.class, point, obj, handler);
                break;
            case 4099:
                getMessageInfo(Bind.class, point, obj, handler);
                break;
            case 4100:
                getMessageInfo(TaxInfoResp.class, point, obj, handler);
                break;
            case 4101:
                getMessageInfo(TaxResp.class, point, obj, handler);
                break;
            case 4102:
                getMessageInfo(BoxBody.class, point, obj, handler);
                break;
            case 4103:
                getMessageInfo(ChannelBody.class, point, obj, handler);
                break;
            case 4104:
                getMessageInfo(ProgramBody.class, point, obj, handler);
                break;
            case 4105:
                // Object.class is passed as the target, so no specific model class is requested
                // for this body.
                getMessageInfo(Object.class, point, obj, handler);
                break;
            case 4112:
                getMessageInfo(ChannelSave.class, point, obj, handler);
                break;
            case 4113:
                // Same target class as point 4099.
                getMessageInfo(Bind.class, point, obj, handler);
                break;
            case 4114:
                getMessageInfo(QueryScore.class, point, obj, handler);
                break;
            case 4131:
                getMessageInfo(ListAgriAssess.class, point, obj, handler);
                break;
            case 4352:
                getMessageInfo(LoginSession.class, point, obj, handler);
                break;
            case 4353:
                getMessageInfo(VideoBody.class, point, obj, handler);
                break;
            case 7777:
                getMessageInfo(SocialList.class, point, obj, handler);
                // saveSocialList writes the list row and, for each detail, its entity, in and out
                // records into separate tables for the current user.
                new OtherThread(context, "saveSocialList").start();
                break;
            case 7778:
                getMessageInfo(SocialSecurityDetail.class, point, obj, handler);
                new OtherThread(context, "saveSocialDetail").start();
                break;
            // Points 7778 and 7779 both parse a SocialSecurityDetail and both save it through
            // saveSocialDetail.
            case 7779:
                getMessageInfo(SocialSecurityDetail.class, point, obj, handler);
                new OtherThread(context, "saveSocialDetail").start();
                break;
            case 8000:
                getMessageInfo(BikeStationList.class, point, obj, handler);
                new OtherThread(context, "saveBikeListDb").start();
                break;
            case 65539:
                getMessageInfo(WeatherIndexEntity.class, point, obj, handler);
                // saveIndexWeather keeps one weather index row, deleting all earlier rows first.
                new OtherThread(context, "saveIndexWeather").start();
                break;
            case 100001:
                getMessageInfo(FundInfoList.class, point, obj, handler);
                // saveFundList stores the fund accounts with their values encrypted and clears the
                // user's fund detail rows.
                new OtherThread(context, "saveFundList").start();
                break;
            case 100002:
                getMessageInfo(FundNewInfoEntity.class, point, obj, handler);
                // saveFundEntity stores one fund account and its detail items, both with their
                // values encrypted.
                new OtherThread(context, "saveFundEntity").start();
                break;
            case 1000000:
                getMessageInfo(ListDistrict.class, point, obj, handler);
                break;
            case 1000001:
                getMessageInfo(ListSchool.class, point, obj, handler);
                break;
            case 1000002:
                getMessageInfo(SerachResultEntity.class, point, obj, handler);
                break;
            case 1000003:
                getMessageInfo(UserCiticardEntity.class, point, obj, handler);
                break;
            case 1000004:
                getMessageInfo(BloodBankTotalEntity.class, point, obj, handler);
                break;
            case 1000005:
                getMessageInfo(BloodPointerList.class, point, obj, handler);
                // saveBloodPointDb replaces every stored blood point row with the new list.
                new OtherThread(context, "saveBloodPointDb").start();
                break;
            case 1000008:
                getMessageInfo(HistoryTodayList.class, point, obj, handler);
                break;
            // Any other point skips typed parsing. obj is treated as a JSON string with a body
            // object, a data_type_cache field computed from isFromCache and cacheMethod is added
            // to that body, and the result is posted.
            default:
                try {
                    // The cast fails when obj is not a String, and getJSONObject fails when there
                    // is no body object. Either exception is printed and the original obj is
                    // posted, since obj is only reassigned after put has succeeded.
                    JSONObject objt1 = new JSONObject((String) obj);
                    JSONObject body1 = objt1.getJSONObject("body");
                    body1.put("data_type_cache", BaseTypedParseResponse
                            .getDataType(isFromCache, cacheMethod));
                    // The posted value becomes the re-serialized JSON text, so key order and
                    // spacing may differ from the text the server sent.
                    obj = objt1.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike getMessageInfo, this branch posts a String rather than a typed response,
                // leaves typedParseResponse untouched and starts no save thread.
                message = handler.obtainMessage(point, obj);
                message.sendToTarget();
                System.out.println("走这");
                break;
        }
    }

    /*
     * 保存水费信息
     */
    public void saveWater(Context context) {
        // Keeps one set of rows per water account: rows whose account column equals the new
        // entity's account are deleted, then the new entity is inserted, and rows of other
        // accounts are left alone.
        try {
            if (typedParseResponse != null) {
                // The cast matches the body parsed for point 5, the only case in parse that names
                // this method.
                WaterEntity waterEntity = (WaterEntity) typedParseResponse
                        .getBody();
                Dao<WaterEntity, Integer> waterDao = DataUtil.GetInstance()
                        .getDao(context, WaterEntity.class);
                // Example: the table holds rows for accounts A and B and the new entity is for A.
                // The A rows are deleted and the new A row is created, while B stays untouched.
                Map<String, Object> fieldValues = new HashMap<String, Object>();
                fieldValues.put("account", waterEntity.getAccount());
                List<WaterEntity> water = waterDao
                        .queryForFieldValues(fieldValues);
                // Both branches end in create; the check only decides whether old rows have to be
                // removed first.
                if (water != null && water.size() > 0) {
                    waterDao.delete(water);
                    waterDao.create(waterEntity);
                } else {
                    waterDao.create(waterEntity);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same per-account replace as saveWater, on the GasEntity table: rows whose account column
     * matches the parsed entity are deleted, then the entity is created. parse starts it for point
     * 10.
     */
    public void saveGas(Context context) {
        try {
            if (typedParseResponse != null) {
                GasEntity waterEntity = (GasEntity) typedParseResponse.getBody();
                Dao<GasEntity, Integer> waterDao = DataUtil.GetInstance()
                        .getDao(context, GasEntity.class);
                Map<String, Object> fieldValues = new HashMap<String, Object>();
                fieldValues.put("account", waterEntity.getAccount());
                List<GasEntity> water = waterDao
                        .queryForFieldValues(fieldValues);
                if (water != null && water.size() > 0) {
                    waterDao.delete(water);
                    waterDao.create(waterEntity);
                } else {
                    waterDao.create(waterEntity);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole CarNum table, for all users, with the car list from the latest traffic
     * violation car response.
     */
    public void saveCarNumDb(Context context) {
        try {
            MyTrafficViolationCarParse carnumParse = (MyTrafficViolationCarParse) typedParseResponse
                    .getBody();
            Dao<CarNum, Integer> carNumDao = DataUtil.GetInstance().getDao(
                    context, CarNum.class);
            // queryForAll passed to delete removes every row. If getCarNums then returns null, the
            // size call throws, the catch prints the error, and the table stays empty until the
            // next save.
            carNumDao.delete(carNumDao.queryForAll());
            List<CarNum> carNums = carnumParse.getCarNums();
            for (int i = 0, size = carNums.size(); i < size; i++) {
                CarNum entity = carNums.get(i);
                carNumDao.create(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 保存客运码头信息
     */

    public void saveWharfInfo(Context context) {
        // Clears every WharfEntity row and recreates the rows from the Wharfs body in list order.
        try {
            Wharfs wharfs = (Wharfs) typedParseResponse.getBody();
            Dao<WharfEntity, Integer> carNumDao = DataUtil.GetInstance()
                    .getDao(context, WharfEntity.class);
            carNumDao.delete(carNumDao.queryForAll());
            List<WharfEntity> carNums = wharfs.getWharfs();
            for (int i = 0, size = carNums.size(); i < size; i++) {
                WharfEntity entity = carNums.get(i);
                carNumDao.create(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 医疗信息
     */
    public void saveMedicalDb(Context context) {
        // Replaces all MedicalEntity rows with the medis list of a Medical body, using the same
        // delete-all-then-insert scheme as the wharf and subway line saves.
        try {
            Medical medicalParse = (Medical) typedParseResponse.getBody();
            Dao<MedicalEntity, Integer> medicalDao = DataUtil.GetInstance()
                    .getDao(context, MedicalEntity.class);
            medicalDao.delete(medicalDao.queryForAll());
            List<MedicalEntity> tmfcs = medicalParse.getMedis();

            for (int i = 0, size = tmfcs.size(); i < size; i++) {
                MedicalEntity m = tmfcs.get(i);
                medicalDao.create(m);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 轮渡线路信息
     */
    public void saveFerryDetail(Context context) {
        try {
            // Keeps a single ferry detail: all FerryDetail rows and all ScheduleEntity rows are
            // deleted, then the new detail and its schedules are written.
            if (typedParseResponse != null) {
                FerryDetail ferryDetail = (FerryDetail) typedParseResponse
                        .getBody();
                Dao<FerryDetail, Integer> ferryDao = DataUtil.GetInstance()
                        .getDao(context, FerryDetail.class);
                /**
                 * 先查询，判断数据库中是否有改信息 如果有，删除则更新
                 */
                if (ferryDao.queryForAll() != null) {
                    // The table is queried twice, once for the null test and once for the rows
                    // handed to delete.
                    ferryDao.delete(ferryDao.queryForAll());
                }

                // The detail row is created before the schedules, so if a schedule insert fails,
                // the detail stays stored with only the schedules inserted before the failure.
                ferryDao.create(ferryDetail);

                Dao<ScheduleEntity, Integer> scheduleDao = DataUtil
                        .GetInstance().getDao(context, ScheduleEntity.class);
                /**
                 * 先查询，判断数据库中是否有改信息 如果有，删除则更新
                 */
                if (scheduleDao.queryForAll() != null) {
                    scheduleDao.delete(scheduleDao.queryForAll());
                }

                List<ScheduleEntity> list = ferryDetail.getScheduList();

                for (int i = 0, size = list.size(); i < size; i++) {
                    // Each schedule is copied into a fresh ScheduleEntity with ten fields, id
                    // included; any field not set here keeps its default value in the stored row.
                    ScheduleEntity entity = new ScheduleEntity();
                    entity.setDelflag((list.get(i)).getDelflag());
                    entity.setEndwharf((list.get(i)).getEndwharf());
                    entity.setEwbgtime((list.get(i)).getEwbgtime());
                    entity.setEwedtime((list.get(i)).getEwedtime());
                    entity.setId((list.get(i)).getId());
                    entity.setStartwharf((list.get(i)).getStartwharf());
                    entity.setSwbgtime((list.get(i)).getSwbgtime());
                    entity.setSwedtime((list.get(i)).getSwedtime());
                    entity.setTicket((list.get(i)).getTicket());
                    entity.setType((list.get(i)).getType());
                    scheduleDao.create(entity);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same replace-all scheme as saveFerryDetail: one AgriEntity row, plus one PicidsEntity row
     * for each picture id string.
     */
    public void savaAgriDetail(Context context) {
        try {
            if (typedParseResponse != null) {
                AgriEntity agriEntity = (AgriEntity) typedParseResponse.getBody();
                Dao<AgriEntity, Integer> agriDao = DataUtil.GetInstance()
                        .getDao(context, AgriEntity.class);
                /**
                 * 先查询，判断数据库中是否有改信息 如果有，删除则更新
                 */
                if (agriDao.queryForAll() != null) {
                    agriDao.delete(agriDao.queryForAll());
                }
                agriDao.create(agriEntity);

                Dao<PicidsEntity, Integer> scheduleDao = DataUtil.GetInstance()
                        .getDao(context, PicidsEntity.class);
                /**
                 * 先查询，判断数据库中是否有改信息 如果有，删除则更新
                 */
                if (scheduleDao.queryForAll() != null) {
                    scheduleDao.delete(scheduleDao.queryForAll());
                }

                // Example: picids ["p1", "p2"] become two PicidsEntity rows holding p1 and p2,
                // after every earlier picture row has been removed.
                List<String> list = agriEntity.getPicids();

                for (int i = 0, size = list.size(); i < size; i++) {
                    PicidsEntity entity = new PicidsEntity();
                    entity.setPicids(list.get(i));
                    scheduleDao.create(entity);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the tax summary and its detail list per user. Rows whose _user equals getUserId_2 are
     * removed from both tables, then the new rows are stamped with that user and created.
     */
    public void saveGeShuiMainDb(Context context) {
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            GeShuiMain mainInfo = (GeShuiMain) typedParseResponse.getBody();
            Dao<GeShuiMain, Integer> mainDao = DataUtil.GetInstance().getDao(
                    context, GeShuiMain.class);

            mainDao.delete(mainDao.queryBuilder().where().eq("_user", userName)
                    .query());
            // Setting _user before create is what lets the next save for this user find and delete
            // these rows; rows of other users stay in place.
            mainInfo.set_user(userName);
            mainDao.create(mainInfo);
            Dao<GeShui, Integer> tmfDao = DataUtil.GetInstance().getDao(
                    context, GeShui.class);

            tmfDao.delete(tmfDao.queryBuilder().where().eq("_user", userName)
                    .query());
            // Details are created after the main row, so a failure in this loop leaves the main
            // row and the details written so far.
            List<GeShui> tmfcs = mainInfo.getTaxDetailList();
            for (int i = 0, size = tmfcs.size(); i < size; i++) {
                GeShui m = tmfcs.get(i);
                m.set_user(userName);
                tmfDao.create(m);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the current user's ScopeEntity rows with the alarms list, each alarm stamped
     * with that user before it is created.
     */
    public void saveScopeListDb(Context context) {
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            ScopeList scopeList = (ScopeList) typedParseResponse.getBody();
            Dao<ScopeEntity, Integer> scopeDao = DataUtil.GetInstance().getDao(
                    context, ScopeEntity.class);
            /**
             * 先查询，判断数据库中是否有改信息 如果有，删除则更新
             */
            scopeDao.delete(scopeDao.queryBuilder().where().eq("_user", userName)
                    .query());

            List<ScopeEntity> list1 = scopeList.getAlarms();

            for (int i = 0, size = list1.size(); i < size; i++) {
                ScopeEntity entity = list1.get(i);
                entity.set_user(userName);
                scopeDao.create(entity);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the current user's AngleEntity rows with the protecteds list, each entry
     * stamped with that user id.
     */
    public void saveAngleListDb(Context context) {
        try {
            String userId = IpApplication.getInstance().getUserId_2();
            AngleList angleList = (AngleList) typedParseResponse.getBody();
            Dao<AngleEntity, Integer> angleDao = DataUtil.GetInstance().getDao(
                    context, AngleEntity.class);
            /**
             * 先查询，判断数据库中是否有改信息 如果有，删除则更新
             */

            angleDao.delete(angleDao.queryBuilder().where().eq("_user", userId)
                    .query());
            List<AngleEntity> list = angleList.getProtecteds();

            for (int i = 0, size = list.size(); i < size; i++) {
                AngleEntity entity = list.get(i);
                entity.set_user(userId);
                angleDao.create(entity);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveTrafficViolationDb(Context context) {
        // Uses DataUtil.getTrafficDao, whose id type is String, instead of the generic getDao.
        // Every TrafficViolation row is removed for all users, then the carNums list of a
        // MyTrafficViolationListParse body is inserted.
        try {
            Dao<TrafficViolation, String> trafficDao = DataUtil.GetInstance()
                    .getTrafficDao(context);
            trafficDao.delete(trafficDao.queryForAll());
            // The delete runs before the body is cast, so a body of another type throws
            // ClassCastException after the table has already been emptied.
            MyTrafficViolationListParse violationListParse = (MyTrafficViolationListParse) typedParseResponse
                    .getBody();
            List<TrafficViolation> list = violationListParse.getCarNums();

            for (int i = 0, size = list.size(); i < size; i++) {
                TrafficViolation entity = list.get(i);
                trafficDao.create(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveMyMain(Context context) {
        // Splits the main "my" response over eleven tables, each cleared for the current user and
        // then refilled: one row each for disk, insurance, income tax, fund, me info, mobile
        // calls, schedule, meeting, violation and license, plus one row per event.
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            ParseMyMain myMainCall = (ParseMyMain) typedParseResponse.getBody();
            Dao<NetworkDisk, Integer> diskDao = DataUtil.GetInstance()
                    .getDao(context, NetworkDisk.class);
            diskDao.delete(diskDao.queryBuilder().where().eq("_user", userName)
                    .query());
            // Each single object is reached through a group getter. Tables are handled one after
            // another, so if a getter returns null, the tables already handled keep their new rows
            // and all later ones keep their old rows.
            NetworkDisk disk = myMainCall.getDiskGroup().getNetworkDisk();
            disk.set_user(userName);
            diskDao.create(disk);

            Dao<Insurance, Integer> insuranceDao = DataUtil.GetInstance()
                    .getDao(context, Insurance.class);
            insuranceDao.delete(insuranceDao.queryBuilder().where()
                    .eq("_user", userName).query());
            Insurance insurance = myMainCall.getGovGroup().getInsurance();
            insurance.set_user(userName);
            insuranceDao.create(insurance);

            Dao<IncomeTax, Integer> taxDao = DataUtil.GetInstance().getDao(
                    context, IncomeTax.class);

            taxDao.delete(taxDao.queryBuilder().where().eq("_user", userName)
                    .query());
            IncomeTax tax = myMainCall.getGovGroup().getIncomeTax();
            tax.set_user(userName);
            taxDao.create(tax);

            Dao<Fund, Integer> fundDao = DataUtil.GetInstance().getDao(
                    context, Fund.class);

            fundDao.delete(fundDao.queryBuilder().where().eq("_user", userName)
                    .query());
            Fund fund = myMainCall.getGovGroup().getFund();
            fund.set_user(userName);
            fundDao.create(fund);

            Dao<MeInfo, Integer> meDao = DataUtil.GetInstance().getDao(
                    context, MeInfo.class);

            meDao.delete(meDao.queryBuilder().where().eq("_user", userName)
                    .query());
            MeInfo meInfo = myMainCall.getMeInfo();
            meInfo.set_user(userName);
            meDao.create(meInfo);

            Dao<Events, Integer> eventDao = DataUtil.GetInstance().getDao(
                    context, Events.class);

            eventDao.delete(eventDao.queryBuilder().where()
                    .eq("_user", userName).query());
            // Events is the only list here; each event is stamped with the user before it is
            // created.
            List<Events> mnlList = myMainCall.getEvents();
            for (int i = 0, size = mnlList.size(); i < size; i++) {
                Events event = mnlList.get(i);
                event.set_user(userName);
                eventDao.create(event);
            }

            Dao<MobileCalls, Integer> mobileDao = DataUtil.GetInstance()
                    .getDao(context, MobileCalls.class);

            mobileDao.delete(mobileDao.queryBuilder().where()
                    .eq("_user", userName).query());
            MobileCalls mobile = myMainCall.getMobileGroup().getMobileCalls();
            mobile.set_user(userName);
            mobileDao.create(mobile);

            Dao<Schedule, Integer> scheduleDao = DataUtil.GetInstance()
                    .getDao(context, Schedule.class);

            scheduleDao.delete(scheduleDao.queryBuilder().where()
                    .eq("_user", userName).query());
            Schedule schedule = myMainCall.getToolGroup().getSchedule();
            schedule.set_user(userName);
            scheduleDao.create(schedule);

            Dao<Meeting, Integer> meetingDao = DataUtil.GetInstance().getDao(
                    context, Meeting.class);

            meetingDao.delete(meetingDao.queryBuilder().where()
                    .eq("_user", userName).query());
            Meeting meeting = myMainCall.getToolGroup().getMeeting();
            meeting.set_user(userName);
            meetingDao.create(meeting);

            Dao<Violation, Integer> violationDao = DataUtil.GetInstance()
                    .getDao(context, Violation.class);

            violationDao.delete(violationDao.queryBuilder().where()
                    .eq("_user", userName).query());
            Violation violation = myMainCall.getTrafficGroup().getViolation();
            violation.set_user(userName);
            violationDao.create(violation);

            Dao<License, Integer> licenseDao = DataUtil.GetInstance().getDao(
                    context, License.class);

            licenseDao.delete(licenseDao.queryBuilder().where()
                    .eq("_user", userName).query());
            License license = myMainCall.getTrafficGroup().getLicense();
            license.set_user(userName);
            licenseDao.create(license);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void saveHomeInfo(Context context) {
        // Rebuilds the current user's home data: homes, families and communities are cleared for
        // that user, every FeeEntity row is cleared for all users, and each home is written back
        // with its electricity, water and gas fee lists.
        try {
            if (typedParseResponse != null) {
                String userName = IpApplication.getInstance().getUserId_2();
                // Homes come from DataUtil.getHomeDao with a String id; the other three DAOs come
                // from the helper's getDao.
                Dao<HomeEntity, String> home = DataUtil.GetInstance()
                        .getHomeDao(context);
                Dao<FeeEntity, Integer> fee = DataUtil.GetInstance()
                        .getHelper(context).getDao(FeeEntity.class);
                Dao<HomeFamilyEntity, Integer> homefamily = DataUtil
                        .GetInstance().getHelper(context)
                        .getDao(HomeFamilyEntity.class);
                Dao<CommunityEntity, Integer> community = DataUtil.GetInstance()
                        .getHelper(context).getDao(CommunityEntity.class);
                HomeListEntity listEntity = (HomeListEntity) typedParseResponse
                        .getBody();
                List<HomeEntity> homes = listEntity.getHomes();
                home.delete(home.queryBuilder().where().eq("_user", userName)
                        .query());
                // Unlike the other three tables, fees are deleted through queryForAll, so fee rows
                // stored for other users are removed as well.
                fee.delete(fee.queryForAll());
                homefamily.delete(homefamily.queryBuilder().where()
                        .eq("_user", userName).query());
                community.delete(community.queryBuilder().where()
                        .eq("_user", userName).query());
                // The familyId comes from the nested home object and is written into every fee of
                // that home, so stored fees can be matched to their family.
                for (int i = 0; i < homes.size(); i++) {
                    String familyid = homes.get(i).getHome().getFamilyId();
                    HomeEntity homeEntity = homes.get(i);
                    // The nested community and home objects are stamped with the user before
                    // home.create. Community rows are only cleared in this method; no community
                    // DAO create call is made here.
                    homeEntity.getCommunity().set_user(userName);
                    homeEntity.getHome().set_user(userName);
                    homeEntity.set_user(userName);
                    home.create(homeEntity);
                    // Example: a home with two electricity fees and one gas fee yields three
                    // FeeEntity rows of types 2, 2 and 3, all carrying that home's familyId and
                    // the current user.
                    for (int j = 0; j < homes.get(i).getElectricitys().size(); j++) {
                        FeeEntity fees = homes.get(i).getElectricitys().get(j);
                        fees.setFamilyId(familyid);
                        fees.set_user(userName);
                        fees.setType(2);// 电费
                        fee.create(fees);


                    }
                    for (int j = 0; j < homes.get(i).getWaters().size(); j++) {
                        FeeEntity fees = homes.get(i).getWaters().get(j);
                        fees.setFamilyId(familyid);
                        fees.set_user(userName);
                        fees.setType(1);// 自来水
                        fee.create(fees);

                    }
                    for (int j = 0; j < homes.get(i).getGass().size(); j++) {
                        FeeEntity fees = homes.get(i).getGass().get(j);
                        fees.setFamilyId(familyid);
                        fees.set_user(userName);
                        fees.setType(3);// 天然气
                        fee.create(fees);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveGongjijinDb(Context context) {

        // Writes the fund main row and its base info for the current user, replacing that user's
        // earlier rows in both tables.
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            GongjijinMain mainInfo = (GongjijinMain) typedParseResponse.getBody();
            Dao<GongjijinMain, Integer> mainDao = DataUtil.GetInstance()
                    .getDao(context, GongjijinMain.class);

            mainDao.delete(mainDao.queryBuilder().where().eq("_user", userName)
                    .query());
            mainInfo.set_user(userName);
            mainDao.create(mainInfo);
            Dao<FundBaseInfo, Integer> fundDao = DataUtil.GetInstance().getDao(
                    context, FundBaseInfo.class);
            // The base info travels inside the main object; it is deleted and recreated for the
            // user right after the main row is written.
            FundBaseInfo m = mainInfo.getFundBaseInfo();

            fundDao.delete(fundDao.queryBuilder().where().eq("_user", userName).query());
            m.set_user(userName);
            fundDao.create(m);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveGongjijinDetail(Context context) {

        // Replaces the current user's GongjijinDetailItem rows with the funds list, stored as
        // plain values. saveFundList and saveFundEntity also clear this table for the user, and
        // saveFundEntity writes encrypted values into it.
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            GongjijinDetailMain mainInfo = (GongjijinDetailMain) typedParseResponse
                    .getBody();
            Dao<GongjijinDetailItem, Integer> fundDao = DataUtil.GetInstance()
                    .getDao(context, GongjijinDetailItem.class);
            List<GongjijinDetailItem> tmfcs = mainInfo.getFunds();

            fundDao.delete(fundDao.queryBuilder().where().eq("_user", userName)
                    .query());
            for (int i = 0, size = tmfcs.size(); i < size; i++) {
                GongjijinDetailItem m = tmfcs.get(i);
                m.set_user(userName);
                fundDao.create(m);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the insurance summary row and its five items (pension, medical, unemployment, injury,
     * bear) as separate SocialItem rows for the current user.
     */
    public void saveSocialInsuranceMain(Context context) {

        try {
            String userName = IpApplication.getInstance().getUserId_2();
            SocialInsuranceMain mainInfo = (SocialInsuranceMain) typedParseResponse
                    .getBody();
            Dao<SocialInsuranceMain, Integer> mainDao = DataUtil.GetInstance()
                    .getDao(context, SocialInsuranceMain.class);

            mainDao.delete(mainDao.queryBuilder().where().eq("_user", userName)
                    .query());
            mainInfo.set_user(userName);
            mainDao.create(mainInfo);
            Dao<SocialItem, Integer> socialDao = DataUtil.GetInstance().getDao(
                    context, SocialItem.class);

            socialDao.delete(socialDao.queryBuilder().where()
                    .eq("_user", userName).query());
            // All five items are stamped before any is created, so a null item throws before the
            // SocialItem table gets new rows, although the user's old rows there are already
            // deleted.
            SocialItem pen = mainInfo.getPension();
            pen.set_user(userName);
            SocialItem med = mainInfo.getMedical();
            med.set_user(userName);
            SocialItem uem = mainInfo.getUnemployment();
            uem.set_user(userName);
            SocialItem inj = mainInfo.getInjury();
            inj.set_user(userName);
            SocialItem bea = mainInfo.getBear();
            bea.set_user(userName);
            socialDao.create(pen);
            socialDao.create(med);
            socialDao.create(uem);
            socialDao.create(inj);
            socialDao.create(bea);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes an insurance detail with its input and output lists for the current user across four
     * tables, each cleared for that user first.
     */
    public void saveSocilaDetail(Context context) {

        try {
            String userName = IpApplication.getInstance().getUserId_2();
            InsuranceDetail detailInfo = (InsuranceDetail) typedParseResponse
                    .getBody();
            Dao<InsuranceDetail, Integer> detailDao = DataUtil.GetInstance()
                    .getDao(context, InsuranceDetail.class);

            detailDao.delete(detailDao.queryBuilder().where()
                    .eq("_user", userName).query());
            detailInfo.set_user(userName);
            detailDao.create(detailInfo);

            Dao<InsuranceInput, Integer> inputDao = DataUtil.GetInstance()
                    .getDao(context, InsuranceInput.class);

            inputDao.delete(inputDao.queryBuilder().where()
                    .eq("_user", userName).query());
            // A null or empty input list leaves the user with no InsuranceInput rows, since the
            // delete above has already run.
            if (detailInfo.getInput() != null
                    && detailInfo.getInput().size() != 0) {
                for (int i = 0; i < detailInfo.getInput().size(); i++) {
                    InsuranceInput entity = detailInfo.getInput().get(i);
                    entity.set_user(userName);
                    inputDao.create(entity);
                }
            }

            Dao<InsuranceOutput, Integer> outputDao = DataUtil.GetInstance()
                    .getDao(context, InsuranceOutput.class);

            outputDao.delete(outputDao.queryBuilder().where()
                    .eq("_user", userName).query());
            Dao<InsuranceOutputData, Integer> outputdataDao = DataUtil
                    .GetInstance().getDao(context, InsuranceOutputData.class);

            outputdataDao.delete(outputdataDao.queryBuilder().where()
                    .eq("_user", userName).query());
            if (detailInfo.getOutput() != null
                    && detailInfo.getOutput().size() != 0) {
                // Each output entry is stored together with its nested data object in
                // InsuranceOutputData; both are stamped with the user so the next save can clear
                // them.
                for (int i = 0; i < detailInfo.getOutput().size(); i++) {
                    InsuranceOutput out = detailInfo.getOutput().get(i);
                    out.set_user(userName);
                    outputDao.create(out);

                    InsuranceOutputData data = detailInfo.getOutput().get(i)
                            .getData();
                    data.set_user(userName);
                    outputdataDao.create(data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveSubwayLineList(Context context) {

        // Replaces every SubwayLine row with the full line list; parse starts it for point 275.
        try {
            AllSubwayLine subwayLines = (AllSubwayLine) typedParseResponse
                    .getBody();
            Dao<SubwayLine, Integer> subwayDao = DataUtil.GetInstance().getDao(
                    context, SubwayLine.class);

            subwayDao.delete(subwayDao.queryForAll());
            List<SubwayLine> list = subwayLines.getAllSubwayLine();
            for (int i = 0, size = list.size(); i < size; i++) {
                SubwayLine entity = list.get(i);
                subwayDao.create(entity);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveSubwaySiteList(Context context) {

        // Stations are replaced one line at a time. The lineId of the first station decides which
        // stored rows are deleted, so every station in the list is treated as part of that line.
        try {
            SubwaySiteList subwaySiteLists = (SubwaySiteList) typedParseResponse
                    .getBody();
            Dao<SubwaySite, Integer> subwayDao = DataUtil.GetInstance().getDao(
                    context, SubwaySite.class);
            List<SubwaySite> subwaySiteList = subwaySiteLists
                    .getSubwaySiteList();
            int length = subwaySiteList.size();
            // An empty list returns without touching the table, keeping the stations already
            // stored.
            if (length > 0) {
                // 先删除同一线路的站点再保存
                List<SubwaySite> list1 = subwayDao.queryForEq("lineId",
                        subwaySiteList.get(0).getLineId());
                subwayDao.delete(list1);
                for (int i = 0; i < length; i++) {
                    SubwaySite entity = subwaySiteList.get(i);
                    subwayDao.create(entity);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveSubwaySiteExitList(Context context) {

        // Same scheme keyed by siteId: the siteId of the first exit chooses which stored exits are
        // removed before the new ones are created, and an empty list changes nothing.
        try {
            SubwaySiteExitList subwaySiteLists = (SubwaySiteExitList) typedParseResponse
                    .getBody();
            Dao<SubwayExit, Integer> subwayDao = DataUtil.GetInstance().getDao(
                    context, SubwayExit.class);
            List<SubwayExit> subwayExportEntityList = subwaySiteLists
                    .getSubwayExportEntityList();
            int length = subwayExportEntityList.size();
            if (length > 0) {
                // 先删除同一站点的出口再保存
                List<SubwayExit> list1 = subwayDao.queryForEq("siteId",
                        subwayExportEntityList.get(0).getSiteId());
                subwayDao.delete(list1);
                for (int i = 0; i < length; i++) {
                    SubwayExit entity = subwayExportEntityList.get(i);
                    subwayDao.create(entity);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveFundList(Context context) {
        // Stores the fund account list for the current user. The FundInfoList row is replaced, the
        // user's FundNewInfoEntity and GongjijinDetailItem rows are cleared, and the accounts are
        // written back in encrypted form.
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            FundInfoList mainInfo = (FundInfoList) typedParseResponse.getBody();
            Dao<FundInfoList, Integer> mainDao = DataUtil.GetInstance()
                    .getDao(context, FundInfoList.class);

            mainDao.delete(mainDao.queryBuilder().where().eq("_user", userName)
                    .query());
            mainInfo.set_user(userName);
            mainDao.create(mainInfo);

            Dao<FundNewInfoEntity, Integer> fundDao = DataUtil.GetInstance()
                    .getDao(context, FundNewInfoEntity.class);

            // GongjijinDetailItem rows are only deleted here, not rebuilt, so after this save the
            // user has no fund detail rows until saveFundEntity or saveGongjijinDetail runs.
            fundDao.delete(fundDao.queryBuilder().where().eq("_user", userName)
                    .query());
            Dao<GongjijinDetailItem, Integer> fundDetailDao = DataUtil
                    .GetInstance().getDao(context, GongjijinDetailItem.class);

            fundDetailDao.delete(fundDetailDao.queryBuilder().where()
                    .eq("_user", userName).query());

            // An empty list writes no accounts, while the three tables have already been cleared
            // for the user above.
            List<FundNewInfoEntity> infoList = mainInfo.getInfoList();
            if (mainInfo != null && infoList.size() != 0) {

                // 各字段加密后再存库
                for (int i = 0; i < infoList.size(); i++) {
                    FundNewInfoEntity entity = infoList.get(i);
                    // A new entity is built rather than saving the parsed one. The response object
                    // keeps its plain values for the handler, and the stored row holds 16 fields,
                    // each passed through AesUtil.encrypt with the same key string.
                    FundNewInfoEntity infoEntity = new FundNewInfoEntity();
                    infoEntity.set_user(userName);
                    infoEntity.setAddr(AesUtil.encrypt(entity.getAddr(),
                            "dbkey"));
                    infoEntity.setBindingId(AesUtil.encrypt(
                            entity.getBindingId(), "dbkey"));
                    infoEntity.setCreateDate(AesUtil.encrypt(
                            entity.getCreateDate(), "dbkey"));
                    infoEntity.setCurrentBalance(AesUtil.encrypt(
                            entity.getCurrentBalance(),
                            "dbkey"));
                    infoEntity.setFundId(AesUtil.encrypt(entity.getFundId(),
                            "dbkey"));
                    infoEntity.setGender(AesUtil.encrypt(entity.getGender(),
                            "dbkey"));
                    infoEntity.setIdNumber(AesUtil.encrypt(
                            entity.getIdNumber(), "dbkey"));
                    infoEntity.setIscurr(AesUtil.encrypt(entity.getIscurr(),
                            "dbkey"));
                    infoEntity.setLastPaymentDate(AesUtil.encrypt(
                            entity.getLastPaymentDate(),
                            "dbkey"));
                    infoEntity.setPassword(AesUtil.encrypt(entity.getPassword(),
                            "dbkey"));
                    infoEntity.setPayment(AesUtil.encrypt(entity.getPayment(),
                            "dbkey"));
                    infoEntity.setProportion(AesUtil.encrypt(
                            entity.getProportion(), "dbkey"));
                    infoEntity.setReturnflag(AesUtil.encrypt(
                            entity.getReturnflag(), "dbkey"));
                    infoEntity.setReturnMsg(AesUtil.encrypt(
                            entity.getReturnMsg(), "dbkey"));
                    infoEntity.setStatus(AesUtil.encrypt(entity.getStatus(),
                            "dbkey"));
                    infoEntity.setUserName(AesUtil.encrypt(entity.getUserName(),
                            "dbkey"));
                    // ID is copied without encryption and _user is plain, so rows can still be
                    // looked up by user and id.
                    infoEntity.setID(entity.getID());

                    fundDao.create(infoEntity);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveFundEntity(Context context) {
        // Saves one fund account and its detail list for the current user, replacing the user's
        // earlier rows in FundNewInfoEntity and GongjijinDetailItem, with values encrypted as in
        // saveFundList.
        try {

            String userName = IpApplication.getInstance().getUserId_2();

            FundNewInfoEntity entity = (FundNewInfoEntity) typedParseResponse
                    .getBody();

            Dao<FundNewInfoEntity, Integer> daoEntity = DataUtil.GetInstance()
                    .getDao(context, FundNewInfoEntity.class);

            daoEntity.delete(daoEntity.queryBuilder().where().eq("_user", userName).query());

            // Encrypts the same 16 fields as saveFundList, so rows written by either method share
            // one layout and are read back the same way.
            FundNewInfoEntity infoEntity = new FundNewInfoEntity();
            infoEntity.set_user(userName);
            infoEntity.setAddr(AesUtil.encrypt(entity.getAddr(),
                    "dbkey"));
            infoEntity.setBindingId(AesUtil.encrypt(entity.getBindingId(),
                    "dbkey"));
            infoEntity.setCreateDate(AesUtil.encrypt(entity.getCreateDate(),
                    "dbkey"));
            infoEntity.setCurrentBalance(AesUtil.encrypt(
                    entity.getCurrentBalance(), "dbkey"));
            infoEntity.setFundId(AesUtil.encrypt(entity.getFundId(),
                    "dbkey"));
            infoEntity.setGender(AesUtil.encrypt(entity.getGender(),
                    "dbkey"));
            infoEntity.setIdNumber(AesUtil.encrypt(entity.getIdNumber(),
                    "dbkey"));
            infoEntity.setIscurr(AesUtil.encrypt(entity.getIscurr(),
                    "dbkey"));
            infoEntity.setLastPaymentDate(AesUtil.encrypt(
                    entity.getLastPaymentDate(), "dbkey"));
            infoEntity.setPassword(AesUtil.encrypt(entity.getPassword(),
                    "dbkey"));
            infoEntity.setPayment(AesUtil.encrypt(entity.getPayment(),
                    "dbkey"));
            infoEntity.setProportion(AesUtil.encrypt(entity.getProportion(),
                    "dbkey"));
            infoEntity.setReturnflag(AesUtil.encrypt(entity.getReturnflag(),
                    "dbkey"));
            infoEntity.setReturnMsg(AesUtil.encrypt(entity.getReturnMsg(),
                    "dbkey"));
            infoEntity.setStatus(AesUtil.encrypt(entity.getStatus(),
                    "dbkey"));
            infoEntity.setUserName(AesUtil.encrypt(entity.getUserName(),
                    "dbkey"));
            infoEntity.setID(entity.getID());

            daoEntity.create(infoEntity);// 保存公积金信息

            Dao<GongjijinDetailItem, Integer> fundDetailDao = DataUtil
                    .GetInstance().getDao(context, GongjijinDetailItem.class);

            fundDetailDao.delete(fundDetailDao.queryBuilder().where()
                    .eq("_user", userName).query());

            // A null or empty fund list leaves the user with no detail rows, since those rows were
            // deleted just above.
            List<GongjijinDetailItem> fundList = entity.getFundList();

            if (fundList != null && fundList.size() != 0) {

                for (int i = 0; i < fundList.size(); i++) {

                    GongjijinDetailItem fundEntity = fundList.get(i);
                    // Detail items are copied into new objects with eight encrypted fields and a
                    // plain ID, so the parsed items seen by the handler keep their original
                    // values.
                    GongjijinDetailItem fundNewEntity = new GongjijinDetailItem();
                    fundNewEntity.set_user(userName);
                    fundNewEntity.setAmount(AesUtil.encrypt(
                            fundEntity.getAmount(), "dbkey"));
                    fundNewEntity.setBalance(AesUtil.encrypt(
                            fundEntity.getBalance(), "dbkey"));
                    fundNewEntity.setBizInfo(AesUtil.encrypt(
                            fundEntity.getBizInfo(), "dbkey"));
                    fundNewEntity.setBizType(AesUtil.encrypt(
                            fundEntity.getBizType(), "dbkey"));
                    fundNewEntity.setCreateDate(AesUtil.encrypt(
                            fundEntity.getCreateDate(),
                            "dbkey"));
                    fundNewEntity.setTransactionDate(AesUtil.encrypt(
                            fundEntity.getTransactionDate(),
                            "dbkey"));
                    fundNewEntity.setUnit(AesUtil.encrypt(fundEntity.getUnit(),
                            "dbkey"));
                    fundNewEntity.setUnitAccount(AesUtil.encrypt(
                            fundEntity.getUnitAccount(),
                            "dbkey"));
                    fundNewEntity.setID(fundEntity.getID());
                    fundDetailDao.create(fundNewEntity);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveSocialList(Context context) {
        // Stores a social security list for the current user: the list row itself, then for each
        // detail the detail row and its entity, in and out records, each kind in its own table.
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            SocialList mainInfo = (SocialList) typedParseResponse.getBody();

            List<SocialSecurityDetail> infoList = mainInfo.getInfoList();

            Dao<SocialList, Integer> mainDao = DataUtil.GetInstance()
                    .getDao(context, SocialList.class);

            mainDao.delete(mainDao.queryBuilder().where().eq("_user", userName)
                    .query());
            mainInfo.set_user(userName);
            mainDao.create(mainInfo);

            if (mainInfo != null && infoList != null && infoList.size() > 0) {

                for (int i = 0; i < infoList.size(); i++) {

                    SocialSecurityDetail entity = infoList.get(i);

                    // The per-user deletes sit inside the loop, so each pass removes the rows
                    // written by the pass before it. Example: with details A and B, A and its
                    // lists are written, then deleted when B's pass begins, and only B and its
                    // lists remain stored.
                    Dao<SocialSecurityDetail, Integer> fundDao = DataUtil
                            .GetInstance().getDao(context,
                                    SocialSecurityDetail.class);

                    fundDao.delete(fundDao.queryBuilder().where()
                            .eq("_user", userName).query());
                    entity.set_user(userName);
                    fundDao.create(entity);

                    Dao<SocialSecurityNewEntity, Integer> SocialNewDao = DataUtil
                            .GetInstance().getDao(context,
                                    SocialSecurityNewEntity.class);

                    SocialNewDao.delete(SocialNewDao.queryBuilder().where()
                            .eq("_user", userName).query());

                    // Each sub-list is optional: a null or empty list skips its inserts but not
                    // the delete before it.
                    List<SocialSecurityNewEntity> newInfoList = entity.getSocialSecurityEntity();
                    if (entity != null && newInfoList != null && newInfoList.size() != 0) {
                        for (int k = 0; k < newInfoList.size(); k++) {
                            SocialSecurityNewEntity socialNewEntity = newInfoList.get(k);
                            socialNewEntity.set_user(userName);
                            SocialNewDao.create(socialNewEntity);
                        }
                    }

                    Dao<SocialSecurityInDetail, Integer> SocialIndao = DataUtil
                            .GetInstance().getDao(context, SocialSecurityInDetail.class);

                    SocialIndao.delete(SocialIndao.queryBuilder().where()
                            .eq("_user", userName).query());

                    List<SocialSecurityInDetail> spills = entity.getSocialSecurityInList();

                    if (entity != null && spills != null && spills.size() != 0) {
                        for (int m = 0; m < spills.size(); m++) {
                            SocialSecurityInDetail inEntity = spills.get(m);
                            inEntity.set_user(userName);
                            SocialIndao.create(inEntity);
                        }
                    }

                    Dao<SocialSecurityOutDetail, Integer> SocialOutdao = DataUtil
                            .GetInstance().getDao(context, SocialSecurityOutDetail.class);

                    SocialOutdao.delete(SocialOutdao.queryBuilder().where()
                            .eq("_user", userName).query());

                    List<SocialSecurityOutDetail> outspills = entity.getSocialSecurityOutList();

                    if (entity != null && outspills != null && outspills.size() != 0) {
                        for (int c = 0; c < outspills.size(); c++) {
                            SocialSecurityOutDetail outEntity = outspills.get(c);
                            outEntity.set_user(userName);
                            SocialOutdao.create(outEntity);
                        }
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveSocialDetail(Context context) {
        // Stores one social security detail for the current user with the same four-table layout
        // as one pass of saveSocialList, replacing the user's rows in each table.
        try {
            String userName = IpApplication.getInstance().getUserId_2();
            SocialSecurityDetail entity = (SocialSecurityDetail) typedParseResponse
                    .getBody();

            Dao<SocialSecurityDetail, Integer> fundDao = DataUtil
                    .GetInstance().getDao(context,
                            SocialSecurityDetail.class);

            fundDao.delete(fundDao.queryBuilder().where()
                    .eq("_user", userName).query());
            // Stamping the user is what the next call's delete by _user relies on; a row stored
            // without it would not be removed by that delete.
            entity.set_user(userName);
            fundDao.create(entity);

            Dao<SocialSecurityNewEntity, Integer> SocialNewDao = DataUtil
                    .GetInstance().getDao(context,
                            SocialSecurityNewEntity.class);

            SocialNewDao.delete(SocialNewDao.queryBuilder().where()
                    .eq("_user", userName).query());

            List<SocialSecurityNewEntity> newInfoList = entity.getSocialSecurityEntity();
            if (entity != null && newInfoList != null && newInfoList.size() != 0) {
                for (int k = 0; k < newInfoList.size(); k++) {
                    SocialSecurityNewEntity socialNewEntity = newInfoList.get(k);
                    socialNewEntity.set_user(userName);
                    SocialNewDao.create(socialNewEntity);
                }
            }

            Dao<SocialSecurityInDetail, Integer> SocialIndao = DataUtil
                    .GetInstance().getDao(context, SocialSecurityInDetail.class);

            SocialIndao.delete(SocialIndao.queryBuilder().where()
                    .eq("_user", userName).query());

            List<SocialSecurityInDetail> spills = entity.getSocialSecurityInList();

            if (entity != null && spills != null && spills.size() != 0) {
                for (int m = 0; m < spills.size(); m++) {
                    SocialSecurityInDetail inEntity = spills.get(m);
                    inEntity.set_user(userName);
                    SocialIndao.create(inEntity);
                }
            }

            Dao<SocialSecurityOutDetail, Integer> SocialOutdao = DataUtil
                    .GetInstance().getDao(context, SocialSecurityOutDetail.class);

            SocialOutdao.delete(SocialOutdao.queryBuilder().where()
                    .eq("_user", userName).query());

            List<SocialSecurityOutDetail> outspills = entity.getSocialSecurityOutList();

            if (entity != null && outspills != null && outspills.size() != 0) {
                for (int c = 0; c < outspills.size(); c++) {
                    SocialSecurityOutDetail outEntity = outspills.get(c);
                    outEntity.set_user(userName);
                    SocialOutdao.create(outEntity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 保存天气资讯
     */
    public void saveIndexWeather(Context context) {
        // Keeps one weather index row. Every row is deleted first, so createOrUpdate finds no
        // existing row to update and inserts the entity.
        try {
            WeatherIndexEntity indexEntity = (WeatherIndexEntity) typedParseResponse
                    .getBody();
            Dao<WeatherIndexEntity, Integer> weatherDao = DataUtil
                    .GetInstance().getDao(context, WeatherIndexEntity.class);
            weatherDao.delete(weatherDao.queryForAll());
            weatherDao.createOrUpdate(indexEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 保存周边商家
     */
    public void saveBusiness(Context context) {
        try {
            ShopData shopData = (ShopData) typedParseResponse.getBody();
            // The shop list sits two levels down, in the messageList of the ShopData's DATA
            // object.
            ShopList result = shopData.getDATA();
            Dao<ShopEntity, Integer> shopDao = DataUtil.GetInstance().getDao(
                    context, ShopEntity.class);
            // Every ShopEntity row is removed for all users before the new list is inserted in
            // order.
            shopDao.delete(shopDao.queryForAll());
            List<ShopEntity> list = result.getMessageList();
            for (int i = 0, size = list.size(); i < size; i++) {
                ShopEntity entity = list.get(i);
                shopDao.create(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 保存周边单车信息
     */
    public void saveBikeListDb(Context context) {
        // Replaces every stored bike station with the bicycleEntities list of the response; parse
        // starts it for point 8000.
        try {

            BikeStationList bikeList = (BikeStationList) typedParseResponse
                    .getBody();
            Dao<BikeStationEntity, Integer> bikeDao = DataUtil.GetInstance()
                    .getDao(context, BikeStationEntity.class);
            bikeDao.delete(bikeDao.queryForAll());
            List<BikeStationEntity> list1 = bikeList.getBicycleEntities();
            for (int i = 0, size = list1.size(); i < size; i++) {
                BikeStationEntity entity = list1.get(i);
                bikeDao.create(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveBloodPointDb(Context context) {
        // Replaces every BloodBcpEntity row with the list from the blood point response; parse
        // starts it for point 1000005.
        try {
            BloodPointerList pointerList = (BloodPointerList) typedParseResponse
                    .getBody();
            Dao<BloodBcpEntity, Integer> bloodDao = DataUtil.GetInstance()
                    .getDao(context, BloodBcpEntity.class);
            bloodDao.delete(bloodDao.queryForAll());
            List<BloodBcpEntity> list1 = pointerList.getBloodBcpEntityList();
            for (int i = 0, size = list1.size(); i < size; i++) {
                BloodBcpEntity entity = list1.get(i);
                bloodDao.create(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
