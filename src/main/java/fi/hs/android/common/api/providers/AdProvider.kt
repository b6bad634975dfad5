package fi.hs.android.common.api.providers

import androidx.appcompat.app.AppCompatActivity
import fi.hs.android.common.api.model.AdMetadata

/**
 * @property width The ad width.
 * @property margin The ad margin.
 */
interface AdProvider {

    val width: Int
    val margin: Int

    /**
     * adMetadata defaults to null, so callers without ad context can leave it out.
     */
    fun getAppNexusAdProviderLoader(activity: AppCompatActivity, adMetadata: AdMetadata? = null):
        AppNexusAdProviderLoader

    fun load()
    fun destroy()
    fun resume()
    fun pause()
}
