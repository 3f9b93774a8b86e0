/*
 * Opens the app database through DataBaseOpenHelper when built and keeps the helper and the open
 * database as fields for the save and delete history methods that SearchHistoryDao requires.
 */
package com.norvitia.ejt.base.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvitia.ejt.base.dao.SearchHistoryDao;
import com.norvitia.ejt.util.DataBaseOpenHelper;

/**
 * Title:历史记录管理类
 */
public class SearchHistorySrv implements SearchHistoryDao{
    DataBaseOpenHelper dbhelper;
    SQLiteDatabase db;
    public SearchHistorySrv(Context context){
        dbhelper = new DataBaseOpenHelper(context);
        // The database handle is opened once here in the constructor, so every method of one
        // instance shares the same connection.
        db = dbhelper.getReadableDatabase();
    }
    /**
     * 保存城市站点查询记录
     */
    public void saveBusstopHistory() {

    }
    /**
     * 删除城市站点查询记录
     */
    public void delBusstopHistory() {

    }
    /**
     * 保存城市公交线路查询记录
     */
    public void saveBuslineHistory() {

    }
    /**
     * 删除城市公交线路查询记录
     */
    public void delBuslineHistory() {

    }
    /**
     * 保存地图位置记录
     */
    public void saveMapHistory() {

    }
    /**
     * 删除地图位置记录
     */
    public void delMapHistory() {

    }

}
