package com.zallavex.spns.client.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.Base64

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.net.URLEncoder
import java.nio.CharBuffer
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Represents an SPNS API call.
 *
 * @param <ResultType> the type of result that the call will return
 */
abstract class SPNSApiCall<ResultType> @Throws(SPNSConfigurationException::class) constructor(context: Context, preferences: SPNSGlobalPreferences) : SPNSBackgroundTask<ResultType>(context, preferences) {

    /**
     * Holds the secret
     */
    private val secret: String? = preferences.spnsSecret

    /**
     * {@inheritDoc}
     */
    @Throws(SPNSCommunicationException::class)
    public override fun call(): ResultType? {
        // The formatted message is built only when logging is enabled.
        if (SPNSLog.LOG_ENABLED) {
            String.format("Performing the %s API call", name)
        }

        val url: Uri
        try {
            // Both checked failures from buildUri and unchecked ones from URI parsing are reported
            // as communication failures, so callers only handle SPNSCommunicationException.
            url = getUrl()
        } catch (e: SPNSException) {
            throw SPNSCommunicationException("Failed to initialize URL for HTTP connection", e)
        } catch (e: RuntimeException) {
            throw SPNSCommunicationException("Failed to initialize URL for HTTP connection", e)
        }

        // If a cached result is available for the call, return this immediately
        val cachedResult = getCachedResult(url.toString())
        // The cache is consulted before the dirty flag is touched and before any network check, so
        // a cache hit has no side effects.
        if (cachedResult != null) {
            return cachedResult
        }

        // Store the initial dirty data flag
        val initialDirtyDataFlag = preferences.hasDirtyData()
        // The flag is raised before the connectivity check and the request. It is restored only in
        // getResult, so any failure after this point leaves it set.
        setDirtyDataFlag()

        // Check network connection before making the request
        checkNetworkConnection()

        // Create the HTTP connection
        val conn = createConnection(url)

        try {
            sendRequestBody(conn)
            // Reading the response code here sends the request and waits for the status, so the
            // body must already be written.
            if (isRedirect(conn)) {
                // Redirect to the new endpoint
                val redirectLocation = conn.getHeaderField("Location")
                if (redirectLocation != null && redirectLocation.isNotEmpty()) {
                    val redirectCall = Uri.parse(redirectLocation)
                    // Only a single same-origin hop is followed here. A cross-origin Location
                    // falls through to getResult with the 3xx response, which the default
                    // acceptance range rejects.
                    if (isSameOrigin(url, redirectCall)) {
                        // The new connection is built with the same method, headers and body as
                        // the first one, so a POST stays a POST after a 301/302/303.
                        val redirectConnection = createConnection(redirectCall)
                        try {
                            sendRequestBody(redirectConnection)
                            // The redirected response is not checked for a further redirect;
                            // another 3xx there fails validation.
                            return getResult(redirectConnection, redirectCall, initialDirtyDataFlag)
                        } finally {
                            redirectConnection.disconnect()
                        }
                    }
                }
            }
            return getResult(conn, url, initialDirtyDataFlag)
        } catch (e: Exception) {
            // The HTTP status is kept when the cause already carries one, so callers can tell
            // server rejections from I/O failures.
            val responseCode = if (e is SPNSCommunicationException) e.responseCode else null
            throw SPNSCommunicationException("Error while performing SPNS API call.", responseCode, e)
        } finally {
            conn.disconnect()
        }
    }

    private fun isRedirect(connection: HttpURLConnection): Boolean {
        // Accepts 300 to 303 only; 304 is not treated as a redirect.
        return connection.getResponseCode() >= 300 && connection.getResponseCode() < 304
    }

    private fun isSameOrigin(original: Uri, redirect: Uri): Boolean {
        return original.scheme != null &&
            original.scheme.equals(redirect.scheme, ignoreCase = true) &&
            original.host != null &&
            original.host.equals(redirect.host, ignoreCase = true) &&
            original.port == redirect.port
    }

