/*
 * Shows a scrollable row of sticker-group tabs above a three-column grid of stickers. The user can
 * either pick a sticker they already own or buy one. onCreate builds the views, wires the
 * listeners and asks the presenter for the groups. The presenter then calls back into addTabs,
 * showStickers and enableLoadMore, and finishes the activity with the chosen sticker as its
 * result. The stickers list is shared state: it is handed to the adapter and refilled in place by
 * showStickers, while selectedTabId and canLoadMore decide which group is paged and when the next
 * page may be requested.
 */
package com.l99.stickers.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.l99.stickers.IdRes;
import com.l99.stickers.ResourceLayout;
import com.l99.stickers.ResourceString;
import com.l99.stickers.ResourceStyle;
import com.l99.stickers.StickerSpacingDecoration;
import com.l99.stickers.adapter.StickerStoreAdapter;
import com.l99.stickers.adapter.StickerStoreListener;
import com.l99.stickers.api.StatisticsManager;
import com.l99.stickers.model.ExpressionGroup2;
import com.l99.stickers.model.StickerExpression;
import com.l99.stickers.render.ContextHolder;
import com.l99.stickers.render.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 贴纸商城页面
 */
public class StickerStoreActivity extends FragmentActivity {

    private static final String TAG = "贴纸商城";

    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private View backButton;
    StickerStoreAdapter stickerAdapter;

    // 当前显示的是航类型的贴纸
    int selectedTabId;
    /**
     * Read from the extra that start() sets; it is false when the activity is launched any other
     * way, and it is passed on to the adapter.
     */
    private boolean fromSticker;


    /**
     * Set by the presenter through enableLoadMore and cleared by the scroll listener just before
     * it requests a page, so one scroll to the bottom sends at most one request.
     */
    boolean canLoadMore;

    /**
     * Backing list handed to the adapter at construction; showStickers clears or extends this same
     * instance in place rather than replacing it.
     */
    List<StickerExpression> stickers = new ArrayList<>();
    StickerStorePresenter presenter;
    Dialog buyDialog;

    /**
     * Starts the store for a result; the caller receives the chosen sticker in its result Intent
     * and can read it with getStickerFromIntent.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, StickerStoreActivity.class);
        intent.putExtra("fromSticker", true);
        context.startActivityForResult(intent, 16);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view work, since loadStickers at the end of onCreate calls into it
        // and the click and scroll listeners use it later.
        presenter = new StickerStorePresenter(this);
        fromSticker = getIntent().getBooleanExtra("fromSticker", false);
        setContentView(ResourceLayout.activity_sticker_store);
        initViews();
        bindListeners();
        // Only the group list is fetched here; the first page of stickers is loaded once the first
        // tab becomes selected.
        loadStickers();
    }

    private void loadStickers() {
        presenter.loadGroups();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                StatisticsManager.getInstance().logEvent("stickerP_sticker_choose");
                onTabChanged(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onTabChanged(TabLayout.Tab tab) {
        // The tag is the boxed group id stored in addTabs, so the cast simply unboxes it.
        int tabTag = (int) tab.getTag();
        Log.e(TAG, "onTabSelected: 选中" + tabTag);
        // Reselecting the group already shown does nothing; a different group loads its first page
        // with start id "0".
        if (selectedTabId != tabTag) {
            selectedTabId = tabTag;
            presenter.loadPage(String.valueOf(tabTag), "0");
        }
    }

    private void initViews() {
        backButton = findViewById(IdRes.back);
        tabLayout = (TabLayout) findViewById(IdRes.rl_bottom_bar);
        // Scrollable mode lets any number of group tabs fit by scrolling sideways.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        recyclerView = (RecyclerView) findViewById(IdRes.content);
        initRecycler();
    }


    private void initRecycler() {
        // Three columns per row, so for example 7 stickers fill two full rows plus one sticker on
        // a third row.
        recyclerView.setLayoutManager(new GridLayoutManager(ContextHolder.getInstance().getContext(), 3));
        stickerAdapter = new StickerStoreAdapter(this, fromSticker, stickers, new StickerStoreListener() {
            @Override
            public void onStickerClick(StickerExpression item) {
                // A positive value takes the use path and returns the sticker at once; zero or a
                // negative value opens the buy dialog.
                int unused = item.getUnused();
                Log.e(TAG, "onItemClick: " + (unused > 0 ? ("使用贴纸,当前贴纸id:" + unused) : "购买贴纸"));

                if (unused > 0) {
                    presenter.returnSticker(item);
                } else {
                    showBuyDialog(item);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new StickerSpacingDecoration(10));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is fetched only when scrolling stops with the list at its end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    // Another page is requested only while the presenter's stored start id is
                    // positive; a response with start id 0 leaves nothing more to fetch.
                    // canLoadMore is cleared first, so repeated idle events at the bottom do not
                    // send duplicate requests.
                    if (canLoadMore && presenter.getStartId() > 0) {
                        canLoadMore = false;
                        Log.e(TAG, "加载更多 ");
                        presenter.loadPage(String.valueOf(selectedTabId), String.valueOf(presenter.getStartId()));
                    }
                }
            }

        });
        recyclerView.setAdapter(stickerAdapter);
    }

    /**
     * The presenter calls this after a page with a non-zero start id arrives or after a page
     * request fails, re-arming the scroll listener.
     */
    public void enableLoadMore() {
        canLoadMore = true;
    }

