/*
 * A dropdown listing the four fixed roles ROLE_FEMALE, ROLE_MALE, ROLE_ALL and ROLE_DIY and
 * reporting the one tapped. The base constructor runs createContentView first, which shows the
 * progress bar and enqueues a fetchRoles request; only after that does this constructor store the
 * listener, gender and selections and run setupPopup, which fills roles and sizes the window.
 * bindRoles reads roles, so it relies on the enqueued callback running after construction. A
 * failed request, or a successful one with roles data, binds the list through a RoleAdapter.
 */
package com.l99.dovebox.common.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Role;
import com.l99.ui.post.adapter.RoleAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RoleOptionPopup extends BasePopupWindow implements PopupWindow.OnDismissListener {
    private List<Role> roles;
    private RoleAdapter roleAdapter;
    private ProgressBar progressBar;
    private ListView roleListView;
    private final RoleSelectListener roleListener;
    List<Role> selectedRoles;
    final int gender;
    /**
     * -1 is the value getSelectedRole maps to ROLE_ALL; the constructor replaces it with selIndex.
     */
    private int selectedIndex = -1;
    private final android.view.View.OnClickListener itemClickListener = new android.view.View.OnClickListener() {
        public void onClick(View view) {
            Role role = (Role) view.getTag();
            // A row whose role_id is -1 is ignored, and a tap selects only when gender is 1; for
            // any other gender it only makes sure selectedRoles exists.
            if (-1 != role.role_id) {
                if (selectedRoles == null)
                    selectedRoles = new ArrayList<>();
                if (gender == 1) {
                    selectRole(role);
                }

            }
        }
    };

    public RoleOptionPopup(Bundle frag, Activity activity, RoleSelectListener roleListener,
                           int gender, List<Role> roles, int selIndex) {
        super(activity, frag);
        this.roleListener = roleListener;
        this.gender = gender;
        // The caller's list is kept by reference, so selectRole's clear and add change the
        // caller's list as well.
        this.selectedRoles = roles;
        setupPopup();
        this.selectedIndex = selIndex;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        final View rootView = activity.getLayoutInflater().inflate(
                R.layout.layout_option_popupwindow, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.layout_option_pop_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        roleListView = (ListView) rootView.findViewById(R.id.layout_option_pop_grid);
        // The fetched roles are not bound directly. Only a non-null, successful response with a
        // non-null roles field, or a failed request, triggers bindRoles.
        NyxApiClient.getInstance().fetchRoles(savedInstanceState)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        // body() is null for an unsuccessful HTTP response; handleResponse checks
                        // for that.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<NYXResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        progressBar.setVisibility(View.GONE);
                        // On failure the fixed roles are still bound, so the popup does not stay
                        // empty.
                        bindRoles();
                    }
                });
        return rootView;
    }

    @Override
    public void onDismiss() {
    }

    private void setupPopup() {
        // window is this popup; with the transparent background the base class sets, focusable and
        // outside touchable let a touch outside dismiss it.
        window.setOnDismissListener(this);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);

        // Position 0 holds ROLE_FEMALE, 1 ROLE_MALE, 2 ROLE_ALL and 3 ROLE_DIY.
        roles = new ArrayList<Role>();
        roles.add(0, Role.ROLE_FEMALE);
        roles.add(1, Role.ROLE_MALE);
        roles.add(2, Role.ROLE_ALL);
        roles.add(3, Role.ROLE_DIY);

        setupWidth();
        setupHeight();
    }

    private void setupWidth() {
        window.setWidth((int) (120 * metrics.density));
    }

    private void setupHeight() {
        // For four roles, (4 * 10 + 10) * 10 + 9 + 2 = 511 dp, which is 1022 pixels at density
        // 2.0.
        final int height = (int) (((roles.size() * 10 + 10) * 10 + 9 + 2) * metrics.density);
        window.setHeight(height);
    }

    /**
     * With selectedRoles null nothing is bound, not even the fixed list. Otherwise each fixed
     * entry whose role_id matches a selected role is replaced by the caller's Role object,
     * together with its state.
     */
    private void bindRoles() {
        if (selectedRoles != null) {
            int selectSize = selectedRoles.size();
            int allSize = roles.size();
            // An empty selection leaves the four fixed roles as they are.
            if (selectSize > 0) {
                for (int i = 0; i < selectSize; i++) {
                    for (int j = 0; j < allSize; j++) {
                        if (selectedRoles.get(i).role_id == roles.get(j).role_id) {
                            roles.set(j, selectedRoles.get(i));
                        }

                    }
                }
            }
            // A new adapter is built on each call.
            roleAdapter = new RoleAdapter(activity, metrics.density, roles, itemClickListener);
            roleListView.setAdapter(roleAdapter);
        }
    }

    private void handleResponse(NYXResponse response) {
        // All four checks must pass; otherwise the progress bar stays visible and no list is
        // bound.
        if (response != null && response.data != null && response.data.roles != null
                && response.isSuccess()) {
            this.progressBar.setVisibility(View.GONE);
            bindRoles();
        }
    }

    /**
     * Only the entry whose role_id equals the tapped role's stays selected.
     */
    private void selectRole(Role delta) {
        int count = roles.size();
        for (int i = 0; i < count; i++) {
            roles.get(i).setSelected(false);

            if (roles.get(i).role_id == delta.role_id) {
                roles.get(i).setSelected(true);
            } else {
                roles.get(i).setSelected(false);
            }

        }
        // update selection status
        delta.setSelected(true);
        // After this, selectedRoles holds only the tapped role.
        selectedRoles.clear();
        selectedRoles.add(delta);
        roleAdapter.setRoles(roles);
        if (roleListener != null)
            roleListener.onRolesSelected(selectedRoles);
        window.dismiss();
    }

    public List<Role> getRoles() {
        return roles;
    }

    /**
     * 获取当前选中的角色,最多一个
     */
    public Role getSelectedRole() {
        // The result depends only on the selectedIndex passed to the constructor, not on taps: -1
        // gives ROLE_ALL, 0 ROLE_FEMALE, 1 ROLE_MALE, 2 ROLE_DIY, and any other value gives null.
        // The mapping is separate from the list positions.
        Role role = null;
        if (selectedIndex == 1) {
            role = Role.ROLE_MALE;
        } else if (selectedIndex == 0) {
            role = Role.ROLE_FEMALE;
        } else if (selectedIndex == -1) {
            role = Role.ROLE_ALL;
        } else if (selectedIndex == 2) {
            role = Role.ROLE_DIY;
        }
        return role;
    }

    public void clearSelection() {
        // Only the flags change; selectedRoles and the adapter are left as they are.
        if (roles != null)
            for (Role role : roles) {
                role.setSelected(false);
            }
    }

    /**
     * Shows the popup under the button that opened it.
     */
    public void showPopup(View anchorView) {
        // The x offset is the anchor width minus the popup width plus 2 dp: with a 100 pixel
        // anchor, a 240 pixel popup and density 2.0 it is -136, so the popup's right edge ends 4
        // pixels past the anchor's.
        showStartAligned(anchorView);
    }

    /**
     * Shows the popup under the option button of the title bar.
     */
    public void showFromTitleBar(View anchorView) {
        // With the same numbers, x is 100 - 240 - 24 = -164, so the right edge sits 24 pixels
        // inside the anchor's, and y is -13 pixels.
        showEndAligned(anchorView);
    }
}
