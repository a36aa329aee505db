/*
 * A reusable title bar: a RelativeLayout that inflates the titlebar layout into itself and exposes
 * setters for the center title, the left and right image buttons, the right-hand text and the bar
 * background. Child views are looked up once in the constructor, so every setter relies on the
 * layout containing those ids; a missing id would leave its field null. The only constructor takes
 * an AttributeSet, so the view is meant to be created from XML.
 */
package com.example.lycgw.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lycgw.R;

/**
 * 公用标题栏
 */
@SuppressLint("NewApi")
public class TitleView extends RelativeLayout {

	private TextView titlebai_title,titlebai_text_right;// 标题
	private ImageView titlebar_right,titlebar_left;
	private RelativeLayout title_lay;
	
	
	
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as the root attaches the inflated children directly to this layout, which
		// is what lets initview find them with findViewById.
		LayoutInflater.from(context).inflate(R.layout.titlebar, this);
		initview();
	}

	private void initview() {

		titlebar_left =(ImageView) findViewById(R.id.titlebar_left);
		titlebai_title = (TextView) findViewById(R.id.titlebai_title);
		titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		titlebai_text_right = (TextView) findViewById(R.id.titlebai_text_right);
		title_lay = (RelativeLayout) findViewById(R.id.title_lay);

	}

	/**
	 * 设置标题文字
	 */
	public void setTitlebar_title_text(String S) {

		titlebai_title.setText(S);

	}
	
	/**
	 * 设置标题文字颜色
	 */
	
	public void setTitlebar_title_text_color(int colors){
		
		// colors is a packed ARGB int, not a resource id, so an R.color value must be resolved
		// before it is passed.
		titlebai_title.setTextColor(colors);
	}
	
	
	/**
	 * 设置标题背景颜色
	 */
	
	public void setTitlebar_title_bg(int colors){
		// As with the text color, this takes a color int; passing a resource id here would paint
		// the wrong color.
		title_lay.setBackgroundColor(colors);
	}
	
	
	
	
	/**
	 * 设置标题左边图片点击事件
	 */
	public void setTitlebar_left_clicklistener(OnClickListener listener) {

		titlebar_left.setOnClickListener(listener);
		
		
	}

	
	/**
	 * 设置标题左边图片是否显示
	 * @param flag
	 */
	public void setTitlebar_left_isshow(boolean flag) {

		if (flag) {
			// GONE rather than INVISIBLE, so the hidden button takes up no space in the bar.
			titlebar_left.setVisibility(VISIBLE);
		} else {
			titlebar_left.setVisibility(GONE);
		}

	}
	
	

	
	
	
	/**
	 * 设置标题左边背景
	 */

	public void setTitlebar_left_bg(Drawable drabDrawable) {

		// setBackground needs API 16 or later; the class-level NewApi suppression silences the
		// lint check for it.
		titlebar_left.setBackground(drabDrawable);
	}

	
	/**
	 * 设置右边图片点击事件
	 */
	public void setTitlebar_right_clicklistener(OnClickListener listener) {

		titlebar_right.setOnClickListener(listener);
		
		
	}

	
	/**
	 * 设置标题右边图片是否显示
	 * @param flag
	 */
	public void setTitlebar_right_isshow(boolean flag) {

		if (flag) {
			titlebar_right.setVisibility(VISIBLE);
		} else {
			titlebar_right.setVisibility(GONE);
		}

	}
	

	/**
	 * 设置标题右边背景
	 */

	public void setTitlebar_right_bg(Drawable drabDrawable) {

		// This replaces the view's background only, not its image source; the same API 16
		// requirement applies.
		titlebar_right.setBackground(drabDrawable);
	}

	
	
	
	
	
	/**
	 * 设置标题右边文本点击事件
	 */
	public void setTitlebar_right_text_clicklistener(OnClickListener listener) {

		titlebai_text_right.setOnClickListener(listener);
		
		
	}

	
	
	/**
	 * 设置标题右边文字是否显示
	 * @param flag
	 */
	public void setTitlebar_right_text_isshow(boolean flag) {

		if (flag) {
			// As with the image buttons, hiding uses GONE, so the right text frees its space when
			// hidden.
			titlebai_text_right.setVisibility(VISIBLE);
		} else {
			titlebai_text_right.setVisibility(GONE);
		}

	}
	
	/**
	 * 设置标题右边文字
	 */
	public void setTitlebar_right_text(String S) {

		titlebai_text_right.setText(S);

	}

	

}
