/*
 * Builds a top bar by inflating a header layout into this RelativeLayout, caching its child views
 * once in the constructor and then applying the theme style to the head container. Public setters
 * configure a back button, a title, a right-hand option text with optional compound icons, a
 * separate option image area, a blank container for extra views and a two-button radio group, and
 * several public methods only delegate to others under other names. While attached to a window,
 * the view is subscribed on the default EventBus and recolours the head container from each
 * NumberHolder it receives.
 */
package com.l99.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.theme.ThemeHelper;
import com.l99.msg.number.NumberHolder;

import de.greenrobot.event.EventBus;

public class HeaderBackTopView extends RelativeLayout {
    /**
     * Every child reference here is assigned once in initViews from the inflated layout, and the
     * setters use them without null checks, apart from kongBaiLayout.
     */
    private TextView titleView, optionView, backButton, leftTitle;
    private RelativeLayout optionImageLayout, backLayout;
    private ImageView optionImageView;
    private RelativeLayout kongBaiLayout;
    private RadioGroup headerRadioGroup;
    private RadioButton rightRadioButton, leftRadioButton;
    private Context context;
    private RelativeLayout headView;

    public HeaderBackTopView(Context context) {
        this(context, null);
    }

    public HeaderBackTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initViews has to run first, because headView is only assigned there and applyStyle is
        // handed that reference.
        initViews();
        ThemeHelper.applyStyle(headView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached, and unsubscribing in onDetachedFromWindow, keeps the
        // bus from delivering theme events to a header that has left the window and from keeping a
        // reference to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views to this layout, which is why
        // findViewById on this finds them below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_top_header, this);
        headView = (RelativeLayout) this.findViewById(R.id.view_head);
        backButton = (TextView) this.findViewById(R.id.view_top_back);
        leftTitle = (TextView) this.findViewById(R.id.view_top_left_title);
        titleView = (TextView) this.findViewById(R.id.view_top_title);
        optionView = (TextView) this.findViewById(R.id.view_top_option);
        optionImageLayout = (RelativeLayout) this.findViewById(R.id.iv_top_option);
        optionImageView = (ImageView) this.findViewById(R.id.iv_iv_top_option);
        kongBaiLayout = (RelativeLayout) this.findViewById(R.id.view_top_kongbai);
        backLayout = (RelativeLayout) this.findViewById(R.id.view_back_layout);
        headerRadioGroup = (RadioGroup) this.findViewById(R.id.rg_header);
        leftRadioButton = (RadioButton) this.findViewById(R.id.rbtn_left);
        rightRadioButton = (RadioButton) this.findViewById(R.id.rbtn_right);
    }

    public void setRadioEnabled(boolean enabled) {
        rightRadioButton.setEnabled(enabled);
        leftRadioButton.setEnabled(enabled);
    }