    private fun createConnection(uri: Uri): HttpURLConnection {
        val conn: HttpURLConnection
        try {
            conn = setupConnection(uri)
        } catch (e: IOException) {
            throw SPNSCommunicationException("Failed to initialize HTTP connection for SPNS API call", e)
        } catch (e: RuntimeException) {
            throw SPNSCommunicationException("Failed to initialize HTTP connection for SPNS API call", e)
        }
        return conn
    }

    /**
     * Get the result from the HTTP call
     *
     * @param conn             the HTTP connection
     * @param url                the URL
     * @param initialDirtyDataFlag the initial dirty data flag
     * @return the result from the HTTP call
     */
    @Throws(SPNSCommunicationException::class, IOException::class, Exception::class)
    private fun getResult(conn: HttpURLConnection, url: Uri, initialDirtyDataFlag: Boolean): ResultType? {
        // Validate the response code
        validateResponseCode(conn)

        // Parse the headers
        parseHeaders(url.toString(), conn.getHeaderFields())

        // Handle the response body
        val responseBody = getResponseBody(conn)
        // If parsing throws, the dirty flag reset below is skipped and the flag stays as set
        // before the call.
        val result = processResultForSuccess(responseBody)

        // Reset the dirty data flag
        resetDirtyDataFlag(initialDirtyDataFlag)

        return result
    }

    /**
     * Gets the HTTP header value from a set of HTTP headers. This call first
     * attempts to retrieve the given header with an exact case match. If this
     * fails, then a second attempt to retrieve the header using a case
     * insensitive match is made. If all attempts fail, then null is returned.
     *
     * @param headers the full set of HTTP headers
     * @param header  the HTTP header to get the value of
     * @return the header value that was found or null if none could be found
     */
    fun getHeader(headers: Map<String, List<String>>?, header: String): String? {
        // A null or empty header map yields null without any lookup.
        if (headers == null || headers.isEmpty()) {
            return null
        }

        // Try the exact case match first
        var value = getHeaderValue(headers, header)

        // If no value found, try a case insensitive match
        if (value == null || value.isEmpty()) {
            // The second lookup uses only the all-lower-case form of the name, so a key stored in
            // other mixed case is still not found.
            value = getHeaderValue(headers, header.lowercase(Locale.ROOT))
        }

        return value
    }

    /**
     * Gets the value of the given HTTP header.
     *
     * @param headers the HTTP headers
     * @param header  the header value to get
     * @return the header value, or null if it's not found
     */
    private fun getHeaderValue(headers: Map<String, List<String>>, header: String): String? {
        val values = headers.get(header)
        // Only the first value of a repeated header is returned.
        return if (values != null && !values.isEmpty()) {
            values.get(0)
        } else null
    }

    /**
     * @return the URL of the API call, including the query string
     */
    @Throws(SPNSException::class)
    fun getUrl(): Uri {
        // Get the base URI
        val builder = baseUri.buildUpon()

        // Build the URI
        buildUri(builder)

        // Build the URL and return it
        return builder.build()
    }

    /**
     * Builds the URL for the API call.
     * Subclasses should override this to add query parameters or path segments.
     *
     * @param builder the URI builder to populate
     */
    @Throws(SPNSException::class)
    open fun buildUri(builder: Uri.Builder) {
        // No-op for base class
    }

    /**
     * @return the base URL of the SPNS API
     */
    open val baseUri: Uri get() {
        // The helper singleton decides the base; a non-empty custom server from the preferences
        // replaces the live URL.
        val apiHelper = SPNSApiHelper.getInstance(preferences)
        return Uri.parse(apiHelper.getBaseUrl())
    }

    /**
     * @return the registration ID
     */
    private fun getRegistrationId(): String? {
        // Never returns null: a missing or empty ID throws instead.
        val registrationId = preferences.registrationId
        if (registrationId == null || registrationId.isEmpty()) {
            throw IllegalStateException("The registration ID is not available.")
        }
        return registrationId
    }

    /**
     * @return the device secret, or null if it is not available
     */
    val deviceSecret: String? get() {
        val deviceSecret = preferences.deviceSecret
        // An empty stored secret is reported the same as a missing one.
        if (deviceSecret == null || deviceSecret.isEmpty()) {
            return null
        }
        return deviceSecret
    }

