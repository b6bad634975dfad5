// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;

import com.appnexus.opensdk.transitionanimation.TransitionDirection;
import com.appnexus.opensdk.transitionanimation.TransitionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerAdView extends AdView {

    public enum AdAlignment {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    private List<AdSize> adSizes = new ArrayList<>();
    private AdSize maxSize;
    private AdAlignment adAlignment = AdAlignment.CENTER;
    private boolean allowVideoDemand;
    private boolean allowNativeDemand;
    private int rendererId;
    private int autoRefreshInterval;
    private boolean resizeAdToFitContainer;
    private boolean expandsToFitScreenWidth;
    private boolean shouldReloadOnResume;
    private TransitionType transitionType = TransitionType.NONE;
    private TransitionDirection transitionDirection = TransitionDirection.UP;
    private long transitionDuration;
    private AdSize landscapeVideoSize;
    private AdSize portraitVideoSize;
    private AdSize squareVideoSize;
    private boolean nativeRendering;
    private boolean lazyLoad;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(int width, int height) {
        adSizes = new ArrayList<>(Collections.singletonList(new AdSize(width, height)));
    }

    public void setAdSizes(ArrayList<AdSize> sizes) {
        adSizes = new ArrayList<>(sizes);
    }

    public void setMaxSize(int width, int height) {
        maxSize = new AdSize(width, height);
    }

    public void setAdAlignment(AdAlignment alignment) {
        adAlignment = alignment;
    }

    public void setAllowVideoDemand(boolean allow) {
        allowVideoDemand = allow;
    }

    public void setAllowNativeDemand(boolean allow) {
        allowNativeDemand = allow;
    }

    public void setRendererId(int id) {
        rendererId = id;
    }

    public void setAutoRefreshInterval(int interval) {
        autoRefreshInterval = interval;
    }

    public void setResizeAdToFitContainer(boolean resize) {
        resizeAdToFitContainer = resize;
    }

    public void setExpandsToFitScreenWidth(boolean expands) {
        expandsToFitScreenWidth = expands;
    }

    public void setShouldReloadOnResume(boolean reload) {
        shouldReloadOnResume = reload;
    }

    public void setTransitionType(TransitionType type) {
        transitionType = type;
    }

    public void setTransitionDirection(TransitionDirection direction) {
        transitionDirection = direction;
    }

    public void setTransitionDuration(long duration) {
        transitionDuration = duration;
    }

    public void setLandscapeBannerVideoPlayerSize(AdSize size) {
        landscapeVideoSize = size;
    }

    public void setPortraitBannerVideoPlayerSize(AdSize size) {
        portraitVideoSize = size;
    }

    public void setSquareBannerVideoPlayerSize(AdSize size) {
        squareVideoSize = size;
    }

    public void enableNativeRendering(boolean enable) {
        nativeRendering = enable;
    }

    public boolean enableLazyLoad() {
        lazyLoad = true;
        return true;
    }

    /** Loads a lazily loaded banner: a request like loadAd, which nothing fills. */
    public boolean loadLazyAd() {
        return lazyLoad && loadAd();
    }
}
