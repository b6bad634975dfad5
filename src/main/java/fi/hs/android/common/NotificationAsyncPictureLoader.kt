/*
 * Downloads an image with Glide and turns it into a notification large icon, scaled to a set width
 * with its aspect ratio kept. The loading calls block, so updateLargeIconThread runs
 * updateLargeIcon on a new thread and passes the updated builder to an optional callback.
 * updateLargeIcon catches failures and leaves the builder as it was.
 */
package fi.hs.android.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import androidx.core.app.NotificationCompat.Builder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

import kotlin.concurrent.thread

import mu.KotlinLogging

object NotificationAsyncPictureLoader {
    fun getNotificationBitmap(context: Context, imgUrl: String): Bitmap? {
        // The platform's large icon height dimension is used as the target width.
        val imgWidth = context.resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
        return getNotificationBitmap(context, imgUrl, imgWidth)
    }

    fun getNotificationBitmap(context: Context, imgUrl: String, imgWidth: Int): Bitmap? {
        return getBitmap(context, imgUrl)?.run {
            // The height keeps the aspect ratio using integer division: an 800x600 image at width
            // 128 becomes 128x96.
            Bitmap.createScaledBitmap(this, imgWidth, this.height * imgWidth / this.width, false)
        }
    }

    fun getBitmap(context: Context, imgUrl: String): Bitmap? {
        return try {
            // get() blocks the calling thread until Glide finishes. A result that is not a
            // BitmapDrawable, such as an animated image, gives null.
            Glide
                .with(context)
                .load(imgUrl)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
                ?.let {
                    (it as? BitmapDrawable)?.bitmap
                }
        } catch (ex: Exception) {
            logger.info(ex) { "Failed loading image from $imgUrl" }
            null
        }
    }
}

fun Builder.updateLargeIconThread(
    imgUrl: String,
    callback: ((Builder) -> Unit)? = null
): Builder {
    // The builder is returned at once, before the icon is set, and the callback runs on the new
    // thread.
    thread {
        val builder = updateLargeIcon(imgUrl)
        callback?.invoke(builder)
    }
    return this
}

private val logger = KotlinLogging.logger {}

fun Builder.updateLargeIcon(imgUrl: String): Builder {
    logger.debug { "Downloading picture $imgUrl" }
    return try {
        // A null bitmap leaves the builder unchanged.
        NotificationAsyncPictureLoader.getNotificationBitmap(mContext, imgUrl)?.let { setLargeIcon(it) } ?: this
    } catch (ex: Exception) {
        logger.warn(ex) { "Cannot load notification image" }
        this
    }
}
