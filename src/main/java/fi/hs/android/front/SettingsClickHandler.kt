/*
 * Adapts FrontActivity's settings click handling into a no-argument callback.
 */
package fi.hs.android.front

class SettingsClickHandler(
    private val activity: FrontActivity
) : () -> Unit {

    override fun invoke() {
        activity.onSettingsClick()
    }
}
