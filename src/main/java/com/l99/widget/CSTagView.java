/*
 * Styles a small centered text tag that shows a gender, wealth, charm or VIP level as white text
 * beside a left icon on a coloured background. Each public int setter first applies the shared
 * padding and gravity. Where a level is given, setTextCommonColor then sets the text and
 * visibility, and applyBackgroundAndIcon sets the background and icon. The String overloads parse
 * the level and hide the tag when it is empty. A parse failure is printed and leaves the tag as it
 * was, because Integer.valueOf throws before anything changes.
 */
package com.l99.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.display.DisplayUtils;

public class CSTagView extends TextView {
    /**
     * Set by every constructor before any setter can run, and used to resolve drawables and
     * colours.
     */
    private Context context;

    public CSTagView(Context context) {
        super(context);
        setContext(context, null, 0, 0);
    }

    @TargetApi(21)
    public CSTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context, attrs, defStyleAttr, defStyleRes);
    }

    public CSTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context, attrs, defStyleAttr, 0);
    }

    public CSTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context, attrs, 0, 0);
    }

    private void setContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
    }

    public void setGender(int gender) {
        applyBaseStyle();
        int drawable, background;
        // Gender 0 selects the female icon and background; any other value, negatives included,
        // gets the male pair.
        if (gender == 0) {
            drawable = R.drawable.universal_femal;
            background = R.drawable.universal_female_background;
        } else {
            drawable = R.drawable.universal_male;
            background = R.drawable.universal_male_background;
        }
        applyBackgroundAndIcon(background, drawable);
    }

    protected void applyBackgroundAndIcon(int background, int drawable) {
        setBackgroundResource(background);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first or the icon would have no size.
        Drawable draw = ActivityCompat.getDrawable(context, drawable);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        setCompoundDrawables(draw, null, null, null);
    }

    public void setSecretStyle(int gender, int wealthOrCharm) {
        applyBaseStyle();
        setTextCommonColor(wealthOrCharm);
        // The level is shown as a number first, then levels of 16 or below swap it for a fixed
        // label. setGender then replaces the background and icon with the gender pair. For
        // example, level 20 shows "20" and level 5 shows the label.
        if (wealthOrCharm <= 16) {
            setText("保密");
        }
        setGender(gender);
    }

    public void setWealthLevel(int wealthLevel) {
        applyBaseStyle();
        setTextCommonColor(wealthLevel);
        applyBackgroundAndIcon(R.drawable.bg_money, R.drawable.icon_money_rank_new);
    }

    public void setWealthLevel(String level) {
        try {
            // Both an empty string and "0" hide the tag, so a zero wealth level is never shown;
            // "12" goes on to the int overload.
            if (TextUtils.isEmpty(level) || level.equals("0")) {
                setVisibility(GONE);
            } else {
                setWealthLevel(Integer.valueOf(level));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCharmLevel(int charmLevel) {
        applyBaseStyle();
        setTextCommonColor(charmLevel);
        applyBackgroundAndIcon(R.drawable.bg_icon_charm02, R.drawable.icon_charm_rank_new);
    }

    public void setCharmLevel(String level) {
        try {
            // Unlike the wealth overload, "0" is not hidden here and shows as level 0.
            if (!TextUtils.isEmpty(level)) setCharmLevel(Integer.valueOf(level));
            else setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVipStyle(int vip, int flag) {
        // Only flag 1 shows the VIP tag; any other flag hides it whatever the level.
        if (flag == 1) {
            setVisibility(VISIBLE);
            applyBaseStyle();
            setTextCommonColor(vip);
            applyBackgroundAndIcon(R.drawable.bg_vip_selector, R.drawable.icon_vip_true_new);
        } else setVisibility(GONE);
    }

    public void setVipStyle(String level, int flag) {
        try {
            if (!TextUtils.isEmpty(level)) {
                setVipStyle(Integer.valueOf(level), flag);
            } else setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBaseStyle() {
        setPadding(DisplayUtils.dpToPx(2f), 0, DisplayUtils.dpToPx(2f), 0);
        setGravity(Gravity.CENTER);
    }

    private void setTextCommonColor(int charmLevel) {
        // A negative level leaves text and visibility untouched, so the tag keeps what it showed
        // before while still getting the new background and icon.
        if (charmLevel >= 0) {
            setVisibility(VISIBLE);
            int color = ActivityCompat.getColor(context, R.color.white);
            setTextColor(color);
            // The icon gap is 2 raw pixels, unlike the 2dp side padding set in applyBaseStyle.
            setCompoundDrawablePadding(2);
            setText(String.valueOf(charmLevel));
        }
    }
}
