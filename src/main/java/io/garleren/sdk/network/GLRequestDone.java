package io.garleren.sdk.network;

/**
 * Outcome of a request, delivered on the main thread.
 */
public interface GLRequestDone {

    void GLRequestSuccess(GLResponse response);

    /**
     * @param code the HTTP status, or -1 when no response arrived
     */
    void GLRequestFailed(int code, String response);
}
