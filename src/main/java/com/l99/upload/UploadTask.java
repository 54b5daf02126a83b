package com.l99.upload;

import com.l99.client.ApiParam;

import java.io.Serializable;

/**
 * One named field of an upload (a post, a report, a profile update): the name and a typed value,
 * sent as the value's string form. Serializable, so lists of them travel in intents to the
 * uploader service; a request parameter like any other, so the space page reads the pending
 * publish's fields as ApiParam.
 */
public class UploadTask<T> extends ApiParam<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public UploadTask(String name, T value) {
        super(name, value);
    }
}
