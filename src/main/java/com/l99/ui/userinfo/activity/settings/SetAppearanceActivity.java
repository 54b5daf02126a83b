/*
 * Lets the user edit height, weight and figure (body type) and returns them to the caller when
 * leaving with back. getContainerView builds the views, prefills them from the "height", "weight"
 * and "figure" intent extras, then attaches the listeners. A radio choice is stored in the figure
 * field as its label string. Tapping height or weight opens a PickerDialog whose result is
 * range-checked and written into the text view with a unit suffix. onBackPressed reads the two
 * text views and the figure field back into a result intent with result code 9.
 */
package com.l99.ui.userinfo.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.pickerview.OnPickerSelectListener;
import com.l99.widget.pickerview.PickerDialog;

public class SetAppearanceActivity extends BaseAct implements View.OnClickListener {

    TextView heightView;
    TextView weightView;
    private RadioGroup figureGroup;
    private RadioButton skinnyButton;
    private RadioButton slimButton;
    private RadioButton symmetryButton;
    private RadioButton slightlyOverweightButton;
    private RadioButton strongButton;
    private RadioButton bustyButton;

    private View rootView;

    private PickerDialog picker;
    private Bundle extras;
    private String weightValue = "0";
    /**
     * Seeded into the height picker; onClick replaces it with the current height text when that is
     * non-empty, so it carries the unit suffix, e.g. "170 cm".
     */
    private String heightValue = "0";
    /**
     * Chosen figure as its label string, not a view id; set from the extra or by the radio
     * listener, and null if neither ran, which onBackPressed writes as an empty field.
     */
    String figure;

    private void initViews() {
        // Inflated with no parent; the root is handed back from getContainerView for the base
        // activity to place.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_set_appearance, null, false);
        heightView = (TextView) rootView.findViewById(R.id.height);
        weightView = (TextView) rootView.findViewById(R.id.weight);
        figureGroup = (RadioGroup) rootView.findViewById(R.id.figureGroup);
        skinnyButton = (RadioButton) rootView.findViewById(R.id.figure_skinny);
        slimButton = (RadioButton) rootView.findViewById(R.id.figure_slim);
        symmetryButton = (RadioButton) rootView.findViewById(R.id.figure_symmetry);
        slightlyOverweightButton = (RadioButton) rootView.findViewById(R.id.figure_slightly_overweight);
        strongButton = (RadioButton) rootView.findViewById(R.id.figure_strong);
        bustyButton = (RadioButton) rootView.findViewById(R.id.figure_busty);
    }

