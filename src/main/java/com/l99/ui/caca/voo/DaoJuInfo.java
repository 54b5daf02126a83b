/*
 * Plain data holder for one item, with public mutable fields that are set together by a single
 * constructor and then read or written directly. It has no behaviour or checks, so null strings
 * and any numbers passed in are kept as given.
 */
package com.l99.ui.caca.voo;

/**
 * 背包道具VO
 *
 */
public class DaoJuInfo {

    public long shioId;
    public int status;
    public String desc;
    public long itemId;
    public int itemType;
    public String itemName;
    public String itemDesc;
    public String itemPath;
    public double itemPrice;
    public int itemStatus;
    public String itemValue;
    public String usingTime;
    public int itemCount;
    public int charm;

    public DaoJuInfo(long shioId, int status, String desc, long itemId, int itemType, String itemName, String itemDesc,
                     String itemPath, double itemPrice, int itemStatus, String itemValue, String usingTime, int itemCount,
                     int charm) {
        super();
        // Copies each argument into the field of the same name. The fields are independent, so the
        // assignment order does not matter. Unlike DaojuShop, itemValue is kept here as a String.
        this.itemCount = itemCount;
        this.charm = charm;
        this.shioId = shioId;
        this.status = status;
        this.desc = desc;
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.itemPath = itemPath;
        this.itemPrice = itemPrice;
        this.itemStatus = itemStatus;
        this.itemValue = itemValue;
        this.usingTime = usingTime;
    }

}
