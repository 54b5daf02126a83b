/*
 * Declares an empty interface with no methods.
 */
package com.l99.ui.mall.view;

public interface MallView {
}
