/*
 * A serializable payload with a list of Present items and a number; getPresents and getPresentList
 * return the same list.
 */
package com.l99.e;

import com.l99.nyx.data.dto.Present;

import java.io.Serializable;
import java.util.List;

public class LiveResponseData implements Serializable{
    private List<Present> presents;
    private int number;

    public List<Present> getPresents() {
        return presents;
    }

    public List<Present> getPresentList() {
        return presents;
    }
}
