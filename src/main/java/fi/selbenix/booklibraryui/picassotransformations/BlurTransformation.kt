package fi.selbenix.booklibraryui.picassotransformations

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.squareup.picasso.Transformation

/**
 * Blurs a loaded cover for the blurred backgrounds, with the same intrinsic blur as
 * [fi.selbenix.booklibraryui.audiobooks.Blur]. Picasso runs it on its own background thread.
 */
@Suppress("DEPRECATION")
class BlurTransformation(context: Context, private val radius: Float = 25f) : Transformation {
    private val context = context.applicationContext

    override fun transform(source: Bitmap): Bitmap {
        val blurred = source.copy(Bitmap.Config.ARGB_8888, true)
        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, blurred)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(radius)
            script.setInput(input)
            script.forEach(output)
            output.copyTo(blurred)
            input.destroy()
            output.destroy()
            script.destroy()
        } finally {
            rs.destroy()
        }
        source.recycle()
        return blurred
    }

    override fun key(): String = "blur($radius)"
}
