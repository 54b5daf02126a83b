/*
 * Receives the selected roles; RoleOptionPopup passes a list holding one role.
 */
package com.l99.dovebox.common.widget;

import com.l99.nyx.data.dto.Role;

import java.util.List;

public interface RoleSelectListener {
    public void onRolesSelected(List<Role> roles);
}
