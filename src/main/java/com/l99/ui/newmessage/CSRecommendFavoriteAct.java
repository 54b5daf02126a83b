/*
 * Shows a three-page ViewPager of like relations, with tabs, count badges and a header that depend
 * on the Intent's "type" extra. Type 2 turns off friendsMode, hides the tabs and divider, opens on
 * the like-me page and gets a plain title. Other types show the tabs and a search button, opening
 * on my-favorite for type 1, like-me for type 4 and like-each-other otherwise. The select methods
 * keep tab colours, the current page and badges in step: page 0 is like-each-other, 1 is
 * my-favorite and 2 is like-me.
 */
package com.l99.ui.newmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.newmessage.adapter.FragViewPagerAdapter;
import com.l99.widget.HeaderBackTopView;

public class CSRecommendFavoriteAct extends BaseAct implements View.OnClickListener {

  private Context context;
  private View likeMeLayout;
  private View likeEachOtherLayout;
  private TextView likeMeText;
  private TextView myFavoriteText;
  private TextView likeEachOtherText;
  private TextView likeMeNumText;
  private TextView likeEachOtherNumText;
  private ViewPager viewPager;
  private FragViewPagerAdapter pagerAdapter;
  private View tabsLayout;
  private boolean friendsMode;
  private int type; //1:我喜欢的，2：喜欢我的，3:互相喜欢的

