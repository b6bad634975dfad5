/*
 * Base for queued tasks carrying a JSON object, a timestamp and their own copy of the target ad
 * session ids.
 */
package com.iab.omid.library.microsoft.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {
    public final long e;
    public final HashSet<String> c_2;
    public final JSONObject d;

    public a(b.b_2 jsonSource, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonSource);
        this.c_2 = new HashSet<>(adSessionIds);
        this.d = json;
        this.e = timestamp;
    }
}
