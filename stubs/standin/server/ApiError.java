// Stand-in for the app's REST API (no registry serves it): an error answer of the in-memory test server.
package standin.server;

/**
 * Thrown by a route to answer {"code": code, "message": message} (HTTP 200, as the app reads the
 * code of the body). 10007 is the app's "authentication failed" code, 11001 "login failed".
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    static final int AUTH = 10007;
    /** what a call without a valid sign-in is told (AUTH) */
    static final String AUTH_TEXT = "身份验证失败，请重新登录";
    static final int LOGIN_FAIL = 11001;
    static final int BAD_PARAM = 10001;
    static final int NOT_FOUND = 10404;
    static final int MONEY = 10100;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
