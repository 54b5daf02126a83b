/*
 * Static builders for the registration screens. column makes the padded background container. Each
 * other builder creates a view with the parent's context, styles it, appends it to the parent at
 * full width and wrapped height, and returns it so the caller can attach listeners. Sizes are
 * given in dp and converted to pixels through DoveboxApp.
 */
package com.l99.ui.register.frag;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;

/**
 * The form rows the registration steps are built from: a padded vertical column, text fields and
 * the main button.
 */
final class RegisterForm {

    /**
     * The constructor is private because the class only holds static builders.
     */
    private RegisterForm() {
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding on all four sides, converted for the screen's density.
        int padding = DoveboxApp.getInstance().dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.color.bg_common);
        return layout;
    }

    static EditText field(LinearLayout parent, int hintRes, int inputType) {
        EditText edit = new EditText(parent.getContext());
        edit.setHint(hintRes);
        edit.setSingleLine(true);
        edit.setInputType(inputType);
        parent.addView(edit, rowParams());
        return edit;
    }

    static EditText passwordField(LinearLayout parent, int hintRes) {
        // The password variation masks the typed characters, and it takes effect only when
        // combined with TYPE_CLASS_TEXT.
        return field(parent, hintRes, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    static TextView label(LinearLayout parent, CharSequence text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        int padding = DoveboxApp.getInstance().dip2px(10);
        // Vertical padding only, so the label text lines up with the field edges.
        view.setPadding(0, padding, 0, padding);
        parent.addView(view, rowParams());
        return view;
    }

    static TextView button(LinearLayout parent, int textRes) {
        TextView button = new TextView(parent.getContext());
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(parent.getResources().getColor(R.color.white));
        button.setBackgroundResource(R.drawable.main_button_click_selector);
        int padding = DoveboxApp.getInstance().dip2px(12);
        button.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = rowParams();
        // Only the button gets a 20dp top margin, which separates it from the fields above.
        // rowParams returns a new object on each call, so this change affects no other row.
        params.topMargin = DoveboxApp.getInstance().dip2px(20);
        parent.addView(button, params);
        return button;
    }

    private static LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
