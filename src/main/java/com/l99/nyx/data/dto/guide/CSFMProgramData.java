/*
 * Program listing response: a code and three CommonProgram groups, each carrying a channel, limit,
 * startId and section list. The nested classes are non-static inner classes, so each instance is
 * bound to an enclosing object.
 */
package com.l99.nyx.data.dto.guide;

import java.io.Serializable;
import java.util.List;

public class CSFMProgramData implements Serializable {

    public int code;
    public ProgramData data;

    public class ProgramData implements Serializable {

        public CommonProgram recolist;
        public CommonProgram trilist;
        public CommonProgram sublist;

        public class CommonProgram implements Serializable {

            public int channel;
            public int limit;
            public int startId;
            public List<SectionslistEntity> sectionslist;
        }
    }
}
