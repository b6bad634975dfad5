/*
 * Builds an OkHttp client whose interceptor replaces each outgoing request with a form POST. The
 * form carries the given text, the speech rate from the settings, and string resources for the
 * remaining fields. The text is fixed when the client is built. The interceptor also follows a 307
 * redirect on its own, reusing the headers of the first request.
 */
package fi.hs.android.audioservice

import android.content.Context
import fi.hs.android.common.api.settings.Settings
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * http client to read the text from readspeaker-api and receive the speech data
 */
fun readSpeakerHttpClient(context: Context, text: String, settings: Settings) =
    OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .retryOnConnectionFailure(false)
        .followRedirects(true)
        .followSslRedirects(true)
        .addInterceptor { chain ->
            val bodyBuilder = FormBody.Builder()
                .addLocalizedString(context, "customerid", R.string.audio_readspeaker_customer_id)
                .add("text", text)
                .addLocalizedString(context, "lang", R.string.audio_readspeaker_language)
                .addLocalizedString(context, "stattype", R.string.audio_readspeaker_stat_type)
                .addLocalizedString(context, "audioformat", R.string.audio_readspeaker_audio_format)
                .addLocalizedString(context, "url", R.string.audio_readspeaker_url)
                .addLocalizedString(context, "voice", R.string.audio_readspeaker_voice)
                .add("speed", settings.textToSpeechRate.toString())
                .build()
            // The URL and headers come from the incoming request, but its method and body become
            // this POST.
            val firstRequest = chain.request().newBuilder().post(bodyBuilder).build()
            val firstResponse = chain.proceed(firstRequest)
            // 307 Temporary Redirect is followed manually with the original headers
            if (firstResponse.code != 307) {
                // Responses with any code other than 307 are returned unchanged.
                firstResponse
            } else {
                val location = firstResponse.header("location")
                if (location == null) {
                    // A 307 response without a Location header is returned as it is.
                    firstResponse
                } else {
                    // The first response is closed before the second call so that its resources
                    // are released.
                    firstResponse.close()
                    // No body or method is set on this request, so it goes out as a GET and the
                    // form is not sent again.
                    val secondRequest = Request.Builder()
                        .url(location)
                        .headers(firstRequest.headers)
                        .build()
                    chain.proceed(secondRequest)
                }
            }
        }
        .build()

/**
 * Adds a form field named name, with its value taken from the string resource for the context's
 * current configuration.
 */
private fun FormBody.Builder.addLocalizedString(context: Context, name: String, resId: Int) =
    add(name, context.getString(resId))
