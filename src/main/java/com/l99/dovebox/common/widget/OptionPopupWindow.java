/*
 * createContentView shows a progress bar and queues a cached Volley request that sends self_flag
 * false and a gender. The gender comes from the logged-in user, or from the bundle's "gender" when
 * there is none. Either callback then hides the bar and calls initData, which builds the list from
 * the fixed roles and attaches the adapter. A click reaches onRadioSelect only when the maximum
 * selection is 1, and that method rewrites the caller's selection list before reporting it.
 */
package com.l99.dovebox.common.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Role;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.post.adapter.PinMediaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List popup of four fixed roles. It shows them once the role request succeeds or fails; a single
 * click selects one and closes.
 */
public class OptionPopupWindow extends BasePopupWindow implements PopupWindow.OnDismissListener {

    private ListView mListView;
    private int mMaxSelectNum;
    private PinMediaTypeAdapter mAdapter;
    private List<Role> mPinMediaTypes;
    private List<Role> mSelectedType;
    private OnResultListener mOnResultListener;
    /**
     * Holds the id passed to the constructor; getmSelectedType maps it to a role, and clicks never
     * change it.
     */
    private int mSelectedRoleId = -1;
    private ProgressBar mProgressBar;

    public OptionPopupWindow(Bundle args, Activity context,
            OnResultListener onResultListener, int maxSelectNum,
            List<Role> selectedType, int selectedTypeId) {
        super(context, args);
        mOnResultListener = onResultListener;
        mMaxSelectNum = maxSelectNum;
        mSelectedType = selectedType;
        // Runs before mSelectedRoleId is assigned; the role list it fills is what initData later
        // reads.
        initPopupWindow();
        mSelectedRoleId = selectedTypeId;
    }

    @Override
    public View createContentView(Bundle bundleArguments) {
        View view = mContext.getLayoutInflater().inflate(R.layout.layout_option_popupwindow, null);
        mProgressBar = (ProgressBar) view
                .findViewById(R.id.layout_option_pop_progressbar);
        mProgressBar.setVisibility(View.VISIBLE);
        mListView = (ListView) view.findViewById(R.id.layout_option_pop_grid);
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // A logged-in user's gender is used first; with no user and no bundle, no gender is sent.
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            params.add(new ApiParam("gender", DoveboxApp.getInstance()
                    .getCurrentUser().gender));
        } else {
            if (bundleArguments != null) {
                params.add(new ApiParam("gender", bundleArguments
                        .getInt("gender")));
            }
        }
        params.add(new ApiParam("self_flag", false));
        GsonRequest<NYXResponse> httpReq = new GsonRequest<NYXResponse>(
                NYXResponse.class,
                null,
                params,
                109,
                NYXApi.getInstance(), createSuccessListener(),
                createErrorListener());
        httpReq.setShouldCache(true);
        VolleyManager.getInstance().add(httpReq, this);