    public void setBack(String text) {
        backButton.setText(text);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * When shown, the button gets a new listener that runs onBackClicked; hiding it leaves
     * whatever listener it had.
     */
    public void setBackVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    onBackClicked(getContext());
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the context is an Activity with a window: it first hides the soft keyboard of
     * the focused view, if there is one, then calls CommonUtils.beforeBackPressed and finally the
     * activity's own back handling, so the keyboard is gone before the screen reacts to back.
     */
    private void onBackClicked(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getWindow() != null) {
                View currentFocus = activity.getWindow().getCurrentFocus();
                if (currentFocus != null) {
                    CommonUtils.hideSoftInput(currentFocus.getApplicationWindowToken());
                }
                CommonUtils.beforeBackPressed();
                activity.onBackPressed();
            }
        }
    }

    /**
     * Unlike setBackVisible, the caller's listener replaces the default back behaviour, so
     * onBackClicked does not run unless that listener calls it.
     */
    public void setBackListener(boolean visible, View.OnClickListener listener) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(listener);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the button, puts the drawable to the left of its text and installs the given
     * listener.
     */
    public void setBackDrawable(Context context, int id, OnClickListener listener) {
        backButton.setVisibility(View.VISIBLE);
        Drawable drawableFans = getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first: a drawable whose minimum size is 48 by 48 pixels gets bounds 0, 0,
        // 48, 48.
        drawableFans.setBounds(0, 0, drawableFans.getMinimumWidth(), drawableFans.getMinimumHeight());
        backButton.setCompoundDrawables(drawableFans, null, null, null);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(listener);
    }

    /**
     * Shows or hides the back button like setBackVisible, with a click that passes the view's
     * context to onBackClicked.
     */
    public void setBackVisibleAndClick(boolean visible, int id) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    onBackClicked((Activity) getContext());
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the option text visible with the given label and listener, and returns it so the
     * caller can style it further.
     */
    public TextView setOption(String text, View.OnClickListener clickListener) {
        optionView.setVisibility(View.VISIBLE);
        optionView.setText(text);
        optionView.setOnClickListener(clickListener);
        return optionView;
    }

    public TextView getOptionTextView() {
        return optionView;
    }

    /**
     * The drawable goes to the left compound position of the option text, not its background, and
     * the drawable padding is left as it was.
     */
    public void setOptionBackground(int id) {
        Drawable rightImage = ActivityCompat.getDrawable(context, id);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        optionView.setCompoundDrawables(rightImage, null, null, null);
    }

    /**
     * Setting all four positions at once also drops any left icon set earlier; bounds are set for
     * the same reason as in setBackDrawable.
     */
    public void setOptionDrawableRight(int id) {
        Drawable rightImage = ActivityCompat.getDrawable(context, id);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        // CommonUtils.dpToPx(5.0F) sets the gap between the label and the icon.
        optionView.setCompoundDrawablePadding(CommonUtils.dpToPx(5.0F));
        optionView.setCompoundDrawables(null, null, rightImage, null);
    }

    public void clearOptionDrawables() {
        optionView.setCompoundDrawables(null, null, null, null);
    }

    public void setOptionDrawableLeft(int id) {
        Drawable leftImage = ActivityCompat.getDrawable(context, id);
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        optionView.setCompoundDrawablePadding(CommonUtils.dpToPx(5.0F));
        optionView.setCompoundDrawables(leftImage, null, null, null);
    }

    /**
     * The image option is its own layout, separate from the option text, so both can be shown at
     * once; this only shows it and sets its click, not its image.
     */
    public void setOptionImageVisible(View.OnClickListener onClickListener) {
        optionImageLayout.setVisibility(View.VISIBLE);
        optionImageLayout.setOnClickListener(onClickListener);
    }

    /**
     * Sets the background of the outer image layout, whereas setOptionBackgroundResource sets the
     * inner ImageView's background.
     */
    public void setOptionImageDrawable(int id) {
        optionImageLayout.setBackgroundResource(id);
    }

    public void setOptionVisible(boolean visible) {
        if (visible) {
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionView.setVisibility(View.GONE);
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public String getOptionTitle() {
        return optionView.getText().toString();
    }

    public TextView getViewTopBack() {
        return backButton;
    }

    /**
     * Each call appends another child to the blank container, so two calls add two views; the null
     * check skips the call when that container was not found.
     */
    public void setKongBai(View view) {
        if (kongBaiLayout != null)
            kongBaiLayout.addView(view);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setKongBaiVisible(int visibable) {
        if (kongBaiLayout != null)
            kongBaiLayout.setVisibility(visibable);
    }

    /**
     * Takes a colour value, not a resource id, unlike setTitleTextColor.
     */
    public void setHeadViewBg(int color) {
        headView.setBackgroundColor(color);
    }

    public void setOptionBackgroundResource(int drawableRes){
        optionImageView.setBackgroundResource(drawableRes);
    }

    /**
     * Returns the option image layout; the option text is reached through getOptionTextView.
     */
    public View getOptionView(){
        return optionImageLayout;
    }

    /** Same as setBackListener. */
    public void setBackButton(boolean visible, View.OnClickListener listener) {
        setBackListener(visible, listener);
    }

    /** Same as setBackVisibleAndClick. */
    public void setBackButton(boolean visible, int id) {
        setBackVisibleAndClick(visible, id);
    }

    /** The back button with the given icon and click listener (setBackDrawable). */
    public void setLeftButton(Context context, int id, View.OnClickListener listener) {
        setBackDrawable(context, id, listener);
    }

    /** Same as setOption. */
    public TextView setOptionButton(String text, View.OnClickListener clickListener) {
        return setOption(text, clickListener);
    }

    public TextView setRightButton(String text, View.OnClickListener clickListener) {
        return setOption(text, clickListener);
    }

    public TextView setRightText(String text, View.OnClickListener clickListener) {
        return setOption(text, clickListener);
    }

    /** Hides the option text and drops its text, icons and listener. */
    public void clearOption() {
        optionView.setText("");
        optionView.setCompoundDrawables(null, null, null, null);
        optionView.setOnClickListener(null);
        optionView.setVisibility(View.GONE);
    }

    /** A plain white header instead of the theme colour. */
    public void resetStyle() {
        headView.setBackgroundColor(android.graphics.Color.WHITE);
    }

    /** colorRes is a colour resource id. */
    public void setTitleTextColor(int colorRes) {
        // The resource id is resolved to a colour value with the stored context before it reaches
        // the title.
        titleView.setTextColor(ActivityCompat.getColor(context, colorRes));
    }

    public TextView getLeftTitleView() {
        return leftTitle;
    }

    // 更改主题颜色
    public void onEventMainThread(NumberHolder holder) {
        // The holder's number is used as the colour value itself.
        int color = holder.getNumber();
        ThemeHelper.applyStyleColor(color,headView);
    }
}
