package com.l99.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.util.AppStyleables;

public class CSBedValueView extends FrameLayout {
    private Context context;
    private TextView tagView;
    private TextView valueView;

    public CSBedValueView(Context context) {
        super(context);
        init(context, null);
    }

    public CSBedValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CSBedValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CSBedValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View valueLayoutView = inflater.inflate(R.layout.bedmoney_value_view, this);
        tagView = (TextView) valueLayoutView.findViewById(R.id.tag);
        valueView = (TextView) valueLayoutView.findViewById(R.id.value_num);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.tagValueView);

            int style = typedArray.getInteger(0, 0);

            float textSizePx = typedArray.getDimensionPixelSize(1, 0);
            if (textSizePx == 0) {
                tagView.setTextSize(9F);
                valueView.setTextSize(9F);
            } else {
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            }

            if (style == 0)
                setCreditStyle();
            else {
                if (style == 1)
                    setBedMoneyStyle();
                else
                    setBedPointStyle();
            }
            typedArray.recycle();
        }
    }


    public void setTextSize(float textSize) {
        if (tagView!=null&&valueView!=null){
            tagView.setTextSize(textSize);
            valueView.setTextSize(textSize);
        }
    }

    public void setCreditStyle() {
        if (tagView != null) {
            tagView.setText("积分");
            tagView.setBackgroundResource(R.drawable.credit_value_tag_left);
        }
        if (valueView != null) {
            valueView.setTextColor(ActivityCompat.getColor(context, R.color.points_color));
            valueView.setBackgroundResource(R.drawable.credit_value_tag_right);
        }
    }

    public void setBedPointStyle() {
        if (tagView != null) {
            tagView.setText("床点");
            tagView.setBackgroundResource(R.drawable.bedpoint_value_tag_left);
        }
        if (valueView != null) {
            valueView.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
            valueView.setBackgroundResource(R.drawable.bedpoint_value_tag_right);
        }
    }

    public void setBedMoneyStyle() {
        if (tagView != null) {
            tagView.setText("床币");
            tagView.setBackgroundResource(R.drawable.bedmoney_value_tag_left);
        }
        if (valueView != null) {
            valueView.setTextColor(ActivityCompat.getColor(context, R.color.extra_bed_gold));
            valueView.setBackgroundResource(R.drawable.bedmoney_value_tag_right);
        }
    }

    public void setText(String value) {
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    public CharSequence getText() {
        if (valueView != null) {
            return valueView.getText();
        }
        return null;
    }

}
