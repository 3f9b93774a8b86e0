/*
 * Sits over HotlineDao. syncHotlines replaces the stored hotline rows with a given list, or
 * returns the stored rows when none is given. searchHotlines filters stored rows by text.
 * dialAndRecord raises a per-user, per-number call counter in the history table before starting a
 * phone call.
 */
package com.ixlavik.intelligenceportal.utils.hotline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.city.hotline.Hotline;
import com.ixlavik.intelligenceportal.model.city.hotline.HotlineHistory;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 类描述 热线服务类
 */
public final class HotlineService {
    /**
     * 热线数据存取类
     */
    HotlineDao hotlineStore;

    SimpleDateFormat dateFormat;

    public HotlineService(Context context) {
        this.hotlineStore = new HotlineDao(context);
        // Call times are formatted in the device's default time zone.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public List<Hotline> syncHotlines(List<Hotline> paramList) {
        // A null or empty list leaves the table untouched and returns the stored rows instead.
        if ((paramList == null) || (paramList.size() == 0)) {
            paramList = this.hotlineStore.getAllHotlines();
        } else {
            HotlineDao localHotlineDao = this.hotlineStore;
            try {
                // All old rows are deleted before the new ones are inserted; an exception at any
                // step is printed and the given list is still returned, so the table may then hold
                // only part of it.
                List<Hotline> localList = localHotlineDao.hotlineDao.queryForAll();
                localHotlineDao.hotlineDao.delete(localList);
                for (int i = 0; (paramList != null) && (i < paramList.size());) {
                    Hotline hotline = paramList.get(i);
                    localHotlineDao.hotlineDao.create(hotline);
                    i++;
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        return paramList;
    }

    public List<Hotline> searchHotlines(String paramString) {
        // paramString must not be null; an empty string returns an empty list without a query.
        if (!paramString.isEmpty()) {
            return this.hotlineStore.searchHotlines(paramString);
        }

        return new ArrayList<Hotline>();
    }

    public void dialAndRecord(String name, String number, Activity activity) {

        HotlineHistory history = new HotlineHistory();
        history.setCallHisDateTime(this.dateFormat.format(new Date()));
        history.setCallHisName(name);
        history.setCallHisNumber(number);
        final HotlineDao hostlineDao = this.hotlineStore;
      try {
    	    
          String sUser = IpApplication.getInstance().getCurrentUserId();
          QueryBuilder<HotlineHistory, Integer> qb = hostlineDao.historyDao.queryBuilder(); 
          // Finds the first history row for this number and the current user, so counts are kept
          // per user and per number.
          qb.where().eq("CALL_HISTORY_NUMBER", history.getCallHisNumber()).and().eq("CALL_USER",sUser); 
          HotlineHistory info = qb.queryForFirst();
          // A missing row, or one whose count is "", gets a new row with count 1, so an empty
          // count adds a row instead of updating.
          if (info == null||"".equals(info.getCallHisSum())) {
              history.setCallHisSum("1");
              history.set_user(sUser);
              hostlineDao.historyDao.create(history);
          }else{
              UpdateBuilder<HotlineHistory, Integer> builder = hostlineDao.historyDao.updateBuilder();
              builder.updateColumnValue("CALL_HISTORY_DATE_TIME", history.getCallHisDateTime());
              // The count is stored as text and incremented as a number, e.g. "4" becomes 5; a
              // non-numeric count makes parseInt throw, which is caught, and the call still goes
              // ahead.
              builder.updateColumnValue("CALL_HISTORY_SUM",Integer.parseInt(info.getCallHisSum())+ 1 );
              builder.where().eq("CALL_HISTORY_NUMBER", history.getCallHisNumber()).and().eq("CALL_USER", sUser);
              builder.update();
          }
      }
      catch (Exception localException) {
          localException.printStackTrace();
      }
        Uri localUri = Uri.parse(new StringBuilder("tel:").append(number).toString());

        AppFlags.callInProgress = true;// 拨打标示

        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it startActivity
        // throws SecurityException after the history is already written.
        Intent localIntent = new Intent("android.intent.action.CALL", localUri);

        activity.startActivity(localIntent);
    }

}
