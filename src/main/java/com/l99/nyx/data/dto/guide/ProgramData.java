/*
 * Serializable container for three CommonProgram lists of the same shape, each carrying a start
 * id, channel, limit and section list.
 */
package com.l99.nyx.data.dto.guide;

import java.io.Serializable;
import java.util.List;

public class ProgramData implements Serializable{

    public CommonProgram sublist;
    public CommonProgram trilist;
    public CommonProgram recolist;

    /**
     * A non-static inner class, so every instance is bound to an enclosing ProgramData instance.
     */
    public class CommonProgram implements Serializable{

        public int startId;
        public int channel;
        public int limit;
        public List<SectionslistEntity> sectionslist;

    }
}
