/*
 * Shows a full-screen dialog announcing a new level of one of three kinds, styled by a numeric
 * type read from intent extras. onCreate reads the extras before building the views, because
 * updateLevelDisplay formats the badge, icon and button text from those fields. The check button
 * opens the level detail screen for the matching kind, and both the close and check buttons close
 * this dialog.
 */
package com.l99.ui.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.helper.ActivityLauncher;
import com.l99.im_mqtt.dialog_style_activity.BaseFullScreenDialogActivity;
import com.l99.ui.userdomain.activity.CSPersonalLevelAct;

public class CSLevelUpDialogAct extends BaseFullScreenDialogActivity implements View.OnClickListener {

    private View closeView;
    private TextView checkLevelView;
    /**
     * Type 1, 2 or 3 picks charm, wealth or VIP styling. A missing extra gives 1, but with no
     * extras bundle at all the field stays 0 and no branch matches.
     */
    private int levelType;
    private TextView levelDesView;
    private TextView levelView;
    private int level;
    /**
     * Shown as is under the level number; defaults to an empty string when the extra is missing.
     */
    private String contentDes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_level_up);
        readIntent();
        initViews();

    }

    private void readIntent() {


        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            levelType = args.getInt("level_type", 1);
            level = args.getInt("level", 1);
            contentDes = args.getString("content_des", "");
        }

    }

    private void initViews() {
        closeView = findViewById(R.id.close);
        checkLevelView = (TextView) findViewById(R.id.checkLevel);

        levelDesView = (TextView) findViewById(R.id.levelDes);
        levelView = (TextView) findViewById(R.id.level);
        closeView.setOnClickListener(this);
        checkLevelView.setOnClickListener(this);
        updateLevelDisplay();
    }

    private void updateLevelDisplay() {
        Drawable drawable = null;

        // Any value other than 1, 2 or 3 leaves drawable null, which clears the left icon and
        // keeps the layout's button text.
        switch (levelType) {
            case 1:
                levelView.setBackgroundResource(R.drawable.shape_bg_ff929f_corner4);
                drawable = ActivityCompat.getDrawable(this, R.drawable.icon_charm_level_left);
                // setCompoundDrawables draws using the drawable's current bounds, so they must be
                // set first or the icon is drawn at zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkLevelView.setText(getString(R.string.check_charm_level));
                break;
            case 2:
                levelView.setBackgroundResource(R.drawable.shape_bg_ffbd48_corner4);
                drawable = ActivityCompat.getDrawable(this, R.drawable.icon_wealth_level_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkLevelView.setText(getString(R.string.check_wealth_level));

                break;
            case 3:
                levelView.setBackgroundResource(R.drawable.shape_bg_bdaf75_corner4);
                drawable = ActivityCompat.getDrawable(this, R.drawable.icon_vip_level_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkLevelView.setText(getString(R.string.check_vip_level));

                break;
        }
        levelView.setCompoundDrawables(drawable, null, null, null);

        // Concatenation makes the int text; passing the int straight to setText would treat it as
        // a string resource id.
        levelView.setText("" + level);
        levelDesView.setText(contentDes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();

                break;
            case R.id.checkLevel:
                Bundle args = new Bundle();
                String typeDes = "";
                // Maps the type to the "type" extra for the detail screen. Type 2 sends
                // "gold_level" even though its display uses wealth strings. Any other type sends
                // an empty bundle.
                switch (levelType) {
                    case 1:
                        typeDes = "charm_level";
                        args.putString("type", typeDes);
                        break;
                    case 2:
                        typeDes = "gold_level";
                        args.putString("type", typeDes);
                        break;
                    case 3:
                        typeDes = "vip_level";
                        args.putString("type", typeDes);

                        break;
                }
                ActivityLauncher.start(this, CSPersonalLevelAct.class, args, com.l99.R.anim.slide_in_from_right,
                        com.l99.R.anim.slide_out_to_left);
                // The dialog closes once the detail screen is launched, so it is not left behind
                // it.
                finish();
                break;
        }
    }
}
