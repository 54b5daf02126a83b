// Stand-in for the app's REST API (no registry serves it): one request to the in-memory test server.
package standin.server;

import java.util.Map;

/**
 * The parsed request: path (without the leading '/'), the query and form parameters in one map,
 * the multipart file parts, the account whose Basic authorization checked out (0 = none) and the headers.
 */
final class Req {
    final String method;
    final String path;
    final Map<String, String> params;
    final Map<String, byte[]> files;
    final long account;
    /** the request's headers, by lower-case name (the first value of each) */
    final Map<String, String> headers;

    Req(String method, String path, Map<String, String> params, Map<String, byte[]> files, long account) {
        this(method, path, params, files, account, java.util.Collections.<String, String>emptyMap());
    }

    Req(String method, String path, Map<String, String> params, Map<String, byte[]> files, long account,
        Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
        this.account = account;
        this.headers = headers;
    }

    /** The signed-in account; answers the authentication error when there is none. */
    long me() {
        if (account == 0) {
            throw new ApiError(ApiError.AUTH, ApiError.AUTH_TEXT);
        }
        return account;
    }

    boolean has(String key) {
        String v = params.get(key);
        return v != null && !v.isEmpty();
    }

    String str(String key) {
        return params.get(key);
    }

    String str(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /** A parameter the call cannot do without. */
    String need(String key) {
        String v = params.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数 " + key);
        }
        return v;
    }

    long lng(String key, long def) {
        String v = params.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确 " + key);
            }
        }
    }

    long needLong(String key) {
        need(key);
        return lng(key, 0);
    }

    int num(String key, int def) {
        return (int) lng(key, def);
    }

    double dbl(String key, double def) {
        String v = params.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确 " + key);
        }
    }

    boolean flag(String key) {
        String v = params.get(key);
        return v != null && ("true".equalsIgnoreCase(v) || "1".equals(v));
    }

    /** Page size: the "limit" parameter, or the given default. */
    int limit(int def) {
        int l = num("limit", def);
        return l <= 0 ? def : Math.min(l, 200);
    }
}
