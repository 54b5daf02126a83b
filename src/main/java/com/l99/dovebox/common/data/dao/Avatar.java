/*
 * Immutable record of one avatar: its id, owning account, image path, creation time, price,
 * current owner and several flags. Every field is final and is set once by the constructor.
 */
package com.l99.dovebox.common.data.dao;

public class Avatar {
    public final long avatars_id;
    public final long account_id;
    public final String avatars_path;
    public final String create_time;
    public final float price;
    public final long owner_id;//当前最新拥有者id,值为空时是owner_id为系统随机分配
    public final boolean is_buy;
    public final float old_price;//用户拥有的头像抵扣价格
    public final boolean marking;
    public final boolean ask_flag;//是否已请求过，true:已请求，某些情况下可用
    public final boolean is_like;
    public final int notes_num;

    /**
     * Stores the twelve arguments unchanged, in the same order as the fields are declared.
     * owner_id and old_price sit among the flags, so positional callers must keep exactly this
     * order.
     */
    public Avatar(long avatars_id, long account_id, String avatars_path, String create_time, float price, long owner_id, boolean is_buy, float old_price, boolean marking, boolean ask_flag, boolean is_like, int notes_num) {
        this.avatars_id =avatars_id;
        this.account_id = account_id;
        this.avatars_path = avatars_path;
        this.create_time = create_time;
        this.price = price;
        this.owner_id = owner_id;
        this.is_buy = is_buy;
        this.old_price = old_price;
        this.marking = marking;
        this.ask_flag = ask_flag;
        this.is_like = is_like;
        this.notes_num = notes_num;
    }
}
