/*
 * Serializable holder of one live's id, owner and title.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

/**
 * 即将开始或正在进行的直播；ownerId 是主播的 account_id。
 */
public class Live implements Serializable {
    public long id;
    public long ownerId;
    public String title;
}
