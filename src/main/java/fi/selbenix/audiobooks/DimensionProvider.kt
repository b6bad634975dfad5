/*
 * Reads the maximum cover height once into a global field; it stays 0 until configure runs.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.content.res.Resources

object DimensionProvider {

    var maxCoverHeight: Int = 0
        private set

    fun configure(context: Context) {
        val r: Resources = context.resources
        // getDimension returns pixels as a float; toInt drops the fraction, e.g. 240.7 becomes
        // 240.
        maxCoverHeight = r.getDimension(R.dimen.audiobooksMaxCoverHeight).toInt()
    }
}
