/*
 * Callback the adapter invokes when the last anchor cell is bound.
 */
package com.l99.live.widget;

interface RefreshCallback {
    void onRefresh();
}
