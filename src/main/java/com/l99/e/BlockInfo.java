/*
 * A serializable block event with the block time, an IM user id, a name and the blocked account
 * id. getImId and getEmUserId both return em_user_id. block_time has only a getter, while the
 * other three fields also have setters.
 */
package com.l99.e;

import java.io.Serializable;

public class BlockInfo implements Serializable {
    /** Empty for a block without a time limit. */
    String block_time;
    String em_user_id;
    String name;
    String block_account_id;

    public String getEmUserId() {
        return em_user_id;
    }

    public void setEmUserId(String em_user_id) {
        this.em_user_id = em_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlockAccountId() {
        return block_account_id;
    }

    public void setBlockAccountId(String block_account_id){
        this.block_account_id = block_account_id;
    }

    public String getImId() {
        return em_user_id;
    }

    public String getBlockTime() {
        return block_time;
    }
}
