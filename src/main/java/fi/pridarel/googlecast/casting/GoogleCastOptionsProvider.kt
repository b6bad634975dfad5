/*
 * Supplies Cast framework options. It reads the receiver app id from resources and builds options
 * that stop the receiver application when the session ends. It registers no additional session
 * providers.
 */
package fi.pridarel.googlecast.casting

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import fi.pridarel.googlecast.R
import timber.log.Timber

class GoogleCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val mediaOptions: CastOptions
        val receiverAppId = context.resources.getString(R.string.google_cast_app_id)

        // The value "0" is treated as an unconfigured id. Throwing here makes a missing resource
        // fail as soon as the framework asks for options.
        if (receiverAppId == "0") {
            throw RuntimeException("Please provide R.string.google_cast_app_id resource")
        } else {
            Timber.d("GoogleCastAppId $receiverAppId")
            mediaOptions = CastOptions.Builder()
                .setReceiverApplicationId(receiverAppId)
                .setStopReceiverApplicationWhenEndingSession(true)
                .build()
        }
        return mediaOptions
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider?>? {
        return null
    }
}
