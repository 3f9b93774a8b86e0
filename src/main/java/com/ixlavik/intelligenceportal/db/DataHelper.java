/*
 * Builds and migrates the app's SQLite schema through ORMLite, with one table per entity class. On
 * a fresh file the platform calls onCreate, which issues a create for each listed entity. When an
 * installed file has a version below DATABASE_VERSION, onUpgrade runs exactly one branch, chosen
 * by the old version, that creates (or drops and recreates) the tables that version lacks. Both
 * methods work only through TableUtils on the ConnectionSource the base helper supplies, and
 * DataUtil obtains instances through OpenHelperManager. A new entity or a changed column set needs
 * matching edits in both methods plus a higher version number.
 */
package com.ixlavik.intelligenceportal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixlavik.intelligenceportal.model.WeatherIndexEntity;
import com.ixlavik.intelligenceportal.model.city.agri.AgriEntity;
import com.ixlavik.intelligenceportal.model.city.agri.PicidsEntity;
import com.ixlavik.intelligenceportal.model.city.bike.BikeStationEntity;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBcpEntity;
import com.ixlavik.intelligenceportal.model.city.ferry.FerryDetail;
import com.ixlavik.intelligenceportal.model.city.ferry.ScheduleEntity;
import com.ixlavik.intelligenceportal.model.city.ferry.WharfEntity;
import com.ixlavik.intelligenceportal.model.city.hotline.Hotline;
import com.ixlavik.intelligenceportal.model.city.hotline.HotlineHistory;
import com.ixlavik.intelligenceportal.model.city.medical.MedicalEntity;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayExit;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayLine;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.model.family.CommunityEntity;
import com.ixlavik.intelligenceportal.model.family.FeeEntity;
import com.ixlavik.intelligenceportal.model.family.GasBaseInfoEntity;
import com.ixlavik.intelligenceportal.model.family.GasEntity;
import com.ixlavik.intelligenceportal.model.family.HomeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeFamilyEntity;
import com.ixlavik.intelligenceportal.model.family.WaterBaseInfoEntity;
import com.ixlavik.intelligenceportal.model.family.WaterEntity;
import com.ixlavik.intelligenceportal.model.family.device.AngleEntity;
import com.ixlavik.intelligenceportal.model.family.device.ScopeEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.business.ShopEntity;
import com.ixlavik.intelligenceportal.model.family.tv.Channel;
import com.ixlavik.intelligenceportal.model.my.calendar.CommCalendarList;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarList;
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
import com.ixlavik.intelligenceportal.model.my.main.Schedule;
import com.ixlavik.intelligenceportal.model.my.main.Violation;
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
import com.ixlavik.intelligenceportal.model.my.tax.TaxUser;
import com.ixlavik.intelligenceportal.model.my.tax.TaxUserInfo;
import com.ixlavik.intelligenceportal.model.my.traffic.CarNum;
import com.ixlavik.intelligenceportal.net.Cache;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Extends ORMLite's SQLite open helper so that the platform's create and upgrade callbacks receive
 * a ConnectionSource; OpenHelperManager builds it by class through the single-Context constructor.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * File name inside the app's databases directory; a different name gives a separate file with
	 * its own stored version.
	 */
	public static final String DATABASE_NAME = "ipOrmlite.db";// 名称
	// 数据库版本DATABASE_VERSION用于其升级的识别
	private final static int DATABASE_VERSION = 16;

	/**
	 * Opens the default file at the current version with the platform's default cursor factory,
	 * passed as null.
	 */
	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets a caller choose another file, cursor factory or version while reusing the same onCreate
	 * and onUpgrade logic.
	 */
	public DataHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	/**
	 * 数据库创建和初始化方法
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Each createTable issues a plain CREATE TABLE and so throws if the table already exists;
		// that does not arise here because onCreate runs only on a file that has no stored version
		// yet.
		try {
			// An entity class left out of this list has no table on a fresh install, even if some
			// onUpgrade branch creates it for upgraded files.
			TableUtils.createTable(connectionSource, MeInfo.class);
			TableUtils.createTable(connectionSource, Events.class);
			TableUtils.createTable(connectionSource, NetworkDisk.class);
			TableUtils.createTable(connectionSource, Insurance.class);
			TableUtils.createTable(connectionSource, Fund.class);
			TableUtils.createTable(connectionSource, IncomeTax.class);
			TableUtils.createTable(connectionSource, License.class);
			TableUtils.createTable(connectionSource, Meeting.class);
			TableUtils.createTable(connectionSource, MobileCalls.class);
			TableUtils.createTable(connectionSource, Schedule.class);
			TableUtils.createTable(connectionSource, Violation.class);
			TableUtils.createTable(connectionSource, HomeFamilyEntity.class);
			TableUtils.createTable(connectionSource, HomeEntity.class);
			TableUtils.createTable(connectionSource, FeeEntity.class);
			TableUtils.createTable(connectionSource, CommunityEntity.class);
			TableUtils.createTable(connectionSource, WaterEntity.class);
			TableUtils.createTable(connectionSource, WaterBaseInfoEntity.class);
			TableUtils.createTable(connectionSource, GasEntity.class);
			TableUtils.createTable(connectionSource, GasBaseInfoEntity.class);
			TableUtils.createTable(connectionSource, GeShuiMain.class);
			TableUtils.createTable(connectionSource, GeShui.class);
			TableUtils.createTable(connectionSource, MedicalEntity.class);
			TableUtils.createTable(connectionSource, AngleEntity.class);
			TableUtils.createTable(connectionSource, ScopeEntity.class);
			TableUtils.createTable(connectionSource, GongjijinMain.class);
			TableUtils.createTable(connectionSource, FundBaseInfo.class);
			TableUtils.createTable(connectionSource, GongjijinDetailItem.class);
			TableUtils.createTable(connectionSource, SocialInsuranceMain.class);
			TableUtils.createTable(connectionSource, SocialItem.class);
			TableUtils.createTable(connectionSource, InsuranceDetail.class);
			TableUtils.createTable(connectionSource, InsuranceInput.class);
			TableUtils.createTable(connectionSource, InsuranceOutput.class);
			TableUtils.createTable(connectionSource, InsuranceOutputData.class);
			TableUtils.createTable(connectionSource, MyCalendarList.class);
			TableUtils.createTable(connectionSource, MyCalendarEntity.class);
			TableUtils.createTable(connectionSource, CommCalendarList.class);
			TableUtils.createTable(connectionSource, Channel.class);
			TableUtils.createTable(connectionSource, CarNum.class);
			TableUtils.createTable(connectionSource, AgriEntity.class);
			TableUtils.createTable(connectionSource, PicidsEntity.class);
			TableUtils.createTable(connectionSource, WharfEntity.class);
			TableUtils.createTable(connectionSource, FerryDetail.class);
			TableUtils.createTable(connectionSource, ScheduleEntity.class);
			TableUtils.createTable(connectionSource, SubwayLine.class);
			TableUtils.createTable(connectionSource, SubwaySite.class);
			TableUtils.createTable(connectionSource, SubwayExit.class);
			TableUtils.createTable(connectionSource, Hotline.class);
			TableUtils.createTable(connectionSource, HotlineHistory.class);
			TableUtils.createTable(connectionSource, FundInfoList.class);
			TableUtils.createTable(connectionSource, FundNewInfoEntity.class);
			TableUtils.createTable(connectionSource, TaxUser.class);
			TableUtils.createTable(connectionSource, TaxUserInfo.class);
			TableUtils.createTable(connectionSource, SocialList.class);
			TableUtils.createTable(connectionSource,
					SocialSecurityDetail.class);
			TableUtils.createTable(connectionSource,
					SocialSecurityInDetail.class);
			TableUtils.createTable(connectionSource,
					SocialSecurityNewEntity.class);
			TableUtils.createTable(connectionSource,
					SocialSecurityOutDetail.class);
			TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
			TableUtils.createTable(connectionSource, BikeStationEntity.class);
			TableUtils.createTable(connectionSource, BloodBcpEntity.class);
			TableUtils.createTable(connectionSource, ShopEntity.class);
			// DataUtil.delCache deletes from a table named Cache with raw SQL, so this entity's
			// table name has to keep matching that string.
			TableUtils.createTable(connectionSource, Cache.class);
		} catch (SQLException e) {
			// The exception is logged and swallowed, so every create after the failing one is
			// skipped. The open still completes and stamps the file with the current version, so
			// onUpgrade never revisits the missing tables.
			LogUtil.error(DataHelper.class.getName(), "创建数据库失败", e);
			e.printStackTrace();
		}
	}

	/**
	 * 更新方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The branches form an else-if chain, so exactly one runs: the first whose bound is
			// above oldVersion. Each branch must therefore create everything added since that
			// version. For example, oldVersion 12 matches only the < 13 branch, which creates
			// BikeStationEntity, BloodBcpEntity, ShopEntity and Cache, while oldVersion 16 or
			// higher matches none and changes nothing.
			if (oldVersion < 5) {
				// 先删除表，再重建表
				TableUtils.dropTable(connectionSource, Cache.class, true);
				// Passing true makes dropTable ignore errors, so a table that the old file never
				// had does not abort the sequence.
				TableUtils.dropTable(connectionSource, NetworkDisk.class, true);
				// Tables that this branch neither drops nor creates, such as Channel, CarNum,
				// MedicalEntity and the calendar, agri, ferry and hotline tables, keep their rows
				// and layout.
				TableUtils.dropTable(connectionSource, Insurance.class, true);
				TableUtils.dropTable(connectionSource, IncomeTax.class, true);
				TableUtils.dropTable(connectionSource, Fund.class, true);
				TableUtils.dropTable(connectionSource, MeInfo.class, true);
				TableUtils.dropTable(connectionSource, Events.class, true);
				TableUtils.dropTable(connectionSource, MobileCalls.class, true);
				TableUtils.dropTable(connectionSource, Schedule.class, true);
				TableUtils.dropTable(connectionSource, Meeting.class, true);
				TableUtils.dropTable(connectionSource, Violation.class, true);
				TableUtils.dropTable(connectionSource, License.class, true);
				TableUtils.dropTable(connectionSource, FundBaseInfo.class, true);
				TableUtils.dropTable(connectionSource,
						GongjijinDetailItem.class, true);
				TableUtils.dropTable(connectionSource,
						GongjijinDetailMain.class, true);
				TableUtils.dropTable(connectionSource, GongjijinMain.class,
						true);
				TableUtils.dropTable(connectionSource, InsuranceDetail.class,
						true);
				TableUtils.dropTable(connectionSource, InsuranceInput.class,
						true);
				TableUtils.dropTable(connectionSource, InsuranceOutput.class,
						true);
				TableUtils.dropTable(connectionSource,
						InsuranceOutputData.class, true);
				TableUtils.dropTable(connectionSource,
						SocialInsuranceMain.class, true);
				TableUtils.dropTable(connectionSource, SocialItem.class, true);
				TableUtils.dropTable(connectionSource, HomeEntity.class, true);
				TableUtils.dropTable(connectionSource, HomeFamilyEntity.class,
						true);
				TableUtils.dropTable(connectionSource,
						CommunityEntity.class, true);
				TableUtils.dropTable(connectionSource, FeeEntity.class, true);
				TableUtils.dropTable(connectionSource, WaterEntity.class, true);
				TableUtils.dropTable(connectionSource,
						WaterBaseInfoEntity.class, true);
				TableUtils.dropTable(connectionSource, GasEntity.class, true);
				TableUtils.dropTable(connectionSource,
						GasBaseInfoEntity.class, true);
				TableUtils.dropTable(connectionSource, GeShui.class, true);
				TableUtils.dropTable(connectionSource, GeShuiMain.class, true);
				TableUtils.dropTable(connectionSource, SubwayLine.class, true);
				TableUtils.dropTable(connectionSource, SubwaySite.class, true);
				TableUtils.dropTable(connectionSource, SubwayExit.class, true);
				// WaterEntity was already dropped a few lines above; this second drop finds no
				// table, and the error is ignored because of the true flag.
				TableUtils.dropTable(connectionSource, WaterEntity.class, true);
				// Recreation starts only after all drops, so every table below is built from the
				// current entity definitions; the rows of the dropped tables are lost.
				TableUtils.createTable(connectionSource, NetworkDisk.class);
				TableUtils.createTable(connectionSource, Insurance.class);
				TableUtils.createTable(connectionSource, IncomeTax.class);
				TableUtils.createTable(connectionSource, Fund.class);
				TableUtils.createTable(connectionSource, MeInfo.class);
				TableUtils.createTable(connectionSource, Events.class);
				TableUtils.createTable(connectionSource, MobileCalls.class);
				TableUtils.createTable(connectionSource, Schedule.class);
				TableUtils.createTable(connectionSource, Meeting.class);
				TableUtils.createTable(connectionSource, Violation.class);
				TableUtils.createTable(connectionSource, License.class);
				TableUtils.createTable(connectionSource, FundBaseInfo.class);
				TableUtils
						.createTable(connectionSource, GongjijinDetailItem.class);
				TableUtils.createTable(connectionSource,
						GongjijinDetailMain.class);
				TableUtils.createTable(connectionSource, GongjijinMain.class);
				TableUtils.createTable(connectionSource, InsuranceDetail.class);
				TableUtils.createTable(connectionSource, InsuranceInput.class);
				TableUtils.createTable(connectionSource, InsuranceOutput.class);
				TableUtils
						.createTable(connectionSource, InsuranceOutputData.class);
				TableUtils.createTable(connectionSource,
						SocialInsuranceMain.class);
				TableUtils.createTable(connectionSource, SocialItem.class);
				TableUtils.createTable(connectionSource, HomeEntity.class);
				TableUtils
						.createTable(connectionSource, HomeFamilyEntity.class);
				TableUtils
						.createTable(connectionSource, CommunityEntity.class);
				TableUtils.createTable(connectionSource, FeeEntity.class);
				TableUtils.createTable(connectionSource, WaterEntity.class);
				TableUtils.createTable(connectionSource,
						WaterBaseInfoEntity.class);
				TableUtils.createTable(connectionSource, GasEntity.class);
				TableUtils.createTable(connectionSource, GasBaseInfoEntity.class);
				TableUtils.createTable(connectionSource, GeShui.class);
				TableUtils.createTable(connectionSource, GeShuiMain.class);
				TableUtils.createTable(connectionSource, SubwayLine.class);
				TableUtils.createTable(connectionSource, SubwaySite.class);
				TableUtils.createTable(connectionSource, SubwayExit.class);
				// From here on this branch also creates the tables that later versions introduced,
				// because a file at version 4 or below skips every later branch.
				TableUtils.createTable(connectionSource, FundInfoList.class);
				TableUtils.createTable(connectionSource,
						FundNewInfoEntity.class);
				TableUtils.createTable(connectionSource, TaxUser.class);
				TableUtils.createTable(connectionSource, TaxUserInfo.class);
				// WaterEntity was created just above; dropping and recreating it again still
				// leaves one empty table with the current columns.
				TableUtils.dropTable(connectionSource, WaterEntity.class, true);
				TableUtils.createTable(connectionSource, WaterEntity.class);
				TableUtils.createTable(connectionSource, SocialList.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityInDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityNewEntity.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityOutDetail.class);
				// SocialSecurityOutDetail is dropped right after its creation and rebuilt, the
				// same pair that the < 6 through < 9 branches repeat; the result is one empty
				// table.
				TableUtils.dropTable(connectionSource, SocialSecurityOutDetail.class, true);
				TableUtils.createTable(connectionSource, SocialSecurityOutDetail.class);
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				// Cache, the first table dropped in this branch, is recreated last.
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 6) {
				// Only a version 5 file reaches this branch. It creates the tables introduced from
				// version 6 onward and drops no existing table other than SocialSecurityOutDetail.
				TableUtils.createTable(connectionSource, FundInfoList.class);
				TableUtils.createTable(connectionSource,
						FundNewInfoEntity.class);
				TableUtils.createTable(connectionSource, TaxUser.class);
				TableUtils.createTable(connectionSource, TaxUserInfo.class);
				TableUtils.createTable(connectionSource, WaterEntity.class);
				TableUtils.createTable(connectionSource, SocialList.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityInDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityNewEntity.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityOutDetail.class);
				TableUtils.dropTable(connectionSource, SocialSecurityOutDetail.class, true);
				TableUtils.createTable(connectionSource, SocialSecurityOutDetail.class);
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 7) {
				// Reached only from version 6. Besides adding tables, this branch drops and
				// rebuilds WaterEntity, so its rows are discarded and its columns follow the
				// current class.
				TableUtils.createTable(connectionSource, TaxUser.class);
				TableUtils.createTable(connectionSource, TaxUserInfo.class);
				TableUtils.dropTable(connectionSource, WaterEntity.class, true);
				TableUtils.createTable(connectionSource, WaterEntity.class);
				TableUtils.createTable(connectionSource, SocialList.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityInDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityNewEntity.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityOutDetail.class);
				// WeatherIndexEntity is requested twice in this branch; the second call leaves the
				// existing table as it is.
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.dropTable(connectionSource, SocialSecurityOutDetail.class, true);
				TableUtils.createTable(connectionSource, SocialSecurityOutDetail.class);
				TableUtils.createTableIfNotExists(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 8) {
				// Version 7 files also rebuild WaterEntity before gaining the social security,
				// weather, bike, blood, shop and Cache tables.
				TableUtils.dropTable(connectionSource, WaterEntity.class, true);
				TableUtils.createTable(connectionSource, WaterEntity.class);
				TableUtils.createTable(connectionSource, SocialList.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityInDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityNewEntity.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityOutDetail.class);
				TableUtils.dropTable(connectionSource, SocialSecurityOutDetail.class, true);
				TableUtils.createTable(connectionSource, SocialSecurityOutDetail.class);
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 9) {
				// For version 8 files nothing that already existed is dropped; only the freshly
				// created SocialSecurityOutDetail goes through the drop-and-recreate pair.
				TableUtils.createTable(connectionSource, SocialList.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityInDetail.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityNewEntity.class);
				TableUtils.createTable(connectionSource,
						SocialSecurityOutDetail.class);
				TableUtils.dropTable(connectionSource, SocialSecurityOutDetail.class, true);
				TableUtils.createTable(connectionSource, SocialSecurityOutDetail.class);
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 10) {
				// Here the drop comes before any create, so an existing SocialSecurityOutDetail
				// table loses its rows and is rebuilt with the current columns.
				TableUtils.dropTable(connectionSource, SocialSecurityOutDetail.class, true);
				TableUtils.createTable(connectionSource, SocialSecurityOutDetail.class);
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 11) {
				// From this branch to the end of the chain, branches only add tables; no existing
				// table is dropped.
				TableUtils.createTable(connectionSource, WeatherIndexEntity.class);
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 12) {
				// This branch and the next create the same four tables, so version 11 and version
				// 12 files end up with the same additions.
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			} else if (oldVersion < 13) {
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, BloodBcpEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			}  else if (oldVersion < 14) {
				// Version 13 files gain three tables; BloodBcpEntity no longer appears from this
				// branch on.
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, ShopEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			}else if (oldVersion < 15) {
				// Version 14 files gain BikeStationEntity and Cache.
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
				TableUtils.createTable(connectionSource, Cache.class);
			}else if (oldVersion < 16) {
				// Version 15 files gain only BikeStationEntity, which every branch from < 6 onward
				// also creates.
				TableUtils.createTable(connectionSource, BikeStationEntity.class);
			}
		} catch (SQLException e) {
			// Unlike onCreate, a failure here is rethrown unchecked, so opening the database fails
			// instead of carrying on with a partly migrated schema. SQLiteOpenHelper runs
			// onUpgrade inside a transaction, so the stored version is not advanced and the next
			// open retries the upgrade.
			LogUtil.error(DataHelper.class.getName(), "更新数据库失败", e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
}
