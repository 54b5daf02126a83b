package com.l99.client;

/**
 * A table of api codes: for each code the url it is sent to and how (type: 1 GET, other POST;
 * 2 a file upload), whether it needs the Basic authorization (auth 2) and whether the answer may
 * be cached.
 */
public interface IApi {
    String host();

    int port();

    String url(int api);

    byte type(int api);

    byte auth(int api);

    boolean isCache(int api);
}
