/*
 * Watches activity lifecycle callbacks to detect an activity that returns after staying in the
 * background past a timeout. When an activity saves its state, the handler stamps an expiry of now
 * plus a timeout chosen by the activity's class from remote config. That expiry goes both into an
 * in-memory map and into the saved bundle. On the next start the map entry is checked, and after
 * recreation the bundle value is checked. An expired SnapActivity is told through
 * onLongBackground, while any other activity is finished.
 */
package fi.fenravo.snap.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fenravo.android.time.Duration
import com.fenravo.android.time.days
import fi.hs.android.article.ArticleActivity
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.RemoteConfig.UserSession
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.webview.GenericWebViewActivity
import fi.hs.android.edition.EditionActivity
import fi.hs.android.front.FrontActivity
import fi.hs.android.mediagallery.MediaGalleryActivity
import fi.hs.android.settings.SettingsActivity
import fi.hs.android.video.VideoActivity
import fi.hs.android.video.VideoWebActivity
import info.ljungqvist.yaol.Observable
import java.lang.System.currentTimeMillis
import java.util.Collections
import mu.KotlinLogging

/**
 * Fallback used only when no class in the activity's hierarchy yields a configured timeout.
 */
private val MAX_LONG_BACKGROUND: Duration = 30.days

private val logger = KotlinLogging.logger {}

/**
 * Monitors app long backgrounding on activities. When an activity comes back after staying in the
 * background longer than the configured timeout, a [SnapActivity] is notified and any other
 * activity is finished.
 */
class LongBackgroundHandler(
    remoteConfigComponent: Observable<out RemoteConfig>
) : Application.ActivityLifecycleCallbacks {


    val remoteConfig: RemoteConfig by remoteConfigComponent

    /**
     * Keyed by activity instance and synchronized. Entries are added when state is saved and
     * removed on start or destroy, so each saved expiry is checked at most once.
     */
    private val longBackgroundExpiries =
        Collections.synchronizedMap(mutableMapOf<Activity, Long>())

    /**
     * The Activity entry means every activity's class walk reaches DEFAULT, unless a subclass
     * entry has a configured timeout first.
     */
    private val activityToUserSession: Map<Class<out Activity>, UserSession> = mapOf(
        Activity::class.java to UserSession.DEFAULT,
        ArticleActivity::class.java to UserSession.ARTICLE,
        EditionActivity::class.java to UserSession.EDITION,
        MediaGalleryActivity::class.java to UserSession.MEDIA_GALLERY,
        VideoActivity::class.java to UserSession.VIDEO_PLAYER,
        VideoWebActivity::class.java to UserSession.VIDEO_PLAYER,
        GenericWebViewActivity::class.java to UserSession.WEBVIEW,
        SettingsActivity::class.java to UserSession.SETTINGS,
        FrontActivity::class.java to UserSession.FEED
    )

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logger.trace { "onActivityCreated $activity" }
        savedInstanceState?.let {
            // A bundle without the key yields Long.MAX_VALUE, which never expires.
            val expiry = it.getLong(EXPIRY_TIME_BUNDLE_KEY, Long.MAX_VALUE)
            if (isExpired(expiry)) {
                logger.info { "on create executeOnLongBackground $activity" }
                activity.executeOnLongBackground()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        logger.trace { "onActivityStarted $activity" }
        longBackgroundExpiries.remove(activity)?.let { expiry ->
            if (isExpired(expiry)) {
                logger.info { "on start executeOnLongBackground $activity" }
                activity.executeOnLongBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logger.trace { "onActivitySaveInstanceState $activity" }
        val expirationTime = expirationTime(activity)
        // The expiry is measured from the moment state is saved, not from when the activity left
        // the foreground.
        longBackgroundExpiries += activity to expirationTime
        outState.putLong(EXPIRY_TIME_BUNDLE_KEY, expirationTime)
    }

    /**
     * Equality counts as expired. With expireAt = 5,000 and a clock reading of 5,000, this returns
     * true.
     */
    fun isExpired(expireAt: Long): Boolean = expireAt <= currentTimeMillis()

    fun Activity.executeOnLongBackground() {
        if (this is SnapActivity) {
            onLongBackground()
        } else {
            finish()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        logger.trace { "onActivityDestroyed $activity" }
        longBackgroundExpiries.remove(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * For a 12-hour timeout, the result is now + 43,200,000 ms.
     */
    fun expirationTime(activity: Activity): Long =
        currentTimeMillis() + activity.longBackgroundDuration.toMilliseconds

    val Activity.longBackgroundDuration: Duration get() =
        longBackgroundDuration(
            remoteConfig.userSessionTimeouts,
            javaClass
        )

    /**
     * Walks up the class hierarchy until a class with a configured duration is found.
     */
    fun longBackgroundDuration(
        durations: Map<UserSession, Duration>,
        cls: Class<*>
    ): Duration =
        activityToUserSession[cls]?.let {
            // A mapped session with no configured duration yields null, so the lookup continues
            // with the superclass. For example, ArticleActivity with no ARTICLE entry falls back
            // to the DEFAULT timeout through Activity. It reaches MAX_LONG_BACKGROUND only when
            // the walk passes Object.
            durations[it]
        } ?: cls.superclass?.let {
            longBackgroundDuration(durations, it)
        } ?: MAX_LONG_BACKGROUND

    companion object {
        private const val EXPIRY_TIME_BUNDLE_KEY =
            "fi.fenravo.snap.app.utils.utils." + "LongBackgroundHandler.EXPIRY_TIME_BUNDLE_KEY"
    }
}
