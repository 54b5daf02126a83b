/*
 * Shows a bottom-aligned share sheet for a user's profile or live show, and sends each tapped
 * target to WeChat, Weibo, the phone, a card screen or a server call. The three setters fill the
 * fields before display: onAttach starts a thumbnail fetch, onCreateView picks a layout from
 * shareType, and one shared click listener routes each tap and then dismisses. The thumbnail
 * bitmap lands in shareBitmap asynchronously, so a share may go out before it arrives. Sharing to
 * the hall calls the server, and an insufficient-balance reply opens a recharge prompt that then
 * reopens the live info screen.
 */
package com.l99.dialog_frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.l99.AppSession;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.share.ShareHelper;
import com.l99.bedutils.ui.WeiboResponseAct;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.live.LivePlayHelper;
import com.l99.nav.Navigator;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.userdomain.activity.CSCardAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import retrofit2.Call;

public class CSLiveShowShareDialogFragment extends CSBaseDialogFragment {
    private boolean showCardShare;
    /**
     * Values 1 and 2 pick their own layouts, and every other value uses the default layout. Only 0
     * wires the phone-friend target, so values other than 0, 1 and 2 show the default layout
     * without that listener.
     */
    int shareType;
    long userId;
    String userName;
    String nickName;
    long cardId;

    private String source;
    private User user;
    LiveInfoResponse.Live liveInfo;
    Dialog remindDialog;

    /**
     * Stays null until loadThumbnail delivers a bitmap. Every share call passes it as it is, null
     * included.
     */
    Bitmap shareBitmap;//分享用的缩略图

