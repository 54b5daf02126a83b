// Stand-in for the app's REST API (no registry serves it): radio programs, subscriptions and listening history.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The radio: categories and programs (the programs the operator put on air, see
 * {@link ApiState#addProgram}), subscribing, the listening history, and the three lists of the
 * radio page (subscribed, listened, recommended). Also the ad list and the lottery link, which
 * this server has none of.
 */
final class ProgramRoutes {
    private final ApiState s;

    ProgramRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("program/category", r -> Json.ok(Json.obj("list", s.programCategories)));
        server.on("program/list", r -> {
            int cid = r.num("cid", 0);
            if (cid == 0 && !s.programCategories.isEmpty()) {
                // the category page asks first with cid 0, its first category marked chosen
                cid = s.programCategories.get(0).get("cid").getAsInt();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.programs) {
                if (p.get("cid").getAsInt() == cid) {
                    list.add(mine(p, r));
                }
            }
            return Json.ok(Json.obj("startId", 0, "sectionslist", list));
        });
        server.on("program/topslip", r -> {
            long me = r.me();
            Set<Long> subs = ApiState.set(s.programSubs, me);
            Set<Long> heard = ApiState.set(s.programHistory, me);
            List<JsonObject> sub = new ArrayList<>();
            List<JsonObject> tried = new ArrayList<>();
            List<JsonObject> reco = new ArrayList<>();
            for (JsonObject p : s.programs) {
                long pid = Json.getLong(p, "pid");
                if (subs.contains(pid)) {
                    sub.add(mine(p, r));
                }
                if (heard.contains(pid)) {
                    tried.add(mine(p, r));
                }
                reco.add(mine(p, r));
            }
            return Json.ok(Json.obj("sublist", page(sub, 1), "trilist", page(tried, 2), "recolist", page(reco, 3)));
        });
        server.on("program/subscribe", r -> {
            long me = r.me();
            long pid = program(r.needLong("pid"));
            // the app sends status 1 to subscribe, 0 to cancel (flag is always 0)
            if (r.num("status", 1) != 0) {
                ApiState.set(s.programSubs, me).add(pid);
            } else {
                ApiState.set(s.programSubs, me).remove(pid);
            }
            return Json.okTop();
        });
        server.on("program/add", r -> {
            long me = r.me();
            ApiState.set(s.programHistory, me).add(program(r.needLong("pid")));
            return Json.okTop();
        });
        server.on("program/rm", r -> {
            long me = r.me();
            long pid = r.needLong("pid");
            // the app's "clear" on the history row sends pid 0 (all) with type 1 (the history)
            Set<Long> from = r.num("type", 1) == 1 ? ApiState.set(s.programHistory, me) : ApiState.set(s.programSubs, me);
            if (pid == 0) {
                from.clear();
            } else {
                from.remove(pid);
            }
            return Json.okTop();
        });
        server.on("advert/list", r -> Json.ok(Json.obj("adverts", new ArrayList<>(s.adverts))));
        server.on("lottery/url", r -> {
            // the running lottery's page for the caller
            long me = r.me();
            if (s.lotteryUrl == null) {
                throw new ApiError(10004, "现在没有抽奖活动");
            }
            return Json.ok(s.lotteryUrl + (s.lotteryUrl.contains("?") ? "&" : "?") + "uid=" + me);
        });
    }

    /** The program as the caller sees it: status 1 when the caller subscribed to it. */
    private JsonObject mine(JsonObject p, Req r) {
        JsonObject copy = Json.copy(p);
        copy.addProperty("status", ApiState.set(s.programSubs, r.account).contains(Json.getLong(p, "pid")) ? 1 : 0);
        return copy;
    }

    private long program(long pid) {
        for (JsonObject p : s.programs) {
            if (Json.getLong(p, "pid") == pid) {
                return pid;
            }
        }
        throw new ApiError(10004, "节目不存在");
    }

    private static JsonObject page(List<JsonObject> list, int channel) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) {
            a.add(p);
        }
        return Json.obj("startId", 0, "channel", channel, "limit", list.size(), "sectionslist", a);
    }
}
