/*
 * Serializable campaign payload with BedUser lists, held plain and wrapped, plus an id, time
 * strings, status and a page number.
 */
package com.l99.nyx.response;

import com.l99.nyx.data.dto.BedUser;

import java.io.Serializable;
import java.util.List;

public class CampaignData implements Serializable {
    private static final long serialVersionUID = -6265526012776412573L;
    public List<BedUser> users;
    public long caId;
    public String update_time;
    public int dis;
    public String status;
    public int page_num;
    public String start_time;
    public String end_time;
    public List<BedUserWrapper> nyx_lives;
    /**
     * Package-private and not transient, so default serialization writes it as well;
     * CampaignResponse is Serializable, so this works.
     */
    CampaignResponse campaignResponse;
}
