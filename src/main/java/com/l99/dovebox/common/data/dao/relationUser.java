/*
 * Contact record that links an account id and number to its source and source token, with a name,
 * head image, gender, flags and an optional NYXUser. Most identity fields are final; name, user,
 * isSelected and isInvited can change after construction.
 */
package com.l99.dovebox.common.data.dao;

import com.l99.nyx.data.dto.NYXUser;

public class relationUser
{
    public final long accountId;
    public final long longNo;
    /**
     * 聊天：username-chat
     * 关联手机好友：username-phone
     * 关联微信好友：username-weixin
     * 是否新联系人：username-recommend
     */
    public final String source;
    public final String sourceToken;
    public String name;
    public final String headImg;
    public final int gender;
    public final boolean isvip;
    public final boolean recommend;
    public final long createTime;
    public NYXUser user;
    /**
     * 如果该邀请人在邀请列表中显示，则为true;不在则为false
     */
    public boolean isSelected;

    public boolean isInvited;//是否已邀请好友加入

    public relationUser(long accountId, long longNo, String source, String sourceToken, String name, String headImg, int gender, boolean isvip, boolean recommend, long createTime, NYXUser user) {
        this.accountId = accountId;
        this.longNo = longNo;
        this.source = source;
        this.sourceToken = sourceToken;
        this.name = name;
        this.headImg = headImg;
        this.gender = gender;
        this.isvip = isvip;
        this.recommend = recommend;
        this.createTime = createTime;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof relationUser)) return false;
        // When this entry has a user, it matches only another entry whose user is non-null and has
        // the same long_no. Without a user, a source of exactly "phone" compares sourceToken
        // values, e.g. two "phone" entries with token "abc" match. Every other case falls back to
        // Object identity.
        return user!=null ? ((relationUser)o).user!=null && user.long_no == ((relationUser)o).user.long_no :
               "phone".equals(source) ? sourceToken!=null && sourceToken.equals(((relationUser)o).sourceToken) :
                       super.equals(o);
    }
}
