/*
 * Draws a toggle as a rounded track with a round thumb, whose place is the float position running
 * from 0 (off) to 1 (on). Taps and drags end in posted runnables that set the checked state.
 * setChecked then either snaps the thumb or starts a frame-by-frame slide, carried by repeated
 * animateStep calls until position reaches target. The animating flag makes sure only one slide
 * runs at a time.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * 开关: 圆角底条上一个圆形滑块, 点击或拖动切换; 切换时滑块逐帧移到另一端
 * (SwitchRetryRunnable 每帧走一步)。
 */
public class SwitchButton extends CompoundButton {
	/**
	 * Track colour when fully on; onDraw blends from OFF_COLOR as the thumb moves.
	 */
	private static final int ON_COLOR = Color.rgb(0xff, 0x4e, 0x6d);
	private static final int OFF_COLOR = Color.rgb(0xcc, 0xcc, 0xcc);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/**
	 * Movement in pixels a finger may make before the gesture counts as a drag.
	 */
	private final int touchSlop;
	/**
	 * Longest press, in milliseconds, still treated as a tap.
	 */
	private final int clickTimeout;
	/** 滑块位置, 0 在左(关), 1 在右(开) */
	float position;
	/**
	 * Where the thumb is heading: 1 when checked, 0 when not.
	 */
	float target;
	/**
	 * True while a slide is running; only animateStep clears it.
	 */
	boolean animating = false;
	private float downX;
	private boolean dragged;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		setClickable(true);
		// Starts with the thumb already at the end matching the checked state, with no slide.
		position = isChecked() ? 1f : 0f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size is 52×30 dp, for example 104×60 px at density 2, unless the measure spec
		// forces another size.
		int width = resolveSize((int) (52 * density), widthMeasureSpec);
		int height = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		target = checked ? 1f : 0f;
		// A slide runs only for a real change on an attached view. If a slide is already running,
		// the new target is just picked up by it.
		if (changed && isAttachedToWindow()) {
			if (!animating) {
				animating = true;
				DelayedRunner.postFrame(new SwitchRetryRunnable(this));
			}
		} else if (!animating) {
			// Detached views and unchanged states snap the thumb straight to its end.
			position = target;
			invalidate();
		}
	}

	/**
	 * 动画的一步: 滑块向目标移动五分之一, 到达后停止。
	 */
	final void animateStep() {
		float step = 0.2f;
		// Each step moves 0.2, so going from 0 to 1 passes 0.2, 0.4, 0.6 and 0.8, and the fifth
		// step snaps to 1.
		if (Math.abs(target - position) <= step) {
			position = target;
			animating = false;
		} else {
			position += target > position ? step : -step;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled switch consumes no touch events.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dragged = false;
			// Keeps a scrolling parent from taking over the horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			// Once the finger passes the slop, the gesture stays a drag until it ends.
			if (Math.abs(dx) > touchSlop) {
				dragged = true;
			}
			if (dragged) {
				// The offset is measured from the end the gesture began at, divided by the travel
				// w−h. For example, with w=104, h=60, unchecked and dx=22: 22/44 = 0.5. Math.max
				// guards against a zero or negative travel.
				float p = (isChecked() ? 1f : 0f) + dx / Math.max(1, getWidth() - getHeight());
				position = Math.max(0f, Math.min(1f, p));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			if (dragged) {
				// A drag settles on whichever side holds more than half the track.
				post(new SwitchCheckRunnable(this, position > 0.5f));
			} else if (event.getAction() == MotionEvent.ACTION_UP
					&& event.getEventTime() - event.getDownTime() < clickTimeout) {
				// A cancel, or a press held longer than clickTimeout, toggles nothing.
				post(new SwitchClickRunnable(this));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float radius = h / 2f;
		// The track colour fades with the thumb; position 0.5 gives the colour halfway between.
		paint.setColor(blend(OFF_COLOR, ON_COLOR, position));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		float inset = h * 0.08f;
		// The thumb centre runs from radius to w−radius. With w=104 and h=60 that is 30 to 74, and
		// the thumb radius is 30−4.8 = 25.2.
		float cx = radius + (w - h) * position;
		canvas.drawCircle(cx, radius, radius - inset, paint);
	}

	/**
	 * Mixes each RGB channel in a straight line by f; alpha is dropped and the result is opaque.
	 */
	private static int blend(int from, int to, float f) {
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
		return Color.rgb(r, g, b);
	}
}
