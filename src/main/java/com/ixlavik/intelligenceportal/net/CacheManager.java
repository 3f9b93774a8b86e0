/*
 * Keeps one shared ORMLite DAO for Cache rows and one shared BitmapCache, both set up when the
 * class loads. The static cacheManager initializer runs the constructor, which fills the static
 * cacheDao. The static cleaners then delete rows by hashed key or by stored time, and
 * HttpRequestTask is what writes those rows.
 */
package com.ixlavik.intelligenceportal.net;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.net.image.BitmapCache;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CacheManager
{
    /**
     * This field has no initializer of its own, so the value the constructor sets during class
     * loading is kept. If getDao throws, it stays null and both cleaners throw
     * NullPointerException.
     */
    static Dao<Cache, String> cacheDao;
    
    static CacheManager cacheManager = new CacheManager();
    
    static BitmapCache bitmaCache = new BitmapCache();
    
    public CacheManager()
    {
        try
        {
            cacheDao = DataUtil.GetInstance().getDao(IpApplication.getContext(), Cache.class);
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }
    }
    
    public static CacheManager getInstance()
    {
        return cacheManager;
    }
    
    public static BitmapCache getBitmapCacheInstance()
    {
        return bitmaCache;
    }
    
    /**
     * 按key清除缓存
     * 
     * @param key
     */
    public static void cleanCache(String key)
    {
        // HttpRequestTask stores each row under md5(url + userId + decrypted request body), so a
        // caller must pass that same concatenated string to match a row.
        key = com.cydavia.ssosdk.util.Md5Util.md5(key);
        try
        {
            List<Cache> deleteList = cacheDao.queryForEq("key", key);
            if (deleteList.size() > 0)
            {
                cacheDao.delete(deleteList);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 删除时间晚于指定天数之前的缓存
     * 
     * @param day
     */
    public static void cleanByTime(Integer day)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        
        c.add(Calendar.DAY_OF_MONTH, -day);
        Date before7Day = c.getTime();
        System.out.println("time" + before7Day);
        try
        {
            DeleteBuilder<Cache, String> db = cacheDao.deleteBuilder();
            // Deletes every row whose time is greater than the cutoff. For day 7 that means rows
            // saved within the last seven days. A null day already fails when it is unboxed above.
            db.where().gt("time", before7Day.getTime());
            System.out.println("time.getTime()" + before7Day.getTime());
            cacheDao.delete(db.prepare());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
    }
}
