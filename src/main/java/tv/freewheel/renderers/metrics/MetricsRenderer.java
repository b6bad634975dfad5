/*
 * Tracks ad playback progress without drawing anything and reports quartile milestones through the
 * ad instance's events. load marks which events are supported and, when the creative has a
 * positive duration, subscribes progressUpdateListener to progress updates. start may lay a
 * full-size view over the slot to report clicks. Each progress update turns the time position into
 * time elapsed since the first position seen, and sendQuartiles dispatches each milestone once as
 * the ratio to duration passes it. stop sends any unsent milestones, then cleanUp detaches the
 * listener, click view and volume delegate, and the stopped event follows.
 */
package tv.freewheel.renderers.metrics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;


import tv.freewheel.ad.AdInstance;
import tv.freewheel.ad.Constants;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.renderers.interfaces.IRenderer;
import tv.freewheel.renderers.interfaces.IRendererContext;
import tv.freewheel.utils.Logger;
import tv.freewheel.utils.events.Event;
import tv.freewheel.utils.events.EventDispatcher;
import tv.freewheel.utils.renderer.ParamParser;
import tv.freewheel.utils.renderer.RendererVolumeDelegate;

public class MetricsRenderer implements IRenderer {
    public IRendererContext rendererContext;
    public Logger logger;
    public ISlot slot;
    public Constants constants;

    /**
     * Double.MIN_VALUE marks that no time position has been seen yet. playHeadTime and duration
     * start at -1 until they are set.
     */
    public double startTps = Double.MIN_VALUE;
    public double currentTps = Double.MIN_VALUE;
    public double playHeadTime = -1;
    /**
     * The highest milestone dispatched: 1 first quartile, 2 midpoint, 3 third quartile, 4
     * complete, and -1 for none.
     */
    public int quartilesSent = -1;
    public double duration = -1;
    public View clickView;
    public boolean shouldHandleClick = false;
    public RendererVolumeDelegate volumeDelegate = null;

    public MetricsRenderer() {
        super();
        this.logger = Logger.getLogger(this, false);
    }

    public void cleanUp() {
        logger.debug("cleanUp");
        // Each resource is released only if it is held, and its field is nulled afterwards, so
        // cleanUp can run more than once, as it does when complete fires and stop follows.
        if (progressUpdateListener != null) {
            EventDispatcher context = ((AdInstance) rendererContext).context;
            context.removeEventListener("EVENT_PRORESS_UPDATE", progressUpdateListener);
            progressUpdateListener = null;
        }
        if (slot != null && slot.getBase() != null && clickView != null) {
            slot.getBase().removeView(clickView);
            clickView = null;
        }
        if (volumeDelegate != null) {
            volumeDelegate.dispose();
            volumeDelegate = null;
        }
    }

    @Override
    public void dispose() {
        cleanUp();
    }

    @Override
    public double getDuration() {
        // Always reports -1, whatever the duration field holds.
        return -1;
    }

    @Override
    public double getPlayheadTime() {
        return playHeadTime;
    }

    @Override
    public void load(IRendererContext renderCtx) {
        logger.debug("MetricsRenderer init");
        rendererContext = renderCtx;
        AdInstance adInstance = (AdInstance)renderCtx;
        constants = (Constants)adInstance.getConstants();
        // Default click reporting is declared unsupported when isAndroidTV holds, matching start,
        // which creates no click view in that case.
        if(TypeUtilsKt.isAndroidTV(adInstance.context.hostActivity)) {
            ((AdInstance) rendererContext).setSupportedAdEvent("defaultClick", false);
        } else {
            ((AdInstance) rendererContext).setSupportedAdEvent("defaultClick", true);
        }
        ((AdInstance) rendererContext).setSupportedAdEvent("quartile", true);
        ((AdInstance) rendererContext).setSupportedAdEvent("firstQuartile", true);
        ((AdInstance) rendererContext).setSupportedAdEvent("midPoint", true);
        ((AdInstance) rendererContext).setSupportedAdEvent("thirdQuartile", true);
        ((AdInstance) rendererContext).setSupportedAdEvent("complete", true);
        ((AdInstance) rendererContext).setSupportedAdEvent("_mute", true);
        ((AdInstance) rendererContext).setSupportedAdEvent("_un-mute", true);
        duration = adInstance.primaryCreativeRendition.duration;
        // Progress is listened to only for a positive duration. Without one no quartile can be
        // computed, and start stops at once.
        if (duration > 0) {
            EventDispatcher context = ((AdInstance) rendererContext).context;
            context.addEventListener("EVENT_PRORESS_UPDATE", progressUpdateListener);
        }
        ((AdInstance) rendererContext).dispatchEvent("loaded");
    }

    @Override
    public void pause() {
        logger.warn("ignore");
    }

    // Not needed for metrics renderer. View is not accessible by metrics
    // renderer.
    @Override
    public void resize() {
        logger.debug("resize() cannot be supported. Ignore.");
    }

    @Override
    public void resume() {
        logger.warn("ignore");
    }


