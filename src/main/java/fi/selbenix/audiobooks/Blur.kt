/*
 * Decodes an image file and blurs it with RenderScript's intrinsic blur on a background executor,
 * then passes the result to a completion on the main-thread executor. configure must run before
 * blurImage, because both executors are lateinit. If decoding fails or any blur step throws, the
 * completion is never called. The blurred pixels are written back into the decoded bitmap.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import java.io.File
import java.util.concurrent.Executor

object Blur {

    private lateinit var mainThreadExecutor: Executor
    private lateinit var backgroundExecutor: Executor

    fun blurImage(context: Context, file: File, completion: (Bitmap) -> Unit) {
        // The image is decoded and blurred on the background executor. The completion runs on the
        // main-thread executor when the image decodes and blurs.
        backgroundExecutor.execute {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)

            if (bitmap != null) {
                // 25 is the largest radius that ScriptIntrinsicBlur accepts.
                val radius = 25f

                var rs: RenderScript? = null

                var intrinsicBlur: ScriptIntrinsicBlur? = null

                var input: Allocation? = null
                var output: Allocation? = null

                try {
                    rs = RenderScript.create(context)
                    rs.messageHandler = RenderScript.RSMessageHandler()

                    // The input allocation wraps the decoded bitmap; the output is created with
                    // the same type so the pixels can be copied back.
                    input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)

                    output = Allocation.createTyped(rs, input?.type)

                    // U8_4 is four 8-bit channels per pixel, matching a four-byte-per-pixel
                    // bitmap.
                    intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

                    intrinsicBlur.setInput(input)

                    intrinsicBlur.radius = radius

                    intrinsicBlur.forEach(output)

                    // Writes over the decoded bitmap, so the completion gets the blurred image.
                    output.copyTo(bitmap)
                } catch (e: Exception) {
                    // Any exception ends the task with no callback; the finally block still frees
                    // the native objects.
                    return@execute
                } finally {
                    // Destroy any native resources immediately instead of leaving it to the garbage collector.
                    rs?.destroy()
                    input?.destroy()
                    output?.destroy()
                    intrinsicBlur?.destroy()
                }
            }

            // Reached only after a successful blur, or when decoding returned null.
            if (bitmap != null) {
                mainThreadExecutor.execute { completion(bitmap) }
            }
        }
    }

    fun configure(mainThreadExecutor: Executor, backgroundExecutor: Executor) {
        Blur.mainThreadExecutor = mainThreadExecutor
        Blur.backgroundExecutor = backgroundExecutor
    }

}
