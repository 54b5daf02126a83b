/*
 * Runs a new-user setup wizard in a dialog-sized window, moving through numbered steps held in the
 * step field. Step one collects three radio-group answers and posts them as personal info. Step
 * two shows ten checkboxes filled from server tags picked at random, and posts the checked labels
 * as JSON. Step three, reached only when largeLayout is false, gets a camera or album photo, crops
 * it, uploads it and sets it as the avatar. The operate button drives every advance: each step's
 * view starts with it disabled, and only enough input or a successful server reply moves the
 * wizard on.
 */
package com.l99.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.moderation.ImageUploader;
import com.l99.bedutils.moderation.UploadCallback;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.nav.CameraIntents;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.nyx.data.PhotoAvatarResponse;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.nyx.data.dto.UserTagResponse;
import com.l99.nyx.data.dto.UserTagResponse.DataEntity.DatasEntity;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 新用户头像偏好设置向导
 */


public class CSNewUserGuideAct extends CSBaseAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //step 1
    private TextView firstStep;
    /**
     * Radio groups of the step-one layout, looked up again each time that view is inflated;
     * onRadioGroupChecked tells them apart by reference.
     */
    private RadioGroup firstGroup;
    private RadioGroup secondGroup;
    private RadioGroup thirdGroup;
    /**
     * Set once the matching group gets any check and never cleared; checkAllStepsComplete needs
     * all three before the operate button is enabled.
     */
    private boolean firstGroupChecked;
    private boolean secondGroupChecked;
    private boolean thirdGroupChecked;
    /**
     * Index of the checked button in the first group (0 when none), while the second and third
     * selections hold button text.
     */
    private int firstSelection;
    private String secondSelection;
    private String thirdSelection;

    //step 2
    private TextView secondStep;

    //step 3
    private TextView thirdStep;


    private View closeButton;
    private ContentLoadingProgressBar progressBar;
    private TextView operateButton;
    private LayoutInflater inflater;
    /**
     * Current wizard step: 0 before showStepOne, then 1 to 4; onClick and reportStepChoice both
     * switch on it.
     */
    private int step = 0;
    private ViewGroup headerView;
    private ViewGroup contentContainer;
    /**
     * Temp file path made fresh for each photo pick, then replaced by the path the crop screen
     * returns; uploadAvatar sends this value.
     */
    private String imagePath;

    /**
     * Written in the main-thread response callback and then read by the background runnable that
     * fills tagsByType.
     */
    UserTagResponse tagResponse;
    /**
     * Tag type mapped to its labels, in server order; an empty map is what makes loadTags fetch
     * again.
     */
    Map<String, List<String>> tagsByType = new LinkedHashMap<>();

    /**
     * Tag labels the user checked, one map per category, keyed by label with a constant "1" value,
     * so each acts as an ordered set and a repeated label is stored once.
     */
    Map<String, String> temperamentTags = new LinkedHashMap<>();
    Map<String, String> sportTags = new LinkedHashMap<>();
    Map<String, String> singerTags = new LinkedHashMap<>();
    Map<String, String> musicTags = new LinkedHashMap<>();
    Map<String, String> foodTags = new LinkedHashMap<>();

    /**
     * True when the label is checked in any of the five category maps.
     */
    boolean isTagSelected(String tag) {
        return temperamentTags.containsKey(tag) ||
                foodTags.containsKey(tag) ||
                musicTags.containsKey(tag) ||
                singerTags.containsKey(tag) ||
                sportTags.containsKey(tag);
    }

    /**
     * Labels picked by randomizeTags, two per tag type and kept in adjacent pairs; cleared and
     * refilled on a worker thread at each pick.
     */
    List<String> selectedTags = new ArrayList<String>();

    /**
     * The ten step-two checkboxes in cb_1 to cb_10 order, rebuilt whenever step two is inflated.
     */
    ArrayList<CheckBox> checkBoxes;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CSNewUserGuideAct.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_user_guide;
    }

    @Override
    protected void setupHeader(HeaderBackTopView header) {
    }

    /**
     * setupWindowSize runs first so the window is already sized when the views are looked up.
     */
    @Override
    protected void initViews() {
        inflater = getLayoutInflater();

        setupWindowSize();

        closeButton = findViewById(R.id.btn_close);
        operateButton = (TextView) findViewById(R.id.operate);
        firstStep = (TextView) findViewById(R.id.first_step);
        secondStep = (TextView) findViewById(R.id.second_step);
        thirdStep = (TextView) findViewById(R.id.third_step);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress);
        headerView = (ViewGroup) findViewById(R.id.header);
        contentContainer = (ViewGroup) findViewById(R.id.content);

    }

    /**
     * Wires only the two fixed buttons; the per-step views get their listeners in inflateStepView.
     */
    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        operateButton.setOnClickListener(this);
    }

    private int screenWidth;

    /**
     * Screen width is read here because applyStepOneLayout derives its margins from it. Since
     * largeLayout is set to true just below, the two-indicator layout is applied. Tags are fetched
     * now so step two may already have them.
     */
    @Override
    protected void initListeners() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        largeLayout = true;

        if(largeLayout)
        {
            applyStepOneLayout();
        }

        showStepOne();
        loadTags();
    }

    boolean largeLayout;

    /**
     * Hides the middle step indicator, pushes the first one in from the left and the third in from
     * the right by a sixth of the screen width, and relabels the third as "2". Example: 1080 px
     * wide gives 180 px margins.
     */
    private void applyStepOneLayout() {
        if(largeLayout)
        {
            int scroll = screenWidth / 6;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)firstStep.getLayoutParams();
            params.setMargins(scroll, 0, 0, 0);
            firstStep.setLayoutParams(params);

            secondStep.setVisibility(View.GONE);

            params = (FrameLayout.LayoutParams)thirdStep.getLayoutParams();
            params.setMargins(0, 0, scroll, 0);
            thirdStep.setLayoutParams(params);
            thirdStep.setText("2");
        }
    }

    /**
     * The operate button only gets clicks while enabled, which inflateStepView undoes at each
     * step. Steps one and two advance only when the reply body reports success; any other reply
     * leaves the wizard on the same step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operate:
                switch (step) {
                    case 1:
                        reportStepChoice();
                        // Sends the index of the first answer and the text of the second and
                        // third.
                        NyxApiClient.getInstance().savePersonalInfo(firstSelection, secondSelection, thirdSelection)
                                .enqueue(new ApiCallback<NYXSpaceResponse>() {
                                    @Override
                                    public void onResponse(Call<NYXSpaceResponse> call, retrofit2.Response<NYXSpaceResponse> response) {
                                        if (response.body() != null && response.body().isSuccess())
                                            showStepTwo();
                                    }
                                });

                        break;
                    case 2:
                        reportStepChoice();
                        String tags = buildTagsJson();
                        NyxApiClient.getInstance().saveUserTags(tags).enqueue(new ApiCallback<NYXSpaceResponse>() {

                            @Override
                            public void onResponse(Call<NYXSpaceResponse> call, retrofit2.Response<NYXSpaceResponse> response) {
                                if (response.body() == null || !response.body().isSuccess())
                                    return;

                                // With largeLayout the avatar step is skipped and the final screen
                                // is shown straight after the tags are saved.
                                if(largeLayout)
                                    showStepFour();
                                else
                                    showStepThree();
                            }
                        });

                        break;
                    case 3:
                        reportStepChoice();
                        uploadAvatar(imagePath);
                        break;
                    case 4:
                        finish();
                        break;
                }
                break;
            // Reports the event for the step the user is leaving before closing; step 4 has no
            // event.
            case R.id.btn_close:
                reportStepChoice();
                finish();
                break;
            // Request codes 7 (camera) and 8 (album) are the ones onActivityResult matches.
            case R.id.take_photo:
                openImagePicker(7);
                break;
            case R.id.choose:
                openImagePicker(8);
                break;
            case R.id.change_tag:
                randomizeTags();
                break;
            // Swaps the upload prompt for the container that holds the camera and album buttons.
            case R.id.click_upload:
                uploadButton.setVisibility(View.GONE);
                uploadContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void reportStepChoice() {
        switch (step) {
            case 1:
                AppUtils.reportEvent("fillInPersonalInfor_stepOne_choose");
                break;
            case 2:
                AppUtils.reportEvent("fillInPersonalInfor_stepTwo_choose");
                break;
            case 3:
                AppUtils.reportEvent("fillInPersonalInfor_stepThree_choose");
                break;
        }
    }

    /**
     * Does nothing for a null or empty path. When SensitiveWordFilter is enabled the file goes
     * through ImageUploader; otherwise it goes through the plain API upload. Both routes end in
     * saveAvatar on success and close the loading dialog on failure.
     */
    private void uploadAvatar(String mTempImagePath) {
        if (mTempImagePath != null && mTempImagePath.length() > 0) {
            if (!isFinishing()) {
                showLoadingDialog(getString(R.string.upload_avatar_please_wait));
            }

            if (SensitiveWordFilter.isEnabled()) {
                uploadPhotoFile(mTempImagePath);
            } else {
                NyxApiClient.getInstance().uploadImage(mTempImagePath).enqueue(new ApiCallback<Response>() {

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        handleUploadResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        super.onFailure(call, t);
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Needs a successful response that carries data; the returned file name is then set as the
     * avatar.
     */
    private void handleUploadResponse(Response response) {
        if (response != null && response.isSuccess() && response.data != null) {
            saveAvatar(response.data.imageFileName);
        } else {
            dismissLoadingDialog();
        }
    }

    private void uploadPhotoFile(String tempPath) {
        ImageUploader.getInstance().uploadAvatar(tempPath, new UploadCallback() {
            @Override
            public void success(final String avatarUrl) {
                saveAvatar(avatarUrl);
            }

            @Override
            public void deny(boolean reject) {
                // A refused image closes the dialog, shows a toast and reports upload_fail,
                // leaving the user on step three to pick another photo.
                dismissLoadingDialog();
                CustomToast.showMessage(R.string.picture_dont_allowed);
                AppUtils.reportEvent("upload_fail");
            }
        });
    }

    /**
     * Sets the uploaded image as the avatar. On success it stores any non-empty returned path on
     * the account, broadcasts action_refill_avatar and shows the final step. The loading dialog is
     * dismissed on every response and on failure.
     */
    final void saveAvatar(String path) {
        NyxApiClient.getInstance().setAvatar(1L, path, true).enqueue(new ApiCallback<PhotoAvatarResponse>() {
            @Override
            public void onResponse(Call<PhotoAvatarResponse> call, retrofit2.Response<PhotoAvatarResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    UserPhotoAvatar data = response.body().data;
                    if (!TextUtils.isEmpty(data.avatars_path)) {
                        String avataPath = data.avatars_path;
                        DoveboxApp.getInstance().getAccount().setPhotoPath(avataPath);
                    }
                    DoveboxApp.getInstance().sendBroadcast(new Intent("action_refill_avatar"));
                    showStepFour();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<PhotoAvatarResponse> call, Throwable t) {
                super.onFailure(call, t);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A new temp path is made on every call. The camera intent writes straight into that file,
     * while an album pick is copied into it later by saveChosenImage.
     */
    private void openImagePicker(int fromWhere) {
        imagePath = createTempImagePath();
        File tempFile = new File(imagePath);

        if (fromWhere == 7) {
            Intent cameraIntent = CameraIntents.createCameraIntent(tempFile);
            startActivityForResult(cameraIntent, fromWhere);
        } else if (fromWhere == 8) {
            Intent choosePhotoIntent = CameraIntents.createAlbumIntent();
            startActivityForResult(choosePhotoIntent, fromWhere);
        }
    }

    /**
     * Builds one JSON object with the keys temperament, sport, singer, music and food, each a
     * "/"-joined string of checked labels, or "" when none are checked. Example: temperament
     * labels A and B give "temperament":"A/B". Each put has its own try, so one failure does not
     * drop the other keys.
     */
    private String buildTagsJson() {
        JSONObject jsonObject = new JSONObject();

        String temperamentTagLabels = joinKeys(temperamentTags);
        try {
            jsonObject.put("temperament", temperamentTagLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sportTagLabels = joinKeys(sportTags);
        try {
            jsonObject.put("sport", sportTagLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String singerTagLabels = joinKeys(singerTags);
        try {
            jsonObject.put("singer", singerTagLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String musicTagLabels = joinKeys(musicTags);
        try {
            jsonObject.put("music", musicTagLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String foodTagLabels = joinKeys(foodTags);
        try {
            jsonObject.put("food", foodTagLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Joins keys in insertion order with "/"; a null or empty map gives "".
     */
    private String joinKeys(Map<String, String> tags) {
        String tagLabels = "";

        if (tags != null && tags.size() != 0) {
            StringBuilder builder = new StringBuilder();

            for (Map.Entry<String, String> entry : tags.entrySet())
                builder.append(entry.getKey()).append("/");

            // Drops the trailing "/"; the size check above keeps the builder non-empty here.
            builder.deleteCharAt(builder.length() - 1);
            tagLabels = builder.toString();
        }

        return tagLabels;
    }

    /**
     * While true, recordTagChoice ignores checkbox changes, so changing boxes from code leaves the
     * tag maps as they are.
     */
    boolean checkListenerSuppressed;

    private void checkAllStepsComplete() {
        if (firstGroupChecked && secondGroupChecked && thirdGroupChecked)
            enableOperateButton();
    }

    /**
     * Sizes the window to 70% of screen height and 75% of width, dims what lies behind to 0.4 and
     * centres it. Example: a 1080x1920 display gives 810x1344.
     */
    private void setupWindowSize() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point outSize = new Point();
        display.getSize(outSize);

        lp.height = (int) (outSize.y * 0.7);
        lp.width = (int) (outSize.x * 0.75);
        lp.alpha = 1.0f;
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Progress is 50 in the two-step layout and 30 otherwise.
     */
    private void showStepOne() {
        step = 1;
        firstStep.setBackgroundResource(R.drawable.step);
        operateButton.setText(R.string.fetch_bed_point);

        if(largeLayout)
        {
            progressBar.setProgress(50);
        }
        else
        {
            progressBar.setProgress(30);
        }

        inflateStepView();
    }

    /**
     * In the large layout the third indicator (labelled "2") is marked too and progress is full.
     * loadTags runs again in case the first fetch failed. randomizeTags then runs at once, so if
     * tagsByType is still empty the pick is empty.
     */
    final void showStepTwo() {
        step = 2;
        secondStep.setBackgroundResource(R.drawable.step);
        operateButton.setText(R.string.fetch_bed_point);
        if(largeLayout)
        {
            thirdStep.setBackgroundResource(R.drawable.step);
            progressBar.setProgress(100);
        }
        else
        {
            progressBar.setProgress(65);
        }
        inflateStepView();
        loadTags();
        randomizeTags();
    }

    /**
     * Fetches only while tagsByType is empty, so a call made before an earlier reply is parsed
     * sends another request. A null body leaves the map empty. Parsing runs on a TaskExecutor
     * thread, so tagsByType is written off the main thread.
     */
    private void loadTags() {
        if (tagsByType.size() == 0)
            NyxApiClient.getInstance().getUserTags().enqueue(new ApiCallback<UserTagResponse>() {

                @Override
                public void onResponse(Call<UserTagResponse> call, retrofit2.Response<UserTagResponse> response) {
                    tagResponse = response.body();
                    if (tagResponse == null)
                        return;

                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (DatasEntity type : tagResponse.getData().getDatas())
                                tagsByType.put(type.getType(), Arrays.asList(type.getContents().split("/")));
                        }
                    });
                }
            });
    }

    final void showStepThree() {
        step = 3;
        thirdStep.setBackgroundResource(R.drawable.step);
        operateButton.setText(R.string.fetch_bed_point);
        progressBar.setProgress(100);
        inflateStepView();
    }

    /**
     * The last screen needs no input, so the button is enabled right after inflateStepView
     * disables it; a click then finishes.
     */
    final void showStepFour() {
        step = 4;
        headerView.setVisibility(View.GONE);
        operateButton.setText(R.string.i_see);
        inflateStepView();
        enableOperateButton();
    }

    /**
     * Each group gets its own listener, but every one of them routes to onRadioGroupChecked.
     */
    @NonNull
    private RadioGroup.OnCheckedChangeListener createRadioListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRadioGroupChecked(group);
            }
        };
    }

    /**
     * Every step view starts with the operate button disabled and the old content removed. inflate
     * with a root attaches the layout and returns that root, so the lookups search the content
     * container.
     */
    private void inflateStepView() {
        disableOperateButton();
        clearStepViews();

        View inflated = null;

        switch (step) {
            case 1:
                inflated = inflater.inflate(R.layout.view_user_guide_first, contentContainer);
                firstGroup = (RadioGroup) inflated.findViewById(R.id.radiogroup1);

                firstGroup.setOnCheckedChangeListener(
                        createRadioListener());

                secondGroup = (RadioGroup) inflated.findViewById(R.id.radiogroup2);
                secondGroup.setOnCheckedChangeListener(createRadioListener());

                thirdGroup = (RadioGroup) inflated.findViewById(R.id.radiogroup3);
                thirdGroup.setOnCheckedChangeListener(createRadioListener());
                break;
            case 2:
                inflated = inflater.inflate(R.layout.view_user_guide_second, contentContainer);
                inflated.findViewById(R.id.change_tag).setOnClickListener(this);

                checkBoxes = new ArrayList<CheckBox>();
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_1));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_2));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_3));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_4));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_5));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_6));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_7));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_8));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_9));
                checkBoxes.add((CheckBox) inflated.findViewById(R.id.cb_10));

                for (CheckBox checkBox : checkBoxes)
                    checkBox.setOnCheckedChangeListener(this);
                break;
            case 3:
                inflated = inflater.inflate(R.layout.view_user_guide_third, contentContainer);
                // Hidden until the upload prompt is clicked; onActivityResult hides it again once
                // a cropped image arrives.
                uploadContainer = inflated.findViewById(R.id.linear);
                uploadButton = inflated.findViewById(R.id.click_upload);
                uploadButton.setOnClickListener(this);

                inflated.findViewById(R.id.take_photo).setOnClickListener(this);
                inflated.findViewById(R.id.choose).setOnClickListener(this);
                avatarView = (SimpleDraweeView) inflated.findViewById(R.id.avatar);
                break;
            case 4:
                inflated = inflater.inflate(R.layout.view_user_guide_four, contentContainer);

                // The warning text is hidden in the two-step layout.
                if(largeLayout)
                    inflated.findViewById(R.id.tv_warning).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Removes children without requesting a layout; the views added next by inflate trigger one.
     */
    private void clearStepViews() {
        contentContainer.removeAllViewsInLayout();
    }

    /**
     * On a worker thread, for each tag type picks a random start r from 0 to size-2 and takes
     * labels r and r+1. Example: 5 labels give nextInt(4), so r is 0 to 3. A type with one label
     * makes nextInt(0) throw IllegalArgumentException. Five types give ten labels, one per
     * checkbox.
     */
    private void randomizeTags() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                selectedTags.clear();

                for (Map.Entry<String, List<String>> entry : tagsByType.entrySet()) {
                    int random = new Random().nextInt(entry.getValue().size() - 1);

                    selectedTags.add(entry.getValue().get(random));
                    selectedTags.add(entry.getValue().get(random + 1));
                }

                shuffleTagPairs();

                // Any pending message 0 is removed so that quick repeat picks post it only once;
                // message 2 is not removed.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 200);
                handler.sendEmptyMessageDelayed(2, 200);
            }

            // Reorders whole pairs and needs at least five entries. With pairs of types A B C D E
            // in map order, the moves at 2, 4, 4, 0, 0 leave the order B D E A C, and each pair
            // stays adjacent.
            private void shuffleTagPairs() {
                if (selectedTags.size() < 5)
                    return;

                swapTagPair(2);
                swapTagPair(4);
                swapTagPair(4);
                swapTagPair(0);
                swapTagPair(0);
            }

            // Moves the entry at index and the one after it to the end, keeping their order;
            // index+1 must be within the list.
            private void swapTagPair(int index) {
                String first = selectedTags.remove(index);
                selectedTags.add(first);
                String second = selectedTags.remove(index);
                selectedTags.add(second);
            }
        });
    }

    /**
     * Receives message 0 from randomizeTags, and message 2 from both randomizeTags and
     * recordTagChoice.
     */
    UserGuideHandler handler = new UserGuideHandler(this);

    /**
     * Clickability and background change together, so the button's look always matches whether it
     * takes clicks.
     */
    private void enableOperateButton() {
        operateButton.setClickable(true);
        operateButton.setBackgroundResource(R.drawable.main_button_click_selector);
    }

    private void disableOperateButton() {
        operateButton.setClickable(false);
        operateButton.setBackgroundResource(R.color.bg_selected_main);
    }

    /**
     * Groups are matched by reference to the fields set in inflateStepView. A check in any one
     * group can enable the button once all three flags are set.
     */
    private void onRadioGroupChecked(RadioGroup group) {
        if (group == firstGroup) {
            firstGroupChecked = true;
            firstSelection = getCheckedIndex(group);
        } else if (group == secondGroup) {
            secondGroupChecked = true;
            secondSelection = getCheckedText(group);
        } else if (group == thirdGroup) {
            thirdGroupChecked = true;
            thirdSelection = getCheckedText(group);
        }

        checkAllStepsComplete();
    }

    /**
     * Returns the text of the first checked child, or null when none is checked; every child is
     * cast to RadioButton.
     */
    private String getCheckedText(RadioGroup group) {
        int num = group.getChildCount();

        for (int i = 0; i < num; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);

            if (button.isChecked()) {
                String text = button.getText().toString();
                return text;
            }

        }

        return null;
    }

    /**
     * Returns the checked child's position, or 0 when none is checked, which looks the same as
     * choosing the first option.
     */
    private int getCheckedIndex(RadioGroup group) {
        int num = group.getChildCount();

        for (int i = 0; i < num; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);

            if (button.isChecked())
                return i;
        }

        return 0;
    }

    /**
     * The ten boxes map in pairs to categories: cb_1-2 temperament, cb_3-4 sport, cb_5-6 singer,
     * cb_7-8 music, cb_9-10 food. Calls to setChecked from code also arrive here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_1:
            case R.id.cb_2:
                recordTagChoice(buttonView, isChecked, temperamentTags);
                break;
            case R.id.cb_3:
            case R.id.cb_4:
                recordTagChoice(buttonView, isChecked, sportTags);
                break;
            case R.id.cb_5:
            case R.id.cb_6:
                recordTagChoice(buttonView, isChecked, singerTags);
                break;
            case R.id.cb_7:
            case R.id.cb_8:
                recordTagChoice(buttonView, isChecked, musicTags);
                break;
            case R.id.cb_9:
            case R.id.cb_10:
                recordTagChoice(buttonView, isChecked, foodTags);
                break;
        }
    }

    /**
     * Sends message 2 when checking while some category already holds 3 labels, or when unchecking
     * while one holds 4, with counts taken before the map changes. The button is enabled at 4 or
     * more labels in total. Example: with 3 labels checked, checking a fourth enables it and
     * unchecking one disables it again.
     */
    private void recordTagChoice(CompoundButton buttonView, boolean isChecked,
                                 Map<String, String> tagGroup) {
        if (checkListenerSuppressed) {
            return;
        }

        String tag = buttonView.getText().toString();

        if (isChecked) {
            if (hasAtLeast(3)) {
                handler.sendEmptyMessage(2);
            }

            tagGroup.put(tag, "1");
        } else {
            if (hasAtLeast(4)) {
                handler.sendEmptyMessage(2);
            }

            tagGroup.remove(tag);
        }

        int size = countSelectedTags();

        if (size >= 4) {
            enableOperateButton();
        } else {
            disableOperateButton();
        }

        Log.d("CSNewUserGuideAct", "size1:" + size);
    }

    /**
     * True when any single category holds at least numTags labels, not the total.
     */
    private boolean hasAtLeast(int numTags) {
        return temperamentTags.size() >= numTags
                || foodTags.size() >= numTags
                || musicTags.size() >= numTags
                || singerTags.size() >= numTags
                || sportTags.size() >= numTags;
    }

    private int countSelectedTags() {
        return temperamentTags.size() + sportTags.size() + singerTags.size()
                + musicTags.size() + foodTags.size();
    }

    /**
     * Set only when step three is inflated and null before that.
     */
    private SimpleDraweeView avatarView;
    private View uploadButton;
    private View uploadContainer;

    /**
     * Camera results go straight to cropping with their EXIF rotation, album results are copied
     * first, and crop results (15) replace imagePath, show the preview and enable the button. Any
     * result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                if (resultCode == RESULT_OK) {
                    int degree = BitmapUtils.getExifDegree(imagePath);
                    cropImage(degree);
                }
                break;
            case 8:
                if (resultCode == RESULT_OK) {
                    saveChosenImage(data);
                }
                break;
            case 15:
                if (resultCode == RESULT_OK) {
                    imagePath = data.getStringExtra("image-path");
                    if (imagePath != null && imagePath.length() > 0) {
                        uploadContainer.setVisibility(View.GONE);
                        avatarView.setImageURI(Uri.parse("file://" + imagePath));
                        enableOperateButton();
                    }
                }
                break;
        }
    }

    /**
     * Returns the app photo directory joined to a random .jpg name; no file is created here.
     */
    private String createTempImagePath() {
        DoveboxApp app = (DoveboxApp) getApplication();
        return app.getPhotoDir() + CommonUtil.randomJpgName();
    }

    /**
     * Opens the crop screen on imagePath with the EXIF rotation and a 4:4 (square) aspect ratio;
     * its result comes back under request code 15.
     */
    private void cropImage(int degree) {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("scale", true);
        intent.putExtra("DEGREE", degree);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);

        startActivityForResult(intent, 15);
    }

    /**
     * Copies the picked content URI into the temp file, then crops it. Any exception is logged and
     * skips cropping, leaving the user on step three.
     */
    private void saveChosenImage(Intent data) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Uri uri = data.getData();
            is = getContentResolver().openInputStream(uri);

            File targetFile = new File(imagePath);
            fos = new FileOutputStream(targetFile);
            CommonUtil.copyStream(is, fos);
            // The output is closed before the file is read back for its EXIF rotation and
            // cropping.
            fos.close();

            if (is != null)
                is.close();

            cropImage(BitmapUtils.getExifDegree(imagePath));
        } catch (Exception e) {
            Log.e("CSNewUserGuideAct", "Error while creating temp file", e);
        } finally {
            CommonUtil.closeQuietly(fos);
            CommonUtil.closeQuietly(is);
        }
    }

    @Override
    protected void onDestroy() {
        // The step views are cleared before the base class tears the activity down.
        clearStepViews();
        super.onDestroy();
    }
}
