/*
 * Serializable wrapper holding one BedUser, used for the entries of CampaignData's nyx_lives list.
 */
package com.l99.nyx.response;

import com.l99.nyx.data.dto.BedUser;

import java.io.Serializable;

public class BedUserWrapper implements Serializable {
    public BedUser user;
}
