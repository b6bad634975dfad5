package io.garleren.sdk.network;

/**
 * A POST of the payload as JSON to the url; the answer is parsed into responseClass.
 */
public class GLRequest {

    public GLRequestPayload payload;
    public String url;
    public Class<?> responseClass;

    public GLRequest(GLRequestPayload payload, String url, Class<?> responseClass) {
        this.payload = payload;
        this.url = url;
        this.responseClass = responseClass;
    }
}
