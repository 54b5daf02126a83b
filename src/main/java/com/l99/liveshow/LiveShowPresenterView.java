/*
 * Package-private interface extending raw BaseView and adding no methods.
 */
package com.l99.liveshow;

import com.l99.mvp.BaseView;

interface LiveShowPresenterView extends BaseView  {
}
