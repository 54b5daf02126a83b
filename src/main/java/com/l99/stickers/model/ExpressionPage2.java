/*
 * One page of a group's stickers: the presenter reads startId to decide whether another page
 * exists, with 0 meaning none, and takes expressions as the stickers to show.
 */
package com.l99.stickers.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一组表情
 *
 */
public class ExpressionPage2 implements Serializable {

    // 每轮表情的起始id startId
    private int startId;
    // 组中表情数量
    private int limit;
    private int groupId;
    private String name;
    private List<StickerExpression> expressions;

    public int getStartId() {
        return startId;
    }

    public List<StickerExpression> getExpressions() {
        return expressions;
    }
}
