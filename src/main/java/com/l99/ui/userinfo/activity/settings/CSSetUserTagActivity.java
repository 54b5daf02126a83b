/*
 * Lets the user pick personal tags from a server list and saves the picks into AppSession. On
 * creation it reads the tag type from the extras (default "temperament"), copies the session's
 * current tags into selectedTags, builds the list and requests tags of that type. bindTags splits
 * the first returned entry's slash-separated contents into UserTag rows, marks the ones already
 * selected, and puts selected tags missing from the server list at the top. The header's save
 * option collects every selected row into AppSession and finishes with RESULT_OK. Tags created in
 * the edit screen come back through onActivityResult as pre-selected rows at the top.
 */
package com.l99.ui.userinfo.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.AppSession;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.nyx.data.dto.UserTagResponse;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置个性标签
 * <p/>
 */
public class CSSetUserTagActivity extends BaseAct {

    private XRecyclerView tagList;
    private UserTagAdapter adapter;
    private RelativeLayout createTagLayout;
    ImageView createTagButton;

    private String tagType="temperament";
    List<UserTag> tagItems = new ArrayList<UserTag>();
    List<String> selectedTags = new ArrayList<String>();

    /**
     * Starts as the session's tag count and is increased only when a created tag returns. At 4 or
     * more the create option is blocked.
     */
    int selectedCount = 0;

    @Override
    protected View getContainerView() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.set_user_tag_activity, null);

        // Order matters: initViews reads selectedCount for the button image, and requestTags needs
        // the adapter that initViews creates, because bindTags calls notifyDataSetChanged on it.
        loadSelectedTags();
        initViews(contentView);
        setupCreateTagClick();
        requestTags();
        return contentView;
    }

    private void loadSelectedTags() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                tagType = intentExtras.getString("tag_type", "temperament");
            }
        }
        // Copies the session's names into this activity's own list, so adding to selectedTags does
        // not grow the session list.
        selectedTags.addAll(AppSession.getInstance().getTagList());
        selectedCount = selectedTags.size();
    }

    private void initViews(View contentView) {

        createTagLayout = (RelativeLayout) contentView.findViewById(R.id.create_my_tag);
        createTagButton = (ImageView) contentView.findViewById(R.id.tag_create);
        tagList = (XRecyclerView) contentView.findViewById(R.id.xrecyclerview);
        RecyclerViewUtil.initRecyclerView(this, tagList, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        tagList.setBackgroundColor(Color.WHITE);
        tagList.setPullRefreshEnabled(false);
        tagList.setLoadingMoreEnabled(false);

        adapter = new UserTagAdapter(this);
        tagList.setAdapter(adapter);

        // For example, with 4 saved tags the button shows create_tag_p from the start; with 3 it
        // keeps its layout image.
        if (selectedCount >= 4) {
            createTagButton.setImageResource(R.drawable.create_tag_p);
        }
    }

    private void setupCreateTagClick() {
        createTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 tags the edit screen opens, passing the header title set in setTitleTop;
                // with 4 or more only the limit toast shows.
                if (selectedCount < 4) {
                    ActivityLauncher.openEditTag(title, CSSetUserTagActivity.this, false);
                } else {
                    CustomToast.showMessage(R.string.tag_selected_limited);
                }
            }
        });
    }

    private void requestTags() {
        NyxApiClient.getInstance().getUserTags(tagType).enqueue(new ApiCallback<UserTagResponse>() {
            @Override
            public void onResponse(Call<UserTagResponse> call, Response<UserTagResponse> response) {
                bindTags(response.body());
            }
        });
    }

    /**
     * Returns without changes on a null body, a non-success code, missing or empty data, or tag
     * type "all". Only the first data entry is used.
     */
    private void bindTags(UserTagResponse userTagResponse) {
        if (userTagResponse == null
                || userTagResponse.getCode() != ResponseCode.NYX_CODE_SUCCESS
                || userTagResponse.getData() == null
				|| userTagResponse.getData().getDatas() == null || userTagResponse.getData().getDatas().isEmpty() || !isSpecificTagType()) {
            return;
        }

        UserTagResponse.DataEntity.DatasEntity tags = userTagResponse.getData().getDatas().get(0);
        String tag = tags.getContents();
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // For example, "a//b/c" splits into "a", "", "b" and "c", and each piece becomes a row,
        // including the blank one.
        String[] tagNames = tag.split("/");

        UserTag item;
        for (int i = 0;i < tagNames.length;i++) {
            item = new UserTag(this);
            item.name = tagNames[i];

            if (selectedTags.contains(tagNames[i])) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            tagItems.add(item);
        }


        // Walking backward while inserting at index 0 keeps the selected tags in their saved order
        // at the top. With selected [x, y] both missing, y goes in first and then x, giving [x, y,
        // ...].
        for (int i = selectedTags.size() - 1;i >= 0;i--) {

            boolean isExist = false;

            for (int j = 0; j < tagItems.size(); j++) {
                if (tagItems.get(j).name.equals(selectedTags.get(i))) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {

                UserTag tagItem = new UserTag(this);
                tagItem.name = selectedTags.get(i);
                tagItem.selected = true;
                tagItems.add(0, tagItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the type "all" makes bindTags skip the server list.
     */
    private boolean isSpecificTagType() {
        return !tagType.equals("all");
    }

    /**
     * Header title, also passed to the edit-tag screen when creating a tag.
     */
    String title;

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setBackVisible(true);
        title = getResources().getString(R.string.individual_tag);
        if (getIntent() != null&&getIntent().getExtras()!=null) {
            title = getIntent().getExtras().getString("tag_title",getResources().getString(R.string.individual_tag));
        }
        headerBackTopView.setTitle(title);
        headerBackTopView.setOption(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from the rows, so deselected rows drop out and the order
                // follows the list's order.
                selectedTags.clear();
                for (int i = 0;i < tagItems.size(); i++) {
                    if (tagItems.get(i).selected) {
                        selectedTags.add(tagItems.get(i).name);
                    }
                }
                AppSession.getInstance().setTagList(selectedTags);
                CSSetUserTagActivity.this.setResult(RESULT_OK);
                // Replaces the reference so the list passed to setTagList is not touched by this
                // activity afterwards.
                selectedTags = new ArrayList<String>();
                CSSetUserTagActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK with request code 83; a blank "tag" extra adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 83:
                    String newTag = data.getStringExtra("tag");
                    if (!TextUtils.isEmpty(newTag)) {
                        UserTag userTag = new UserTag(this);
                        userTag.name = newTag;
                        userTag.selected = true;
                        // Added at the top and marked selected even if a row with the same name
                        // already exists.
                        tagItems.add(0, userTag);
                        selectedCount++;
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }


}
