package com.zallavex.spns.client.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue

import java.io.IOException

/**
 * Utility object for handling image related stuff.
 *
 */
internal object SPNSImageUtil {

    /**
     *
     * Loads bitmap from given [imageUrl] with expectation of scaling down at later stage, only the
     * required information are loaded to prevent high memory usage.
     *
     * A set rate of 450dp is applied to load the correct size of the image to reduce the memory
     * usage.
     *
     * @param context The context which is calling this method.
     * @param imageUrl the url of the image to download.
     *
     * @return Returns a resized bitmap if the download with given [imageUrl] is successful, if not,
     * null will be returned.
     *
     */
    @JvmStatic
    fun getBigPictureBitmapFromUrl(context: Context, imageUrl: String) : Bitmap? {
        try {
            // The whole image is buffered because it is decoded twice: first for its bounds, then
            // for its pixels.
            SPNSIOUtil.getInputStream(imageUrl).use { inputStream ->
                val imageAsBytes = SPNSIOUtil.getBytesFromStream(inputStream)
                // get the options to calculate the inSampleSize
                val options = getOptionsForBitmap(context, imageAsBytes, 450F)
                // and then to decode
                return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size, options)
            }
        } catch (error: IOException) {
            SPNSLog.error("Couldn't download big picture. Reason: $error")
        }

        return null
    }

    /**
     *
     * Get the [BitmapFactory.Options] for a bitmap which is getting decoded from the given
     * [input] and checking if it can be decoded more efficiently based on a scaling for a
     * given target bitmap size for a bigger picture. The generated options have a sample size of
     * at least 1.
     *
     * @param context The context which is calling this method.
     * @param input The [ByteArray] to decode.
     * @param size The target size of the bitmap for a big picture in dp.
     *
     * @return Returns options based on [input].
     *
     */
    private fun getOptionsForBitmap(context: Context, input: ByteArray, size: Float) : BitmapFactory.Options {
        val options = BitmapFactory.Options().apply {
            // this decreases the amount of work as we don't need to generate the bitmap, only the
            // decode size is needed
            inJustDecodeBounds = true
        }

        // With inJustDecodeBounds set, only outWidth and outHeight are filled. If the data cannot
        // be decoded, outWidth is -1, the loop never runs and the sample size stays 1.
        BitmapFactory.decodeByteArray(input, 0, input.size, options)
        // Converts dp to pixels for the current display. For example, at density 3.0, 450dp
        // becomes 1350px.
        val intTargetSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            size, context.resources.displayMetrics).toInt()
        var inSampleSize = 1

        // The sample size doubles only while both halved dimensions still reach the target, so the
        // result never falls below it. For example, 4000x3000 with a 1350px target gives 2, which
        // decodes to 2000x1500.
        while ((options.outWidth / inSampleSize) / 2 >= intTargetSize && (options.outHeight / inSampleSize) / 2 >= intTargetSize) {
            inSampleSize *= 2;
        }

        // New options are returned so that inJustDecodeBounds is false and the second decode
        // produces pixels.
        return BitmapFactory.Options().apply {
            this.inSampleSize = inSampleSize
        }
    }
}
