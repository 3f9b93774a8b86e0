/*
 * Shows rating entries (AgriAssessEntity) as rows with a name, the score text, a star image chosen
 * from the score, comment text, a date and a row of thumbnails. The thumbnails are fetched through
 * the Volley ImageLoader passed in and sized from the width given to the constructor. Tapping the
 * thumbnail row opens CityNongjialePhotoActivity with the whole entity.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.model.city.agri.AgriAssessEntity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.CityNongjialePhotoActivity;

import java.util.List;

public class GradeAdapter extends BaseAdapter{
	
	final List<AgriAssessEntity> alist;
	final Context mcontext;
	private final LayoutInflater mInflater;
	/**
	 * Treated as pixels, since dip2px output is subtracted from it to size the thumbnails.
	 */
	private final int  width;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;


	public GradeAdapter(Context context,List<AgriAssessEntity> list,int width,ImageLoader imageLoader){
		alist=list;
		mcontext=context;
		mInflater=LayoutInflater.from(mcontext);
		this.width=width;
		this.imageLoader = imageLoader;
	}
		
	@Override
	public int getCount() {
		return alist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grade_icon_item, null);
			holder=new ViewHolder();
			holder.contentT=(TextView)convertView.findViewById(R.id.grade_content);
			holder.nameT=(TextView)convertView.findViewById(R.id.iconzone_customer_name);
			holder.gradeT=(TextView)convertView.findViewById(R.id.cun_score);
			holder.dateT=(TextView)convertView.findViewById(R.id.date);
			holder.piclayout=(LinearLayout)convertView.findViewById(R.id.city_grade_lay);
			holder.cun_star = (ImageView)convertView.findViewById(R.id.cun_grade_star);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		// Recycled rows still hold the previous entry's thumbnails, so those are removed before
		// new ones are added.
		holder.piclayout.removeAllViews();
		final AgriAssessEntity entity = alist.get(position);
		String name = entity.getNickname();
		// A null or empty nickname is shown as 游客 (guest).
		if (name ==null||name.equals("")) {
			name = "游客";
		}
		holder.nameT.setText(name);
		holder.gradeT.setText(entity.getGoodlv());
		// An empty score counts as 0, while a non-numeric score makes parseDouble throw
		// NumberFormatException.
		double gradeD = TextUtils.isEmpty(entity.getGoodlv())?0:Double.parseDouble(entity.getGoodlv());
		// The score bands are 0 → star_0, (0,2] → star_1, (2,4] → star_2, (4,6] → star_3, (6,8] →
		// star_4 and above 8 → star_5. A negative or NaN score matches none of these and falls to
		// star_3. For example, "5.5" gives star_3 and "8" gives star_4.
		if (gradeD == 0) {
			holder.cun_star.setBackgroundResource(R.drawable.star_0);
		}else if (gradeD >= 0&&gradeD <= 2){
			holder.cun_star.setBackgroundResource(R.drawable.star_1);
		}else if (gradeD > 2&&gradeD <= 4){
			holder.cun_star.setBackgroundResource(R.drawable.star_2);
		}else if (gradeD > 4&&gradeD <= 6){
			holder.cun_star.setBackgroundResource(R.drawable.star_3);
		}else if (gradeD > 6&&gradeD <= 8){
			holder.cun_star.setBackgroundResource(R.drawable.star_4);
		}else if (gradeD > 8){
			holder.cun_star.setBackgroundResource(R.drawable.star_5);
		}else {
			holder.cun_star.setBackgroundResource(R.drawable.star_3);
		}
		// Empty content hides the text view; the VISIBLE branch restores it for recycled rows.
		if (entity.getContent().isEmpty()){
			holder.contentT.setVisibility(View.GONE);
		}else {
			holder.contentT.setVisibility(View.VISIBLE);
			holder.contentT.setText(entity.getContent());
		}
		holder.dateT.setText(entity.getCreatetime());
		final List<String> pathlist=entity.getPics();
		if (pathlist.size()>0) {
			holder.piclayout.setVisibility(View.VISIBLE);
			for(int i=0;i<pathlist.size();i++){
				String url=pathlist.get(i).toString();
				ImageView imgView = new ImageView(mcontext);
				ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(
						imgView, R.drawable.avatar_loader, R.drawable.avatar_loader);
	    		// The request URL is the cache directory prefix plus the stored path.
	    		// avatar_loader is shown both while loading and on error.
	    		imageLoader.get(AppConfig.cacheDirectory+""+url,listener1);
				// Five square thumbnails share the row after 40dp of padding: at width 1080 and
				// density 3.0 this is (1080 - 120) / 5 = 192px. The margins are raw pixels, not
				// dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-dip2px(mcontext, 40))/5, (width-dip2px(mcontext, 40))/5);
				params.gravity = Gravity.CENTER_VERTICAL;
				params.setMargins(5, 5, 5, 5);
				holder.piclayout.addView(imgView, params);
			}
			holder.piclayout.setOnClickListener(new  OnClickListener() {
				@Override
				public void onClick(View v) {
					// Re-reads the entity when the tap happens and ignores it if the entity has no
					// pictures.
					if (alist.get(position).getPics()==null||alist.get(position).getPics().size()<=0) {
						return;
					}
					Intent intent=new Intent(mcontext, CityNongjialePhotoActivity.class);
					intent.putExtra("agriassess", alist.get(position));
					mcontext.startActivity(intent);
				}
			});
		}else {
			holder.piclayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
		// plus 0.5 gives 23.
		return (int) (dpValue * scale + 0.5f);
	}
	
	class ViewHolder{
		TextView contentT;
		TextView gradeT;
		TextView nameT;
		TextView dateT;
		LinearLayout piclayout;
		ImageView cun_star;
	}

}
