/*
 * Shows the user's stickers, loaded from the local sticker database, in a list that has a reorder
 * mode. initViews builds the list with a tip-text header and a footer that opens the purchase
 * history. It also attaches an ItemTouchHelper and hands the same helper to the adapter. The
 * header's right button flips mIsOrdering, which swaps the tip text, shows or hides the footer and
 * passes the mode to the adapter. A drag swaps entries in the adapter's mList in place, after
 * removing the header offset, and initData fills the adapter from StickerDownloadHelper.
 */
package com.l99.im_mqtt.sticker;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.api.javabean.BeanImStickerList;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.display.DisplayUtils;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.Collections;
import java.util.List;

public class MyStickerSettingActivity extends CSBaseAct {

    private XRecyclerView mRecyclerView;
    private TextView mHeadView;
    private View mFooter;
    private MyStickerListAdapter mAdapter;
    /**
     * True while the list is in reorder mode; only the header button's listener flips it.
     */
    private boolean mIsOrdering;

    @Override
    protected int getLayoutId() {
        return R.layout.act_im_stickershop;
    }

    @Override
    protected void setupHeader(final HeaderBackTopView headerView) {
        headerView.setBackVisible(true);
        headerView.setTitle(getString(R.string.mysticker));
        // Each header setup starts outside reorder mode, so the first label and the tip text agree
        // with a false flag.
        mIsOrdering =false;
        // The listener passes itself back to setRightButton, so one toggle object serves both
        // labels and the flag alone decides the next state.
        headerView.setRightButton("排序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler uses mHeadView, mFooter and mAdapter, so initViews must have
                // created them before the button is tapped.
                mIsOrdering = !mIsOrdering;
                if (mIsOrdering) {
                    headerView.setRightButton("完成", this);
                    mHeadView.setText(R.string.chat_head_sticker_order_tip);
                    // The purchase-history footer is hidden while ordering and returns when
                    // ordering ends.
                    mFooter.setVisibility(View.GONE);
                } else {
                    headerView.setRightButton("排序", this);
                    mHeadView.setText(R.string.chat_head_sticker_tip);
                    mFooter.setVisibility(View.VISIBLE);
                }
                mAdapter.setIsOrdering(mIsOrdering);
            }
        });
    }

    @Override
    protected void initViews() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.list);
        RecyclerViewUtil.initRecyclerView(getApplicationContext(), mRecyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        // Pull-to-refresh and load-more are off because initData loads the whole list at once from
        // the database.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mAdapter = new MyStickerListAdapter(getBaseContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(ActivityCompat.getColor(this, R.color.f2f2f2));

        // The header must be registered as a head view, because onMove subtracts getHeadViewCount
        // to turn adapter positions into list indexes.
        addHeader();
        addFooter();

        // Long-press drag is disabled in the callback, so drags begin only through explicit calls
        // on this helper, which the adapter receives here.
        ItemTouchHelper touchHelper = new ItemTouchHelper(getRecyclerViewTouchCallback());
        touchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setTouchHelper(touchHelper);
    }

    private void addFooter() {
         // Inflated without a parent, so the layout params are set by hand on the next line.
         mFooter = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_stickersetting_history, null);
        mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addFootView(mFooter);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BedNavigator.toStickerBuyRecord(MyStickerSettingActivity.this);
                EventTracker.onEvent("stickerManagerP_buyRecord_click");
            }
        });
    }

    private void addHeader() {
        mHeadView = new TextView(mRecyclerView.getContext());
        // The header is a fixed 30dp tall with 12dp of left padding, both converted to pixels.
        int height = DisplayUtils.dipToPx(30.0F);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mHeadView.setBackgroundResource(R.color.f2f2f2);
        mHeadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        mHeadView.setTextColor(Color.parseColor("#999999"));
        mHeadView.setGravity(Gravity.CENTER_VERTICAL);
        int paddingLeft = DisplayUtils.dipToPx(12.0F);
        mHeadView.setPadding(paddingLeft, 0, 0, 0);
        mRecyclerView.addHeaderView(mHeadView);
        mHeadView.setText(R.string.chat_head_sticker_tip);
    }

    @NonNull
    private ItemTouchHelper.Callback getRecyclerViewTouchCallback() {
        return new ItemTouchHelper.Callback() {
            // 只支持上下拖动排序，不支持滑动
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag is allowed up and down only; the swipe flags are 0, so onSwiped is never
                // reached.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Only sticker rows take part in a move; a header or footer holder as source or
                // target returns false and the drag stops there.
                if (source instanceof MyStickerListAdapter.MyStickerHolder && target instanceof MyStickerListAdapter.MyStickerHolder) {
                    int headViewCount = mRecyclerView.getHeadViewCount();
                    // Adapter positions count the header views. With one header, adapter position
                    // 3 maps to mList index 2, and position 0 gives -1, which the check below
                    // rejects.
                    int sourcePosition = source.getAdapterPosition() - headViewCount;
                    int targetPosition = target.getAdapterPosition() - headViewCount;
                    if(sourcePosition < 0 || targetPosition < 0){
                        return false;
                    }
                    // ItemTouchHelper calls onMove for each step past a neighbour, so repeated
                    // adjacent swaps carry the dragged item along. notifyItemMoved takes the raw
                    // adapter positions, because the view indexes still include the header.
                    Collections.swap(mAdapter.mList, sourcePosition, targetPosition);
                    mAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The row is tinted while it is being dragged. On idle the holder passed in may be
                // null, which this guard avoids, and clearView puts the white background back.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundResource(R.color.divider_color);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundResource(R.color.white);
            }
        };
    }

    @Override
    protected void initData() {
        // A null result leaves the adapter as it was, so the list stays empty.
        List<BeanImStickerList.DataBean.ExpressionGifsBean> stickersFromDb = StickerDownloadHelper.getInstance().getStickersFromDb();
        if (stickersFromDb != null) {
            mAdapter.update(stickersFromDb);
        }
    }

    @Override
    protected void initListeners() {
    }


}
