package com.l99.client;

import org.apache.http.NameValuePair;

import java.io.Serializable;

/**
 * One request parameter: a name and a typed value, sent as the value's string form.
 */
public class ApiParam<T> implements NameValuePair, Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final T value;

    public ApiParam(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The value as sent on the wire; a null value is sent as null.
     */
    @Override
    public String getValue() {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return name + "=" + getValue();
    }
}
