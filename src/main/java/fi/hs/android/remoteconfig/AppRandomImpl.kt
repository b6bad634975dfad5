/*
 * Keeps a random long, taken as abs of Random.nextLong(), in the app's default shared preferences
 * so it persists across launches. reset() draws a new value, and reads and writes of long go
 * through the preference observable.
 */
package fi.hs.android.remoteconfig

import android.content.Context
import fi.hs.android.common.api.AppRandom
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import java.util.Random
import kotlin.math.abs

internal class AppRandomImpl constructor(context: Context) : AppRandom {

    override val longObservable: MutableObservable<Long> =
        ObservablePreferenceFactory
            .createWithDefaultSharedPreferencesName(context.applicationContext)
            .longPreference("fi.hs.android.APP_RANDOM.LONG") { next() }

    override var long: Long by longObservable

    override fun reset() {
        long = next()
    }

    private fun next(): Long = abs(Random().nextLong())
}
