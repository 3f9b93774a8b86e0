/*
 * Binds a list of NongjialeListItem records into rows that show a picture, a name, a star-level
 * image and an address, and lets the user remove a row from favourites. The status field, changed
 * through setStatus, decides on every bind whether each row's delete area is shown. Tapping a
 * row's delete icon opens a confirmation dialog, and confirming sends request 88 through the
 * shared IpHttpManager with that item's agriid. Pictures load through one Volley queue per
 * adapter, and each image view is tagged with its picture id so that late responses for recycled
 * rows are dropped.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.model.city.NongjialeListItem;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NongjialeAdapter extends BaseAdapter {
	/**
	 * The same Context cast to BaseActivity, needed for the activity's mPopupDialog; the
	 * constructor throws ClassCastException if ctx is any other kind of Context.
	 */
	final BaseActivity context;
	private final List<NongjialeListItem> list;
	/**
	 * "1" shows the delete area on every row; any other value, including the initial "0", hides
	 * it.
	 */
	private String status = "0";
	private final Context mContext;
	IpHttpManager http;
	RequestQueue requestQueue;

	public NongjialeAdapter(Context ctx, List<NongjialeListItem> lists,
			IpHttpManager http) {
		this.mContext = ctx;
		this.list = lists;
		this.http = http;
		context = (BaseActivity)mContext;
		this.requestQueue = Volley.newRequestQueue(context);
	}

	public String isStatus() {
		return status;
	}

	/**
	 * 设置删除状态
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
		// Redraws the visible rows so the new delete-area visibility applies at once.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row views are looked up once per inflated row and cached in its tag, so recycled rows
		// skip findViewById.
		final HoldView hold;
		if (convertView == null) {
			hold = new HoldView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.nongjiale_item, null);
			hold.leftImg = (ImageView) convertView.findViewById(R.id.left_iv);
			hold.cunName = (TextView) convertView.findViewById(R.id.qiutitle);
			hold.starlev = (ImageView) convertView
					.findViewById(R.id.contenttitle);
			hold.address_where = (TextView) convertView
					.findViewById(R.id.qiu_where);
			hold.mLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_process);
			hold.delete = (ImageView) convertView
					.findViewById(R.id.delete_item);

			convertView.setTag(hold);
		} else {
			hold = (HoldView) convertView.getTag();
		}
		final NongjialeListItem item = list.get(position);
		if ("1".equals(status)) {
			hold.mLayout.setVisibility(View.VISIBLE);
		} else {
			hold.mLayout.setVisibility(View.GONE);
		}
		// A new listener is set on each bind and captures this position's item, so a recycled row
		// never deletes the item it showed before.
		hold.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				makeDialogTips(item.getAgriid());

			}
		});
		if (item.getPicId() != null) {
			hold.leftImg.setBackgroundDrawable(null);
			// The tag records which picture this view currently wants; both callbacks compare it
			// with their own picId, so a reply that arrives after the row was recycled for another
			// item is ignored.
			hold.leftImg.setTag(item.getPicId());
			ImageLoader imageLoader = new ImageLoader(requestQueue,
					CacheManager.getBitmapCacheInstance());
			imageLoader
					.get(AppConfig.cacheDirectory + item.getPicId(),
							new ImageListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									if (item.getPicId().equals(hold.leftImg.getTag())) {
										hold.leftImg
												.setImageResource(R.drawable.lei);
									}
								}

								@Override
								public void onResponse(
										ImageContainer response,
										boolean isImmediate) {
									// Volley can call onResponse first with a null bitmap while
									// the request is still pending, so only a real bitmap is
									// processed and shown.
									if (response.getBitmap() != null
											&& item.getPicId().equals(hold.leftImg.getTag())) {
										Bitmap bitmap = BitmapUtils
												.process(response.getBitmap());
										hold.leftImg.setImageBitmap(bitmap);
									}
								}
							});
		} else {
			hold.leftImg.setBackgroundDrawable(null);
			hold.leftImg.setBackgroundResource(R.drawable.lei);
			// Clearing the tag makes any still-pending load for this view's previous picture fail
			// the tag check.
			hold.leftImg.setTag(null);
			hold.leftImg.setImageDrawable(null);
		}

		
		hold.cunName.setText(item.getCunName());
		// An empty score counts as 0; a non-numeric score throws NumberFormatException from
		// parseDouble.
		double jiequ = TextUtils.isEmpty(item.getComplenscore()) ? 0 : Double
				.parseDouble(item.getComplenscore());
		// Scores map to star images in steps of two: 0 gives big0, (0,2] gives big1, 3.5 falls in
		// (2,4] and gives big2, and above 8 gives big5; a negative score matches none of these and
		// gets big3.
		if (jiequ == 0) {
			hold.starlev.setBackgroundResource(R.drawable.big0);
		} else if (jiequ >= 0 && jiequ <= 2) {
			hold.starlev.setBackgroundResource(R.drawable.big1);
		} else if (jiequ>2&&jiequ<=4) {
			hold.starlev.setBackgroundResource(R.drawable.big2);	
		} else if (jiequ>4&&jiequ<=6) {
			hold.starlev.setBackgroundResource(R.drawable.big3);	
		} else if (jiequ>6&&jiequ<=8) {
			hold.starlev.setBackgroundResource(R.drawable.big4);	
		} else if (jiequ>8) {
			hold.starlev.setBackgroundResource(R.drawable.big5);	
		} else {
			hold.starlev.setBackgroundResource(R.drawable.big3);
		}
		hold.address_where.setText(item.getAddress());
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row and is stored as that row's tag.
	 */
	class HoldView {
		ImageView leftImg;
		TextView cunName;
		ImageView starlev;
		TextView address_where;
		LinearLayout mLayout;
		ImageView delete;
	}

	/**
	 * 弹出删除提示框
	 */
	final void makeDialogTips(final String askId) {
		// A translucent dialog with no title that only the two buttons can close, because outside
		// touches are ignored.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.deldialog_view, null);
		dialog.setContentView(view);

		Button queding = (Button) view.findViewById(R.id.button_ok);
		Button quxiao = (Button) view.findViewById(R.id.button_cancle);
		((TextView) view.findViewById(R.id.dialog_tv))
				.setText("从收藏夹中删除该项.");
		queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				params.put("agriid", askId);
				params.put("optType", "1");
				// Sends request id 88 with optType "1" and the item's agriid; the adapter's list
				// is not changed here, only the request is sent.
				http.httpRequest(88, params);
				// Shows the activity's progress popup while the request runs, unless it is already
				// visible or the activity has none.
				if (context.mPopupDialog != null) {
					if (context.mPopupDialog.isShowing()) {

					} else {
						context.mPopupDialog.show();
					}
				}
			}
		});

		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
