/*
 * Builds a horizontal row of three children in code (magnifier icon, inner EditText, clear icon)
 * and copies four standard XML attributes from the wrapper's own tag onto the EditText.
 * updateClearButton recomputes the clear icon's visibility on every text change, focus change and
 * setEnabled call. The icon therefore shows only while the row is enabled, the EditText has focus
 * and it holds text. Most public methods pass through to the inner EditText, which callers can
 * also reach directly.
 */
package com.l99.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.interfaces.ActionListener;

import java.util.Arrays;

/**
 * An EditText with a magnifier icon on its left (hidden until a caller shows
 * {@code R.id.layout_magnifier}) and a clear button on its right that shows while there is text.
 * The clear button empties the text and then calls the listener set with setListener.
 * The XML attributes hint, maxLength, inputType and imeOptions go to the inner EditText.
 */
public class EditTextWrapper extends LinearLayout {

    /**
     * obtainStyledAttributes expects its attribute ids in ascending order, and index relies on the
     * same order for its binary search, so the ids are sorted once here.
     */
    private static final int[] EDIT_ATTRS = sorted(android.R.attr.hint, android.R.attr.maxLength,
            android.R.attr.inputType, android.R.attr.imeOptions);

    private EditText editText;
    private ImageView clearView;
    private ImageView magnifierView;
    private ActionListener listener;

    public EditTextWrapper(Context context) {
        this(context, null);
    }

    public EditTextWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private static int[] sorted(int... attrs) {
        int[] copy = attrs.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static int index(int attr) {
        // Gives the attribute's position in the TypedArray, which follows the order of EDIT_ATTRS.
        return Arrays.binarySearch(EDIT_ATTRS, attr);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        magnifierView = new ImageView(context);
        magnifierView.setId(R.id.layout_magnifier);
        magnifierView.setImageResource(R.drawable.icon_magnifier);
        magnifierView.setPadding(dp(8), 0, dp(4), 0);
        magnifierView.setVisibility(View.GONE);
        // The order of the addView calls sets the left-to-right order of the row.
        addView(magnifierView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setId(R.id.layout_edit_text);
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, EDIT_ATTRS);
            CharSequence hint = a.getText(index(android.R.attr.hint));
            if (hint != null) {
                editText.setHint(hint);
            }
            // -1 stands for an absent attribute; an explicit 0 still installs a filter, which then
            // rejects all typed input.
            int maxLength = a.getInt(index(android.R.attr.maxLength), -1);
            if (maxLength >= 0) {
                // This replaces any filters the EditText already had.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            int inputType = a.getInt(index(android.R.attr.inputType), -1);
            if (inputType >= 0) {
                editText.setInputType(inputType);
            }
            int imeOptions = a.getInt(index(android.R.attr.imeOptions), -1);
            if (imeOptions >= 0) {
                editText.setImeOptions(imeOptions);
            }
            // Recycled once all four values are read; the TypedArray must not be used after this.
            a.recycle();
        }
        // Width 0 with weight 1 lets the EditText take all the space left by the two icons.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearView = new ImageView(context);
        clearView.setId(R.id.layout_edit_text_clear);
        clearView.setImageResource(R.drawable.icon_clear);
        clearView.setPadding(dp(8), dp(8), dp(8), dp(8));
        clearView.setVisibility(View.GONE);
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs afterTextChanged, which hides the clear icon before the
                // listener is called.
                editText.setText("");
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        // Example: a focused, enabled field holding "a" shows the icon; losing focus hides it even
        // though the text stays.
        boolean show = isEnabled() && editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
        clearView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the same instance as unwrap.
     */
    public EditText getEditTextView() {
        return editText;
    }

    /**
     * The inner EditText.
     */
    public EditText unwrap() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        editText.setOnEditorActionListener(l);
    }

    /**
     * Called after the clear button has emptied the text.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner EditText does not follow the wrapper's enabled state on its own, so it is set
        // explicitly; disabling also hides the clear icon.
        editText.setEnabled(enabled);
        updateClearButton();
    }
}
