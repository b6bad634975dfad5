/*
 * Hands the brand's Koin module to the app as a BrandPlugin; @Keep protects the class from
 * shrinking.
 */
package fi.hs.android

import androidx.annotation.Keep

import com.fenravo.android.koin.SnapModule

import fi.hs.android.koin.getKoinModule
import fi.fenravo.snap.app.BrandPlugin

@Keep
class BrandPluginImpl : BrandPlugin {
    override fun getKoinModules(): List<SnapModule> {
        return listOf(
            getKoinModule(),
        )
    }
}
