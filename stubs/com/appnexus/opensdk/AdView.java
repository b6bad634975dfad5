// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;

/** An ad slot. A request is recorded and answered, on the main thread, with "unable to fill". */
public abstract class AdView extends FrameLayout implements Ad {

    public enum GENDER {
        UNKNOWN, MALE, FEMALE
    }

    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();
    private final AdResponseInfo adResponseInfo = new AdResponseInfo();
    private AdListener adListener;
    private AppEventListener appEventListener;
    private String placementID;
    private String inventoryCode;
    private int memberID;
    private String extInvCode;
    private String trafficSourceCode;
    private boolean shouldServePSAs;
    private float reserve;
    private int forceCreativeId;
    private boolean loadsInBackground;
    private boolean showLoadingIndicator;
    private ANClickThroughAction clickThroughAction;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAppEventListener(AppEventListener listener) {
        appEventListener = listener;
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public void setInventoryCodeAndMemberID(int memberID, String inventoryCode) {
        this.memberID = memberID;
        this.inventoryCode = inventoryCode;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void setExtInvCode(String extInvCode) {
        this.extInvCode = extInvCode;
    }

    public void setTrafficSourceCode(String trafficSourceCode) {
        this.trafficSourceCode = trafficSourceCode;
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
        this.shouldServePSAs = shouldServePSAs;
    }

    public void setReserve(float reserve) {
        this.reserve = reserve;
    }

    public void setForceCreativeId(int forceCreativeId) {
        this.forceCreativeId = forceCreativeId;
    }

    public void setLoadsInBackground(boolean loadsInBackground) {
        this.loadsInBackground = loadsInBackground;
    }

    public void setShowLoadingIndicator(boolean show) {
        this.showLoadingIndicator = show;
    }

    public void setClickThroughAction(ANClickThroughAction action) {
        this.clickThroughAction = action;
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

    /** No creative is ever shown, so the creative size is 0 x 0. */
    public int getCreativeWidth() {
        return 0;
    }

    public int getCreativeHeight() {
        return 0;
    }

    public AdResponseInfo getAdResponseInfo() {
        return adResponseInfo;
    }

    public boolean loadAd() {
        if (destroyed) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(this::failRequest);
        return true;
    }

    void failRequest() {
        if (adListener != null) {
            adListener.onAdRequestFailed(this, new ResultCode(ResultCode.UNABLE_TO_FILL, "No ad available"));
        }
    }

    public void activityOnResume() {
    }

    public void activityOnPause() {
    }

    public void activityOnDestroy() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        appEventListener = null;
    }
}
