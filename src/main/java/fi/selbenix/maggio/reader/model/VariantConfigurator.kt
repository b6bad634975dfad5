package fi.selbenix.maggio.reader.model

import android.content.Context
import kotlin.math.max

/**
 * The issue variants (page image resolutions) this device can show, best first: a variant is
 * named by the longest screen side it is made for.
 */
object VariantConfigurator {
    private val variants = listOf(2048 to "xlarge", 1280 to "large", 800 to "medium")

    @JvmStatic
    fun buildPrioritizedSupportedVariantsList(context: Context): Array<String> {
        val metrics = context.resources.displayMetrics
        val longestSide = max(metrics.widthPixels, metrics.heightPixels)
        val fitting = variants.filter { (size, _) -> size <= longestSide }.map { it.second }
        return (fitting.ifEmpty { listOf(variants.last().second) }).toTypedArray()
    }
}
