/*
 * Shows a user's photo gallery as a grid that pages in 15 photos at a time from the server, and
 * lets the owner upload and delete photos while non-VIP visitors can open only the first three.
 * Setup runs views, then listeners, then data, and the first page loads at once. Paging pulls from
 * the end of the grid and passes nextStartId back to loadPhotos. Uploads fill pendingEntities and
 * pathEntityMap, then each entity goes through either the token-plus-Qiniu route or the image-info
 * route, and both end in submitPhoto and onPhotoUploaded. Deletion works on the photos selected in
 * manage mode, and leaving the screen after a change returns up to six photos as the result.
 */
package com.l99.ui.userdomain.activity;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.cache.Logger2;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXGalleryEntityResponse;
import com.l99.nyx.data.NYXGalleryResponse;
import com.l99.nyx.data.dto.GalleryEntity;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.userdomain.adapter.GalleryGridAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * Listens for two pull-to-refresh widgets and for button clicks. All state lives in the fields
 * below and is changed on the callbacks of the asynchronous requests.
 */
public class UserGalleryActivity extends BaseAct implements OnRefreshListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {
    private PullToRefreshLayout refreshLayout;
    private PullToRefreshGridView gridRefresh;
    private GridView gridView;
    private View emptyView;
    /**
     * The one list the adapter displays, because the adapter is built with this same reference. It
     * is changed in place (append, insert at front, remove) and then notifyDataSetChanged is
     * called.
     */
    ArrayList<GalleryEntity> photos;  //图片列表
    /**
     * Reused buffer that holds at most the first three photos, passed to the viewer for visitors
     * without VIP.
     */
    ArrayList<GalleryEntity> viewPhotos;
    /**
     * Looks up the pending entity from the path that reaches onPhotoUploaded. It holds the local
     * file path, and on the image-info route also the server's imageFileName, because that route
     * passes the file name as the path.
     */
    private HashMap<String, GalleryEntity> pathEntityMap; //path actual key
    GalleryGridAdapter adapter;

    public Button leftButton;//底部左边的按钮 上传图片/删除图片
    public Button rightButton;//底部右边的按钮 取消/管理图片

    private LinearLayout progressLayout;//上传过程界面
    private LinearLayout bottomLayout;//默认界面
    private TextView progressLabel;
    private TextView finishText;
    private TextView totalText;
    private TextView repostText;
    private TextView cancelText;
    private ProgressBar progressBar;
    boolean isMyselfSpace;
    long accountId;
    /**
     * In manage mode, tapping a photo toggles its selection and the left button deletes instead of
     * uploading.
     */
    boolean manageMode = false;//是否是管理模式
    /**
     * Tracks the state of the select-all toggle so each tap of the header option flips every
     * photo's selection.
     */
    boolean allChecked = false;
    /**
     * Entities whose upload has not been confirmed yet. Confirmed ones are removed, so a retry
     * resends only the rest.
     */
    private final ArrayList<GalleryEntity> pendingEntities = new ArrayList<GalleryEntity>();
    /**
     * Counts confirmed uploads for the progress display. It goes back to zero only in
     * resetUploadState, so a retry keeps earlier successes.
     */
    private int uploadedCount = 0;
    private int uploadTotal = 0;
    Dialog dialog;
    /**
     * -1 asks for the first page. Pull-up paging only requests more while the server has returned
     * an id above zero.
     */
    private long nextStartId = -1;
    /**
     * Set after a successful upload or delete so onBackPressed returns the updated photos as the
     * result.
     */
    public boolean dataChanged = false;
    /**
     * Read once, when the activity object is created, from the current user's vip_flag being 1. A
     * status change during the screen's life is not seen.
     */
    boolean isVip = DoveboxApp.getInstance().getCurrentUser().vip_flag == 1;

