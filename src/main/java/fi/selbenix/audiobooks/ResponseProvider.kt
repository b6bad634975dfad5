/*
 * Contract for turning a NanoHTTPD request session into an HTTP response.
 */
package fi.selbenix.audiobooks

import fi.iki.elonen.NanoHTTPD

interface ResponseProvider {

    fun handleRequest(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response
}
