package com.calmeto.im.core.common.protobuf.pb;

/**
 * Reaches the two protected members of GeneratedMessage that the builders need. The builders stand
 * as classes of their own beside their messages, so they are no subclass of GeneratedMessage and
 * may not name GeneratedMessage.BuilderParent nor read alwaysUseFieldBuilders; this subclass may.
 */
abstract class GeneratedAccess extends com.google.protobuf.GeneratedMessage {

    private GeneratedAccess() {
    }

    /**
     * The parent a message hands to {@code newBuilderForType(BuilderParent)}, typed again for the
     * builder's super constructor.
     */
    static BuilderParent builderParent(Object parent) {
        return (BuilderParent) parent;
    }

    /**
     * True only when protobuf's tests force field builders; builders then create them eagerly.
     */
    static boolean alwaysUseFieldBuilders() {
        return alwaysUseFieldBuilders;
    }
}
