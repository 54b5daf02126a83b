package com.l99.event.read;

/**
 * Sort order of a reading type changed (0 and 1 are the two orders of the sort menu).
 */
public class SortChangeEvent {
    private final int typeId;
    private final int sort;

    public SortChangeEvent(int typeId, int sort) {
        this.typeId = typeId;
        this.sort = sort;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSort() {
        return sort;
    }
}
