/*
 * Collects one line of text and returns it to the caller as the activity result. The boolean extra
 * is_from_edit_user_info picks the mode. In sign mode, input is capped at 200 characters, uses the
 * sign hint, and is returned as "sign" even when empty. In tag mode it is returned as "tag" and
 * must not be empty, or a toast is shown instead.
 */
package com.l99.ui.userinfo.activity.settings;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

/**
 * 编辑个性标签
 * <p>
 */
public class EditMyTagActivity extends BaseAct {

    TextView tagInput;
    boolean fromEditUserInfo;

    @Override
    protected View getContainerView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_edit_my_tag, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View parent) {
        // The mode flag is read only when extras exist; otherwise it stays false, which means tag
        // mode.
        if (getIntent() != null&&getIntent().getExtras()!=null) {
            fromEditUserInfo = getIntent().getBooleanExtra("is_from_edit_user_info", false);
        }

        tagInput = (TextView) parent.findViewById(R.id.edit_my_tag);
        if (fromEditUserInfo) {
            InputFilter[] editNickNameFilters = new InputFilter[1];
            // LengthFilter stops typed or pasted text beyond 200 characters; tag mode sets no
            // filter here.
            editNickNameFilters[0] = new InputFilter.LengthFilter(200);
            tagInput.setFilters(editNickNameFilters);
            tagInput.setHint(getResources().getString(R.string.please_input_your_sign));
        }

    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {

        headerBackTopView.setBackVisible(true);
        String title = getResources().getString(R.string.individual_tag);
        if (getIntent() != null&&getIntent().getExtras()!=null) {
            title = getIntent().getExtras().getString("tag_title",getResources().getString(R.string.individual_tag));
        }
        headerBackTopView.setTitle(title);
        headerBackTopView.setOption(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, so a tag of only spaces counts as non-empty and is returned.
                String single_tag = tagInput.getText().toString();
                if (fromEditUserInfo) {
                    Intent intent = new Intent();
                    intent.putExtra("sign", single_tag);

					// Reports the entered text as the event parameter before returning it.
					AppUtils.reportEventWithParam(single_tag, "setTagsP_tags_choose");

                    EditMyTagActivity.this.setResult(RESULT_OK, intent);
                    EditMyTagActivity.this.finish();
                    // Called after finish() so the closing uses the slide-out animation.
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                } else if (!TextUtils.isEmpty(single_tag) && !fromEditUserInfo) {
					Intent intent = new Intent();
					intent.putExtra("tag", single_tag);
					EditMyTagActivity.this.setResult(RESULT_OK, intent);
					EditMyTagActivity.this.finish();
					overridePendingTransition(R.anim.slide_in_from_left,
							R.anim.slide_out_to_right);
				} else {
					CustomToast.showMessage(getResources().getString(
							R.string.tag_can_not_empty));
				}
			}
        });
    }

}
