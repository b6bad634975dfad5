package io.garleren.sdk.network;

/**
 * A successful response: its status and the body parsed into the request's response class.
 */
public class GLResponse {

    public int code;
    public Object responseObject;

    public GLResponse(int code, Object responseObject) {
        this.code = code;
        this.responseObject = responseObject;
    }
}
