/*
 * Toggles an image's selection when its thumbnail is tapped, keeping at most five paths in
 * AlbumState.selectedPaths. Below the limit, a tap flips the item and adds or removes its
 * thumbnail path. At the limit, a tap can only deselect; a tap on an unselected image sends
 * message 0 to the adapter's handler instead. Each change updates the cell's views and reports the
 * new count to the adapter's listener.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.os.Message;
import android.view.View;

import com.ixlavik.intelligenceportal.R;

final class ItemClickListener implements View.OnClickListener{

    final ImageAdapter adapter;
    private final int position;
    private final ImageItem item;
    private final ImageViewHolder holder;

    ItemClickListener(ImageAdapter adapter, int position, ImageItem item, ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The thumbnail path is both the map key and the value, so two items with the same path
        // share one entry.
        String path = adapter.images.get(position).thumbPath;
        // With four paths stored, a tap on an unselected image makes five; from then on the next
        // branch applies.
        if (AlbumState.selectedPaths.size() < 5) {
            item.selected = !item.selected;    // 改变选中框的状态
            if (item.selected) {
                // 选中框设置为选中状态
                holder.checkmark.setImageResource(R.drawable.compose_photo_photograph);
                holder.overlay.setBackgroundResource(R.drawable.album_orange);

                // AlbumState相册状态中增加选中图片,内存中保存路径
                AlbumState.selectedPaths.put(path,path);

                if (adapter.listener != null) {
                    // 在UI中显示现在已选中的图片数量
                    adapter.listener.onListen(AlbumState.selectedPaths.size());
                }
            } else if (!item.selected) {
                // 选中框设置为未选中状态
                holder.checkmark.setImageResource(-1);
                holder.overlay.setBackgroundColor(0);

                // AlbumState相册状态中取消选中图片
                AlbumState.selectedPaths.remove(path);

                if (adapter.listener != null) {
                    // 在UI中显示现在已选中的图片数量
                    adapter.listener.onListen(AlbumState.selectedPaths.size());
                }
            }
        } else if (AlbumState.selectedPaths.size() >= 5) {
            // At the limit only a selected item changes, and it always changes to unselected.
            if (item.selected) {
                item.selected = item.selected ? false : true;
                // 选中框设置为未选中状态
                holder.checkmark.setImageResource(-1);
                holder.overlay.setBackgroundColor(0);

                // AlbumState相册状态中取消选中图片
                AlbumState.selectedPaths.remove(path);

                if (adapter.listener != null) {
                    // 在UI中显示现在已选中的图片数量
                    adapter.listener.onListen(AlbumState.selectedPaths.size());
                }
            } else {
                // The tap is refused: the handler receives what 0, and the selection and the cell
                // stay unchanged.
                Message.obtain(adapter.handler, 0).sendToTarget();
            }
        }


    }
}
