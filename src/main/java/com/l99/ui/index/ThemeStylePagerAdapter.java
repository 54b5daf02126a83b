/*
 * Pages through theme previews, one image per SettingThemeSyleResponse. Each page is inflated from
 * item_setting_theme_style and added to the container in instantiateItem, then removed in
 * destroyItem. Because instantiateItem returns the page view itself, isViewFromObject compares by
 * identity.
 */
package com.l99.ui.index;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.nyx.data.SettingThemeSyleResponse;

import java.util.ArrayList;

class ThemeStylePagerAdapter extends PagerAdapter {
    private ArrayList<SettingThemeSyleResponse> themes;
    final CSSettingThemeStyleAct activity;

    public ThemeStylePagerAdapter(CSSettingThemeStyleAct activity, ArrayList themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.item_setting_theme_style, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.themePic);
        imageView.setImageURI(Uri.parse("res:///" + themes.get(position).getPic()));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is the list size; position in instantiateItem indexes the same list.
        return themes.size();
    }

    @Override
    public boolean isViewFromObject(View vu, Object vo) {
        return vo == vu;
    }
}