    /**
     * Returns this so the setters can be chained before the fragment is shown; userId goes into
     * the share URL and the server share call.
     */
    public CSLiveShowShareDialogFragment setShareUserInfo(long userId, String userName, String nickName, long cardId) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.cardId = cardId;
        return this;
    }
    /**
     * Must run before onCreateView, which reads shareType and showCardShare to build the view. The
     * third argument is not stored.
     */
    public CSLiveShowShareDialogFragment setShareMode(int sharetype, boolean showCardShare, boolean fromOtherDialog) {
        this.shareType = sharetype;
        this.showCardShare = showCardShare;
        return this;
    }
    /**
     * Must run before the fragment attaches, because onAttach calls loadThumbnail, which fetches
     * nothing while liveInfo is null.
     */
    public CSLiveShowShareDialogFragment setLiveContext(String src, User user, LiveInfoResponse.Live liveInfo) {
        this.source = src;
        this.user = user;
        this.liveInfo = liveInfo;
        return this;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the dialog is pinned to the bottom again after being restored.
        setDialogAlignBottom();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fetch starts at attach rather than at click, so the bitmap has the most time to
        // arrive before the user picks a target.
        loadThumbnail();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View.OnClickListener clickListener = createClickListener();
        View shareDialogView;
        // shareType 1 is the live layout; the same value later reveals the hall target.
        if (shareType==1) {
            shareDialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_live_share_layout, null);
        } else if (shareType==2){
            shareDialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_new_share_layout_02, null);
        } else {
            shareDialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_new_share_layout, null);
        }
        // The card target is shown and wired only when asked for; otherwise it keeps whatever
        // visibility the layout gives it.
        if (showCardShare) {
            shareDialogView.findViewById(R.id.share_to_card).setVisibility(View.VISIBLE);
            shareDialogView.findViewById(R.id.share_to_card).setOnClickListener(clickListener);
        }
        if (shareType==1) {
            shareDialogView.findViewById(R.id.share_to_hall).setVisibility(View.VISIBLE);
        }
        // Both WeChat targets, hall, Weibo and cancel are wired for every shareType, so each
        // chosen layout must contain all these ids or findViewById returns null here.
        shareDialogView.findViewById(R.id.share_to_wx_friends).setOnClickListener(clickListener);
        shareDialogView.findViewById(R.id.share_to_wx_friend).setOnClickListener(clickListener);
        if (shareType==0) {
            shareDialogView.findViewById(R.id.share_to_phone_friend).setOnClickListener(clickListener);
        }
        shareDialogView.findViewById(R.id.share_to_hall).setOnClickListener(clickListener);
        shareDialogView.findViewById(R.id.share_to_wb).setOnClickListener(clickListener);
        shareDialogView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        return shareDialogView;
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive after the host activity is finishing are dropped, before any
                // share work or dismiss.
                if (mActivity == null || mActivity.isFinishing()) return;
                // Every target shares the same URL, built from userId alone.
                final String url = "http://share.example/share/share.html?user_id=" + userId;
                switch (v.getId()) {
                    case R.id.share_to_wx_friend:
                        String desc_2 = getResources().getString(R.string.share_live);
                        String title_2 = null;
                        // Only a live share with live info gets the fixed live text and a title;
                        // otherwise the title stays null and the generic share_live string is
                        // used.
                        if (shareType==1 && null!=liveInfo) {
                            desc_2 = "我分享了床上视频，来跟我一起找主播玩吧";
                            title_2 = "床上直播，岂止颜色?";
                        }
                        ShareHelper.shareProfileDetailed(mActivity, 2, true, userId, desc_2, title_2, url, shareBitmap);
                        dismiss();
                        break;
                    case R.id.share_to_wx_friends:
                        String desc = getResources().getString(R.string.share_live);
                        // For a live share the description is built from nickName and the live
                        // title, e.g. nickName "Ann" and title "Night" give "Ann 正在床友秀
                        // Night,一起来看哩".
                        if (shareType==1 && null!=liveInfo) {
                            desc = nickName + " 正在床友秀 " + liveInfo.title + ",一起来看哩";
                        }
                        ShareHelper.shareProfileDetailed(mActivity, 1, true, userId, desc, null, url, shareBitmap);
                        dismiss();
                        break;
                    case R.id.share_to_wb:
                        // The URL, bio text and bitmap are put into AppSession before
                        // WeiboResponseAct starts, since nothing is passed in the start call
                        // itself.
                        AppSession.getInstance().setDraftText(url);
                        AppSession.getInstance().setDefaultBio(getResources().getString(R.string.share_live));
                        AppSession.getInstance().setAvatarBitmap(shareBitmap);

                        Navigator.startActivity(mActivity, WeiboResponseAct.class);
                        dismiss();
                        break;
                    case R.id.share_to_hall:
                        // dismiss runs right after the request is queued, so the reply is handled
                        // while the sheet is already closed.
                        shareToServer();
                        dismiss();
                        break;
                    case R.id.share_to_card:
                        CSCardAct.start(mActivity, userId, userName, nickName, cardId);
                        dismiss();
                        break;
                    case R.id.share_to_phone_friend:
                        ShareHelper.shareProfile(mActivity, 3, true, userId);
                        dismiss();
                        break;
                    case R.id.btn_cancel:
                        dismiss();
                        break;
                }
            }
        };
    }

    final void shareToServer() {
        if (mActivity == null || mActivity.isFinishing()) return;
        // Posts the share for userId; the result is shown by toast, or by the recharge dialog for
        // code 14006.
        NyxApiClient.getInstance().shareLive(userId).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> res) {
                // A reply with no body is ignored silently, as is any code other than success or
                // 14006.
                if (res.body() == null) return;
                if (res.body().code == ResponseCode.NYX_CODE_SUCCESS) {
                    CustomToast.showMessage("分享成功");
                } else if (res.body().code == 14006) {
                    showRechargeDialog();
                }
            }
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // The base callback runs first, then the failure toast.
                super.onFailure(call, t);
                CustomToast.showMessage("分享失败");
            }
        });
    }
    final void showRechargeDialog() {
        if (mActivity == null || mActivity.isFinishing()) return;

        // The dialog is built once and reused on later calls, so its confirm action keeps the
        // mActivity present at its first creation.
        if (remindDialog == null) {
            remindDialog = DialogUtil.createImageConfirmDialog(mActivity, mActivity.getString(R.string.remind),
                    "床点不足,是否立即充值", R.drawable.icon_longbi,
                    mActivity.getString(R.string.recharge), new ConfirmListener() {
                        @Override
                        public void confirmListener() {
                            remindDialog.dismiss();
                            Intent intent = new Intent(mActivity, RechargeActivity.class);
                            mActivity.startActivity(intent);
                            // After RechargeActivity starts, the live info screen is reopened with
                            // the source, user and live stored by setLiveContext.
                            openLiveShare();
                        }
                    }, null);
        }

        remindDialog.show();
    }
    final void openLiveShare() {
        if (mActivity == null || mActivity.isFinishing()) return;
        LivePlayHelper.showLiveInfo(mActivity, source, user, liveInfo);
    }

    public void loadThumbnail(){
        // Without live info there is no image to fetch, and shareBitmap stays null.
        if(liveInfo !=null){
            // liveInfo.image is used as a path appended to a fixed host.
            String imageUrl = "http://photo.example/" + liveInfo.image;
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setProgressiveRenderingEnabled(false)
                    .build();

            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, mActivity);

            // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, not
            // necessarily the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // Overwrites any earlier bitmap; on failure shareBitmap keeps its previous
                    // value.
                    shareBitmap = bitmap;
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                }
            }, CallerThreadExecutor.getInstance());
        }

    }

}
