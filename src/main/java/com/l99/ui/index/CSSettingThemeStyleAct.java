/*
 * Lets the user pick an app theme from a ViewPager of two styles, with a dot indicator, a name
 * label and a button showing whether the page's style is the one in use. initViews fills the style
 * list and adapter and draws page 0. Page changes update currentPosition and redraw, and the
 * button saves the style at currentPosition through ThemeHelper. A presenter is created in
 * getContainerView and notified once.
 */
package com.l99.ui.index;

import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.theme.ThemeHelper;
import com.l99.nyx.data.SettingThemeSyleResponse;
import com.l99.ui.index.callback.RankListener;
import com.l99.ui.index.callback.RankListenerSet;
import com.l99.widget.DotsLinearLayout;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

public class CSSettingThemeStyleAct extends BaseAct implements View.OnClickListener, RankListenerSet {

    private ViewPager themeViewPager;
    private TextView themeNameView;
    int currentPosition;
    DotsLinearLayout dotsLayout;
    private TextView settingButton;
    private ThemeStylePagerAdapter adapter;
    private RankListener presenter;

    @Override
    public void setPresenter(RankListener presenter) {
        attachPresenter(presenter);
    }

    private ArrayList<SettingThemeSyleResponse> themeStyles = new ArrayList<SettingThemeSyleResponse>();

    @Override
    protected View getContainerView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_settting_themestyle, null);
        initViews(contentView);
        bindListeners();
        // the presenter registers itself with this view in its constructor
        new IndexPresenter(this);
        // presenter is assigned only through setPresenter, so this call depends on the constructor
        // above having registered itself.
        presenter.onChanged();
        return contentView;
    }

    private void bindListeners() {
        settingButton.setOnClickListener(this);
        themeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition starts at 0, matching the first page, and onClick saves the
                // style at this index.
                currentPosition = position;
                dotsLayout.setCurrentPositionDot(position);
                showThemeName(position);
                updateButtonState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void showThemeName(int position) {
        // There is no bounds check here, so position must be inside themeStyles.
        themeNameView.setText(themeStyles.get(position).getName());
    }


    private void initViews(View contentView) {
        themeViewPager = (ViewPager) contentView.findViewById(R.id.themeViewPager);
        themeNameView = (TextView) contentView.findViewById(R.id.themeName);
        dotsLayout = (DotsLinearLayout) contentView.findViewById(R.id.dots);
        settingButton = (TextView) contentView.findViewById(R.id.settingBtn);
        // List order sets page order; the last argument is the style value compared with
        // ThemeHelper.getStyle().
        themeStyles.add(new SettingThemeSyleResponse(R.drawable.icon_skin_warmbed, "经典",
                1));
        themeStyles.add(new SettingThemeSyleResponse(R.drawable.icon_skin_default, "粉红",
                0));
        dotsLayout.setDotCount(themeStyles.size());
        if (adapter == null) {
            adapter = new ThemeStylePagerAdapter(this, themeStyles);
        }
        themeViewPager.setAdapter(adapter);
        // onPageSelected does not fire for the initial page, so page 0 is drawn here.
        updateButtonState(0);
        showThemeName(0);
    }

    final void updateButtonState(int position) {
        // Positions past the list are ignored. The saved style shows is_using in dark gray; any
        // other shows using_now in the header color.
        if (themeStyles != null && themeStyles.size() > position) {
            if (themeStyles.get(position).getAppStyle() == ThemeHelper.getStyle()) {
                settingButton.setText(R.string.is_using);
                settingButton.setTextColor(ActivityCompat.getColor(this, R.color.darkgray));
            } else {
                settingButton.setTextColor(ActivityCompat.getColor(this, R.color.bg_header));
                settingButton.setText(R.string.using_now);
            }
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerview) {
        headerview.setBackVisible(true);
        headerview.setTitle("皮肤设置");
    }

    public void attachPresenter(RankListener presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingBtn:
                ThemeHelper.saveStyle(this, themeStyles.get(currentPosition).getAppStyle());
                // Redraws the button so the page now reads as in use.
                updateButtonState(currentPosition);
                break;
            default:
                break;
        }
    }
}