  @Override
  protected View getContainerView() {
    // Kept only for inflating the layout.
    this.context = this;
    View view = LayoutInflater.from(context).inflate(R.layout.recommend_favorite, null);
    Intent intent = getIntent();
    if (intent != null && intent.getExtras() != null) {
      // Defaults to 3 when the key is missing. With no extras at all, type stays 0, which behaves
      // like 3.
      this.type = intent.getExtras().getInt("type",3);
    }
    // friendsMode must be set before initViews, because the pager adapter is built with it.
    if (this.type == 2) {
      friendsMode = false;
    } else {
      friendsMode = true;
    }
    initViews(view);
    // Runs after initViews, because tabsLayout and viewPager are assigned there.
    if (this.type == 2) {
      tabsLayout.setVisibility(View.GONE);
    } else {
      tabsLayout.setVisibility(View.VISIBLE);
    }
		/* default display */
    if (this.type == 1) {
      selectMyFavorite();
    } else if (this.type == 2) {
      selectLikeMe();
    } else if (this.type == 4) {
      selectLikeMe();
    } else {
      selectLikeEachOther();
    }
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);

  }

  @Override
  protected void setTitleTop(HeaderBackTopView hbtv) {
    hbtv.setBackVisible(true);
    // Type 2 gets a plain title. Every other type also gets a search button that opens user
    // search.
    if (this.type == 2) {
      hbtv.setTitle(getString(R.string.new_focused));
    }
    else {
      hbtv.setTitle(getString(R.string.friends));
      hbtv.setOptionBackgroundResource(R.drawable.btn_search_user_selector);
      hbtv.setOptionImageVisible(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ActivityLauncher.openSearch(CSRecommendFavoriteAct.this);
        }
      });
    }
  }

  private void initViews(final View view) {
    tabsLayout = view.findViewById(R.id.tabs);
    likeMeLayout = view.findViewById(R.id.rl_like_me);
    likeMeText = (TextView) view.findViewById(R.id.tv_like_me);
    likeMeNumText = (TextView) view.findViewById(R.id.like_me_num);
    likeEachOtherLayout = view.findViewById(R.id.rl_like_each_other);
    likeEachOtherText = (TextView) view.findViewById(R.id.tv_like_each_other);
    likeEachOtherNumText = (TextView) view.findViewById(R.id.like_each_other_num);
    myFavoriteText = (TextView) view.findViewById(R.id.tv_my_favorite);
    View topDivider = view.findViewById(R.id.top_divider);
    viewPager = (ViewPager) view.findViewById(R.id.recommend_favorite_viewpager);
    // A limit of 2 on three pages keeps every page alive while switching tabs.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setHorizontalScrollBarEnabled(false);
    viewPager.setHorizontalFadingEdgeEnabled(false);
    // The adapter is created once and reused if initViews runs again.
    if (pagerAdapter == null) {
      pagerAdapter = new FragViewPagerAdapter(getSupportFragmentManager(), friendsMode);
    }
    // The divider is hidden in the same case that hides the tabs.
    if (!friendsMode) topDivider.setVisibility(View.GONE);
    viewPager.setAdapter(pagerAdapter);
    bindTabClicks();
  }

  private void bindTabClicks() {
    likeMeLayout.setOnClickListener(this);
    myFavoriteText.setOnClickListener(this);
    likeEachOtherLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Each tab switches pages and reports one analytics event, with the tab's label as the
    // parameter.
    switch (v.getId()) {
      case R.id.rl_like_me:
        selectLikeMe();
        AppUtils.reportEventWithParam("喜欢我的", "friendsP_tabs_choose");
        break;
      case R.id.tv_my_favorite:
        selectMyFavorite();
        AppUtils.reportEventWithParam("我喜欢的", "friendsP_tabs_choose");
        break;
      case R.id.rl_like_each_other:
        selectLikeEachOther();
        AppUtils.reportEventWithParam("互相喜欢的", "friendsP_tabs_choose");
        break;
      default:
        break;
    }
  }

  /**
   * Page 1 has no badge, so only the colours and the page change.
   */
  protected void selectMyFavorite() {
    updateTabColors(1);
    viewPager.setCurrentItem(1);
  }

  protected void selectLikeEachOther() {
    updateTabColors(0);
    viewPager.setCurrentItem(0);
    // Opening a tab clears its badge: passing 0 takes updateBadge's hide branch.
    if (likeEachOtherNumText.getVisibility() == View.VISIBLE) setLikeEachOtherCount(0);
  }

  protected void selectLikeMe() {
    updateTabColors(2);
    viewPager.setCurrentItem(2);
    if (likeMeNumText.getVisibility() == View.VISIBLE) setLikeMeCount(0);
  }

  /**
   * The index matches the pager page. The chosen tab gets bg_header and the other two get
   * text_gray_color; any other index changes nothing.
   */
  private void updateTabColors(int index) {
    switch (index) {
      case 0:
        likeEachOtherText.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
        likeMeText.setTextColor(ActivityCompat.getColor(this,R.color.text_gray_color));
        myFavoriteText.setTextColor(ActivityCompat.getColor(this,R.color.text_gray_color));
        break;
      case 1:
        likeEachOtherText.setTextColor(ActivityCompat.getColor(this,R.color.text_gray_color));
        myFavoriteText.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
        likeMeText.setTextColor(ActivityCompat.getColor(this,R.color.text_gray_color));
        break;
      case 2:
        myFavoriteText.setTextColor(ActivityCompat.getColor(this,R.color.text_gray_color));
        likeEachOtherText.setTextColor(ActivityCompat.getColor(this,R.color.text_gray_color));
        likeMeText.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
        break;
      default:
        break;
    }
  }

  /**
   * A count of 5 shows "5" and makes the badge visible. Zero or negative counts hide a visible
   * badge and leave a hidden one untouched.
   */
  protected void updateBadge(TextView badge, int count) {
    if (count <= 0 && badge.getVisibility() == View.VISIBLE) {
      badge.setText("");
      badge.setVisibility(View.GONE);
    } else if (count > 0) {
      badge.setText(count + "");
      badge.setVisibility(View.VISIBLE);
    }
  }

  public void setLikeMeCount(int count) {
    updateBadge(likeMeNumText, count);
  }

  public void setLikeEachOtherCount(int count) {
    updateBadge(likeEachOtherNumText, count);
  }

}
