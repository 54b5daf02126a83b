/*
 * Holds a paging position: page index, page size and last-read id. All three are fixed at
 * construction, and only the first two have getters.
 */
package com.l99.event;

public class ReadState {
    // 分页索引
    private int pageIndex;
    // 当页条数
    private int pageSize;
    // 最后读取的数据id
    private long lastRead;

    public ReadState(int pageIndex, int pageSize, long lastRead) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.lastRead = lastRead;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }
}
