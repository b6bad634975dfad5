/*
 * Tracks whether this ad container is on screen and reports each appearance and disappearance as
 * an AdView analytics event through Engine.send. Layout, focus, animation and visibility
 * callbacks, plus scroll, global-layout and global-focus listeners held while attached, all lead
 * into the same on-screen check. startTime is the shared state: 0 means no appearance is open, and
 * a positive value is the clock time the open appearance began. A disappearance is only reported
 * if the view has drawn since the last attach or disappearance, and it carries how long the
 * appearance lasted.
 */
package fi.fenravo.kit.sanomakit_advertisement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import fi.fenravo.kit.sanomakit_analytics_base.Engine;
import fi.fenravo.kit.sanomakit_analytics_base.events.AdView;
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView;
import fi.fenravo.kit.sanomakit_base.util.DeviceUtil;
import fi.fenravo.kit.sanomakit_base.util.ViewUtils;

/**
 * The superclass for different advertisement view implementations.
 */
public class SKAdView extends FrameLayout {

    /**
     * Sent as the content id of every appear and disappear event; stays null until set.
     */
    public String contentId;

    /**
     * Wall-clock milliseconds when the open appearance began, or 0 when none is open; every appear
     * and disappear decision branches on it.
     */
    public long startTime = 0;
    /**
     * Set by onDraw and cleared on attach, detach and disappearance; a disappear event is only
     * sent while it is true.
     */
    public boolean drawnAtLeastOnce = false;
    /**
     * Filled in on attach and passed to the on-screen check; stays 0 until then.
     */
    public int statusBarHeight = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;

    public String[] sectionHierarchy = {};

    /**
     * {@link android.view.ViewTreeObserver.OnScrollChangedListener} instance
     */
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            handleVisibilityChange();
        }
    };

    /**
     * {@link android.view.ViewTreeObserver.OnGlobalLayoutListener} instance
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleVisibilityChange();
        }
    };

    /**
     * {@link android.view.ViewTreeObserver.OnGlobalFocusChangeListener} instance
     */
    public ViewTreeObserver.OnGlobalFocusChangeListener globalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            handleVisibilityChange();
        }
    };

    public SKAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SKAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void init() {
        // A FrameLayout skips onDraw by default, so without this drawnAtLeastOnce would never
        // become true and no disappear event would ever be sent.
        setWillNotDraw(false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        handleVisibilityChange();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        handleVisibilityChange();
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        handleVisibilityChange();
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        handleVisibilityChange();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach starts a fresh cycle, so a draw from an earlier attachment does not count.
        drawnAtLeastOnce = false;

        // Cache the status bar height, we don't need to do this multiple times
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, in which case the earlier value is
        // kept.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Cache the screen size
        Point screenSize = DeviceUtil.getScreenSizePixels(getContext());
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;

        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusChangeListener);

        // Handle window attached as appear
        boolean onScreen = ViewUtils.isOnScreen(this, statusBarHeight, screenWidth, screenHeight);
        // The startTime check stops a second appear event while one is already open.
        if(startTime == 0 && onScreen) {
            handleBannerAppear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusChangeListener);

        // We are no longer attached to the view tree, so the view counts as disappeared.
        if(startTime > 0 && drawnAtLeastOnce) {
            // Sends directly instead of through handleBannerDisappear because the state is reset
            // just below and a detached view needs no redraw.
            sendDisappear();
        }

        // Reset only after sending, since sendAnalyticsEvent computes the duration from startTime.
        startTime = 0;
        drawnAtLeastOnce = false;
    }

    @Override
    public void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        drawnAtLeastOnce = true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        boolean onScreen = ViewUtils.isOnScreen(this, statusBarHeight, screenWidth, screenHeight);

        // Hiding closes an open, drawn appearance and showing again opens one, using the same
        // on-screen check and startTime rules as handleVisibilityChange.
        if(visibility == GONE || visibility == INVISIBLE) {
            if(startTime > 0 && onScreen && drawnAtLeastOnce) {
                handleBannerDisappear();
            }
        } else if(visibility == VISIBLE) {
            if(startTime == 0 && onScreen) {
                handleBannerAppear();
            }
        }
    }

    public void onActivityPause() { }
    public void onActivityResume() { }
    public void onActivityDestroy() { }

    /**
     * Opens an appearance when the view is on screen with none open, and closes one when it is off
     * screen after being drawn; every other combination does nothing, so repeated calls without a
     * change send no events.
     */
    public final void handleVisibilityChange() {
        boolean onScreen = ViewUtils.isOnScreen(this, statusBarHeight, screenWidth, screenHeight);

        if(startTime == 0 && onScreen) {
            handleBannerAppear();
        } else if(startTime > 0 && !onScreen && drawnAtLeastOnce) {
            handleBannerDisappear();
        }
    }

    public final void handleBannerAppear() {
        // Timestamp is set before sending; the appear event itself always reports a duration of 0.
        startTime = System.currentTimeMillis();
        sendAppear();
    }

    public final void handleBannerDisappear() {
        // Send first, because the duration is computed from startTime, which is cleared next.
        sendDisappear();
        startTime = 0;
        drawnAtLeastOnce = false;
        // Requests a redraw so onDraw can set drawnAtLeastOnce again.
        invalidate();
    }

    public final void sendAppear() {
        sendAnalyticsEvent(true);
    }

    public final void sendDisappear() {
        sendAnalyticsEvent(false);
    }

    public final void sendAnalyticsEvent(boolean appear){

        final AdView.AdInfo adInfo = new AdView.AdInfo();
        adInfo.height = this.getMeasuredHeight();
        adInfo.width = this.getMeasuredWidth();

        // Whole seconds, truncated: an appearance that began 12,500 ms ago reports 12.
        final long duration = (System.currentTimeMillis() - startTime) / 1000;

        final AdView adView = new AdView(
                adInfo,
                contentId,
                null,
                null,
                null,
                appear ? 0 : duration,
                appear ? ContentView.ViewEventType.Appear : ContentView.ViewEventType.Disappear,
                sectionHierarchy);

        Engine.send(adView);
    }

    public String getContentId() {
        return contentId;
    }

    public String[] getSectionHierarchy() {
        return sectionHierarchy;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSectionHierarchy(String[] sectionHierarchy) {
        this.sectionHierarchy = sectionHierarchy;
    }
}
