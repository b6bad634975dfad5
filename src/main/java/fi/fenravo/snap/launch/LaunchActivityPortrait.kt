/*
 * Empty subclass that inherits all launch behaviour from AbstractLaunchActivity.
 */
package fi.fenravo.snap.launch

@Suppress("SwallowedException")
class LaunchActivityPortrait : AbstractLaunchActivity() {

}
