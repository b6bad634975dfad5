/*
 * When confirmed, asks for location permission. If permission is granted, it clears the stored
 * city name and scrolls the fragment to the top. If it is refused, nothing changes.
 */
package fi.hs.android.weather

import android.content.Context
import android.content.DialogInterface

internal class TermsConfirmAction(private val fragment: WeatherForecastFragment) : (Context, DialogInterface) -> Unit {

    override fun invoke(context: Context, dialog: DialogInterface) {
        fragment.locationPermission.request { granted, _ ->
            if (granted) {
                // With a null city name and location enabled, CitySelectionCallback preselects the
                // automatic location entry.
                fragment.settings.weatherCityName = null
                fragment.scrollToTop()
            }
        }
    }
}
