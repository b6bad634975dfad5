// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.appnexus.opensdk.mar.MultiAdRequestListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One request for several ad units. A load is recorded with its keywords and answered on the main
 * thread: every unit with "unable to fill", then the request's listener with the same failure.
 */
public class ANMultiAdRequest {
    private final int memberId;
    private final int publisherId;
    private final MultiAdRequestListener listener;
    private final ArrayList<WeakReference<Ad>> adUnits = new ArrayList<>();
    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();
    private String age;
    private AdView.GENDER gender = AdView.GENDER.UNKNOWN;

    public ANMultiAdRequest(Context context, int memberId, int publisherId, MultiAdRequestListener listener) {
        this.memberId = memberId;
        this.publisherId = publisherId;
        this.listener = listener;
    }

    public boolean addAdUnit(Ad ad) {
        if (ad == null) {
            return false;
        }
        for (WeakReference<Ad> unit : adUnits) {
            if (unit.get() == ad) {
                return false;
            }
        }
        return adUnits.add(new WeakReference<>(ad));
    }

    public ArrayList<WeakReference<Ad>> getAdUnitList() {
        return adUnits;
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public void clearCustomKeywords() {
        customKeywords.clear();
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(AdView.GENDER gender) {
        this.gender = gender;
    }

    public boolean load() {
        if (adUnits.isEmpty()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ResultCode noFill = new ResultCode(ResultCode.UNABLE_TO_FILL, "No ad available");
            for (WeakReference<Ad> unit : adUnits) {
                Ad ad = unit.get();
                if (ad instanceof AdView) {
                    ((AdView) ad).failRequest();
                }
            }
            if (listener != null) {
                listener.onMultiAdRequestFailed(noFill);
            }
        });
        return true;
    }
}
