/*
 * Builds a three-page guide pager. For each entry in texts it inflates guide_page, paints it with
 * the colour at the same index and sets its text. Only the last page's start button is made
 * visible. Tapping it opens MainActivity with currenttab 0, plays a slide animation and finishes
 * this activity. The adapter hands these prebuilt view instances straight to the ViewPager.
 */
package com.example.lycgw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.lycgw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页（只在第一次打开应用时显示）
 */
public class ViewPagerActivity extends BaseActivity {

	private ViewPager guide_viewpager;
	private List<View> views;
	/**
	 * texts and colors are parallel arrays read with the same index, so colors needs at least as
	 * many entries as texts.
	 */
	private String[] texts = { "海量车型，任你挑选", "低首付，月供轻松", "门店就近，快速提车" };
	private int[] colors = { 0xFFE8382F, 0xFF3A8EE6, 0xFFF5A623 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		views = new ArrayList<View>();
		for (int i = 0; i < texts.length; i++) {
			View page = getLayoutInflater().inflate(R.layout.guide_page, null);
			page.setBackgroundColor(colors[i]);
			((TextView) page.findViewById(R.id.guide_text)).setText(texts[i]);
			views.add(page);
		}
		// 最后一页显示“立即体验”按钮，进入首页
		Button guide_start = (Button) views.get(views.size() - 1).findViewById(R.id.guide_start);
		guide_start.setVisibility(View.VISIBLE);
		guide_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewPagerActivity.this, MainActivity.class);
				intent.putExtra("currenttab", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
				// Finishing removes the guide from the back stack, so Back from MainActivity does
				// not return here.
				finish();
			}
		});
		guide_viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
		guide_viewpager.setAdapter(new GuideAdapter());
	}

	/**
	 * The pages live in views for the whole activity, so instantiateItem returns the view itself
	 * as the page key and isViewFromObject compares by identity.
	 */
	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The same instance is removed so it can be added again when the page scrolls back
			// into range.
			container.removeView(views.get(position));
		}
	}
}
