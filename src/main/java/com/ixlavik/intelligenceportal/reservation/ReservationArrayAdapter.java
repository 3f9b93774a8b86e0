/*
 * Base for the reservation lists. Subclasses implement only getItemView to fill a row, while this
 * class inflates rows when none is recycled, stores the items and hands out one lazily built
 * filter. Items live in items unless filteredItems is non-null; in that case addAll, removeAt and
 * clear change filteredItems instead, and getItems returns it. Mutations call notifyDataSetChanged
 * when notifyOnChange is set. The lock and both lists are package-private, within reach of
 * ReservationArrayFilter, which is given this adapter.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * 预约挂号-可过滤的列表适配器基类
 */
public abstract class ReservationArrayAdapter<T> extends BaseAdapter
        implements Filterable {

    private Context context;

    private int layoutRes;
    /**
     * Both layouts are set from the same constructor resource, so drop-down rows look like normal
     * rows.
     */
    private int dropDownLayoutRes;

    private LayoutInflater layoutInflater;

    private ReservationArrayFilter filter;

    /**
     * Assigned nowhere in this class. When non-null, it becomes the target of every mutation and
     * of getItems.
     */
    ArrayList<T> filteredItems;

    List<T> items;

    final Object lock = new Object();

    /**
     * Starts true, and this class sets it only to true, inside notifyDataSetChanged.
     */
    private boolean notifyOnChange = true;

    public ReservationArrayAdapter(Context context, int resource) {
        this.context = context;
        // The inflater is fetched once from the context's system service and reused for every row.
        this.layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownLayoutRes = resource;
        this.layoutRes = resource;
        this.items = new ArrayList<T>();
    }


    public final void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.addAll(collection);
            } else {
                items.addAll(collection);
            }
        }

        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * position must lie within the target list, or List.remove throws IndexOutOfBoundsException.
     */
    public final void removeAt(int position) {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.remove(position);
            }
        } else {
            items.remove(position);
        }

        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public final List<T> getItems() {
        return filteredItems != null ? filteredItems : items;
    }

    public final void clear() {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.clear();
            }
        } else {
            items.clear();
        }

        if (notifyOnChange)
            notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, layoutRes);
    }

    /**
     * A null convertView means no row is available to recycle. The new row is inflated with parent
     * for its layout parameters but not attached, because the list view attaches it itself.
     * getItemView then fills either the new row or the recycled one.
     */
    private View createView(int position, View convertView, ViewGroup parent, int resource) {

        if (null == convertView) {
            convertView = layoutInflater.inflate(resource, parent, false);
        }

        return getItemView(position, getItem(position), convertView);
    }

    public abstract View getItemView(int position, T item, View convertView);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, dropDownLayoutRes);
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused afterwards, so every caller shares one filter
        // bound to this adapter.
        if (filter == null) {
            filter = new ReservationArrayFilter(this);
        }

        return filter;
    }
}