        return view;
    }

    private void initPopupWindow() {
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPinMediaTypes = new ArrayList<Role>();
        // Role.ROLE_* are static shared objects, so selection flags set on them persist across
        // popups until clearAllRoleSelected resets them.
        mPinMediaTypes.add(0, Role.ROLE_FEMALE);
        mPinMediaTypes.add(1, Role.ROLE_MALE);
        mPinMediaTypes.add(2, Role.ROLE_ALL);
        mPinMediaTypes.add(3, Role.ROLE_DIY);

        setWidth();
        setHeight();
    }

    private void setWidth() {
        // The width is 120 dp; at density 2.0 that is 240 px.
        int width = (int) (12 * 10 * mOutMetrics.density);
        mPopupWindow.setWidth(width);
    }

    private void setHeight() {
        // With four roles the height is ((4 × 10 + 10) × 10 + 11) dp = 511 dp, or 1022 px at
        // density 2.0.
        int height = (int) ((((mPinMediaTypes.size() * 10) + 10) * 10 + 9 + 2) * mOutMetrics.density);
        mPopupWindow.setHeight(height);
    }

    private void initData() {
        // With a null selection list no adapter is attached, so the list stays empty even after
        // the request ends.
        if (mSelectedType != null) {
            int selectedTypesize = mSelectedType.size();
            int pinMediaTypesize = mPinMediaTypes.size();
            if (selectedTypesize > 0) {
                for (int i = 0; i < selectedTypesize; i++) {
                    for (int j = 0; j < pinMediaTypesize; j++) {
                        // A fixed role whose role_id matches a caller role is replaced by the
                        // caller's object, so its selected state shows and later clicks change the
                        // caller's objects.
                        if (mSelectedType.get(i).role_id == mPinMediaTypes.get(j).role_id) {
                            mPinMediaTypes.set(j, mSelectedType.get(i));
                        }
                    }
                }
            }
            mAdapter = new PinMediaTypeAdapter(mContext, mOutMetrics.density,
                    mPinMediaTypes, mListItemClickListener);
            mListView.setAdapter(mAdapter);
        }
    }

    private View.OnClickListener mListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Role type = (Role) v.getTag();
            // Roles with id -1 are ignored.
            if (-1 == type.role_id) {
                return;
            }
            if (mSelectedType == null) {
                mSelectedType = new ArrayList<Role>();
            }

            // Only a maximum of 1 is acted on; for any other value a click changes nothing and the
            // popup stays open.
            if (mMaxSelectNum == 1) {
                onRadioSelect(v, type);
            }
        }

    };

    private Response.Listener<NYXResponse> createSuccessListener() {
        return new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                // A reply that fails any of these checks leaves the bar showing and no list
                // attached.
                if (response != null && response.data != null
                        && response.data.roles != null && response.isSuccess()) {
                    mProgressBar.setVisibility(View.GONE);
                    initData();
                }
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the fixed roles are still shown.
                mProgressBar.setVisibility(View.GONE);
                initData();
            }
        };
    }

    private void onRadioSelect(View v, Role type) {
        int size = mPinMediaTypes.size();
        for (int i = 0; i < size; i++) {
            // Clears every flag and sets it again only on the entry with the clicked id.
            mPinMediaTypes.get(i).setSelected(false);
            if (mPinMediaTypes.get(i).role_id == type.role_id) {
                mPinMediaTypes.get(i).setSelected(true);
            }else{
                mPinMediaTypes.get(i).setSelected(false);
            }
        }

        // Also marks the clicked object itself, in case it is not one of the list entries.
        type.setSelected(true);
        // Rewrites the list given to the constructor, so the caller's own list ends up holding
        // just this role.
        mSelectedType.clear();
        mSelectedType.add(type);
        mAdapter.notifyDataSetChanged(mPinMediaTypes);
        if (mOnResultListener != null) {
            mOnResultListener.onResult(mSelectedType);
        }
        mPopupWindow.dismiss();
    }

    /**
     * Receives the roles chosen in the popup.
     */
    public interface OnResultListener {
        void onResult(List<Role> list);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void resetTopArrowLocation(int top) {

    }

    public List<Role> getmPinMediaTypes() {
        return mPinMediaTypes;
    }

    /**
     * Maps the constructor's id: 1 is male, 0 female, -1 all and 2 DIY; any other id gives null.
     */
    public Role getmSelectedType() {
        Role mSelectRole = null;
        if (mSelectedRoleId == 1) {
            return Role.ROLE_MALE;
        } else if (mSelectedRoleId == 0) {
            return Role.ROLE_FEMALE;
        } else if (mSelectedRoleId == -1) {
            return Role.ROLE_ALL;
        } else if (mSelectedRoleId == 2) {
            return Role.ROLE_DIY;
        }

        return mSelectRole;
    }

    /**
     * Resets the flags on the listed roles, including the shared Role constants.
     */
    public void clearAllRoleSelected(){
        if(mPinMediaTypes != null){
            for(Role item : mPinMediaTypes){
                item.setSelected(false);
            }

        }
    }


    /**
     * Shows the popup under the anchor, right edges aligned.
     */
    public void showAsAnchorBed(View anchorView) {
        showStartAligned(anchorView);
    }

    /**
     * Shows the popup under the anchor, moved inside its right edge and raised (title bar buttons).
     */
    public void showAsAnchorBedAdjust(View anchorView) {
        showEndAligned(anchorView);
    }
}
