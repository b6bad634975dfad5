/*
 * Turns a Video into an intent for opening it and handles the failure cases. With a network
 * connection it builds either a VideoActivity intent from the crossbow ID or a VIEW intent for the
 * video URL, chosen by the use_ruutu_player boolean resource. On success it sends a section-view
 * analytics event and returns the intent; if no intent can be built it logs, shows an error dialog
 * and returns null. Without a connection it shows a toast and returns null. The intent is
 * returned, never started here.
 */
package fi.hs.android.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.fenravo.android.extensions.isAirplaneModeOn
import com.fenravo.android.extensions.isNetworkConnectionAvailable
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.model.Video
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import fi.hs.android.common.ui.dialog.snapShow
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object VideoUtils {

    fun createOpenVideoIntent(
        activity: Activity,
        video: Video,
        analytics: Analytics
    ) = openVideo(activity, video, analytics)

    /**
     * Airplane mode counts as offline even if a network connection reports as available.
     */
    fun isConnectedToNetwork(context: Context) = !context.isAirplaneModeOn && context.isNetworkConnectionAvailable()

    fun openVideo(
        context: Activity,
        video: Video,
        analytics: Analytics
    ) = if (isConnectedToNetwork(context)) {
        // The analytics event is sent only when an intent was built.
        getVideoIntent(context, video)?.also {
            sendOpenVideoEvent(context, analytics, video.title)
        } ?: run {
            logger.error { "Error opening video with params $video" }
            context.alertDialogBuilder {
                setPositiveButtonSnap(R.string.generic_ok_label)
                    .setTitle(R.string.generic_error_label)
                    .setMessage(R.string.generic_contentLoadError_description)
            }.snapShow()

            null
        }
    } else {
        Toast.makeText(
            context,
            R.string.generic_noNetworkConnectionWhenPlayingVideo_description,
            Toast.LENGTH_LONG
        )
            .show()

        null
    }

    fun getVideoIntent(context: Context, video: Video) =
        if (useRuutuPlayer(context)) {
            getRuutuPlayerIntent(context, video)
        } else {
            getExternalAppIntent(video)
        }

    fun getRuutuPlayerIntent(context: Context, video: Video) =
        video.crossbowId.crossbowIdToInt()?.let {
            VideoActivity.createIntent(context, it)
        }

    fun getExternalAppIntent(video: Video) =
        video.url?.let {
            Intent(Intent.ACTION_VIEW)
                .apply {
                    if (it.contains(".mp4")) {
                        setDataAndType(Uri.parse(it), "video/*")
                    } else {
                        data = Uri.parse(it)
                    }
                }
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    /**
     * Zero is rejected after parsing, so "00" is rejected just like "0".
     */
    private fun String?.crossbowIdToInt() = this?.toIntOrNull().takeUnless { it == 0 }

    fun sendOpenVideoEvent(
        context: Activity,
        analytics: Analytics,
        videoTitle: String?
    ) {
        val mainTitle = context.getString(R.string.video_main_title)
        // The section name joins the video title and the main title with " - ", and the main title
        // alone is passed as the list.
        analytics.sendSectionView(
            context,
            "$videoTitle - $mainTitle",
            EventType.Appear,
            null,
            listOfNotNull(mainTitle),
            false,
            false
        )
    }

    fun useRuutuPlayer(context: Context): Boolean =
        context.resources.getBoolean(R.bool.use_ruutu_player)
}
