/*
 * Downloads an inbox item's zip over HTTP GET and unpacks it into a folder named after the item's
 * request id under the app files directory. call() opens the connection with setupConnection,
 * checks the status with validateResponseCode, then passes the open connection to
 * SPNSIOUtil.unpackZip. The connection is disconnected whether unpacking succeeds or fails. Any
 * IOException is rethrown as SPNSCommunicationException, so callers handle a single failure type.
 */
package com.zallavex.spns.client.android

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Executes an API call that downloads and unzips SPNS inbox message zip.
 */
class SPNSInboxMessageFileDownloadApiCall(context: Context, preferences: SPNSGlobalPreferences, val inboxItem: SPNSInboxItem) : SPNSBackgroundTask<Void?>(context, preferences) {

	override val name: String get() = "Inbox message file downloader"

	@Throws(SPNSCommunicationException::class)
	override fun call(): Void? {
		if (SPNSLog.LOG_ENABLED) {
			String.format("Performing the %s API call", name)
		}

		val zipUrl = inboxItem.zipUrl ?: throw SPNSCommunicationException("URL not available for ZIP file.")

		val connection: HttpURLConnection
		try {
			connection = setupConnection(zipUrl)
		} catch (e: IOException) {
			throw SPNSCommunicationException("Failed to initialize HTTP connection for SPNS API call", e)
		}

		try {
			validateResponseCode(connection)
			// For request id 42 this gives filesDir/42, the same folder name SPNSInboxWebView
			// looks for with fileList before loading its index.html.
			val path = context.filesDir.toString() + File.separator + inboxItem.requestId.toString()
			SPNSIOUtil.unpackZip(inboxItem.requestId, connection, path)

			return null
		} catch (e: IOException) {
			throw SPNSCommunicationException("Error while performing SPNS API call.", e)
		} finally {
			connection.disconnect()
		}

	}

	@Throws(IOException::class)
	fun setupConnection(url: URL): HttpURLConnection {
		if (SPNSLog.LOG_ENABLED) {
			String.format("Setting up HTTP connection for the SPNS API request at %s", url)
		}
		val connection = url.openConnection() as HttpURLConnection
		connection.requestMethod = "GET"
		connection.instanceFollowRedirects = true
		connection.useCaches = false

		return connection
	}

	@Throws(IOException::class, SPNSCommunicationException::class)
	fun validateResponseCode(connection: HttpURLConnection) {
		val responseCode = connection.responseCode
		if (SPNSLog.LOG_ENABLED) {
			String.format(Locale.ROOT, "The HTTP response code is: %d", responseCode)
		}
		// Only 200 passes, so other 2xx codes such as 204 are rejected too.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw SPNSCommunicationException(String.format(Locale.ROOT, "Invalid HTTP response code: %d", responseCode))
		}
	}
}
