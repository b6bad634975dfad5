/*
 * Registers one shared WeatherProviderImpl as the WeatherProvider, passing the definition's
 * receiver to its constructor.
 */
package fi.hs.android.weather.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.providers.WeatherProvider
import fi.hs.android.weather.WeatherProviderImpl

val weatherModule: SnapModule get() = snapModule {
    single<WeatherProvider> { WeatherProviderImpl(this) }
}
