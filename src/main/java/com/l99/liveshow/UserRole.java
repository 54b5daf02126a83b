/*
 * Three kinds of room participant; their ordinals follow declaration order: overlog 0, user 1,
 * anchor 2.
 */
package com.l99.liveshow;

public enum UserRole {
    overlog,
    user,
    anchor
}
