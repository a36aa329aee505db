/*
 * SeekBar subclass that adds nothing beyond the constructor used for inflation from XML.
 */
package com.example.lycgw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 快捷登陆的滑动获取验证码滑块；滑到最右松开由登陆界面的监听处理
 */
public class VerificationSeekBar extends SeekBar {

	public VerificationSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
