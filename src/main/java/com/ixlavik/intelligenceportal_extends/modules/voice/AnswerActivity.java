/*
 * Shows a text answer passed in the "answer" intent extra under a fixed title, hides the right
 * header button and closes when the left header button is tapped.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class AnswerActivity extends BaseActivity {
	RelativeLayout btnRight, btnLeft;
	TextView textTitle, textAnswer;
	String answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra leaves answer null, and that null is passed straight to setText.
		answer = getIntent().getStringExtra("answer");
		setContentView(R.layout.activity_answer);
		btnRight = (RelativeLayout) findViewById(R.id.right_layout);
		btnLeft = (RelativeLayout) findViewById(R.id.left_layout);
		textTitle = (TextView) findViewById(R.id.title_text);
		btnRight.setVisibility(View.GONE);
		textAnswer = (TextView) findViewById(R.id.txtAnswer);
		textTitle.setText("智能语音");
		textAnswer.setText(answer);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing is the only action on this screen; the right button is hidden.
				AnswerActivity.this.finish();
			}
		});

	}
}
