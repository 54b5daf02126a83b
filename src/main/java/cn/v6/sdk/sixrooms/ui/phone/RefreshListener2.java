/*
 * Callback with a single no-argument refresh method for listeners to implement.
 */
package cn.v6.sdk.sixrooms.ui.phone;

public interface RefreshListener2 {

    void refresh();
}
