package com.l99.client;

/**
 * A parsed server answer that can tell whether the call succeeded.
 */
public interface IApiResponse {
    boolean isSuccess();
}