    @Override
    public void setVolume(float volume) {
        logger.debug("setVolume(" + volume + ")");
        if (volumeDelegate != null) {
            volumeDelegate.onAdVolumeChanged(volume);
        }
    }

    @Override
    public void start() {
        volumeDelegate = new RendererVolumeDelegate(rendererContext);
        ((AdInstance) rendererContext).dispatchEvent("started");
        // The started event is always dispatched first, so a zero or negative duration yields
        // started and then stopped, with no quartiles.
        if (duration <= 0) {
            this.stop();
            return;
        }

        AdInstance adInstance = (AdInstance) rendererContext;
        slot = adInstance.slot;
        ViewGroup base = slot.getBase();

        ParamParser parser = new ParamParser(rendererContext, "");
        if(TypeUtilsKt.isAndroidTV(((AdInstance) rendererContext).context.hostActivity)) {
            shouldHandleClick = false;
        } else {
            // Click detection is on by default unless the renderer.video.clickDetection parameter
            // turns it off.
            shouldHandleClick = parser.parseBoolean("renderer.video.clickDetection", true);
        }
        if (base != null && shouldHandleClick) {
            clickView = new View(((AdInstance) rendererContext).context.hostActivity);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            base.addView(clickView, layoutParam);
            clickView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    logger.debug("onClick");
                    logger.debug("onAdViewClicked: shouldHandleClick = " + shouldHandleClick);
                    // The view stays disabled for 1000 ms, so repeated taps in that time are
                    // ignored. ClickViewReenabler turns it back on through the main looper, and it
                    // is posted only when a host activity exists.
                    clickView.setEnabled(false);
                    if (((AdInstance) rendererContext).context.hostActivity != null) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new ClickViewReenabler(MetricsRenderer.this);
                        mainHandler.postDelayed(myRunnable, 1000);
                    }
                    ((AdInstance) rendererContext).dispatchEvent("defaultClick");
                }
            });
        }
    }

    @Override
    public void stop() {
        logger.debug("stop");
        // sendQuartiles(1.0) dispatches every milestone not yet sent, so an early stop still
        // reports them all.
        if (duration > 0) {
            logger.debug("sendMissingQuartiles");
            sendQuartiles(1.0);
        }

        cleanUp();
        ((AdInstance) rendererContext).dispatchEvent("stopped");
    }

    public IEventListener progressUpdateListener = new IEventListener() {
        @Override
        public void run(Event evt) {
            HashMap<String, Object> data = evt.data;
            double tps = (Double) data.get("TIME_POSITION");
            // The first position seen becomes the baseline, and no progress is computed for it.
            if (startTps == Double.MIN_VALUE) {
                startTps = tps;
                return;
            }
            // A position before the baseline ends the ad.
            if (tps < startTps) {
                stop();
                return;
            }
            // A step back that stays at or after the baseline only lowers currentTps, and nothing
            // is sent.
            if (tps < currentTps) {
                currentTps = tps;
                return;
            }
            currentTps = tps;
            if (duration <= 0) {
                return;
            }
            // Elapsed time is measured from the baseline. Example: with baseline 100 and duration
            // 30, position 108 gives playHeadTime 8 and p of about 0.27, which dispatches
            // firstQuartile.
            double delta = tps - startTps;
            if (delta <= 0) {
                return;
            }
            playHeadTime = delta;
            // quartiles are only sent while not far ahead of the duration
            if (playHeadTime <= (duration + 3)) {
                double p = playHeadTime / duration;
                sendQuartiles(p);
            }
            // Stops once elapsed time reaches duration, even beyond the 3-unit margin where
            // quartiles are skipped. With position 130 in the example above, p = 1.0 sends the
            // remaining milestones and then stop runs.
            if ((currentTps - startTps) >= duration) {
                stop();
            }
        }
    };

    public final void sendQuartiles(double p) {
        logger.debug("Current ad progress: " + playHeadTime + "/" + duration + " = " + playHeadTime / duration);
        // Each check also requires quartilesSent below its level, so each milestone is sent only
        // once. A jump such as p = 0.8 with none sent dispatches first, mid and third in order.
        if ((p) >= 0.25 && quartilesSent < 1) {
            logger.debug("sendQuartiles " + p);
            ((AdInstance) rendererContext).dispatchEvent("firstQuartile");
            quartilesSent = 1;
        }

        if ((p) >= 0.5 && quartilesSent < 2) {
            logger.debug("sendQuartiles " + p);
            ((AdInstance) rendererContext).dispatchEvent("midPoint");
            quartilesSent = 2;
        }

        if ((p) >= 0.75 && quartilesSent < 3) {
            logger.debug("sendQuartiles " + p);
            ((AdInstance) rendererContext).dispatchEvent("thirdQuartile");
            quartilesSent = 3;
        }

        // Have extra tag to send missing complete quartiles, so tolerance is
        // needed
        if ((p) >= 0.95 && quartilesSent < 4) {
            logger.debug("sendQuartiles " + p);
            ((AdInstance) rendererContext).dispatchEvent("complete");
            quartilesSent = 4;
            // complete triggers cleanUp, which detaches the progress listener, so a later stop
            // finds nothing left to resend.
            cleanUp();
        }
    }
}
