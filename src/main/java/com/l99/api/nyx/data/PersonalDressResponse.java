/*
 * Holds a deserialized list of dress items (pendants) together with the user's debris count and a
 * paging cursor. Each Pendant keeps its server state in use, and keeps the screen's current choice
 * in selected. Pendant is Serializable so it can be passed between components, but selected is
 * transient and is lost in that form.
 */
package com.l99.api.nyx.data;

import java.io.Serializable;
import java.util.List;

/**
 * 个性装扮（头像挂件、大厅背景）列表。Callers compare getCode() with 1000 themselves.
 */
public class PersonalDressResponse {

    private int code;
    private String message;
    private PersonalData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PersonalData getData() {
        return data;
    }

    public static class PersonalData {
        /**
         * 碎片数；startId 为下一页的起点，0 或更小表示没有下一页
         */
        private int debris;
        private int startId;
        private List<Pendant> pendants;

        public int getDebris() {
            return debris;
        }

        public int getStartId() {
            return startId;
        }

        public List<Pendant> getPendants() {
            return pendants;
        }
    }

    /**
     * use: 0 未拥有，1 已拥有，2 使用中。selected is only the choice on the screen and is not sent.
     */
    public static class Pendant implements Serializable {
        private long id;
        private String name;
        private String path;
        private int debris;
        private int use;
        /**
         * Because the field is transient, a Pendant that goes through Java serialization, such as
         * an Intent extra, comes back with selected false.
         */
        private transient boolean selected;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        /** The pendant's image, under the name the dress header reads. */
        public String getPhoto_path() {
            // This returns the same field as getPath(), so both names always give the same value.
            return path;
        }

        public int getDebris() {
            return debris;
        }

        public int getUse() {
            return use;
        }

        /**
         * Only this object changes. Nothing here sends the new state to the server.
         */
        public void setUse(int use) {
            this.use = use;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
