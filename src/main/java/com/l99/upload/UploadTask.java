package com.l99.upload;

import java.io.Serializable;

/**
 * One named field of an upload (a post, a report, a profile update): the name and a typed value,
 * sent as the value's string form. Serializable, so lists of them travel in intents to the
 * uploader service.
 */
public class UploadTask<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final T value;

    public UploadTask(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * The value as sent on the wire; a null value is sent as null.
     */
    public String getValue() {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return name + "=" + getValue();
    }
}
