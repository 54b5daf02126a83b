/*
 * Plain data holder for one shop listing entry, with public mutable fields set together by one
 * constructor. It does no validation or conversion, so callers read or change the fields directly.
 */
package com.l99.ui.caca.voo;

/**
 * 商城列表VO
 *
 */
public class DaojuShop {

    public long shopId;
    public int status;
    public String desc;
    public long itemId;
    public int itemType;
    public String itemName;
    public String itemDesc;
    public String itemPath;
    public double price;
    public int itemStatus;
    public double itemValue;
    public String usingTime;
    public int charm;
    public int flag;

    public DaojuShop(long shopId, int status, String desc, long itemId, int itemType, String itemName, String itemDesc,
                     String itemPath, double price, int itemStatus, double itemValue, String usingTime, int charm, int flag) {
        super();
        // Stores every argument unchanged in its same-named field. Note that itemValue is a double
        // here, while DaoJuInfo holds it as a String.
        this.shopId = shopId;
        this.status = status;
        this.desc = desc;
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.itemPath = itemPath;
        this.price = price;
        this.itemStatus = itemStatus;
        this.itemValue = itemValue;
        this.usingTime = usingTime;
        this.charm = charm;
        this.flag = flag;
    }
}
