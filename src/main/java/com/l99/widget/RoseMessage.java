package com.l99.widget;

/**
 * One gift notice for {@link RoseView}: who sent how many of which present to whom. A highlighted
 * name is drawn in the highlight style; the urls are the users' avatar urls.
 */
public class RoseMessage {
    public String senderName;
    public boolean senderHighlight;
    public String senderUrl;
    public String receiverName;
    public boolean receiverHighlight;
    public String receiverUrl;
    public int num;
    public String presentName;
    public int type;
    public int eggRarityType;

    public RoseMessage() {
    }

    public RoseMessage(String senderName, boolean senderHighlight, String senderUrl, String receiverName,
                       boolean receiverHighlight, String receiverUrl, int num, String presentName, int type,
                       int eggRarityType) {
        this.senderName = senderName;
        this.senderHighlight = senderHighlight;
        this.senderUrl = senderUrl;
        this.receiverName = receiverName;
        this.receiverHighlight = receiverHighlight;
        this.receiverUrl = receiverUrl;
        this.num = num;
        this.presentName = presentName;
        this.type = type;
        this.eggRarityType = eggRarityType;
    }
}
