package com.l99.jobs.posts;

import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

/** Posts and comments made by the signed-in user through the app's own client calls. */
final class Posts {

    private Posts() {
    }

    /** Publishes a text post as the upload service does; returns its id. */
    static long post(String title, String text) {
        List<UploadTask<?>> fields = new ArrayList<>();
        fields.add(new UploadTask<String>("text_title", title));
        fields.add(new UploadTask<String>("text_content", text));
        fields.add(new UploadTask<Integer>("type_id", 1));
        fields.add(new UploadTask<String>("permission_type", "40"));
        return ok(NyxApiClient.getInstance().postDovebox(fields)).data.dashboard.dashboard_id;
    }

    /** Comments on a post (commentId 0) or replies to a comment; returns the new comment's id. */
    static long comment(long dashboardId, long targetId, long commentId, String text) {
        return ok(NyxApiClient.getInstance().addComment(dashboardId, targetId, commentId, text)).data.commentId;
    }

    private static Response ok(retrofit2.Call<Response> call) {
        try {
            Response r = call.execute().body();
            if (r == null || !r.isSuccess()) {
                throw new AssertionError("the server refused: " + (r == null ? null : r.code));
            }
            return r;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
