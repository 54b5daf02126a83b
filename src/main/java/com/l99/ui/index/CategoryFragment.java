/*
 * Shows a category screen: a looping advertisement banner with page dots above a grid of content
 * categories, both filled from two network requests. Building the view wires the grid listener and
 * page listener, then requests ads and categories. Each success listener refills a list that its
 * adapter already holds by reference, then notifies that adapter. A Handler advances the banner on
 * a timer from onResume until onPause. Tapping a tile opens a featured list, an events screen or a
 * child fragment, and tapping a banner page routes the ad by its advert_type.
 */
package com.l99.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.httpclient.PhotoAppend;
import com.l99.nyx.common.PageForward;
import com.l99.nyx.data.AdvertisementResponse;
import com.l99.nyx.data.dto.Advertisement;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.nyx.data.dto.guide.GuideTypeListResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.chat.service.UpdateService;
import com.l99.ui.index.adapter.InfiniteLoopViewPager;
import com.l99.ui.index.adapter.InfiniteLoopViewPagerAdapter;
import com.l99.ui.index.adapter.MyPagerAdapter;
import com.l99.ui.index.adapter.MyViewPager;
import com.l99.ui.login.Login;
import com.l99.ui.user.HeadLink;
import com.l99.ui.index.NiceContentActivity;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CategoryFragment extends BaseFrag implements View.OnClickListener {
    /**
     * Prefix for remote category icons; getView joins it to GuideType.icon with File.separator.
     */
    private static final String IMAGE_URL_PREFFIX = "http://static.images.example/nyx/type/android";
    private GridView gridView;
    private InfiniteLoopViewPager viewPager;
    private InfiniteLoopViewPagerAdapter pagerAdapter;
    /**
     * Delay in milliseconds between automatic banner advances, used both by onResume and by the
     * handler when it reschedules itself.
     */
    private int sleepTime = 2500;
    /**
     * Last page position reported by the pager; it can exceed the ad count, so readers reduce it
     * modulo the dot count.
     */
    private int currentIndex = 0;
    private ImageView[] dots;
    private LinearLayout dotLl;
    private MyGridAdapter myGridAdapter;
    /**
     * Ad list shared with MyLoopViewPagerAdatper; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing current data.
     */
    private ArrayList<Advertisement> mdata;
    /**
     * Tile list shared with MyGridAdapter in the same way; after a successful load it holds the
     * server types followed by one appended events tile.
     */
    private ArrayList<GuideType> itemList;


    /**
     * Drives the banner auto-scroll: message 0 moves one page forward and queues the next 0, while
     * message 1 only queues a 0 without moving. Rescheduling happens only while the app flag isRun
     * is true and isDown is false. onPause clears the queue, which stops the loop.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    if (DoveboxApp.getInstance().isRun && !DoveboxApp.getInstance().isDown) {
                        sendEmptyMessageDelayed(0, sleepTime);
                    }
                    break;
                case 1:
                    if (DoveboxApp.getInstance().isRun && !DoveboxApp.getInstance().isDown) {
                        sendEmptyMessageDelayed(0, sleepTime);
                    }
                    break;
            }
        }
    };

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setBackVisible(false);
        top.setTitle(getString(R.string.category_str));
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // llayout comes from the base class and may be null, so the background is set only when it
        // exists.
        if (llayout != null) {
            llayout.setBackgroundColor(getResources().getColor(R.color.bg_common));
        }
        View view = inflater.inflate(R.layout.index_category_fragment, parent, false);
        // Order matters: initListener and initData use the views that initView looks up, and
        // initData starts the network requests.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View v) {
        gridView = (GridView) v.findViewById(R.id.typesView);
        viewPager = (InfiniteLoopViewPager) v.findViewById(R.id.viewpager);
        dotLl = (LinearLayout) v.findViewById(R.id.ll);
    }

    private void initListener() {
        // Position decides the target: 0 is the fixed featured tile, the last position is the
        // appended events tile, and every other tile opens a child fragment.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                GuideType guideType = itemList.get(position);

                // Taps are dropped once the fragment has no activity, or when the tile has no type
                // or name; the appended events tile has a name, so it passes.
                if (mActivity == null || guideType == null || guideType.name == null) {
                    return;
                }

                // The HashMap feeds a Umeng event with the tile label as its param. content_type 0
                // selects the featured list in NiceContentActivity.
                if (position == 0) { //精选
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", "精选");
                    MobclickAgent.onEvent(mActivity, "bed_section", map);

                    bundle = new Bundle();
                    bundle.putInt("content_type", 0);
                    Start.start(mActivity, NiceContentActivity.class, bundle);
                } else if (position == itemList.size() - 1) {//精彩活动
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", "精彩活动");
                    MobclickAgent.onEvent(mActivity, "bed_section", map);

                    Start.start(mActivity, NiceActivitiesActivity.class);
                } else {//其他栏目
                    // The Bundle made at the start of this handler is handed on, so showGuide
                    // fills the arguments of the new fragment.
                    showGuide(bundle, guideType);
                }
            }

        });
    }

    /**
     * 跳转到下级栏目页面
     */
    private void showGuide(Bundle bundle, GuideType guideType) {
        // A tile with type_id 9 does not open its own content: it opens the type at index 0 of
        // itemList, both for the id and for the parcelled GuideType.
        if (guideType.type_id == 9) {//type_id为9的栏目直接传回第一个栏目
            guideType = itemList.get(0);
        }
        bundle.putInt("nice_bankuai_type", guideType.type_id);
        bundle.putParcelable("nice_bankuai_guidetype", guideType);
        NiceContentFragment fragment = new NiceContentFragment();
        fragment.setArguments(bundle);
        // The child fragment is added over this one and put on the back stack, so Back returns to
        // the grid.
        fragmentReplace(fragment);
    }

    private void initData() {
        // The lists are reused when the view is rebuilt. Clearing them in place keeps the
        // references that existing adapters hold valid.
        if (itemList == null) {
            itemList = new ArrayList<GuideType>();
        } else {
            itemList.clear();
        }

        if (mdata == null) {
            mdata = new ArrayList<Advertisement>();
        } else {
            mdata.clear();
        }

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The grid adapter is made only once and is bound to the same itemList instance; later
        // loads only notify it.
        if (myGridAdapter == null) {
            myGridAdapter = new MyGridAdapter(mActivity, itemList);
        }
        gridView.setAdapter(myGridAdapter);

        // Both requests run on their own, so the banner and the grid can fill in either order.
        sendAdRequest();
        sendCategoryRequest();
    }

    /**
     * Sends both requests again without clearing the lists, so the old content stays visible until
     * a successful response replaces it.
     */
    public void refreshData() {
        sendAdRequest();
        sendCategoryRequest();
    }

    /**
     * 广告请求
     */
    private void sendAdRequest() {
        // Caching is off here, so each call goes to the network. The request is registered with
        // this fragment as its tag.
        GsonRequest<AdvertisementResponse> request = new GsonRequest<AdvertisementResponse>(true, AdvertisementResponse.class, null, new ArrayList<ApiParam<?>>(), 274, NYXApi.getInstance(), createAdSuccessListener(), createErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, this);
    }

    /**
     * 发送网络获取栏目请求
     */
    private void sendCategoryRequest() {
        // The category request allows caching, unlike the ad request. Failures go to loadTypeError
        // instead of the shared createErrorListener.
        GsonRequest<GuideTypeListResponse> request = new GsonRequest<GuideTypeListResponse>(GuideTypeListResponse.class, null, new ArrayList<ApiParam<?>>(), 268, NYXApi.getInstance(), loadTypeSuccess(), loadTypeError());
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, this);
    }

    /**
     * 广告数据响应
     */
    private Response.Listener<AdvertisementResponse> createAdSuccessListener() {
        return new Response.Listener<AdvertisementResponse>() {
            @Override
            public void onResponse(AdvertisementResponse adresp) {
                // Responses that arrive after the fragment has lost its activity are ignored.
                if (mActivity == null) {
                    return;
                }
                boolean hasAdData = true;//默认有广告数据
                if (adresp != null && adresp.isSuccess()) {
                    // An empty or missing advert list leaves the previous banner and dots as they
                    // were; only a non-empty list replaces them.
                    hasAdData = (adresp.data != null && adresp.data.adverts != null && adresp.data.adverts.size() != 0);
                    if (hasAdData) {
                        if (mdata != null) {
                            mdata.clear();
                        }
                        mdata.addAll(adresp.data.adverts);
                        // Dots are rebuilt for the new count before the pager is bound or
                        // notified, so setCurrentDot always has an array of the right size.
                        initDots(mdata.size());
                        // The first non-empty response creates the looping adapter and hands it
                        // the handler; later responses only notify it, since it already wraps
                        // mdata.
                        if (pagerAdapter == null) {
                            pagerAdapter = new InfiniteLoopViewPagerAdapter(new MyLoopViewPagerAdatper(mActivity, mdata));
                            viewPager.setInfinateAdapter(mHandler, pagerAdapter);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A response that is missing or not successful produces a toast: the
                    // network-unavailable text when there is no connection, otherwise the
                    // server-error text.
                    if (!StaticMethod.checkNetworkState(mActivity)) {
                        BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                    } else {
                        BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * 网络请求栏目数据
     */
    private Response.Listener<GuideTypeListResponse> loadTypeSuccess() {
        return new Response.Listener<GuideTypeListResponse>() {
            @Override
            public void onResponse(GuideTypeListResponse guidetypelistresp) {
                if (mActivity == null) {
                    return;
                }
                // Only a successful response with at least one type replaces the grid; an empty
                // list keeps the current tiles.
                boolean hasItemData = false;//默认无栏目子项数据
                if (guidetypelistresp != null && guidetypelistresp.isSuccess()) {
                    hasItemData = (guidetypelistresp.data != null && guidetypelistresp.data.types != null && guidetypelistresp.data.types.size() != 0);
                    if (hasItemData) {
                        itemList.clear();
                        itemList.addAll(guidetypelistresp.data.types);
                        // The events tile is always appended last. This is why the grid code
                        // treats position itemList.size() - 1 as the events tile. For example,
                        // four server types give five tiles, and position 4 is the events tile.
                        itemList.add(new GuideType(13, "精彩活动", -1));
                        myGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!StaticMethod.checkNetworkState(mActivity)) {
                        BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                    } else {
                        BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * Error path for the ad request. It shows a toast only while the fragment is attached and its
     * activity is not finishing, and it uses the activity as the toast context.
     */
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isAdded() && mActivity != null && !mActivity.isFinishing()) {
                    if (!StaticMethod.checkNetworkState(mActivity)) {
                        BedToast.makeText(mActivity, getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                    } else {
                        BedToast.makeText(mActivity, getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * Error path for the category request. It returns early when detached and shows the toast
     * through the application context.
     */
    public Response.ErrorListener loadTypeError() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyerr) {
                if (mActivity == null || !isAdded()) {
                    return;
                }
                if (!StaticMethod.checkNetworkState(mActivity)) {
                    BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                } else {
                    BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                }

            }
        };
    }

    /**
     * 初始化dots小圆点的数量
     */
    private void initDots(int leng) {
        // A count of zero keeps the previous dots and array.
        if (leng == 0) {
            return;
        }
        if (dotLl != null) {
            dotLl.removeAllViews();
        }
        dots = new ImageView[leng];
        for (int i = 0; i < leng; i++) {
            ImageView imageView = new ImageView(mActivity);
            // The highlighted dot keeps the current position across a rebuild: with currentIndex 7
            // and 3 ads, 7 % 3 = 1, so the second dot is red.
            if (i == currentIndex % leng) {
                imageView.setImageResource(R.drawable.category_dot_red);
            } else {
                imageView.setImageResource(R.drawable.category_dot_black);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10 px left margin separates each dot from the one before it.
            params.setMargins(10, 0, 0, 0);
            dotLl.addView(imageView, params);
            dots[i] = imageView;
        }
    }

    /**
     * 设置当前的小点高亮
     */
    private void setCurrentDot(int n) {
        // The pager reports positions beyond the ad count, so the modulo maps them back to a dot.
        // Position 5 with 3 dots lights dot 2.
        for (int j = 0; j < dots.length; j++) {
            if (j == n % dots.length) {
                dots[j].setImageResource(R.drawable.category_dot_red);
            } else {
                dots[j].setImageResource(R.drawable.category_dot_black);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CategoryFragment");
        // Sets the shared flag that the handler checks before it reschedules, then starts the
        // first auto-advance after sleepTime.
        DoveboxApp.getInstance().isRun = true;
        mHandler.sendEmptyMessageDelayed(0, sleepTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CategoryFragment");
        DoveboxApp.getInstance().isRun = false;
        // A null token removes every pending message and callback on this handler, so the banner
        // stops while paused.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 栏目适配器
     */
    class MyGridAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private ArrayList<GuideType> gridData;

        public MyGridAdapter(Context context, ArrayList<GuideType> data) {
            mInflater = LayoutInflater.from(context);
            this.gridData = data;
        }

        @Override
        public int getCount() {
            // gridData is the same list object as itemList, so the count follows in-place changes
            // after notifyDataSetChanged.
            return gridData.size();
        }

        @Override
        public Object getItem(int position) {
            return gridData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GuideType type = gridData.get(position);
            final Holder holder;
            // A view holder caches the icon and text views on a new row, so reused rows skip the
            // findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.index_category_item, null);
                holder = new Holder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            /**
             * 此处对栏目icon做特殊处理：
             * 图标为默认文件名时使用本地图片，否则按地址加载
             */
            if (position != 0 && position != itemList.size() - 1) {
                switch (type.type_id) {
                    case 4:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "4.png")) {
                            holder.icon.setImageResource(R.drawable.category_funny);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    case 5:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "5.png")) {
                            holder.icon.setImageResource(R.drawable.category_adults);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    case 6:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "6.png")) {
                            holder.icon.setImageResource(R.drawable.category_motion);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    case 7:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "7.png")) {
                            holder.icon.setImageResource(R.drawable.category_nice);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    case 8:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "8.png")) {
                            holder.icon.setImageResource(R.drawable.category_constellation);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    case 9:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "9.png")) {
                            holder.icon.setImageResource(R.drawable.category_teach);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    case 11:
                        if (!(TextUtils.isEmpty(type.icon)) && TextUtils.equals(type.icon, "11.png")) {
                            holder.icon.setImageResource(R.drawable.category_women);
                        } else {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                    default:
                        // Other ids load a remote icon only when one is given; with a null icon
                        // the view keeps whatever image it already has.
                        if (type.icon != null) {
                            PerfectImageLoader.getInstance().displayImage(IMAGE_URL_PREFFIX + File.separator + type.icon, holder.icon, ImageLoaderUtils.getDefaultOptions());
                        }
                        break;
                }
                // Tiles with type_id 9 show a fixed string resource in place of the server name,
                // matching showGuide sending them to the first type.
                if (type.type_id == 9) {
                    holder.text.setText(R.string.title_category_shouye);
                } else {
                    holder.text.setText(gridData.get(position).name);
                }
            }
            // These checks run after the middle-tile code and set the fixed icon and title for the
            // featured and events tiles.
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.category_nice);
                holder.text.setText(R.string.title_category_nice);
            } else if (position == itemList.size() - 1) {
                holder.icon.setImageResource(R.drawable.category_nice_activities);
                holder.text.setText(R.string.title_category_good_events);
            }
            return convertView;
        }
    }

    /**
     * Holds a grid row's icon and text views, stored as the row's tag.
     */
    class Holder {
        ImageView icon;
        TextView text;
    }

    /**
     * Supplies the banner pages from the shared ad list. It is wrapped in
     * InfiniteLoopViewPagerAdapter, which gives the looping behaviour.
     */
    class MyLoopViewPagerAdatper extends MyPagerAdapter implements IconPagerAdapter {
        private LayoutInflater mInflater;

        private ArrayList<Advertisement> mData;

        public MyLoopViewPagerAdatper(Context context, ArrayList<Advertisement> data) {
            mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return (mData != null) ? mData.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated new and bound to one ad: its description as the title, and its
            // picture URL passed through PhotoAppend.appendDashboardUrl.
            View imageLayout = mInflater.inflate(R.layout.category_article_item, null);
            assert imageLayout != null;
            final Advertisement advertisement = mData.get(position);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            TextView titleTv = (TextView) imageLayout.findViewById(R.id.title);
            titleTv.setText(advertisement.advert_desc);
            PerfectImageLoader.getInstance().displayImage(PhotoAppend.appendDashboardUrl(advertisement.picture, true), imageView, ImageLoaderUtils.getPhotosItemOptions());
            // The page is added to the container and returned as the key object, which
            // isViewFromObject compares by identity and destroyItem removes.
            container.addView(imageLayout, 0);
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener keeps a reference to this page's ad, so a tap opens the
                    // ad the page was built for.
                    openAd(advertisement);
                }
            });
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getItemPosition(Object object) {
            // -2 is the value the standard PagerAdapter uses for POSITION_NONE, so every page
            // counts as changed and is rebuilt when the ad list is refreshed.
            return -2;
        }

        @Override
        public int getIconResId(int index) {
            // Every page reports the same indicator selector.
            return R.drawable.category_indicator_selector;
        }
    }

    /**
     * Reacts only to page selection: the dots move to the new page and the position is stored for
     * later dot rebuilds.
     */
    private class MyOnPageChangeListener implements MyViewPager.OnPageChangeListener {
        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_DRAGGING = 1;
        public static final int SCROLL_STATE_SETTLING = 2;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case SCROLL_STATE_IDLE:
                    break;
                case SCROLL_STATE_DRAGGING:
                    break;
                case SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The dot is updated before currentIndex changes; setCurrentDot reduces the position
            // modulo the dot count itself.
            setCurrentDot(position);
            currentIndex = position;
        }
    }

    /**
     * Sends an ad tap to its target by advert_type: 2 opens a single dashboard, 0 opens a link or
     * downloads an APK, and 1 opens the mall or asks the user to log in first. Other types do
     * nothing.
     */
    private void openAd(Advertisement advertisement) {
        if (advertisement == null) {
            return;
        }
        // The analytics event is sent only for descriptions of 256 characters or fewer.
        if (mActivity != null && advertisement.advert_desc != null && advertisement.advert_desc.length() <= 256) {//umeng统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("param", advertisement.advert_desc);
            MobclickAgent.onEvent(mActivity, "click_ad", map);
        }
        if (advertisement.advert_type == 2) {
            // For type 2, data holds a numeric id that is parsed as a long, and an empty value
            // does nothing.
            if (!TextUtils.isEmpty(advertisement.data)) {
                int fromType = 10;
                PageForward.toSingleDashboard(mActivity,
                        Long.parseLong(advertisement.data), fromType, true);
            }
        } else if (advertisement.advert_type == 0) {
            // Any link that contains ".apk" goes to the download service; every other link opens
            // in the in-app web page, titled with the ad description when there is one.
            if (advertisement.link.contains(".apk")) {
                downloadAppAndInstall(advertisement);
            } else {
                Bundle bd = new Bundle();
                if (!TextUtils.isEmpty(advertisement.advert_desc)) {
                    bd.putString("title", advertisement.advert_desc);
                }
                bd.putString("linkUrl", advertisement.link);
                Start.start(mActivity, HeadLink.class, bd, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
            }
        } else if (advertisement.advert_type == 1) {// 商城
            // With no current user, the login screen opens with request code 1 in place of the
            // mall.
            if (DoveboxApp.getInstance().getCurrentUser() == null) {
                // 首先登录
                Start.start(mActivity, Login.class, 1, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
            } else {
                // 打开商城
                PageForward.toMall(mActivity, true);
            }
        }
    }

    /**
     * 下载并安装App
     */
    private void downloadAppAndInstall(Advertisement advertisement) {
        // The app name is the text between the last '/' and the last ".apk". For example,
        // ".../files/game.apk" gives "game". A link such as ".../.apk", where the two indices
        // meet, starts no download.
        int start = advertisement.link.lastIndexOf("/") + 1;
        int end = advertisement.link.lastIndexOf(".apk");
        if (start < end) {
            String appname = advertisement.link.substring(start, end);
            Intent service = new Intent(mActivity, UpdateService.class);
            service.putExtra("titleId", appname);
            service.putExtra("url", advertisement.link);
            // UpdateService gets the derived name as titleId along with the full link.
            mActivity.startService(service);
        }
    }

    /**
     * 在R.id.parent中添加BaseFrag类型的Fragment并加入回退栈
     */
    private void fragmentReplace(BaseFrag fragment) {
        // mActivity must be a FragmentActivity for this cast. The class name serves as both the
        // fragment tag and the back-stack entry name.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
        // The call is add, not replace, so this fragment stays underneath in R.id.parent.
        fragmentTransaction.add(R.id.parent, fragment, fragment.getClass().getName());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        // This commit is allowed even after the activity has saved its state, at the cost that the
        // change may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
