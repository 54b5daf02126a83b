/*
 * Shows a paged grid of pendants for one slot, picked by the "item_index" extra, fetched from the
 * API page by page with a startId cursor. onCreate registers on the EventBus, builds the views
 * from the intent extras and then loads the first page. bindData merges each page into the shared
 * pendants list, marks the pendant AppState holds as selected, shows the piece count and keeps the
 * next cursor. A tap selects one item, stores it in AppState and posts a PendantUpdateEvent, which
 * this same activity receives to redraw the header. A PendantSelectedEvent posted elsewhere
 * updates the selection, each item's use state and the piece count.
 */
package com.l99.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.AppState;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.base.SimpeBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.statusbar.StatusBarUtil;
import com.l99.event.PendantSelectedEvent;
import com.l99.event.PendantUpdateEvent;
import com.l99.interfaces.OnItemClickListener;
import com.l99.ui.index.adapter.PendantAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.PersonalDressHeaderView;
import com.l99.widget.ToastUtil;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CSMorePersonalDressAct extends SimpeBaseAct implements View.OnClickListener, XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private PendantAdapter adapter;
    private List<PersonalDressResponse.Pendant> pendants = new ArrayList<>();
    private PersonalDressHeaderView headerView;
    private TextView pieceNum;
    private View container;
    private View closeButton;
    private View pieceNumContainer;
    private View labelView;
    private TextView labelText;
    /**
     * Read from the "item_index" extra (default 1); 2 switches the header mode and title, and the
     * value keys both the request and the AppState selection.
     */
    private int itemIndex;
    /**
     * Paging cursor: 0 asks for the first page, and each response sets the cursor for the next
     * page.
     */
    private int startId;
    /**
     * Position of the item last selected, -1 when none; a tap on this position is ignored.
     */
    private int selectedIndex = -1;
    /**
     * Read from the "lock_type" extra (default 0); it goes into the request and picks the label
     * text.
     */
    private int lockType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, ActivityCompat.getColor(this, R.color.ff1e072e));// 状态栏颜色设置
        setContentView(R.layout.more_personal_dress_act);

        // Registration must come before initViews, which may post a PendantUpdateEvent from the
        // main thread; that post reaches this activity's main-thread subscriber only if it is
        // already registered.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();

        // Runs last because the callback uses recyclerView and adapter, which initViews creates.
        loadPersonalDress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadPersonalDress() {
        Call<PersonalDressResponse> call = ApiClient.getInstance().getPersonalDress(itemIndex, lockType, startId);
        call.enqueue(new ApiCallback<PersonalDressResponse>() {
            @Override
            public void onResponse(final Call<PersonalDressResponse> call, final Response<PersonalDressResponse> response) {
                super.onResponse(call, response);

                // Called on success and on failure alike, so the refresh or load-more indicator
                // always stops.
                recyclerView.refreshComplete();
                if (response != null && response.body() != null && response.body().getCode() == ResponseCode.NYX_CODE_SUCCESS) {
                    bindData(response.body());
                } else if (response != null && response.body() != null) {
                    ToastUtil.show(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PersonalDressResponse> call, Throwable t) {
                super.onFailure(call, t);

                recyclerView.refreshComplete();
            }
        });
    }

    private void bindData(PersonalDressResponse body) {
        if (body != null) {
            PersonalDressResponse.PersonalData data = body.getData();
            if (data != null) {
                List<PersonalDressResponse.Pendant> pendants = data.getPendants();
                // A cursor of 0 or less marks a first load or a refresh, so old items are dropped;
                // a positive cursor means load-more, so the new page is appended.
                if (startId <= 0) { this.pendants.clear(); }
                if (pendants != null && pendants.size() > 0) {
                    this.pendants.addAll(pendants);
                }

                // Marks list items whose id matches the stored selection; it only sets the flag
                // and never clears other items.
                PersonalDressResponse.Pendant pendant = AppState.getInstance().getSelectedPendant(itemIndex);
                if (pendant != null) {
                    for (PersonalDressResponse.Pendant p : this.pendants) {
                        if (p.getId() == pendant.getId()) {
                            p.setSelected(true);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                updatePieceNum(data.getDebris());

                // For example, a response with startId 40 makes the next onLoadMore ask from 40
                // and leaves load-more on; startId 0 turns load-more off.
                startId = data.getStartId();
                if (data.getStartId() > 0) {
                    recyclerView.setLoadingMoreEnabled(true);
                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        }
    }

    private void updatePieceNum(int debris) {
        if (pieceNum != null) {
            // A negative count is shown as 0, so -3 shows "0".
            if (debris < 0) {
                debris = 0;
            }
            pieceNum.setText(debris + "");
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        pieceNumContainer.setOnClickListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectedIndex == position) {
                    return;
                }

                // A position past the list end selects nothing and only refreshes the grid.
                if (pendants.size() > position) {
                    for (int i = 0; i < pendants.size(); i++) {
                        if (i == position) {//设置选中
                            selectedIndex = i;
                            pendants.get(i).setSelected(true);
                            // Exactly one item ends up selected; the event redraws this activity's
                            // header, and AppState keeps the choice so bindData and initViews can
                            // restore it.
                            EventBus.getDefault().post(new PendantUpdateEvent(pendants.get(i), itemIndex));
                            AppState.getInstance().setSelectedPendant(pendants.get(i), itemIndex);
                        } else {//取消选中
                            pendants.get(i).setSelected(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        headerView = (PersonalDressHeaderView) findViewById(R.id.headerView);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        pieceNum = (TextView) findViewById(R.id.pieceNum);
        container = findViewById(R.id.container);
        closeButton = findViewById(R.id.close);
        pieceNumContainer = findViewById(R.id.pieceNumContainer);

        // Inflated without a parent and added as the grid header; its "more" view is hidden but
        // still takes up space.
        labelView = LayoutInflater.from(this).inflate(R.layout.item_personal_dress_label, null);
        labelView.findViewById(R.id.more).setVisibility(View.INVISIBLE);
        labelText = (TextView) labelView.findViewById(R.id.label);

        Intent intent = getIntent();
        if (intent != null) {
            itemIndex = intent.getIntExtra("item_index", 1);
            lockType = intent.getIntExtra("lock_type", 0);
        }

        headerView.showPendant(null, itemIndex == 2);
        headerView.setTitle(itemIndex == 2 ? "大厅背景" : "头像挂件");
        labelText.setText(lockType == 0 ? "解锁" : "合成");

        RecyclerViewUtil.initRecyclerView(this, recyclerView, RecyclerViewUtil.LayoutStyle.GRID_LAYOUT, 1, 3);
        recyclerView.addHeaderView(labelView);
        adapter = new PendantAdapter(this, this.pendants);
        adapter.setItemIndex(itemIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);

        // Shows an earlier stored selection in the header when the screen opens.
        PersonalDressResponse.Pendant pendant = AppState.getInstance().getSelectedPendant(itemIndex);
        if (pendant != null) {
            EventBus.getDefault().post(new PendantUpdateEvent(pendant, itemIndex));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pieceNumContainer: {
                // The piece-count area shows the container and the close button hides it again.
                container.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.close: {
                container.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes bindData clear the list before adding the fresh first page.
        startId = 0;
        loadPersonalDress();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-out animation after the default back handling.
        overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
    }

    @Override
    public void onLoadMore() {
        // Keeps the cursor from the last response, so the next page is appended.
        loadPersonalDress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendantUpdateEvent event) {
        if (headerView != null ) {
            headerView.showPendant(event.getPendant(), itemIndex == 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendantSelectedEvent event) {
        PersonalDressResponse.Pendant pendant = event.getPendant();
        // The piece count changes only for an event that is not composed.
        if (!event.isComposed()) {
            updatePieceNum(event.getDebris());
        }

        // The item with the event's id gets use 1 if composed and 2 otherwise; every other item is
        // deselected and drops from 2 to 1, so only the matched id keeps use 2.
        if (headerView != null && pendant != null) {
            for (int i = 0; i < pendants.size(); i++) {
                PersonalDressResponse.Pendant pendantTemp = pendants.get(i);
                if (pendantTemp.getId() == pendant.getId()) {
                    pendantTemp.setSelected(true);
                    if (event.isComposed()) {
                        pendantTemp.setUse(1);
                    } else {
                        pendantTemp.setUse(2);
                    }

                    selectedIndex = i;
                } else {
                    pendantTemp.setSelected(false);
                    if (pendantTemp.getUse() == 2) {
                        pendantTemp.setUse(1);
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
