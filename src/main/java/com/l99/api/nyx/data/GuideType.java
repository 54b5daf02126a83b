package com.l99.api.nyx.data;

import java.io.Serializable;
import java.util.List;

/**
 * 阅读分类。id 与 category_id 是服务器的字符串 id，subs 是子分类（可为 null）。
 * Passed to the category page in a Bundle, so it stays Serializable with its subs.
 */
public class GuideType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    public int type_id;
    public String name;
    public String category_id;
    private String category_name;
    private List<GuideType> subs;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<GuideType> getSubs() {
        return subs;
    }
}
