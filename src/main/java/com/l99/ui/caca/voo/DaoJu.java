/*
 * Pairs a DaoJuInfo with how many the user holds; both fields are public and mutable.
 */
package com.l99.ui.caca.voo;

/**
 * 背包里的一格：道具和持有数量；item 为 null 的格子是空格。
 */
public class DaoJu {

    public DaoJuInfo item;
    public int itemNum;

    public DaoJu(DaoJuInfo item, int itemNum) {
        this.item = item;
        this.itemNum = itemNum;
    }
}
