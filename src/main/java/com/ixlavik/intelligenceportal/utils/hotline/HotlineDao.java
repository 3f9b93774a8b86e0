/*
 * Reads the hotline table through an ORMLite DAO and also exposes the call-history DAO, both
 * obtained from DataUtil in the constructor. Both reads return an empty list, never null, when the
 * query fails or finds nothing. HotlineService uses the two DAO fields directly for writes.
 */
package com.ixlavik.intelligenceportal.utils.hotline;

import android.content.Context;

import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.city.hotline.Hotline;
import com.ixlavik.intelligenceportal.model.city.hotline.HotlineHistory;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述 热线数据持久化类
 */
public final class HotlineDao {
    Dao<Hotline, Integer> hotlineDao;

    Dao<HotlineHistory, Integer> historyDao;

    public HotlineDao(Context context) {
        try {
            this.hotlineDao = DataUtil.GetInstance()
                    .getDao(context, Hotline.class);
            this.historyDao = DataUtil.GetInstance()
                    .getDao(context, HotlineHistory.class);
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
    }

    public List<Hotline> getAllHotlines() {

        List<Hotline> localList = null;
        try {
            localList = hotlineDao.queryForAll();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if (localList == null) {
            localList = new ArrayList<Hotline>();
        }

        return localList;
    }

    public List<Hotline> searchHotlines(String paramString) {

        List<Hotline> localList = null;
        try {
            // Matches rows whose CALL_NAME or CALL_NUMBER contains the text anywhere, e.g. "12"
            // finds "112" and "1234"; % and _ typed by the user act as LIKE wildcards.
            localList = this.hotlineDao
                    .queryBuilder()
                    .where()
                    .like("CALL_NAME", "%" + paramString + "%")
                    .or()
                    .like("CALL_NUMBER", "%" + paramString + "%")
                    .query();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if (localList == null) {
            localList = new ArrayList<Hotline>();
        }

        return localList;
    }

}
