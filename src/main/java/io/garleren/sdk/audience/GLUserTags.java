package io.garleren.sdk.audience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class GLUserTags implements Serializable {

    @SerializedName("tags")
    @Expose
    protected ArrayList<String> tags;

    @SerializedName("mapping")
    @Expose
    protected HashMap<String, ArrayList<String>> mapping;

    @SerializedName("serviceurl")
    @Expose
    protected String serviceurl;

    /**
     * Returns null when the response has no "serviceurl".
     */
    public String getServiceUrl() {
        return serviceurl;
    }
}
