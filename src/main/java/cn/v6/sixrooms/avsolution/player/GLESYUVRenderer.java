/*
 * A plain SurfaceView whose holder PlayerManager gives the player as its display; both
 * constructors only pass through, so it can be built in code or from XML.
 */
package cn.v6.sixrooms.avsolution.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 视频画面: 播放器把解码后的画面输出到这个 Surface 上。
 */
public class GLESYUVRenderer extends SurfaceView {

	public GLESYUVRenderer(Context context) {
		super(context);
	}

	public GLESYUVRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
