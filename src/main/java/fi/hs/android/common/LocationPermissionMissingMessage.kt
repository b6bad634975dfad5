/*
 * Gives the warning text that is logged when a location opt-in is forced off for lack of
 * permission.
 */
package fi.hs.android.common

object LocationPermissionMissingMessage : () -> String {
    override fun invoke(): String {
        return "App does not have Marshmallow system level permission to location. Disabling location opt-in."
    }
}
