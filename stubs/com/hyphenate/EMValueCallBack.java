// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (com.hyphenate.EMValueCallBack), which no registry serves.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
