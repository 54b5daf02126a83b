/*
 * Serializable sticker record that the store displays, buys and returns to its caller through an
 * Intent extra.
 */
package com.l99.stickers.model;

import java.io.Serializable;

public class StickerExpression implements Serializable {
    /**
     * A positive value makes a click return this sticker; any other value opens the buy dialog.
     */
    private int unused;
    private int expressionId;
    private String name;
    private String filePath;

    private int groupId;
    private double price;

    public int getExpressionId() {
        return expressionId;
    }



    public String getFilePath() {
        return filePath;
    }

    /**
     * The presenter overwrites the path with a formatted one before the sticker is displayed.
     */
    public void setFilePath(String path) {
        this.filePath = path;
    }

    public int getUnused() {
        return unused;
    }

    public double getPrice() {
        return price;
    }

}
