package com.l99.dovebox.common.store;

import android.content.Context;

import com.l99.dovebox.common.storage.ShowHistoryDao;
import com.l99.nyx.data.dto.OnlineShowResponse;

/**
 * The show rooms the user entered lately, newest first: the online-show history table of
 * ShowHistoryDao under the names the online-show page calls it by.
 */
public class RoomHistory extends ShowHistoryDao {

    public RoomHistory(Context context) {
        super(context);
    }

    public int size() {
        return count2();
    }

    public void clear() {
        clearAll();
    }

    /**
     * Drops earlier visits of this room, so that the singer added next is its only and newest row.
     */
    public void addId(String perfectId) {
        deleteByPerfectId(perfectId);
    }

    public void addSinger(OnlineShowResponse.SingersEntity singer) {
        insert(singer);
    }
}
