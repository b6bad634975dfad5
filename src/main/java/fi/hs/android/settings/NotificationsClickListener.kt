/*
 * Opens the notifications screen on tap and reports it as a section view.
 */
package fi.hs.android.settings

import android.view.View
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.providers.ComponentProvider

class NotificationsClickListener(
    private val componentProvider: ComponentProvider,
    private val analytics: Analytics,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // With no activity behind the view, returns before starting anything or sending analytics.
        val context = it.activity ?: return
        context.startActivity(componentProvider.createNotificationsActivityIntent(context))
        // Reported after the start is requested, with a fixed section name and null as the last
        // argument.
        analytics.sendSectionView(context, "Asetukset/Ilmoitukset", EventType.Appear, null)
    }
}
