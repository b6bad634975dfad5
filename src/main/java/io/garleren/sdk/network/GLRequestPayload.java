package io.garleren.sdk.network;

import android.content.Context;

import io.garleren.sdk.utils.GLSystemInformation;

/**
 * The request body: the device's advertising id and, unless only the IP address may be used, the
 * rounded location and its time.
 */
public class GLRequestPayload {

    public String advertId;
    public String appId;
    public boolean ipOnly;
    public int decimals;
    public long ftime;
    public Double lat;
    public Double lon;

    public GLRequestPayload(Context context) {
        advertId = GLSystemInformation.advertId;
        appId = context.getPackageName();
        ipOnly = GLSystemInformation.hasForcedIpOnly();
    }
}
