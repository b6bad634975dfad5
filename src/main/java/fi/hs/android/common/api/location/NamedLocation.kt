/*
 * A location with a display name and latitude/longitude coordinates.
 */
package fi.hs.android.common.api.location

interface NamedLocation {
    val name: String
    val latitude: Double
    val longitude: Double
}
