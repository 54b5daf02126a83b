/*
 * Carries the payload of a reply as one flat object that covers many kinds of result at once:
 * counters, a user profile and settings, listing and paging values, dashboards, comments, notices,
 * pin data, avatars, order and payment values, gold logs, topics, image upload values and the
 * weixin object. The constructor takes nearly every field in declaration order and stores each
 * argument as given. A given reply fills only the fields that apply to it, and the rest hold
 * whatever the caller passed.
 */
package com.l99.dovebox.common.data.dto;

import com.l99.bed.wxapi.payinfo.WXinfo;
import com.l99.e.CheckRecord;
import com.l99.dovebox.common.data.dao.Avatar;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.CommentNum;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.ImageFileInfo;
import com.l99.dovebox.common.data.dao.Notify;
import com.l99.dovebox.common.data.dao.PinDashboard;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.dovebox.common.data.dao.PinStick;
import com.l99.dovebox.common.data.dao.Setting;
import com.l99.dovebox.common.data.dao.Topic;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dao.Village;
import com.l99.dovebox.common.data.dao.relationUser;
import com.l99.nyx.data.dto.CharmScoreboard;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.gift.voo.GoldLog;

import java.util.List;

public class ResponseData {

    /**
     * These five counters are not final, so they can be updated after construction, unlike most
     * profile and listing fields below.
     */
    public int notify_number;
    public int friend_request_number;
    public int timeline_post_number;
    public int follower_number;
    public int present_num;

    /**
     * Final fields are fixed by the constructor; reference ones hold whatever object the caller
     * passed, including null.
     */
    public final UserFull user;
    public final Setting setting;
    public final CheckRecord check_local;
    public final String android_homepage_image;
    public final int index_image_count;
    public final int follower_num;
    public final int following_num;
    public final int friends_num;
    public final int dashboard_num;
    public final int medal_num;

    /**
     * number is a separate int passed by the caller, not derived from the size of users, so the
     * two can disagree.
     */
    public final List<NYXUser> users;
    public final int number;

    /**
     * page_num, now_page and limit are stored as given with no range check, so zero or negative
     * values pass through.
     */
    public final int page_num;
    public final int now_page;
    public final int limit;


    public final Dashboard dashboard;
    public final Village village;

    /**
     * dashboard and village are single objects while dashboards holds a list; each may be null
     * independently of the others.
     */
    public final List<Dashboard> dashboards;

    public final long startId;

    /**
     * comments and likeComments are separate lists; nums and comment are single objects stored
     * beside them with no count check against the lists.
     */
    public final List<Comment> comments;
    public final List<Comment> likeComments;
    public final CommentNum nums;
    public final Comment comment;

    public final List<Notify> notifys;

    public final List<PinMediaType> pinmediatypes;
    public final List<PinDashboard> pindashboards;
    public final List<PinStick> pinsticks;

    public final List<relationUser> relationUsers;
    /**
     * oauths is typed as a list of Object, so readers must cast its elements themselves.
     */
    public final List<Object> oauths;

    /**
     * avatar and avatars likewise hold one object and a list, set independently.
     */
    public final Avatar avatar;
    public final List<Avatar> avatars;

    /**
     * relationship and gender are ints and the remaining profile values are strings, all final and
     * fixed by the constructor.
     */
    public final int relationship;
    public final String birthday;
    public final String mobile_phone;
    public final String constellation;
    public final String marriage_status;
    public final String location;
    public final String address;
    public final String department;
    public final String name;
    public final int gender;
    public final String hobbies;
    public final String qq;

    /**
     * The order and payment fields are not final, so they can be filled or changed after
     * construction; amount is a double and obtain a float, so they carry different precision.
     */
    public long order_id;
    public long account_id;
    public long target_id;
    public long card_id;
    public double amount;
    public float obtain;
    public String order_no;
    public long add_time;
    public String format_add_time;
    public long paid_time;
    public String format_paid_time;
    public int order_statu;
    public long payment_id;
    public String payment_type;
    public boolean returned;
    public String ip_address;

    /**
     * final fixes only the reference, not the contents of the list.
     */
    public final List<GoldLog> logs;

    /**
     * From here the fields are mutable again, except likes through commentId, which are final.
     */
    public String longbi_info;
    public double user_money;

    public List<Topic> topics;

    public CharmScoreboard charm_scoreboard;
    public int vipNums;

    public String imageFileName;
    public ImageFileInfo imageFileInfo;
    public int imageFileSize;
    /**
     * token and keys sit with the image upload values and, like them, can be reassigned.
     */
    public String token;
    public List<String> keys;

    /**
     * like_num, comment_num and view_num are passed in separately and are not taken from the size
     * of the likes list.
     */
    public final List<UserFull> likes;
    public final int like_num;
    public final int comment_num;
    public final int view_num;
    public final long commentId;


    public String tn;
    public String rand_code;

