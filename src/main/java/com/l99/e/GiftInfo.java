/*
 * Serializable gift data that has getters only: sender and receiver names, the live room id and
 * name, the gift's name, picture path and link, and an effect flag. Several getters share a field:
 * getSenderName and getFrom both return from, and getIconUrl and getGiftPath both return
 * gift_path.
 */
package com.l99.e;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    /** The receiver's name. */
    private String to;
    /** Non-zero when the gift plays its effect. */
    private int effect;
    private long live_id;
    private String live_name;
    private String from;
    private String gift_name;
    private String gift_path;
    private String g_link;

    public String getGiftLink() {
        return g_link;
    }

    public String getFrom() {
        return from;
    }

    public String getGiftName() {
        return gift_name;
    }

    public String getGiftPath() {
        return gift_path;
    }

    public long getLiveId() {
        return live_id;
    }

    public String getLiveName() {
        return live_name;
    }

    public String getSenderName() {
        return from;
    }

    public String getReceiverName() {
        return to;
    }

    public String getIconUrl() {
        return gift_path;
    }

    public int getEffect() {
        return effect;
    }
}
