/*
 * An empty object that other request classes use as a name and parameter type.
 */
package fi.pridarel.authentication.api.internal

internal object AuthRequests {}
