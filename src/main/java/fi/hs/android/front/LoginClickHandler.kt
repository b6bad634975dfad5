/*
 * Adapts FrontActivity's login click handling into a no-argument callback.
 */
package fi.hs.android.front

class LoginClickHandler(
    private val activity: FrontActivity
) : () -> Unit {

    override fun invoke() {
        activity.onLoginClick()
    }
}
