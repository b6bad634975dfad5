/*
 * Blurs an image file off the main thread and hands the result back on the main thread. configure
 * must run before blurImage, because both executors are lateinit and would throw if unset. The
 * decoded bitmap is blurred in place with RenderScript, and the completion receives null when
 * decoding or blurring fails.
 */
package fi.selbenix.booklibraryui.audiobooks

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

    fun configure(mainThreadExecutor: Executor, backgroundExecutor: Executor) {
        this.mainThreadExecutor = mainThreadExecutor
        this.backgroundExecutor = backgroundExecutor
    }

    fun blurImage(context: Context, file: File, completion: (Bitmap?) -> Unit) {
        backgroundExecutor.execute {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            // A file that fails to decode skips the blur and reaches the final completion with
            // null.
            if (bitmap != null) {
                var rs: RenderScript? = null
                var input: Allocation? = null
                var output: Allocation? = null
                var script: ScriptIntrinsicBlur? = null

                try {
                    rs = RenderScript.create(context)
                    rs.setMessageHandler(RenderScript.RSMessageHandler())
                    input = Allocation.createFromBitmap(
                        rs,
                        bitmap,
                        Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT,
                    )

                    output = Allocation.createTyped(rs, input.type)
                    script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                    script.setInput(input)
                    // 25 is the largest radius ScriptIntrinsicBlur accepts.
                    script.setRadius(25f)
                    script.forEach(output)
                    // Writes the blurred pixels back into the decoded bitmap, which is what the
                    // completion receives.
                    output.copyTo(bitmap)
                } catch (e: Exception) {
                    mainThreadExecutor.execute { completion(null) }
                    // Returns so the completion is called only once; the finally block still frees
                    // the RenderScript objects.
                    return@execute
                } finally {
                    rs?.destroy()
                    input?.destroy()
                    output?.destroy()
                    script?.destroy()
                }
            }

            mainThreadExecutor.execute { completion(bitmap) }
        }
    }
}