    /**
     * 是否加载到顶部了
     */
    final boolean isScrolledToTop() {

        // Returns true only when item 0 is the first visible item and its view's top edge sits
        // exactly at 0 pixels.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        return topView != null && topView.getTop() == 0
                && layoutManager.findFirstVisibleItemPosition() == 0;
    }

    public static StickerExpression getStickerFromIntent(Intent data) {
        // Returns null when the extra is absent or holds another type, so callers must check for
        // null.
        Serializable field = data.getSerializableExtra("stickers");
        return field instanceof StickerExpression ? (StickerExpression) field : null;

    }

    /**
     * Applies a page to the shared list. With updateAll true, 12 old stickers and 9 new ones leave
     * 9 in the list; with updateAll false they leave 21. Both the list change and the adapter
     * notification run on the main thread.
     */
    public void showStickers(final List<StickerExpression> data, final boolean updateAll) {
        createStickerObservable(data, updateAll)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<StickerExpression>>() {

                    @Override
                    public void call(List<StickerExpression> expressions) {
                        updateList(expressions);
                    }

                    public void updateList(List<StickerExpression> data) {
                        Log.e(TAG, "updateRecyclerView: 更新贴纸列表size:" + data.size());
                        // A full refresh is used because the list may have been cleared as well as
                        // extended.
                        stickerAdapter.notifyDataSetChanged();
                    }
                });

    }

    @NonNull
    private Observable<List<StickerExpression>> createStickerObservable(final List<StickerExpression> data, final boolean updateAll) {
        return Observable.create(new Observable.OnSubscribe<List<StickerExpression>>() {
            @Override
            public void call(Subscriber<? super List<StickerExpression>> subscriber) {
                emitStickers(subscriber);
            }

            // Runs only when subscribed, so the list changes after showStickers subscribes, not
            // when the observable is built.
            public void emitStickers(Subscriber<? super List<StickerExpression>> subscriber) {
                if (updateAll) {
                    stickers.clear();
                }
                stickers.addAll(data);
                subscriber.onNext(stickers);
            }
        });

    }

    /**
     * Tabs keep the order of the given list, and each tag stores the group id that onTabChanged
     * reads back. Adding a tab to an empty TabLayout selects it, which fires onTabSelected and
     * loads that group's first page.
     */
    public void addTabs(List<ExpressionGroup2> groups) {
        for (ExpressionGroup2 group : groups) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(group.getName());
            tab.setTag(group.getGroupId());
            tabLayout.addTab(tab);
        }
    }

    private void showBuyDialog(final StickerExpression item) {
        // The dialog is built on first use and only shown again afterwards; its button listeners
        // and tip text are set during that first build.
        if (buyDialog == null) {
            buyDialog = new Dialog(this, ResourceStyle.popupwindow_dialog_with_border);
            buyDialog.setCanceledOnTouchOutside(true);
            View dialog_view = buyDialog.getLayoutInflater().inflate(ResourceLayout.dialog_buy_sticker, null);

            dialog_view.findViewById(IdRes.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().logEventWithValue("stickerP_buySticker_choose", "购买使用");
                    buyDialog.dismiss();
                }
            });

            dialog_view.findViewById(IdRes.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().logEventWithValue("stickerP_buySticker_choose", "算了");
                    buyDialog.dismiss();
                    // 购买贴纸
                    presenter.buySticker(String.valueOf(item.getExpressionId()), item, "1");
                }
            });
            // The price is multiplied by 100 before formatting, so a price of 0.5 becomes the text
            // "50.0".
            String tips = getString(ResourceString.buy_sticker_tips, String.valueOf(item.getPrice() * 100));
            ((TextView) dialog_view.findViewById(IdRes.desc)).setText(tips);
            buyDialog.setContentView(dialog_view);
            adjustDialogSize(buyDialog);

        }
        buyDialog.show();

    }

    private void adjustDialogSize(Dialog dialog) {
        final Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is four fifths of the screen, for example 864 px on a 1080 px wide display;
        // the height is a fixed 150 dp converted to pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        layoutParams.height = DensityUtils.dpToPx(this, 150.0F);
        dialog.getWindow().setAttributes(layoutParams);
    }

}
