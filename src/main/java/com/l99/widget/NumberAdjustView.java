/*
 * A quantity picker that shows a count, starting at 1, between minus and plus buttons. The buttons
 * step the count by one, minus stopping at 1 and plus at 999, while a long press on either or a
 * tap on the number opens SelectNumberDialogFragment, whose chosen index becomes the count. Every
 * change goes through setNumber, which updates the text and then notifies the
 * NumberChangeListener. The FragmentManager comes from a FragmentActivity context or from
 * setFragmentManager; without one, the dialog does not open.
 */
package com.l99.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.OnIndexSelectedListener;
import com.l99.dialog_frag.SelectNumberDialogFragment;

public class NumberAdjustView extends FrameLayout {

    private TextView numberView;
    private TextView minusView, addView;
    /**
     * Read by the step buttons and written only through setNumber.
     */
    int number = 1;
    private NumberChangeListener listener;
    private FragmentManager fragmentManager;

    public NumberAdjustView(Context context) {
        super(context);
    }

    public NumberAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a FragmentActivity supplies a support FragmentManager; with any other context it
        // stays null until setFragmentManager is called.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            fragmentManager = activity.getSupportFragmentManager();
        }
        initView(context);
    }

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_number_adjust, this, true);
        minusView = (TextView) findViewById(R.id.gift_num_minus);
        numberView = (TextView) findViewById(R.id.gift_num);
        addView = (TextView) findViewById(R.id.gift_num_add);
        minusView.setOnLongClickListener(getLongClickListener());
        addView.setOnLongClickListener(getLongClickListener());
        numberView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberDialog();
            }
        });
        // The listener is still null here, so setting the first count reports nothing.
        setNumber(1);
        initStepButtons();
    }

    private View.OnLongClickListener getLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showNumberDialog();
                return true;
            }
        };
    }

    /**
     * 显示数字选择框
     */
    final void showNumberDialog() {
        // With no FragmentManager the long press and the tap on the number do nothing.
        if (fragmentManager != null) {
            SelectNumberDialogFragment frag = (SelectNumberDialogFragment) DialogFragmentHelper.showDialog(fragmentManager, SelectNumberDialogFragment.class);
            frag.setOnIndexSelectedListener(getSelectNumListener());
        }
    }

    private OnIndexSelectedListener getSelectNumListener() {
        return new OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int index) {
                // The selected index is taken directly as the new count.
                setNumber(index);
            }
        };
    }

    private void initStepButtons() {
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 a tap is ignored; at 5 the pre-decrement makes 4 before setNumber(4). Plus
                // works the same way up to 999.
                if (number > 1)
                    setNumber(--number);
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number < 999)
                    setNumber(++number);
            }
        });
    }

    private void setNumber(int number) {
        this.number = number;
        numberView.setText(String.valueOf(this.number));
        // Called after the text is updated, for button steps and dialog choices alike.
        if (listener != null)
            listener.onNumberChanged(this.number);
    }

    public void setListener(NumberChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the count as a decimal string, for example "12".
     */
    public String getText() {
        return String.valueOf(number);
    }

    /**
     * Listener by its older name: change gets the new count.
     */
    public interface Listener extends NumberChangeListener {

        void change(int value);

        @Override
        default void onNumberChanged(int value) {
            change(value);
        }
    }

}
