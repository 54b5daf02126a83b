package cn.v6.sixrooms.engine;

/**
 * 关注
 */
public interface AddFollowCallback {
    /**
     * Result of a follow request: success, a local error code, or the server flag with its
     * message.
     */
    void onSuccess(String result);

    /**
     * @param code 错误码
     */
    void onError(int code);

    /**
     * @param flag 服务端返回的flag
     * @param error 错误信息
     */
    void onFailure(String flag, String error);
}
