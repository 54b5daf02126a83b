/*
 * Holds one row of a room list as a Serializable bean of boxed fields, so any field may be null
 * until it is set. Nothing here checks, derives or converts values; the accessors only read and
 * replace fields.
 */
package com.calmeto.mqttsdk.dao;

import java.io.Serializable;

/**
 * 话题聊天室列表
 */
public class GroupRoomListRow implements Serializable {

	//id
    private Long id;
    //房间号
    private Integer roomNo;
    //话题标签id
    private Integer roomTag;
    //房间标签index
    private Integer roomIndex;
    //房间状态标示
    private Integer roomState;
    //当前房间人数
    private Integer roomUserCount;
    //当前房间游客数
    private Integer roomVisitorsCount;
    //房间创建时间
    private Long roomCreateTime;
    //房间名字
    private String roomName;
    //房间描述
    private String roomDescribe;

    /**
     * Leaves every field null, so a caller that unboxes roomNo or any other Integer or Long getter
     * into a primitive gets a NullPointerException.
     */
    public GroupRoomListRow() {
    }

    /**
     * Sets only id; every room field stays null.
     */
    public GroupRoomListRow(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order and stores null arguments as they are, since nothing
     * is checked.
     */
    public GroupRoomListRow(Long id, Integer roomNo, Integer roomTag, Integer roomIndex, Integer roomState, Integer roomUserCount, Integer roomVisitorsCount, Long roomCreateTime, String roomName, String roomDescribe) {
        this.id = id;
        this.roomNo = roomNo;
        this.roomTag = roomTag;
        this.roomIndex = roomIndex;
        this.roomState = roomState;
        this.roomUserCount = roomUserCount;
        this.roomVisitorsCount = roomVisitorsCount;
        this.roomCreateTime = roomCreateTime;
        this.roomName = roomName;
        this.roomDescribe = roomDescribe;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
    }

    public Integer getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(Integer roomTag) {
        this.roomTag = roomTag;
    }

    public Integer getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(Integer roomIndex) {
        this.roomIndex = roomIndex;
    }

    public Integer getRoomState() {
        return roomState;
    }

    public void setRoomState(Integer roomState) {
        this.roomState = roomState;
    }

    /**
     * The user and visitor counts are kept as given; nothing here ties one to the other or keeps
     * them non-negative.
     */
    public Integer getRoomUserCount() {
        return roomUserCount;
    }

    public void setRoomUserCount(Integer roomUserCount) {
        this.roomUserCount = roomUserCount;
    }

    public Integer getRoomVisitorsCount() {
        return roomVisitorsCount;
    }

    public void setRoomVisitorsCount(Integer roomVisitorsCount) {
        this.roomVisitorsCount = roomVisitorsCount;
    }

    /**
     * Returns the creation time exactly as it was set, with no unit conversion, and null if it was
     * never set.
     */
    public Long getRoomCreateTime() {
        return roomCreateTime;
    }

    public void setRoomCreateTime(Long roomCreateTime) {
        this.roomCreateTime = roomCreateTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDescribe() {
        return roomDescribe;
    }

    public void setRoomDescribe(String roomDescribe) {
        this.roomDescribe = roomDescribe;
    }

}
