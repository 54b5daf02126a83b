/*
 * Describes one search filter: a key, names, a list of options and a vip_only flag; option and
 * name are inner, non-static classes.
 */
package com.l99.nyx.data.dto;

import java.util.List;

public class SearchFilter {
    public String key;
    public SearchFilter.name names;
    public List<SearchFilter.option> options;
    public boolean vip_only;

    public SearchFilter.option getOptionInstance() {

        // Since option is an inner class, this creates one bound to this filter; it comes with a
        // fresh names object whose zh_CN is null.
        SearchFilter.option option = new SearchFilter.option();
        return option;
    }

    public class option {
        public SearchFilter.name names = new SearchFilter.name();
        public String value = "";
    }

    public class name {
        public String zh_CN;
    }
}