    /**
     * Views must exist before listeners are bound, and both before initData, which uses
     * bottomLayout and gridView and starts the first load.
     */
    @Override
    protected View getContainerView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_user_domain_gallery, null);
        initViews(view);
        bindListeners();
        initData();
        return view;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerTopView) {
        headerTopView.setVisibility(View.VISIBLE);
        headerTopView.setBackVisible(true);
        headerTopView.setTitle("相册");
        // Has effect only in manage mode. It selects every loaded photo, or clears them all if
        // they were already selected through this toggle.
        headerTopView.setOption("全选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("photoAlbumP_checkAll_click");
                if (manageMode) {
                    if (!allChecked) {
                        for (GalleryEntity galleryEntity : photos) {
                            galleryEntity.isSelected = true;
                        }
                        allChecked = true;
                    } else {
                        for (GalleryEntity galleryEntity : photos) {
                            galleryEntity.isSelected = false;
                        }
                        allChecked = false;
                    }
                    // Selection mode stays on here. Only toggleManageMode turns it off.
                    adapter.setSelectionMode(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Hidden until manage mode is entered.
        headerTopView.setOptionVisible(false);
    }

    /**
     * Reads the extras. Without them isMyselfSpace stays false and accountId stays 0. Collections
     * and adapter are created only once, so the list reference shared with the adapter never
     * changes.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            isMyselfSpace = getIntent().getExtras().getBoolean("isMyselfSpace", false);
            // Visitors get no bottom bar, so they have no upload or manage controls.
            if (!isMyselfSpace)
                bottomLayout.setVisibility(View.GONE);
            accountId = getIntent().getExtras().getLong("accountId", 0);
        }
        if (photos == null) {
            photos = new ArrayList<GalleryEntity>();
        }
        if (pathEntityMap == null) {
            pathEntityMap = new HashMap<>();
        }

        if (adapter == null) {
            adapter = new GalleryGridAdapter(this, photos, isMyselfSpace);
            gridView.setAdapter(adapter);
        }

        loadPhotos(nextStartId);
    }

    private void initViews(View v) {
        emptyView = v.findViewById(R.id.empty_view);
        gridRefresh = (PullToRefreshGridView) v.findViewById(R.id.gv_refresh);
        gridRefresh.setOnRefreshListener(this);
        // Only pulling past the end of the grid fires onPullUpToRefresh, which is used for paging.
        // Pull-down stops right away.
        gridRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gridRefresh.setLayoutParams(layoutParams);
        gridView = gridRefresh.getRefreshableView();  //取得GridView
        gridView.setVerticalScrollBarEnabled(false);

        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
        // The action-bar pull layout is wired up but then disabled. Its onRefreshStarted only
        // stops the indicators.
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .theseChildrenArePullable(gridView)
                .setup(refreshLayout);
        refreshLayout.setRefreshing(false);//加载中的进度条
        refreshLayout.setEnabled(false);

        //上传进度
        progressLayout = (LinearLayout) v.findViewById(R.id.progress_ll);
        progressLabel = (TextView) v.findViewById(R.id.progress_label);
        finishText = (TextView) v.findViewById(R.id.finish);
        totalText = (TextView) v.findViewById(R.id.total);
        //底部管理
        leftButton = (Button) v.findViewById(R.id.left_btn);
        rightButton = (Button) v.findViewById(R.id.right_btn);

        bottomLayout = (LinearLayout) v.findViewById(R.id.bottom);
        repostText = (TextView) v.findViewById(R.id.repost);
        cancelText = (TextView) v.findViewById(R.id.cancel);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        repostText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a tap arriving while the list is empty.
                if (photos == null || photos.isEmpty())
                    return;
                if (manageMode) {//管理模式
                    // Toggles only the tapped photo. Deletion later collects every photo whose
                    // flag is set.
                    photos.get(position).isSelected = !photos.get(position).isSelected;
                    adapter.notifyDataSetChanged();
                } else if (!isMyselfSpace && position > 2 && !isVip) {
                    dialog = DialogUtil.showVipRemindDialog(UserGalleryActivity.this, getString(R.string.remind), "3张照片太少啦，会员可以无限查看哟~",
                            R.drawable.icon_longbi, "开通会员", new ConfirmListener() {
                                @Override
                                public void confirmListener() {
                                    // dialog is the field assigned above, so it refers to the
                                    // prompt being confirmed.
                                    dialog.dismiss();
                                    Navigator.startActivity(UserGalleryActivity.this, VIPCenterAct.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);//VIP中心
                                }
                            }, null);
                    dialog.show();
                } else {
                    Bundle args = new Bundle();
                    // Only the capped list goes to the viewer. With 10 photos size is cut to 3,
                    // and with 2 photos both are passed.
                    if (!isVip && !isMyselfSpace) {
                        //非会员访客最多只能查看前3张
                        Logger2.info("tag", "!isGuestVIP---->");
                        int size = 0;
                        if (viewPhotos == null) {
                            viewPhotos = new ArrayList<>();
                        } else {
                            viewPhotos.clear();
                        }
                        size = photos.size();
                        if (size > 3) {
                            size = 3;
                            Logger2.info("tag", "!isGuestVIP---->249");
                        }
                        for (int i = 0; i < size; i++) {
                            viewPhotos.add(photos.get(i));
                        }
                        args.putSerializable("photos", viewPhotos);

                    } else {
                        Logger2.info("tag", "GuestVIP---->");
                        // The owner and VIP visitors get the full loaded list.
                        args.putSerializable("photos", photos);
                    }
                    args.putBoolean("isMyselfSpace", isMyselfSpace);
                    args.putInt("position", position);
                    args.putLong("account", accountId);
                    // The viewer gets the tapped position in the list it receives.
                    Navigator.startActivity(UserGalleryActivity.this, GalleryPhotoViewer.class, args);
                }
            }
        });


    }

    /**
     * Fills the shared empty view with the no-gallery image and text before showing it.
     */
    private void showEmptyView() {
        ((ImageView) emptyView.findViewById(R.id.nomoredata)).setImageResource(R.drawable.no_more_article);
        ((TextView) emptyView.findViewById(R.id.nomoredesc)).setText(R.string.warm_no_gallery);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Ends both refresh indicators, because either widget may have started one.
     */
    private void stopRefreshing() {
        gridRefresh.onRefreshComplete();
        refreshLayout.setRefreshComplete();
    }

    /**
     * Requests up to 15 photos for accountId after startId. Success goes to onPhotosLoaded and
     * network failure to onRequestFailed.
     */
    private void loadPhotos(long startId) {
        NyxApiClient.getInstance().getGalleryPhotos(startId, accountId, 15).enqueue(new ApiCallback<NYXGalleryResponse>() {
            @Override
            public void onResponse(Call<NYXGalleryResponse> call, retrofit2.Response<NYXGalleryResponse> response) {
                onPhotosLoaded(response.body());
            }

            @Override
            public void onFailure(Call<NYXGalleryResponse> call, Throwable t) {
                super.onFailure(call, t);
                onRequestFailed();
            }
        });
    }

    /**
     * Appends the page to the shared list. nextStartId moves forward only when the page carries a
     * photo list. The empty view is decided afterwards from the total, so a failed response on an
     * empty gallery still shows it.
     */
    private void onPhotosLoaded(NYXGalleryResponse response) {
        stopRefreshing();
        if (response != null && response.data != null && response.isSuccess()) {
            if (response.data.photos != null) {
                nextStartId = response.data.startId;
                List<GalleryEntity> photos = response.data.photos;
                this.photos.addAll(photos);
                adapter.notifyDataSetChanged();
            }
        }
        if (this.photos == null || this.photos.size() == 0)
            showEmptyView();
        else
            hideEmptyView();
    }

    //上传多张图片
    private void uploadPaths(ArrayList<String> paths) {
        // Replaces the pending batch with one entity per path. Unlike uploadPath, no isValidImage
        // check runs here.
        pendingEntities.clear();
        for (String path : paths) {
            GalleryEntity galleryEntity = new GalleryEntity();
            galleryEntity.path = path;
            pendingEntities.add(galleryEntity);
            pathEntityMap.put(galleryEntity.path, galleryEntity);
        }
        // uploadTotal counts this batch only, and uploadedCount is not reset here.
        uploadTotal = pendingEntities.size();
        startUpload();
    }

    //上传单张图片
    private void uploadPath(String path) {
        // A path that fails isValidImage is dropped without any message.
        if (AppUtils.isValidImage(this, path)) {
            pendingEntities.clear();
            GalleryEntity galleryEntity = new GalleryEntity();
            galleryEntity.path = path;
            pendingEntities.add(galleryEntity);
            uploadTotal = pendingEntities.size();
            pathEntityMap.put(galleryEntity.path, galleryEntity);
            startUpload();
        }
    }

    //获取图片信息后提交照片
    private void requestImageInfo(final GalleryEntity entity) {
        // Needs a local path, because that path is what the server is asked about.
        if (entity == null || TextUtils.isEmpty(entity.path)) return;
        NyxApiClient.getInstance().getImageInfo(entity.path).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                Response body = response.body();
                if (body != null && body.data != null && !TextUtils.isEmpty(body.data.imageFileName)) {
                    // Registers the entity under the server's file name too, because that name is
                    // passed as the path to submitPhoto and so becomes the key onPhotoUploaded
                    // uses.
                    pathEntityMap.put(body.data.imageFileName, entity);
                }
                onImageInfoLoaded(body);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onRequestFailed();
            }
        });
    }

    private void onImageInfoLoaded(Response response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String imageFileName = response.data.imageFileName;
            int width = response.data.imageFileInfo.width;
            int height = response.data.imageFileInfo.height;
            if (!TextUtils.isEmpty(imageFileName)) {
                // The non-Qiniu submit uses the server file name both as the photo URL and as the
                // lookup path.
                submitPhoto(false, imageFileName, String.valueOf(width), String.valueOf(height), imageFileName);
            }
        }
    }

    /**
     * Qiniu route: fetch a token and keys for the path, then upload the file directly in
     * onUploadTokenLoaded.
     */
    private void requestUploadToken(GalleryEntity entity) {
        final String path = entity.path;
        NyxApiClient.getInstance().getUploadToken(path).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                onUploadTokenLoaded(response.body(), path);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onRequestFailed();
            }
        });
    }


    //UploadToken 成功时走
    private void onUploadTokenLoaded(Response response, final String path) {
        if (response != null && response.isSuccess() && response.data != null) {
            String token = response.data.token;
            List<String> keys = response.data.keys;
            // Only the first key is used. With an empty key list nothing is uploaded and no
            // failure is reported.
            if (keys.size() > 0) {
                File imgFile = new File(path);
                UploadManager uplaodManager = new UploadManager();
                // Uploads the local file to Qiniu under that key with the token. The completion
                // handler gets the stored key and image size.
                uplaodManager.put(imgFile, keys.get(0), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String imagekey = response.optString("key");
                            // optInt gives 0 when width or height is missing, so "0" is submitted.
                            String width = "" + response.optInt("width");
                            String height = "" + response.optInt("height");
                            if (null != imagekey) {
                                // The original local path is passed, which is the key this entity
                                // was put into pathEntityMap under.
                                submitPhoto(true, imagekey, width, height, path);
                            }
                        } else {
                            onRequestFailed();
                        }
                    }
                }, null);
            }
        }
    }

    //上传成功时走
    final void submitPhoto(boolean isQiniu, String photoUrl, String width, String height, final String path) {
        // Both upload routes meet here. The server records the photo with its URL or key and size,
        // and the reply goes to onPhotoUploaded with the lookup path.
        NyxApiClient.getInstance().submitGalleryPhoto(isQiniu, photoUrl, width, height).enqueue(new ApiCallback<NYXGalleryEntityResponse>() {
            @Override
            public void onResponse(Call<NYXGalleryEntityResponse> call, retrofit2.Response<NYXGalleryEntityResponse> response) {
                onPhotoUploaded(response.body(), path);
            }

            @Override
            public void onFailure(Call<NYXGalleryEntityResponse> call, Throwable t) {
                super.onFailure(call, t);
                onRequestFailed();
            }
        });
    }

    /**
     * Does nothing when there is nothing pending. Otherwise it disables both bottom buttons, which
     * onBackPressed reads as upload in progress. It shows the counter and starts one request chain
     * per pending entity at once.
     */
    private void startUpload() {
        if (!pendingEntities.isEmpty()) {
            hideEmptyView();
            leftButton.setEnabled(false);
            leftButton.setTextColor(getResources().getColor(R.color.text_gray_color));
            rightButton.setEnabled(false);
            rightButton.setTextColor(getResources().getColor(R.color.text_gray_color));
            progressLayout.setVisibility(View.VISIBLE);
            progressLabel.setText("正在上传");
            // On a retry this shows the successes already counted, not zero.
            finishText.setText(String.valueOf(uploadedCount));
            totalText.setText("/" + uploadTotal);
            repostText.setVisibility(View.INVISIBLE);
            for (GalleryEntity entity : pendingEntities) {
                // SensitiveWordFilter.isEnabled picks the route: token plus direct Qiniu upload,
                // or image info then submit.
                if (SensitiveWordFilter.isEnabled()) {
                    this.requestUploadToken(entity);
                } else {
                    requestImageInfo(entity);
                }
            }
        }
    }

    private void updateUploadProgress() {
        if (uploadTotal != 0) {
            // Integer percentage. For example, 2 of 3 uploaded gives 200 / 3 = 66.
            int progress = uploadedCount * 100 / uploadTotal;
            progressBar.setProgress(progress);
            finishText.setText(String.valueOf(uploadedCount));
            // When every entity is confirmed, the panel hides, a toast reports the total, state
            // resets and the buttons come back.
            if (uploadedCount == uploadTotal) {
                progressLayout.setVisibility(View.GONE);
                showToast("成功上传" + uploadTotal + "张照片");
                resetUploadState();
                leftButton.setEnabled(true);
                rightButton.setEnabled(true);
                leftButton.setTextColor(getResources().getColor(R.color.bg_header));
                rightButton.setTextColor(getResources().getColor(R.color.bg_header));
            }
        }
    }

    /**
     * Custom centered toast built from layout_gallery_success_toast with a long duration.
     */
    private void showToast(String s) {
        View viewToast = getLayoutInflater().inflate(R.layout.layout_gallery_success_toast, null);
        TextView tips = (TextView) viewToast.findViewById(R.id.tips);
        tips.setText(s);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(viewToast);
        toast.show();
    }

    /**
     * Changes the label and total text so the counter reads as a count of successes, and shows the
     * retry link.
     */
    private void showPartialFailure() {
        progressLabel.setText("部分上传失败，成功上传");
        totalText.setText("张");
        repostText.setVisibility(View.VISIBLE);
    }

    /**
     * Resends only what is still in pendingEntities, since confirmed entities were removed in
     * onPhotoUploaded.
     */
    private void retryUpload() {
        startUpload();
    }

    /**
     * Ignores replies once the activity is finishing. A failed reply counts as a request failure.
     */
    private void onPhotoUploaded(NYXGalleryEntityResponse response, String path) {
        if (response != null && response.isSuccess() && response.data != null && !isFinishing()) {
            GalleryEntity galleryEntity = response.data;
            dataChanged = true;
            GalleryEntity realKeyEntity = null;
            if (pathEntityMap != null) {
                realKeyEntity = pathEntityMap.get(path);
            }
            if (galleryEntity != null) {
                // The new photo goes to the front of the grid, whether or not its pending entity
                // is found.
                photos.add(0, galleryEntity);
                adapter.notifyDataSetChanged();
                // Counts only an entity that is still pending, so a duplicate or late reply, such
                // as one after cancel cleared the map, does not push progress past the total.
                if (realKeyEntity != null && pendingEntities.contains(realKeyEntity)) {
                    uploadedCount++;
                    updateUploadProgress();
                }
                // Removing it keeps a retry from sending it again.
                if (!pendingEntities.isEmpty() && realKeyEntity != null) {
                    pendingEntities.remove(realKeyEntity);
                }
            }
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "photoAlbumP_uploadPhoto_click");
            }
        } else if (!isFinishing()) {
            onRequestFailed();
        }
    }

    /**
     * Every request's failure path ends here, including page loads and deletes. It stops the
     * refresh indicators and switches the upload panel to the partial-failure text with the retry
     * link.
     */
    final void onRequestFailed() {
        stopRefreshing();
        showPartialFailure();
    }

    /**
     * showDialog can return null, and then nothing happens. The picker skips cropping and sends
     * one path to uploadPath or several to uploadPaths.
     */
    private void showUploadDialog() {
        DialogFragment dialogFragment = DialogFragmentHelper.showDialog(mFragmentManager, SelectUploadAvatarFragment.class);
        if (dialogFragment == null)
            return;
        ((SelectUploadAvatarFragment) dialogFragment).setCallback(new PathProvider() {
            @Override
            public void stop() {
            }

            @Override
            public void getPath(String path) {
                uploadPath(path);
            }

            @Override
            public void getPaths(ArrayList<String> paths) {
                uploadPaths(paths);
            }
        }).setIgnoreCrop(true).setFromSource(true);
    }

    /**
     * Entering manage mode turns the buttons into delete and cancel and shows the select-all
     * option. Leaving restores the labels and clears every selection and allChecked. Either way
     * the adapter is told the new mode.
     */
    private void toggleManageMode() {
        if (!manageMode) {//不是管理模式，点击管理按钮
            trackEvent("photoAlbumP_managePhoto_click");
            manageMode = true;
            leftButton.setText(getString(R.string.delete));
            rightButton.setText(getString(R.string.cancel));
            rightButton.setTextColor(getResources().getColor(R.color.text_dark_gray));
            // top comes from the base activity and may not have been created yet.
            if (top != null)
                top.setOptionVisible(true);
        } else {//是管理模式，点击取消按钮，返回到正常模式
            manageMode = false;
            allChecked = false;
            leftButton.setText("上传照片");
            rightButton.setText("管理照片");
            rightButton.setTextColor(getResources().getColor(R.color.bg_header));
            if (top != null)
                top.setOptionVisible(false);
            for (GalleryEntity galleryEntity : photos) {
                galleryEntity.isSelected = false;
            }
        }
        adapter.setSelectionMode(manageMode);
        adapter.notifyDataSetChanged();
    }

    final void trackEvent(String action) {
        AppUtils.reportEvent(action);
    }

    /**
     * Joins the ids of the selected photos with commas, for example ids 11 and 42 give "11,42".
     * With none selected it asks the user to choose and sends no request.
     */
    private void deleteSelected() {
        if (photos == null || photos.isEmpty())
            return;
        StringBuilder tmp = new StringBuilder();
        int j = 0;
        for (int i = 0; i < photos.size(); i++) {
            GalleryEntity g = photos.get(i);
            if (g.isSelected) {
                if (j > 0)
                    tmp.append(",");
                tmp.append(g.photoId);
                j++;
            }
        }
        if (TextUtils.isEmpty(tmp.toString())) {
            CustomToast.showMessage("请选择照片");
            return;
        }
        NyxApiClient.getInstance().deletePhotos(tmp.toString()).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                onDeleteResponse(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onRequestFailed();
            }
        });
    }

    /**
     * Removes the selected photos locally only after the server confirms, and not while the
     * activity is finishing.
     */
    private void onDeleteResponse(Response response) {
        if (response != null && response.isSuccess()) {
            if (!isFinishing()) {
                dataChanged = true;
                // The iterator pass already removes every selected photo, so the outer loop's
                // later passes find nothing to remove.
                for (int i = 0; i < photos.size(); i++) {
                    for (Iterator<GalleryEntity> it = photos.iterator(); it.hasNext(); ) {
                        GalleryEntity galleryEntity = it.next();
                        if (galleryEntity.isSelected) {
                            it.remove();
                        }
                    }
                }
                // Deleting is only possible in manage mode, so this toggle leaves it and clears
                // the select-all state.
                toggleManageMode();
                adapter.setSelectionMode(manageMode);
                adapter.notifyDataSetChanged();
                CustomToast.showMessage("删除成功");
                // Once every loaded photo is deleted, the first page is requested again with -1 to
                // fill the grid or show the empty view.
                if (photos.isEmpty()) {
                    loadPhotos(-1);
                }
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "photoAlbumP_delete_click");
                }
            }
        } else {
            // When the server rejects the delete, its message is shown if it has one, and the
            // selection stays as it was.
            if (response != null && !TextUtils.isEmpty(response.message))
                CustomToast.showMessage(response.message);
        }
    }

    /**
     * Clears every piece of upload bookkeeping. Replies still in flight can then find no entity to
     * count, but they still add their photo to the grid.
     */
    public void resetUploadState() {
        pendingEntities.clear();
        progressBar.setProgress(0);
        uploadedCount = 0;
        uploadTotal = 0;
        pathEntityMap.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only resets local state and restores the buttons. Requests already sent are
            // not stopped.
            case R.id.cancel:
                progressLayout.setVisibility(View.GONE);
                leftButton.setEnabled(true);
                rightButton.setEnabled(true);
                leftButton.setTextColor(getResources().getColor(R.color.bg_header));
                rightButton.setTextColor(getResources().getColor(R.color.bg_header));
                resetUploadState();
                break;
            case R.id.repost:
                retryUpload();
                break;
            case R.id.left_btn://底部左边按钮  上传图片/删除图片
                if (!manageMode) {
                    trackEvent("myPageAlbumP_upload_click");
                    showUploadDialog();
                } else {
                    deleteSelected();
                }
                break;
            case R.id.right_btn://底部右边按钮 取消/管理图片
                toggleManageMode();
                break;
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        stopRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        stopRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A positive id means another page exists. Otherwise the user is told there is no more
        // data.
        if (nextStartId > 0) {
            loadPhotos(nextStartId);
        } else {
            CustomToast.showMessage(getString(R.string.have_no_data));
            stopRefreshing();
        }
    }

    /**
     * Returns the first six photos (indices 0 to 5) as the result for the opening screen.
     */
    public void setResultPhotos() {
        ArrayList<GalleryEntity> gallryList = new ArrayList<GalleryEntity>();
        for (int i = 0; i < photos.size(); i++) {
            if (i <= 5) {
                gallryList.add(photos.get(i));
            } else {
                break;
            }
        }
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putSerializable("photos", gallryList);
        intent.putExtras(args);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * A disabled left button means an upload is running, so the user must confirm before leaving.
     * The result is set first either way.
     */
    @Override
    public void onBackPressed() {
        trackEvent("myPageAlbumP_back_click");
        if (dataChanged) {
            setResultPhotos();
        }
        if (!leftButton.isEnabled()) {
            confirmCancelUpload();
        } else
            goBack();
    }

    /**
     * Pops a fragment when the back stack has more than one entry, otherwise finishes. Both use
     * the same slide-back animation.
     */
    final void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * The confirm dialog's choice is handled by GalleryDialogListener, which is given this
     * activity.
     */
    public void confirmCancelUpload() {
        com.l99.dovebox.common.dialog.DialogUtil.showConfirmDialog(this, null,
                "当前正在上传,确定取消？", new GalleryDialogListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A visit to someone else's gallery is reported when the screen is destroyed.
        if (!isMyselfSpace) {
            trackEvent("othersPageAlbumP_back_click");
        }
    }
}
