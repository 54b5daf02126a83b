/*
 * Shows one sticker pack's details: cover image, title, description, download control and a grid
 * of its stickers under a header. It is opened through startImStickerDetailAct, which passes the
 * pack object and its id in the intent extras. initData uses the passed object directly; when none
 * is present but an id is, it fetches the pack from the server and binds the reply the same way.
 */
package com.l99.im_mqtt.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.api.javabean.EmojiDetailBean;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.emoticonskeyboard.widget.GridViewLayout;
import com.l99.helper.ActivityLauncher;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;
import retrofit2.Response;

public class CSEmojiDetailAct extends CSBaseAct {

    private GridViewLayout mGridViewLayout;
    /**
     * Extras key for the serialized pack object; its id travels separately under "emoji_id".
     */
    private static final String EMOJI_DATA = "emoji_data";
    private BeanImStickerList.DataBean.ExpressionGifsBean expressionGifsBean;
    private View mHeader;
    private ImageView mHvImage;
    private TextView mEmojiName;
    private TextView mEmojiType;
    private ViewStickerDownloadStatus mDownloadEmoji;
    private TextView mDes;
    /**
     * Pack id read from the extras in getData; -1 means no id was passed, so nothing can be
     * fetched from the server.
     */
    private int mEmojiId = -1;

    private HeaderBackTopView mTop;

    /**
     * Keeps the header bar so bindData can later set the pack title as the screen title.
     */
    @Override
    protected void setupHeader(HeaderBackTopView mTop) {
        if (mTop != null) {
            mTop.setVisibility(View.VISIBLE);
            mTop.setBackVisible(true);
        }
        this.mTop = mTop;
    }

    @Override
    protected void initViews() {
        mGridViewLayout = (GridViewLayout) findViewById(R.id.gridViewLayout);
        // The header is inflated without a parent and handed to GridViewLayout, which places it
        // above the sticker grid.
        mHeader = LayoutInflater.from(this).inflate(R.layout.layout_imsticker_detail_header, null);

        mHvImage = (ImageView) mHeader.findViewById(R.id.hv_img);
        mEmojiName = (TextView) mHeader.findViewById(R.id.emojiName);
        mEmojiType = (TextView) mHeader.findViewById(R.id.emoji_type);
        mDownloadEmoji = (ViewStickerDownloadStatus) mHeader.findViewById(R.id.download_emoji);
        mDownloadEmoji.setClickFromWhere("click_from_detail");

        mDes = (TextView) mHeader.findViewById(R.id.des);

        mGridViewLayout.addHeader(mHeader);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Sends the whole pack when available and also its id, so the detail screen can still load by
     * id if only the id arrives.
     */
    public static void startImStickerDetailAct(Activity activity, BeanImStickerList.DataBean.ExpressionGifsBean expressionGifsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EMOJI_DATA, expressionGifsBean);
        if (expressionGifsBean != null) {
            bundle.putInt("emoji_id",expressionGifsBean.id);
        }
        ActivityLauncher.startActivity(activity, CSEmojiDetailAct.class, bundle, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
    }

    /**
     * getData must run before the id check, because it is what reads mEmojiId from the extras.
     */
    @Override
    protected void initData() {
        BeanImStickerList.DataBean.ExpressionGifsBean data = getData();
        if (data != null) {
            bindData(data);
        } else {
           if(mEmojiId!=-1){
                fetDataFromNet();
           }
        }
    }

    /**
     * Only a response object is checked here; an unusable body is filtered out in fetchWhenOk.
     */
    private void fetDataFromNet() {
        Call<EmojiDetailBean> call = ApiClient.getApi().getEmojiDetail(mEmojiId);
        call.enqueue(new ApiCallback<EmojiDetailBean>() {
            @Override
            public void onResponse(Call<EmojiDetailBean> call, Response<EmojiDetailBean> response) {
                super.onResponse(call, response);
                if (response != null) {
                    fetchWhenOk(response);
                }
            }
        });
    }

    private void fetchWhenOk(Response<EmojiDetailBean> response) {
        EmojiDetailBean emojiDetailBean = response.body();
        // Binds only a successful reply that carries data; otherwise the screen keeps its empty
        // header.
        if (emojiDetailBean != null && emojiDetailBean.isSuccess() && emojiDetailBean.getData() != null) {
            bindData(emojiDetailBean.getData());
        }
    }

    /**
     * Feeds the same pack to the download control, the header views, the top bar title and the
     * sticker grid.
     */
    private void bindData(BeanImStickerList.DataBean.ExpressionGifsBean bean) {
        mDownloadEmoji.setData(bean);
        //加载表情
        FrescoImageLoader.loadImage((SimpleDraweeView) mHvImage, ImStickerPathHelper.getNetFullPath(bean.lable, bean.back_url));
        mEmojiName.setText(bean.title);
        if (mTop != null) {
            mTop.setTitle(bean.title);
        }
        mDes.setText(bean.b_desc);

        mGridViewLayout.notifyDataChange(bean);
    }

    private BeanImStickerList.DataBean.ExpressionGifsBean getData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The object is stored in a field only when present; the id is read whether or not
                // the object was passed.
                if (extras.getSerializable(EMOJI_DATA) != null) {
                    expressionGifsBean = (BeanImStickerList.DataBean.ExpressionGifsBean) extras.getSerializable(EMOJI_DATA);
                }
                mEmojiId = extras.getInt("emoji_id", -1);
            }
        }
        return expressionGifsBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_imsticker_detail;
    }
}
