/*
 * Subclass with no body, so it inherits all of AbstractLaunchActivity's behaviour.
 */
package fi.fenravo.snap.launch

@Suppress("SwallowedException")
class LaunchActivityTablet : AbstractLaunchActivity()