    /**
     * 短信验证：把 message 发到 service_no，authcode 为自动填写的验证码
     */
    public String message;
    /**
     * These two and message above are not constructor parameters, so they start null and must be
     * assigned directly.
     */
    public String authcode;
    public String service_no;

    public WXinfo weixin;

    public ResponseData(
            int notify_number, int friend_request_number,
            int timeline_post_number, int follower_number, int present_num,
            UserFull user, Setting setting, CheckRecord check_local,
            String android_homepage_image,
            int index_image_count, int follower_num,
            int following_num, int friends_num, int dashboard_num, int medal_num,

            List<NYXUser> users, int number,

            int page_num, int now_page, int limit,

            Dashboard dashboard, Village village,
            List<Dashboard> dashboards, long startId,

            List<Comment> comments, List<Comment> likeComments,
            CommentNum nums, Comment comment,

            List<Notify> notifys,

            List<PinMediaType> pinmediatypes,
            List<PinDashboard> pindashboards,
            List<PinStick> pinsticks,

            List<relationUser> relationUsers,
            List<Object> oauths,

            Avatar avatar, List<Avatar> avatars,

            int relationship, String birthday, String mobile_phone, String constellation,
            String marriage_status, String location, String address, String department,
            String name, int gender, String hobbies, String qq,

            long order_id, long account_id,
            long target_id, long card_id,
            double amount, float obtain,
            String order_no, long add_time, String format_add_time,
            long paid_time, String format_paid_time,
            int order_statu, long payment_id,
            String payment_type, boolean returned,
            String ip_address,

            List<GoldLog> logs,

            String longbi_info, double user_money,

            List<Topic> topics,

            CharmScoreboard charm_scoreboard, int vipNums,

            String imageFileName, ImageFileInfo imageFileInfo,
            int imageFileSize, String token,
            List<String> keys,

            List<UserFull> likes, int like_num,
            int comment_num, int view_num, long commentId,


            String tn,
            String rand_code,

            WXinfo weixin
    ) {
        // Arguments are matched by position only; many neighbouring parameters share a type, such
        // as the int counters and the long ids, so swapping two in a call still compiles and
        // silently fills the wrong fields.
        this.notify_number = notify_number;
        this.friend_request_number = friend_request_number;
        this.timeline_post_number = timeline_post_number;
        this.follower_number = follower_number;
        this.present_num = present_num;

        this.user = user;
        this.setting = setting;
        this.check_local = check_local;
        this.android_homepage_image = android_homepage_image;
        this.index_image_count = index_image_count;
        this.follower_num = follower_num;
        this.following_num = following_num;
        this.friends_num = friends_num;
        this.dashboard_num = dashboard_num;
        this.medal_num = medal_num;

        this.users = users;
        this.number = number;

        this.page_num = page_num;
        this.now_page = now_page;
        this.limit = limit;


        this.notify_number = notify_number;
        this.follower_number = follower_number;

        this.dashboard = dashboard;
        this.village = village;
        this.dashboards = dashboards;
        this.startId = startId;

        this.comments = comments;
        this.likeComments = likeComments;
        this.nums = nums;
        this.comment = comment;

        this.notifys = notifys;

        this.pinmediatypes = pinmediatypes;
        this.pindashboards = pindashboards;
        this.pinsticks = pinsticks;

        this.relationUsers = relationUsers;
        this.oauths = oauths;

        this.avatar = avatar;
        this.avatars = avatars;

        this.relationship = relationship;
        this.birthday = birthday;
        this.mobile_phone = mobile_phone;
        this.constellation = constellation;
        this.marriage_status = marriage_status;
        this.location = location;
        this.address = address;
        this.department = department;
        this.name = name;
        this.gender = gender;
        this.hobbies = hobbies;
        this.qq = qq;

        this.order_id = order_id;
        this.account_id = account_id;
        this.target_id = target_id;
        this.card_id = card_id;
        this.amount = amount;
        this.obtain = obtain;
        this.order_no = order_no;
        this.add_time = add_time;
        this.format_add_time = format_add_time;
        this.paid_time = paid_time;
        this.format_paid_time = format_paid_time;
        this.order_statu = order_statu;
        this.payment_id = payment_id;
        this.payment_type = payment_type;
        this.returned = returned;
        this.ip_address = ip_address;

        // Lists are stored by reference, so a caller that later changes its list also changes what
        // this object exposes.
        this.logs = logs;

        this.longbi_info = longbi_info;
        this.user_money = user_money;

        this.topics = topics;

        this.charm_scoreboard = charm_scoreboard;
        this.vipNums = vipNums;

        this.imageFileName = imageFileName;
        this.imageFileInfo = imageFileInfo;
        this.imageFileSize = imageFileSize;
        this.token = token;
        this.keys = keys;

        this.likes = likes;
        this.like_num = like_num;
        this.comment_num = comment_num;
        this.view_num = view_num;
        this.commentId = commentId;

        this.tn = tn;
        this.rand_code = rand_code;

        this.weixin = weixin;
    }

}
