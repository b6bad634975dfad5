/*
 * Builds and shows a single-choice city dialog when a list of named locations arrives. The entries
 * are a locate label, the default location and the received cities. The preselected entry comes
 * from the fragment's settings and the weather provider's current city name. Picking an entry
 * passes the index and the whole name array to the fragment's setSelectedCityAndLoadWeather.
 */
package fi.hs.android.weather

import com.fenravo.android.extensions.isAttachedToActivityAndViewIsCreated
import com.fenravo.android.extensions.logd
import com.fenravo.android.runInUi
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapShow

internal class CitySelectionCallback(private val fragment: WeatherForecastFragment) : (List<NamedLocation>) -> Unit {

    override fun invoke(cities: List<NamedLocation>) {
        runInUi {
            // The check runs inside the block, so it sees the fragment's state at the time the
            // block runs.
            if (fragment.isAttachedToActivityAndViewIsCreated()) {
                // Index 0 is always the locate label; only the rest is sorted and then
                // deduplicated. For example, default A with cities [B, A, B] gives [label, A, B].
                val cityNames = arrayOf(fragment.resources.getString(R.string.weather_locate_label)) + (arrayOf(fragment.locationProvider.defaultLocation.name) + cities.map { it.name }).sorted().distinct()
                val currentCityName = fragment.weatherProvider.cityNameObservable.value
                // Without a chosen city and with location enabled, the automatic location entry is preselected
                val weatherCityNameIndex = if (fragment.settings.weatherCityName != null || !fragment.settings.isLocationEnabled)
                    // indexOfFirst gives -1 when the current name is not in the array, and
                    // getOrNull then logs null. With -1 the dialog opens with no item checked.
                    cityNames.indexOfFirst {
                        it == currentCityName
                    }.logd(logger) {
                        "City ${cityNames.getOrNull(it)} at position $it selected"
                    } else 0
                // If the fragment has no activity, no dialog is shown and currentDialog is left as
                // it was.
                fragment.activity?.let { activity ->
                    val dialog = activity.alertDialogBuilder {
                        setTitle(R.string.weather_chooseLocation_label)
                                .setSingleChoiceItems(cityNames, weatherCityNameIndex) { _, which ->
                                    fragment.setSelectedCityAndLoadWeather(activity, which, cityNames)
                                }
                    }
                    dialog.snapShow()
                    fragment.currentDialog = dialog
                }
            }
        }
    }
}
