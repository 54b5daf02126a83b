/*
 * Holds the payload of a server reply as one flat set of public fields: paging ids, user lists,
 * currency logs, charm and rank data, notifications, shop lists and profile settings. No method
 * here reads or checks them. A reply fills only the fields it carries, and the rest keep Java
 * defaults, so callers must tell an absent value from a real zero, false or null themselves. Two
 * inner types describe a recommendation category and a type header.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.CharmScoreboard;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Present;
import com.l99.nyx.data.dto.Recharge;
import com.l99.nyx.data.dto.Role;
import com.l99.ui.caca.voo.DaojuShop;
import com.l99.ui.caca.voo.Expressions;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.personal.PrizeItemInfo;
import com.l99.ui.personal.frag.CharmlogsInfo;
import com.l99.ui.post.activity.selectphoto.CharmsRankInfo;
import com.l99.ui.post.activity.selectphoto.MoneyRankInfo;

import java.util.List;

public class NYXResponseData {

    public long startId;
    public long endId;
    public long expire;
    public int roomCount;
    public int present_count;
    public String ticket;
    /**
     * Boxed, unlike last_hit_count, so it stays null when the reply has no such value instead of
     * reading as 0.
     */
    public Long hit_count;
    public long last_hit_count;
    public NYXUser user;
    public List<NYXUser> users;
    public int bed_money;
    public String password;
    public List<Guide> guides;
    public List<Role> roles;
    public List<Recharge> recharges;
    public List<GoldLog> logs;//龙币收支
    public List<GoldLog> beduserlogs;//床币收支
    public int points;//积分
    public List<Activiti> activities;//活动
    public List<RecType> rec_types;
    public List<Present> presents;
    public TypeInfo type;
    public Present present;
    /**
     * Primitive boolean, so a reply without this flag reads as false.
     */
    public boolean gag_flag;
    public double bed_last_income;
    public double longbi_last_income;
    public double longbi_money;
    public List<PresentLog> present_logs;//礼物报警
    public String current_charm;//最新输出的魅力值
    public List<CharmlogsInfo> charm_logs;
    public CharmScoreboard charm_scoreboard;
    public boolean can_chat;//私聊：是否可以直接聊天
    public String name;
    public String im_name;
    public String im_password;
    public List<Notifi> notifies;//通知
    public int comment_num;//新回复数
    public int like_num;//新赞数
    public int lasthit_num;//新访客数
    public List<Expressions> expression_groups;//表情组
    public List<DaojuShop> shops;//道具商城
    public List<PrizeItemInfo> prize_items;//可兑换的奖品
    public List<CharmsRankInfo> charm_ranks;
    public List<MoneyRankInfo> tuhao_ranks;
    public String total_charm;
    public boolean total_charm_change_flag;
    public String consume_charm;
    public boolean consume_charm_change_flag;
    public long points_profit;
    // 个人资料设置
    public String height;
    public String weight;
    public String figure;
    public String hobbies;
    public String vocation;
    /**
     * An int, unlike the string profile fields around it, so a missing value reads as 0 rather
     * than null.
     */
    public int emotion;
    public String birthday;
    public String temperament;
    public String manifesto;
    public String wx;
    public String qq;
    public String purposes;

    /**
     * Inner, not static, so an instance can only be created through an enclosing NYXResponseData;
     * it pairs a numeric type id with its description text.
     */
    public class RecType {
        public int type_id;
        public String type_desc;
    }

    /**
     * Describes the single entry held in the type field: display name, icon, description and a
     * dashboard id; it is also an inner class and needs an enclosing instance.
     */
    public class TypeInfo {
        public String name;
        public String icon;
        public String desc;
        public long dashboard_id;
    }
}
