/*
 * Serializable page of avatar strings with a start_id under a code; it has no isSuccess check.
 */
package com.l99.nyx.data;

import java.io.Serializable;
import java.util.List;

public class NYXInternetAvatars implements Serializable {

    public int code;
    public Avatars data;

    public class Avatars implements Serializable {
        public long start_id;
        public List<String> avatarList;
    }
}
