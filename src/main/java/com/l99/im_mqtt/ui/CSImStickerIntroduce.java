/*
 * Shows the title, icon and background of one sticker entry picked by the integer "id" intent
 * extra. initData fetches the whole sticker list, keeps only the expression_gifs entry whose id
 * matches, and fills the views on the main thread. mBean stays null until that match arrives, so a
 * tap on the item before then opens nothing.
 */
package com.l99.im_mqtt.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.im_mqtt.sticker.CSEmojiDetailAct;
import com.l99.im_mqtt.sticker.ImStickerPathHelper;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import retrofit2.Call;
import retrofit2.Response;

public class CSImStickerIntroduce extends CSBaseAct {

    /**
     * These views are assigned by CSImStickerIntroduce_ViewBinding when ButterKnife.bind runs in
     * initViews.
     */
    @BindView(R.id.iv_background)
    SimpleDraweeView mIvBackground;
    @BindView(R.id.iv_photo)
    SimpleDraweeView mIvPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Set only in the subscriber below; onViewClicked checks it for null before opening the detail
     * screen.
     */
    private BeanImStickerList.DataBean.ExpressionGifsBean mBean;

    @Override
    protected void setupHeader(HeaderBackTopView headerView) {
        headerView.setBackVisible(true);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // -1 marks a missing extra; with no id nothing is fetched and the views stay blank.
        final int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            return;
        }
        // The id to show is not sent to the server; the call asks for the list with 0L, and the
        // match is found on the client.
        ApiClient.getInstance().getStickerList(0L).enqueue(new ApiCallback<BeanImStickerList>() {
            @Override
            public void onResponse(Call<BeanImStickerList> call, Response<BeanImStickerList> response) {
                super.onResponse(call, response);
                BeanImStickerList sticker = response.body();

                if (sticker == null) {
                    return;
                }
                if (sticker.isSuccess()) {
                    // Each entry with a matching id reaches the subscriber; if two share an id,
                    // the later one overwrites the views and mBean.
                    Observable.fromIterable(sticker.data.gif_list.expression_gifs)
                            .filter(new Predicate<BeanImStickerList.DataBean.ExpressionGifsBean>() {
                                @Override
                                public boolean test(BeanImStickerList.DataBean.ExpressionGifsBean gifsBean) throws Exception {
                                    return gifsBean.id == id;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BeanImStickerList.DataBean.ExpressionGifsBean>() {
                                @Override
                                public void accept(BeanImStickerList.DataBean.ExpressionGifsBean gifsBean) throws Exception {
                                    mBean = gifsBean;
                                    mTvName.setText(mBean.title);
                                    // Icon and background URLs are both built from the entry's
                                    // lable plus the relative path, one call for each image.
                                    FrescoImageLoader.display(mIvPhoto, ImStickerPathHelper.getNetFullPath(mBean.lable, mBean.icon_url));
                                    FrescoImageLoader.display(mIvBackground, ImStickerPathHelper.getNetFullPath(mBean.lable, mBean.back_url));
                                }
                            });
                } else {

                    // An unsuccessful response shows the server's message as a toast and leaves
                    // mBean null.
                    ToastUtil.show(sticker.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BeanImStickerList> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @OnClick(R.id.ll_item)
    public void onViewClicked() {
        if (mBean != null) {
            // Passes the matched entry on, so the detail screen gets the same object shown here.
            CSEmojiDetailAct.startImStickerDetailAct(this, mBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_im_sticker_intro;
    }
}
