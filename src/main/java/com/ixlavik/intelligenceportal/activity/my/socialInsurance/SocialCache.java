/*
 * Reads the signed-in user's cached social-insurance data from the local ORMLite database, through
 * a single shared instance created on first use. Both read methods query four tables, each
 * filtered by the "_user" column against the app's current user ID. They then attach the entity,
 * inbound and outbound lists to the first SocialSecurityDetail row. getSocialCacheList returns the
 * whole detail list and getSocialCache only its first element. Any exception is printed and stops
 * the read early.
 */
package com.ixlavik.intelligenceportal.activity.my.socialInsurance;

import android.content.Context;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityDetail;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityInDetail;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityNewEntity;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityOutDetail;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * 社保缓存类
 */
public class SocialCache {

	private static SocialCache socialCache;
	
	/**
	 * 单例
	 * @return
	 */
	public static SocialCache getInstance() {
		// Created on the first call and reused by every later caller.
		if(socialCache==null) {
			socialCache = new SocialCache();
		}
		return socialCache;
	}
	
	/*
	 * 获取用户本地账户信息
	 */
	public List<SocialSecurityDetail> getSocialCacheList(Context context) {
		List<SocialSecurityDetail> list = null;
		try {
			// Every table is filtered on the same "_user" value, so rows stored for other users
			// are not merged in.
			String userId = IpApplication.getInstance().getUserId_2();
			Dao<SocialSecurityDetail, Integer> ssdDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityDetail.class);
			list = ssdDao.queryBuilder().where().eq("_user", userId)
					.query();
			
			Dao<SocialSecurityNewEntity, Integer> ssneDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityNewEntity.class);
			List<SocialSecurityNewEntity> SocialSecurityNewEntityList = ssneDao.queryBuilder().where().eq("_user", userId)
					.query();
			// Child lists are attached only when non-empty, and only to the first detail row. If
			// the detail query returned an empty list while this list has rows, list.get(0) throws
			// and the method returns that empty list from the catch.
			if(list != null && SocialSecurityNewEntityList != null
					&& SocialSecurityNewEntityList.size()!=0) {
				list.get(0).setSocialSecurityEntity(SocialSecurityNewEntityList);
			}
			
			Dao<SocialSecurityInDetail, Integer> ssidDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityInDetail.class);
			List<SocialSecurityInDetail> SocialSecurityInDetailList = ssidDao.queryBuilder().where().eq("_user", userId)
					.query();
			if(list != null && SocialSecurityInDetailList != null
					&& SocialSecurityInDetailList.size()!=0) {
				list.get(0).setSocialSecurityInList(SocialSecurityInDetailList);
			}
			
			Dao<SocialSecurityOutDetail, Integer> ssodDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityOutDetail.class);
			List<SocialSecurityOutDetail> SocialSecurityOutDetaillist = ssodDao.queryBuilder().where().eq("_user", userId)
					.query();
			if(list != null && SocialSecurityOutDetaillist != null
					&& SocialSecurityOutDetaillist.size()!=0) {
				list.get(0).setSocialSecurityOutList(SocialSecurityOutDetaillist);
			}
		} catch (Exception e) {
			// The error is printed, not rethrown, so callers get null or whatever list was built
			// before the failure.
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取用户本地缓存的第一条社保信息，失败时返回null
	 * @param context
	 * @return
	 */
	public SocialSecurityDetail getSocialCache(Context context) {
		SocialSecurityDetail socialSecurityDetail = null;
		try {
			String userId = IpApplication.getInstance().getUserId_2();
			Dao<SocialSecurityDetail, Integer> ssdDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityDetail.class);
			List<SocialSecurityDetail> list = ssdDao.queryBuilder().where().eq("_user", userId)
					.query();

			Dao<SocialSecurityNewEntity, Integer> ssneDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityNewEntity.class);
			List<SocialSecurityNewEntity> SocialSecurityNewEntityList = ssneDao.queryBuilder().where().eq("_user", userId)
					.query();
			if(list != null && SocialSecurityNewEntityList != null
					&& SocialSecurityNewEntityList.size()!=0) {
				list.get(0).setSocialSecurityEntity(SocialSecurityNewEntityList);
			}
			
			Dao<SocialSecurityInDetail, Integer> ssidDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityInDetail.class);
			List<SocialSecurityInDetail> SocialSecurityInDetailList = ssidDao.queryBuilder().where().eq("_user", userId)
					.query();
			if(list != null && SocialSecurityInDetailList != null
					&& SocialSecurityInDetailList.size()!=0) {
				list.get(0).setSocialSecurityInList(SocialSecurityInDetailList);
			}
			
			Dao<SocialSecurityOutDetail, Integer> ssodDao = DataUtil.GetInstance().getDao(
					context, SocialSecurityOutDetail.class);
			List<SocialSecurityOutDetail> SocialSecurityOutDetaillist = ssodDao.queryBuilder().where().eq("_user", userId)
					.query();
			if(list != null && SocialSecurityOutDetaillist != null
					&& SocialSecurityOutDetaillist.size()!=0) {
				list.get(0).setSocialSecurityOutList(SocialSecurityOutDetaillist);
			}
			// An empty detail table makes list.get(0) throw IndexOutOfBoundsException, here or at
			// an earlier attach step, and the catch turns that into a null result.
			socialSecurityDetail = list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return socialSecurityDetail;
	}
}
