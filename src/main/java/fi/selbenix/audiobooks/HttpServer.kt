package fi.selbenix.audiobooks

import fi.iki.elonen.NanoHTTPD

/**
 * Binds to localhost only, and port 0 lets the system pick a free port.
 */
internal class HttpServer(private val responseProvider: ResponseProvider) : NanoHTTPD("localhost", 0) {
  override fun serve(session: IHTTPSession?): Response =
    if (session == null) {
      // A null session gets an empty 500 response instead of reaching the provider.
      newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/html", "")
    } else {
      responseProvider.handleRequest(session)
    }
}