    /**
     * Returns any already cached result for the API call.
     * Subclasses may override this to provide caching.
     *
     * @param url the URL for the API call
     * @return if no cached result is available, NULL.
     */
    open fun getCachedResult(url: String?): ResultType? {
        return null
    }

    /**
     * @return the HTTP request method to use.
     */
    open val requestMethod: String
        get() = "GET"

    /**
     * Determines whether basic authentication should be used for the connection.
     * By default this is set to false.
     *
     * @return true if basic authentication should be used, false otherwise.
     */
    open fun shouldUseAuthentication(): Boolean {
        return false
    }

    /**
     * @return if data that will be sent to SPNS for the API call,
     * NULL if no data is sent.
     */
    @Throws(Exception::class)
    open fun getPostBody(): String? {
        return null
    }

    /**
     * Checks the network connectivity before attempting to perform the API call.
     *
     * @throws SPNSCommunicationException if network communication fails.
     */
    @Throws(SPNSCommunicationException::class)
    private fun checkNetworkConnection() {
        // Without the permission the check is skipped and the request is attempted anyway.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()

            // A network that exists but is not connected is rejected the same as no network.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                throw SPNSCommunicationException("No active network connection, not performing the API call")
            }
        } else if (SPNSLog.LOG_ENABLED) {
            String.format("Cannot check network connection, the %s permission is not granted", Manifest.permission.ACCESS_NETWORK_STATE)
        }
    }

    /**
     * Setup the HTTP connection
     *
     * @param url the URL
     * @return the HTTP connection
     * @throws IOException if the connection cannot be set up
     */
    @Throws(IOException::class)
    private fun setupConnection(url: Uri): HttpURLConnection {
        if (SPNSLog.LOG_ENABLED) {
            String.format("Setting up HTTP connection for the SPNS API request at %s", url)
        }

        // Create the connection to the API call URL
        var urlObj: URL
        try {
            urlObj = URL(url.toString())
        } catch (e: MalformedURLException) {
            throw e
        }

        // Create an HTTP connection
        var conn: HttpURLConnection
        try {
            conn = urlObj.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            throw e
        }

        try {
            conn.setRequestMethod(requestMethod)
        } catch (e: ProtocolException) {
            throw e
        } catch (e: RuntimeException) {
            throw e
        }

        if (shouldUseAuthentication()) {
            val credentials = "secret:" + secret
            // "secret:" plus the secret, Base64 encoded without line breaks; for example 9 bytes
            // become 12 characters with no padding.
            var encodedValue: String = Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            encodedValue = encodedValue.replace("\\s".toRegex(), "")

            val authorizationHeaderName = "Authorization"
            val authorizationHeaderValue = "Basic $encodedValue"
            conn.setRequestProperty(authorizationHeaderName, authorizationHeaderValue)
        }

        // Indicate that JSON data will be sent to SPNS
        conn.setRequestProperty("Content-Type", "application/json")

        // Indicate that JSON data is accepted
        conn.setRequestProperty("Accept", "application/json")

        // Add a user agent header
        conn.setRequestProperty("User-Agent", generateUserAgent())

        // Provide additional custom headers
        val headers = provideAdditionalHeaders(url.toString())
        // These are applied after the default headers, and setRequestProperty replaces an existing
        // value, so a subclass can override Content-Type, Accept or User-Agent.
        if (headers != null && !headers.isEmpty()) {
            for ((key, value) in headers) {
                conn.setRequestProperty(key, value)
            }
        }

        // Allow redirects
        conn.setInstanceFollowRedirects(true)

        // Disable caching
        conn.setUseCaches(false)

        // Read from the connection
        conn.setDoInput(true)

        return conn
    }

    /**
     * @return the HTTP User-Agent to use for the API call
     */
    private fun generateUserAgent(): String {
        // Try to get the default user-agent
        val defaultUserAgent = System.getProperty("http.agent")

        // Construct the user agent string, starting with the SDK name and version
        val userAgent = StringBuilder()
        userAgent.append("SPNS")
        if ("3.3.2".length > 0) {
            userAgent.append("/").append("3.3.2")
        }

        // Determine the app package name
        val packageName = context.getPackageName()
        val packageManager = context.getPackageManager()
        // With no package info, the app label, version and package segment is left out of the
        // agent.
        val packageInfo = SPNSCommonUtility.getPackageInfo(context)

        if (packageInfo != null) {
            // Build label
            var label = packageInfo.applicationInfo.loadLabel(packageManager).toString()
            try {
                // URL encoding keeps the label free of spaces and slashes that would break the
                // product/version format; for example "My App" becomes "My+App".
                label = URLEncoder.encode(label, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                if (SPNSLog.LOG_ENABLED) {
                    String.format("Failed to get application's title for package %s", packageName)
                }
            }

            // Add label and package name (version code)
            userAgent.append(" ")
                .append(label)
                .append("/")
                .append(packageInfo.versionName)
                .append(" (")
                .append(packageInfo.packageName)
                .append("/")
                .append(SPNSCommonUtility.getAppVersionCode(packageInfo))
                .append(")")
        }
        if (defaultUserAgent != null) {
            // Get the device manufacturer
            val manufacturer = Build.MANUFACTURER
            if (manufacturer != null && manufacturer.length != 0) {
                // Replace the trailing bracket with the manufacturer name
                val extendedDefault = defaultUserAgent.replaceFirst("\\)$".toRegex(), "; $manufacturer)")

                // Append to the user agent
                userAgent.append(" ").append(extendedDefault)
            }
        }

        // Return the built User-Agent
        return userAgent.toString()
    }

    /**
     * Provides additional HTTP headers that should be sent with the API request.
     * Subclasses should override this to add custom headers, for instance to
     * add values required for verification.
     *
     * @param url the full URL that will be used for the API request
     * @return a map from HTTP header names to HTTP header values. The header
     * values are not encoded in any way.
     */
    open fun provideAdditionalHeaders(url: String?): Map<String, String>? {
        return null
    }

    /**
     * Sends the body of the request to the server
     *
     * @param conn the HTTP connection
     * @throws Exception if an error occurs while sending the request body
     */
    @Throws(Exception::class)
    private fun sendRequestBody(conn: HttpURLConnection) {
        // Handle the post body
        val postBody: String?
        try {
            postBody = getPostBody()
        } catch (e: Exception) {
            throw e
        }
        // An empty body is treated like no body: doOutput stays unset and nothing is written.
        if (postBody == null || postBody.length == 0) {
            return
        }
        try {
            if (SPNSLog.LOG_ENABLED) {
                String.format("Setting the HTTP request body: %s", postBody)
            }
            // doOutput must be set before getOutputStream, or the stream cannot be opened.
            conn.setDoOutput(true)
            conn.getOutputStream().use { outputStream ->
                BufferedWriter(OutputStreamWriter(outputStream, charset), bufferSize).use { writer ->
                    writer.write(postBody)
                    writer.flush()
                }
            }
        } catch (e: IOException) {
            throw e
        }
    }

    /**
     * Reads the response body from the server
     *
     * @param conn the HTTP connection
     * @return the HTTP response body
     * @throws IOException if an error occurs while reading the response body
     */
    @Throws(IOException::class)
    private fun getResponseBody(conn: HttpURLConnection): String {
        // Get the input stream
        val inputStream: InputStream?
        try {
            // This runs only after validateResponseCode has passed, so the error stream is read
            // only when a subclass accepts codes of 400 or above.
            if (conn.getResponseCode() < 400) {
                inputStream = conn.getInputStream()
            } else {
                inputStream = conn.getErrorStream()
            }
        } catch (e: IOException) {
            throw e
        }

        inputStream.use { `is` ->
            BufferedReader(InputStreamReader(`is`, charset), bufferSize).use { reader ->
                val buffer = CharBuffer.allocate(bufferSize)
                val responseBody = StringBuilder()
                // Each pass flips the buffer to expose the chars just read, appends them, then
                // clears it for the next read; a read of 0 chars does not end the loop, only -1
                // does.
                while (reader.read(buffer) != -1) {
                    buffer.flip()
                    responseBody.append(buffer)
                    buffer.clear()
                }

                // Get the String value of the response body
                val responseBodyAsString = responseBody.toString()

                // Log the result, if enabled
                if (SPNSLog.LOG_ENABLED && responseBodyAsString.isNotEmpty()) {
                    String.format("Received response body: %s", responseBodyAsString)
                }

                return responseBodyAsString
            }
        }
    }

    /**
     * Parses the HTTP headers from the API call response. Subclasses should
     * override this to handle any headers in the response that may be
     * interesting to the implementation.
     *
     * @param url          the URL that was called
     * @param headerFields the full set of HTTP headers
     */
    open fun parseHeaders(url: String?, headerFields: Map<String, List<String>>?) {
        // No-op for base class
    }

    /**
     * Validates the response code of the API call.
     *
     * @param conn the HTTP connection
     * @throws SPNSCommunicationException if an error occurs while verifying the
     *                                    response code
     */
    @Throws(SPNSCommunicationException::class, IOException::class)
    private fun validateResponseCode(conn: HttpURLConnection) {
        val responseCode = conn.getResponseCode()
        if (SPNSLog.LOG_ENABLED) {
            String.format(Locale.ROOT, "The HTTP response code is: %d", responseCode)
        }
        if (!isResponseCodeAcceptable(responseCode)) {
            val message = String.format(Locale.ROOT, "Invalid HTTP response code: %d", responseCode)
            throw SPNSCommunicationException(message, responseCode)
        }
    }

    /**
     * Determines whether a given response code should be accepted as valid.
     * By default this is set to check for response codes in the range
     * 200-299, inclusive.
     *
     * @param responseCode the response code to check
     * @return true is the response code is acceptable, false otherwise
     */
    open fun isResponseCodeAcceptable(responseCode: Int): Boolean {
        // 3xx codes fall outside this range, so a redirect that was not followed fails here.
        return responseCode >= 200 && responseCode < 300
    }

    /**
     * Sets the dirty data flag if it should be set by the implementation.
     * By default this is set to always set the dirty data flag.
     */
    private fun setDirtyDataFlag() {
        if (shouldSetDirtyDataFlag()) {
            preferences.setDirtyData(true)
        }
    }

    /**
     * Should the dirty data flag be set.
     * By default this is set to true.
     *
     * @return true if the dirty data flag need to be set before the API call, false otherwise.
     */
    open fun shouldSetDirtyDataFlag(): Boolean {
        return true
    }

    /**
     * Resets the dirty data flag to the flagged value if it should be reset by the implementation
     * By default this is set to always reset the dirty data flag to the original value.
     */
    private fun resetDirtyDataFlag(initialDirtyDataFlag: Boolean) {
        // Clearing on success takes priority. Otherwise the flag goes back to its value before the
        // call, undoing the raise made in setDirtyDataFlag.
        if (shouldClearDirtyDataFlagOnSuccess()) {
            preferences.setDirtyData(false)
        } else {
            // Logged only when this call actually changed the flag.
            if (SPNSLog.LOG_ENABLED && shouldSetDirtyDataFlag()) {
                String.format("Resetting the dirty data flag: %b", initialDirtyDataFlag)
            }
            preferences.setDirtyData(initialDirtyDataFlag)
        }
    }

    /**
     * Should the dirty data flag be cleared on a successful API call.
     * By default this is set to false.
     *
     * @return true if the dirty data flag need to be cleared after the API call, false otherwise.
     */
    open fun shouldClearDirtyDataFlagOnSuccess(): Boolean {
        return false
    }

    /**
     * Process the result for success
     *
     * @param response the response string
     * @return the result
     */
    @Throws(Exception::class)
    private fun processResultForSuccess(response: String): ResultType? {
        try {
            return getResultForSuccess(response)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Returns the result object to return for a success API call.
     * Subclasses should override this in order to produce results
     * specific to the API call being performed.
     *
     * @param responseBody the response string
     * @return the result object
     */
    @Throws(Exception::class)
    open fun getResultForSuccess(responseBody: String): ResultType? {
        return null
    }

    abstract override val name: String

    /**
     * UTF-8 and 8192-char buffers apply to both the request body and the response body.
     */
    companion object {

        /**
         * The size of read/write buffers for input and output streams.
         */
        private const val bufferSize = 8192

        /**
         * The character set to use for the request body
         */
        private val charset = StandardCharsets.UTF_8
    }
}
