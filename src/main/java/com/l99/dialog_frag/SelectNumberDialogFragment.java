/*
 * Builds the whole dialog in code: a white ListView whose rows show the NUMBERS values as centred
 * black 16sp text. A tap hands the listener NUMBERS[position], which is the amount itself rather
 * than the row position, and then closes the dialog. onStart places the dialog at the bottom.
 */
package com.l99.dialog_frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Picker of a gift count from the usual amounts. The chosen count goes to the
 * OnIndexSelectedListener, then the dialog closes.
 */
public class SelectNumberDialogFragment extends CSBaseDialogFragment {

    /**
     * These are in on-screen row order; the third row, for example, delivers 30.
     */
    static final int[] NUMBERS = {1, 10, 30, 66, 99, 188, 520, 999};

    private OnIndexSelectedListener listener;

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        // labels[i] is NUMBERS[i] as text, so the clicked position indexes both arrays the same
        // way.
        final String[] labels = new String[NUMBERS.length];
        for (int i = 0; i < NUMBERS.length; i++) {
            labels[i] = String.valueOf(NUMBERS[i]);
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, so the cast holds; the style is
                // set on every call because rows are reused.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.BLACK);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; the dialog closes either way.
                if (listener != null) {
                    listener.onIndexSelected(NUMBERS[position]);
                }
                dismiss();
            }
        });
        setCancelableOnTouchOutside(true);
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogAlignBottom();
    }
}
