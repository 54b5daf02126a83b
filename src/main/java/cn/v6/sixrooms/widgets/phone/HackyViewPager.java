/*
 * Subclass of the app's photo-view pager of the same simple name, adding nothing. It exposes that
 * pager in this package for the SDK's layouts.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 微博图片的大图翻页: 与应用的 com.l99.widget.photoview.HackyViewPager 相同(缩放图片时的多点触摸异常被丢弃),
 * 以这个名字供 SDK 的布局使用。
 */
public class HackyViewPager extends com.l99.widget.photoview.HackyViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
