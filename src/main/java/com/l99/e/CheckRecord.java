/*
 * A serializable check record with public fields for the id, status, time, location id and name,
 * client, content and coordinates.
 */
package com.l99.e;

import java.io.Serializable;

public class CheckRecord implements Serializable {

    private static final long serialVersionUID = 7715511089565907884L;
    public long check_id;
    public int check_status;
    public String check_time;

    public long check_local;
    public String check_local_name;
    public String client;
    public String content;
    public String lat, lng;
}
