/*
 * Grid adapter that shows a fixed number of square cells with no backing data, tracking only which
 * positions are checked. getView computes the cell size from the display width on its first call
 * and reuses it afterwards. Each call also reflects the cell's checked state. Callers flip
 * positions with toggleSelection and read them back with getSelectedPositions.
 */
package com.galnovik.android.simiyun.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册备份缩略图适配器
 */
public final class PhotoBackupAdapter extends BaseAdapter {

    /**
     * Set to 25 in the constructor and not changed here, so the grid always has that many cells;
     * getItem and getItemId carry no data.
     */
    private int count;
    private LayoutInflater inflater;
    /** 每个缩略图的长度，因为缩略图为正方形 */
    private int cellSize = -1;
    private Context context;
    /**
     * Only positions toggled at least once have an entry; a missing key reads as unchecked.
     */
    private SparseBooleanArray checkedStates;

    public PhotoBackupAdapter(Context context) {
        this.context = context;
        this.count = 25;
        this.inflater = LayoutInflater.from(context);
        checkedStates = new SparseBooleanArray();
    }

    /**
     * 根据索引更改选中状态
     * 
     * @param pos
     *            索引位置
     */
    public void toggleSelection(int pos) {
        Boolean val = checkedStates.get(pos, false);
        checkedStates.put(pos, !val);
        notifyDataSetChanged();
    }

    /**
     * 获取选中数据的位置指标集合
     * 
     * @return 选中数据的位置指标集合
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selected = new ArrayList<Integer>();
        // SparseBooleanArray keeps keys sorted, so the result lists checked positions in ascending
        // order; a position toggled twice is stored as false and left out.
        for (int i = 0; i < checkedStates.size(); i++) {
            int key = checkedStates.keyAt(i);
            Boolean val = checkedStates.get(key, false);
            // 如果状态为选中，将存值进选中列表
            if (val) {
                selected.add(key);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 只有当第一次进入该函数时，会获取下面的宽度
        if (cellSize == -1) {
            // Requires the context to be an Activity. For a GridView parent, a width of 720,
            // padding of 10 on each side and a spacing dimension of 10 give (720 - 20 - 20) / 2 =
            // 340, two cells per row. Any other parent keeps the full display width.
            cellSize = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // 获取父容器的PaddingLeft和PaddingRight
            int hPadding = parent.getPaddingLeft() + parent.getPaddingRight();
            if (parent instanceof GridView) {
                // 获取水平方向上两个缩略图的间距
                int hSpacing = context.getResources()
                        .getDimensionPixelSize(R.dimen.lw_cloud_album_gridview_hor_spacing) * 2;
                // 计算缩略图边长
                cellSize = (cellSize - hPadding - hSpacing) / 2;
            }
        }
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lw_photobackup_gridview_item, parent, false);
            holder = new PhotoViewHolder();
            convertView.setTag(holder);

            holder.check = (ImageView) convertView.findViewById(R.id.imgListCBPhoto);
            holder.photo = (RoundedImageView) convertView.findViewById(R.id.imgListPic);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // 获取当前缩略图的选中状态，如果为空，则默认是未选中状态，都是false
        Boolean checkState = checkedStates.get(position, false);
        // The check icon shows only on checked cells, and both views also get the selected state
        // so selector drawables can follow it.
        holder.check.setVisibility(checkState ? View.VISIBLE : View.GONE);
        holder.photo.setSelected(checkState);
        holder.check.setSelected(checkState);

        holder.photo.getLayoutParams().width = cellSize;
        holder.photo.getLayoutParams().height = cellSize;
        // The cell is two pixels wider and taller than the photo it holds.
        convertView.getLayoutParams().width = cellSize + 2;
        convertView.getLayoutParams().height = cellSize + 2;

        return convertView;
    }

}
