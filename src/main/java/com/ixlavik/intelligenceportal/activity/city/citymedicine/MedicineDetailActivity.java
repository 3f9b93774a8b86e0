/*
 * Shows one medicine's details on a read-only screen. The MedicineEntity passed in the "medicine"
 * extra is read once in onCreate, and its fields are copied into text views, with the pay
 * proportion turned into a whole percentage. The back button only closes the screen.
 */
package com.ixlavik.intelligenceportal.activity.city.citymedicine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.citymedic.MedicineEntity;

public class MedicineDetailActivity extends BaseActivity {
	private TextView commodity_name;
	private TextView pay_category;
	private TextView self_pay;
	private TextView universal_name;
	private TextView callout_formulation;
	private TextView is_sale;
	private TextView medicine_remark;
	private RelativeLayout btnLeft;
	private TextView textTitle;
	private MedicineEntity medicine;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_detail);

		// Every field below is read from this entity, so the extra has to hold a MedicineEntity.
		medicine = (MedicineEntity) getIntent().getSerializableExtra("medicine");

		commodity_name = (TextView) findViewById(R.id.commodity_name);
		pay_category = (TextView) findViewById(R.id.pay_category);
		self_pay = (TextView) findViewById(R.id.self_pay);
		universal_name = (TextView) findViewById(R.id.universal_name);
		callout_formulation = (TextView) findViewById(R.id.callout_formulation);
		is_sale = (TextView) findViewById(R.id.is_sale);
		medicine_remark = (TextView) findViewById(R.id.medicine_remark);
		btnLeft = (RelativeLayout) findViewById(R.id.btn_left);
		textTitle = (TextView) findViewById(R.id.page_title);

		commodity_name.setText(medicine.getMediName());
		universal_name.setText(medicine.getCommonName());
		callout_formulation.setText(medicine.getMarkType());
		pay_category.setText(medicine.getPayType());
		// The pay proportion is a fraction string scaled by 100, so "0.2" gives 20.0 and is shown
		// as "20%"; text that is not a number makes parseDouble throw NumberFormatException.
		double num = Double.parseDouble(medicine.getPayPropo()) * 100;
		// Rounded to the nearest whole percent, so a product such as 14.999... is shown as 15.
		int payPropo = (int) Math.round(num);
		self_pay.setText(payPropo + "%");
		is_sale.setText(medicine.getIsMediShow());
		medicine_remark.setText(medicine.getRemark());

		textTitle.setText("药品详情");

		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}

}
