/*
 * Hosts the friends, fans and follows lists as ViewPager pages and as a RadioGroup of tabs, and
 * opens on the tab chosen by the "contact_type" argument (0, 1 or 2). changeList moves the pager
 * and sets the tab background. The page listener updates that page's empty-view text and image.
 * Checking fans or follows also puts a new ContactListFragment of that type into the
 * fl_friends_container frame through the activity's fragment manager, and onCreate puts a fans
 * list there first. The pager adapter keeps each instantiated page so the listener can reach it.
 */
package com.l99.ui.newmessage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.utils.Utility;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友身份Frag
 */
@SuppressLint("ValidFragment")
public class FriendListFragment extends BaseFrag {

	public static final String FRIENDS = "tag_friend";
	public static final String FANS = "tag_fans";
	public static final String FOLLOWS = "tag_follows";
	/**
	 * The order fixes the page index (0 friends, 1 fans, 2 follows). getItem, getCount and the
	 * radio handler all index into this array.
	 */
	private String[] types = new String[] { FRIENDS, FANS, FOLLOWS };
	private ContactListFragment followFragment;
	private ContactListFragment fansFragment;
	private FrameLayout fl_container;
	private RadioGroup list_types;
	private RadioButton friendBtn;
	private RadioButton fansBtn;
	private RadioButton followsBtn;
	private Map<String, RadioButton> btnMap;
	private int contact_type;
	/**
	 * Stays null when there are no arguments or contact_type matches no case. changeList and the
	 * initial button check then fall back to FRIENDS.
	 */
	private String contact_type_str;
	private String title;
	//ViewPager相关
	private FragViewPagerAdapter adapter;
	private MyViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt returns 0 for a missing key, which selects the friends tab.
			contact_type = bundle.getInt("contact_type");
			switch (contact_type) {
				case 0:
					title = getString(R.string.friend_count);
					contact_type_str = FRIENDS;
					break;
				case 1:
					title = getString(R.string.fans_count);
					contact_type_str = FANS;
					break;
				case 2:
					title = getString(R.string.focus_count);
					contact_type_str = FOLLOWS;
					break;
				default:
					break;
			}
		}
		// types[1] is FANS, so a fans list is queued into the frame by the activity's fragment
		// manager. commit runs the transaction asynchronously.
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_friends_container, new ContactListFragment(types[1])).commit();
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setVisibility(View.GONE);
	}

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_friend_list, container, false);
		initView(view);
		// initView must run first, because changeList uses mViewPager and list_types.
		changeList(contact_type_str);
		// When this checks the fans or follows button, the group listener replaces the container
		// fragment with a new list of that type.
		btnMap.get(TextUtils.isEmpty(contact_type_str) ? FRIENDS : contact_type_str).setChecked(true);
		return view;
	}

	@SuppressWarnings("deprecation")
	private void initView(View view) {
		fl_container = (FrameLayout) view.findViewById(R.id.fl_friends_container);
		mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        if(null == adapter)
            adapter = new FragViewPagerAdapter(getChildFragmentManager());
		//将ViewPager与Fragment绑定
        mViewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page's fragment alive once it has been
		// created.
		mViewPager.setOffscreenPageLimit(2);
		// 设置滑动监听事件
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					// The adapter keeps the fragment of each page. The update is skipped until
					// that page's fragment exists.
					if (adapter.getPage(0) != null) {
						if (adapter.getPage(0) instanceof ContactListFragment) {
							Utility.setMobclickAgent(mActivity, "粉丝", "Haoyoudianjicishufenbu");
							changeList(FRIENDS);
							ContactListFragment friendsFrag = (ContactListFragment) adapter
									.getPage(0);
							friendsFrag.setEmptyViewText(getString(R.string.no_more_friends));
							friendsFrag.setEmptyViewImage(R.drawable.no_more_friend);
						}
					}
					break;
				case 1:
					if (adapter.getPage(1) != null) {
						if (adapter.getPage(1) instanceof ContactListFragment) {
							Utility.setMobclickAgent(mActivity, "关注", "Haoyoudianjicishufenbu");
							changeList(FANS);
							ContactListFragment fansFrag = (ContactListFragment) adapter
									.getPage(1);
							fansFrag.setEmptyViewText(getString(R.string.no_more_fans));
							fansFrag.setEmptyViewImage(R.drawable.no_more_fans);
						}
					}
					break;
				case 2:
					if (adapter.getPage(2) != null) {
						if (adapter.getPage(2) instanceof ContactListFragment) {
							changeList(FOLLOWS);
							ContactListFragment followsFrag = (ContactListFragment) adapter
									.getPage(2);
							followsFrag.setEmptyViewText(getString(R.string.no_more_attention));
							followsFrag.setEmptyViewImage(R.drawable.no_more_attention);
						}
					}
					break;
				}
			}
		});

		list_types = (RadioGroup) view.findViewById(R.id.list_types);
		friendBtn = (RadioButton) view.findViewById(R.id.list_friend);
		fansBtn = (RadioButton) view.findViewById(R.id.list_fans);
		followsBtn = (RadioButton) view.findViewById(R.id.list_follow);

		// Keyed by the tag strings so that a tag can be mapped straight to its button.
		btnMap = new HashMap<String, RadioButton>(3);
		btnMap.put(FRIENDS, friendBtn);
		btnMap.put(FANS, fansBtn);
		btnMap.put(FOLLOWS, followsBtn);
		// Each button's click calls changeList with its own tag, which moves the pager. The final
		// loop variable gives every listener its own entry.
		for (final Map.Entry<String, RadioButton> e : btnMap.entrySet()) {
			e.getValue().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeList(e.getKey());
				}
			});
		}

		list_types.setOnCheckedChangeListener(checkedListener());
	}

	private RadioGroup.OnCheckedChangeListener checkedListener() {
		return new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only fans and follows replace the frame's fragment. Example: checking follows
				// puts in a new list with typeParam 1. Checking friends leaves the current
				// fragment in place.
				if (checkedId == R.id.list_fans) {
					fansFragment = new ContactListFragment(types[1]);
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.fl_friends_container, fansFragment);
					fragmentTransaction.commit();
				} else if (checkedId == R.id.list_follow) {
					followFragment = new ContactListFragment(
							types[2]);
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.fl_friends_container, followFragment);
					fragmentTransaction.commit();
				}
			}
		};
	}

    class FragViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled in by instantiateItem. Each entry stays null until the pager creates that page.
         */
        private Fragment[] pages = new Fragment[types.length];

        public FragViewPagerAdapter(FragmentManager fm){
            super(fm);
        }
 
        @Override
        public Fragment getItem(int index) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
            // position.
            ContactListFragment f = new ContactListFragment(types[index]);
            return f;
        }
        
        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment already held by the manager or a new one from
            // getItem, so pages restored by the manager are recorded here as well.
            Object item = super.instantiateItem(container, position);
            pages[position] = (Fragment) item;
            return item;
        }

        private Fragment getPage(int position) {
            return pages[position];
        }
    }

	/*** 切换标签List ***/
	private void changeList(String currType) {
		// Null or empty input falls back to the friends tab.
		if (TextUtils.isEmpty(currType)) {
			currType = FRIENDS;
			list_types.setBackgroundResource(R.drawable.bg_friend_fans);
		}
		// The friends branch sets the same background as the fallback above.
		if (FRIENDS.equals(currType)) {
			mViewPager.setCurrentItem(0);
			list_types.setBackgroundResource(R.drawable.bg_friend_fans);
		} else if (FANS.equals(currType)) {
			mViewPager.setCurrentItem(1);
			list_types.setBackgroundResource(R.drawable.bg_friend_fans);
		} else if (FOLLOWS.equals(currType)) {
			mViewPager.setCurrentItem(2);
			// Only the follows tab uses the focus background. Friends and fans share
			// bg_friend_fans.
			list_types.setBackgroundResource(R.drawable.bg_friend_focus);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FriendListFragment"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FriendListFragment");
	}
}
