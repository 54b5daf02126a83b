/*
 * Composite view that stacks a plain background image under a scratch-off layer, both inflated
 * from view_caca, and forwards setup calls to that layer. Callers supply the background, the cover
 * bitmaps with their matrices, and the scale strings in one call.
 */
package com.l99.ui.caca.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.bed.R;

import java.util.List;

public class GuaGuaView extends RelativeLayout {

	private ImageView ditu;
	private GuaGuaCaoZuoView fugaitu;

	public GuaGuaView(Context context) {
		this(context,null);
	}

	public GuaGuaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_caca, this);
		ditu = (ImageView)findViewById(R.id.ditu);
		fugaitu = (GuaGuaCaoZuoView)findViewById(R.id.fugaitu);
	}

	/**
	 * Calls the layer's setMatrix before its initView, since initView reads the matrix list.
	 */
	public void setMatrix(List<Bitmap> bitmapIds, List<Matrix> matrixs, Bitmap backBitmap, List<String> scaleList) {
		//底图
		ditu.setImageBitmap(backBitmap);
		//覆盖图
		fugaitu.setVisibility(View.VISIBLE);
		fugaitu.setMatrix(matrixs);
		//定义Path
		fugaitu.initView(bitmapIds,scaleList);
	}

	/**
	 * The new width applies from the layer's next redraw.
	 */
	public void setStrokeWidth(int value) {
		if (fugaitu != null) {
			fugaitu.putStrokeWidth(value);
		}

	}
}