    @Override
    protected View getContainerView() {
        setBackground();
        // Must run before the extras are read, since the prefill below writes into the views it
        // looks up.
        initViews();

        extras = getIntent().getExtras();
        // Without extras the views keep their layout defaults and figure stays null.
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.getString("height"))) {
                heightView.setText(extras.getString("height"));
            }
            if (!TextUtils.isEmpty(extras.getString("weight"))) {
                weightView.setText(extras.getString("weight"));
            }
            if (!TextUtils.isEmpty(extras.getString("figure"))) {
                // Matching is by label text against the string resources, so an extra in another
                // wording checks no button.
                if (TextUtils.equals(getString(R.string.figure_skinny), extras.getString("figure"))) {
                    skinnyButton.setChecked(true);
                } else if (TextUtils.equals(getString(R.string.figure_slim), extras.getString("figure"))) {
                    slimButton.setChecked(true);
                } else if (TextUtils.equals(getString(R.string.figure_symmetry), extras.getString("figure"))) {
                    symmetryButton.setChecked(true);
                } else if (TextUtils.equals(getString(R.string.figure_slightly_overweight), extras.getString("figure"))) {
                    slightlyOverweightButton.setChecked(true);
                } else if (TextUtils.equals(getString(R.string.figure_strong), extras.getString("figure"))) {
                    strongButton.setChecked(true);
                } else if (TextUtils.equals(getString(R.string.figure_busty), extras.getString("figure"))) {
                    bustyButton.setChecked(true);
                }
                // Stored even when no button matched, so an unmatched label is still returned
                // unchanged on back.
                figure = extras.getString("figure");
            }
        }
        // Registered after the prefill, so the setChecked calls above fire no report events and
        // don't overwrite figure.
        figureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the newly checked id; any id not listed here leaves figure unchanged.
                switch (i) {
                    case R.id.figure_skinny:
                        AppUtils.reportEventWithParam("骨感", "appearanceP_figure_choose");
                        figure = getString(R.string.figure_skinny);
                        break;
                    case R.id.figure_slim:
                        AppUtils.reportEventWithParam("苗条", "appearanceP_figure_choose");
                        figure = getString(R.string.figure_slim);
                        break;
                    case R.id.figure_symmetry:
                        AppUtils.reportEventWithParam("匀称", "appearanceP_figure_choose");
                        figure = getString(R.string.figure_symmetry);
                        break;
                    case R.id.figure_slightly_overweight:
                        AppUtils.reportEventWithParam("微胖", "appearanceP_figure_choose");
                        figure = getString(R.string.figure_slightly_overweight);
                        break;
                    case R.id.figure_strong:
                        AppUtils.reportEventWithParam("健壮", "appearanceP_figure_choose");
                        figure = getString(R.string.figure_strong);
                        break;
                    case R.id.figure_busty:
                        AppUtils.reportEventWithParam("丰满", "appearanceP_figure_choose");
                        figure = getString(R.string.figure_busty);
                        break;
                }
            }
        });
        // Both text views act as buttons and are dispatched by id in onClick.
        heightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle(getString(R.string.appearance));
        headerBackTopView.setBackVisible(true);
    }

    @Override
    public void onBackPressed() {
        AppUtils.reportEvent("appearanceP_back_click");
        Intent intent = new Intent();
        StringBuilder builder = new StringBuilder();
        // Empty fields get no extra but still add an empty slot to modify_value, e.g. height "170
        // cm", no weight, figure null gives "170 cm,,," with only the "height" extra.
        if (!TextUtils.isEmpty(heightView.getText().toString())) {
            intent.putExtra("height", heightView.getText().toString());
        }
        builder.append(heightView.getText().toString()).append(",");
        if (!TextUtils.isEmpty(weightView.getText().toString())) {
            intent.putExtra("weight", weightView.getText().toString());
        }
        builder.append(weightView.getText().toString()).append(",");
        if (!TextUtils.isEmpty(figure)) {
            intent.putExtra("figure", figure);
        }
        builder.append(figure == null ? "" : figure).append(",");
        intent.putExtra("modify_value",builder.toString());
        // Set before super.onBackPressed finishes the activity, so the caller receives this intent
        // with code 9.
        setResult(9, intent);
        super.onBackPressed();
        // Called after finishing so the exit uses the slide animations instead of the default.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.height:
                AppUtils.reportEvent("appearanceP_height_click");
                if (heightView.getText() != null && !TextUtils.isEmpty(heightView.getText().toString())) {
                    // Passes the displayed text, suffix included, as the picker's starting value.
                    heightValue = heightView.getText().toString();
                }
                picker = new PickerDialog(this);
                picker.setValueAndTitle(heightValue, "选择身高（CM）");
                picker.show();
                picker.setOnPickListener(new OnPickerSelectListener() {
                    @Override
                    public void onClick(String s, String s2, String s3) {
                        // The three picked strings are joined and parsed as one number, e.g. "1",
                        // "7", "5" gives 175; "0", "9", "0" gives 90 and is rejected because the
                        // bound is exclusive.
                        int height = Integer.parseInt(s+s2+s3);
                        String value = height + "";
                        if (value.trim().equals("0") || height <= 120) {
                            CustomToast.showMessage("身高必须大于120CM，请重新选择");
                        } else {
                            heightView.setText(value + " cm");
                        }
                    }
                });
                break;
            case R.id.weight:
                AppUtils.reportEvent("appearanceP_weight_click");
                picker = new PickerDialog(this);
                picker.setValueAndTitle(weightValue, "选择体重（KG）");
                picker.show();
                picker.setOnPickListener(new OnPickerSelectListener() {
                    @Override
                    public void onClick(String s, String s2, String s3) {
                        // Same joining as for height, e.g. "0", "6", "5" gives 65 and is accepted,
                        // while "0", "3", "0" gives 30 and is rejected.
                        int weight = Integer.parseInt(s+s2+s3);
                        String value = weight + "";
                        if (value.trim().equals("0") || weight <= 30) {
                            CustomToast.showMessage("体重必须大于30KG，请重新选择");
                        } else {
                            weightView.setText(value + " kg");
                        }

                    }
                });
                break;
        }
    }
}
