/*
 * Saves received beacons and their columns in the local database and reads them back. Each public
 * method makes a DatabaseManager from the context. Save and delete run their writes in one
 * transaction; the loads and the status mark open the database and close it in finally. The
 * private helpers need the caller to have opened the database or begun a transaction already.
 * Writes find a beacon by serial number, reads by row keys, and columns are attached from rows
 * whose _beacon_pk is the beacon's row id. A caught SQLException is printed and becomes a false,
 * null or partial result.
 */
package net.dortero.njsp.dao;

import android.content.Context;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dortero.njsp.db.Beacon;
import net.dortero.njsp.db.Column;
import net.dortero.njsp.common.DatabaseManager;

public final class BeaconStore {

    /**
     * 将信标对象及其栏目存入数据库，栏目与已保存的相同时不写入
     * 
     * @param ctx 应用程序上下文
     * @param beacon 从外部接收回来的信标对象
     * @return 写入成功返回true，栏目未变化或出错返回false
     */
    public static boolean saveBeacon(Context ctx, Beacon beacon)
    {
        // The new object is thrown away at once; all later work goes through DatabaseManager's
        // static methods.
        new DatabaseManager(ctx);
        boolean ret = false;
        try
        {
            DatabaseManager.beginTransaction();
            Beacon oldBeacon = findBeaconBySn(beacon.getSerialNumber());

            boolean sameColumns = false;
            if (oldBeacon != null)
            {
                oldBeacon = attachColumns(oldBeacon);
                List<Column> newColumns = beacon.getColumns();
                List<Column> oldColumns = oldBeacon.getColumns();

                // Lists of different sizes count as changed with no sorting, e.g. 3 stored columns
                // against 2 received forces a rewrite.
                sameColumns = (newColumns.size() == oldColumns.size());
                if (sameColumns)
                {
                    // Both lists are sorted by Column's natural order before the
                    // element-by-element equals check, so arrival order does not matter. This also
                    // reorders the caller's column list.
                    Collections.sort(newColumns);
                    Collections.sort(oldColumns);
                    for (int i = 0; i < newColumns.size(); i ++)
                    {
                        if (!newColumns.get(i).equals(oldColumns.get(i)))
                        {
                            sameColumns = false;
                            break;
                        }
                    }
                }
            }
            
            // Also true when no beacon with this serial number is stored yet, so a first save
            // inserts.
            if (!sameColumns)
            {
                // Old rows are replaced, not updated: the stored beacon and its columns are
                // removed before the new rows go in.
                deleteBeaconBySn(beacon.getSerialNumber());
                
                Long pk = Beacon.insert(beacon);
                for (Column col : beacon.getColumns())
                {
                    // Each column gets the row id returned by the beacon insert, so the beacon row
                    // must be inserted first.
                    col.setBeaconRowId(pk);
                    Column.insert(col);
                }
                // Reached only on the write path. When the columns are unchanged, the transaction
                // ends without this mark and the method returns false.
                DatabaseManager.setTransactionSuccessful();
                ret = true;
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after a write, after a caught SQLException and on the unchanged path alike.
            DatabaseManager.endTransaction();
        }
        return ret;
    }

    /**
     * 读取数据库中保存的全部信标及其栏目，按接收时间排序
     * @param ctx 应用程序上下文
     * @return beacons 信标对象组成的列表
     * 此列表即为{@link DetectorActivity}里的列表
     */
    public static List<Beacon> loadBeacons(Context ctx)
    {
        new DatabaseManager(ctx);
        List<Beacon> beacons = new ArrayList<Beacon>();
        try
        {
            DatabaseManager.openReadable();
            // If this throws, the empty list made above is returned.
            beacons = Beacon.queryAll("_rcvdDate");
            for (Beacon b : beacons)
            {
                // attachColumns sets the columns on the object itself, so every beacon in the
                // returned list has its columns.
                b = attachColumns(b);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DatabaseManager.close();
        }
        return beacons;
    }

    /**
     * 在数据库中删除一组信标与其下的栏目
     * @param sns 信标序列号组成的列表
     */
    public static boolean deleteBeacons(Context ctx, List<String> sns)
    {
        new DatabaseManager(ctx);
        boolean ret = false;
        try
        {
            // One transaction covers the whole list, and any failure leaves it unmarked with a
            // false result. An empty list is marked successful at once and returns true.
            DatabaseManager.beginTransaction();
            for (String sn : sns)
            {
                deleteBeaconBySn(sn);
            }
            DatabaseManager.setTransactionSuccessful();
            ret = true;
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DatabaseManager.endTransaction();
        }
        return ret;
    }

    public static boolean markBeaconDeleted(Context ctx, String sn)
    {
        new DatabaseManager(ctx);
        boolean ret = false;
        try
        {
            DatabaseManager.openWritable();
            // Not in a transaction: one update on rows that match sn, using a Beacon whose status
            // is set to "D".
            String where = DatabaseManager.buildWhereClause(new String[] { "sn" });
            String[] params = { sn };
            Beacon beacon = new Beacon();
            beacon.setStatus("D");
            Beacon.update(where, params, beacon);
            // True once update returns, whether or not any row matched.
            ret = true;
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DatabaseManager.close();
        }
        return ret;
    }

    /**
     * 根据主键读取栏目对应的信标对象
     * @param ctx 应用程序上下文
     * @param _pk 栏目主键
     * @return 栏目主键对应的信标
     */
    public static Beacon loadBeaconByPk(Context ctx, Long _pk)
    {
        new DatabaseManager(ctx);
        Beacon beacon = null;
        try
        {
            DatabaseManager.openReadable();

            // Two lookups: first the column by its own _pk, then the beacon whose _pk is that
            // column's beacon row id.
            Column c = Column.queryFirst(DatabaseManager.buildWhereClause(new String[] { "_pk" }), 
                    new String[] { String.valueOf(_pk) });
            // If no column has this key, beacon stays null, and DetailActivity treats that as
            // nothing to show.
            if (c != null)
            {
                beacon = Beacon.queryFirst(DatabaseManager.buildWhereClause(new String[] { "_pk" }), 
                        new String[] { String.valueOf(c.getBeaconRowId()) });
            }
            if (beacon != null)
            {
                beacon = attachColumns(beacon);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DatabaseManager.close();
        }
        return beacon;
    }

    public static Beacon loadBeaconBySn(Context ctx, String sn)
    {
        new DatabaseManager(ctx);
        Beacon beacon = null;
        try
        {
            DatabaseManager.openReadable();
            beacon = findBeaconBySn(sn);
            if (beacon != null)
            {
                beacon = attachColumns(beacon);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DatabaseManager.close();
        }
        return beacon;
    }


    /**
     * Returns the first match only; the caller must already have opened the database or begun a
     * transaction.
     */
    private static Beacon findBeaconBySn(String sn)
    {
        return Beacon.queryFirst(
                    DatabaseManager.buildWhereClause(new String[] { "sn" }), new String[] { sn });
    }

    private static void deleteBeaconBySn(String sn)
    {
            Object args[] = { sn };
            // Columns are deleted first because the subquery finds them through the beacon row,
            // which the next line removes.
            DatabaseManager.execSql("DELETE FROM 'Column' WHERE beaconId IN (SELECT id FROM beacon WHERE sn = ?)", args);
            Beacon.delete(DatabaseManager.buildWhereClause(new String[] { "sn" }), new String[] { sn });
    }
    

    private static Beacon attachColumns(Beacon beacon)
    {
        // Replaces the beacon's column list with its stored columns ordered by _pk, and returns
        // the same object.
        beacon.setColumns(Column.queryList(
                DatabaseManager.buildWhereClause(new String[] { "_beacon_pk" }), 
                new String[] { String.valueOf(beacon.getRowId()) }, "_pk"));
        return beacon;
    }


}
