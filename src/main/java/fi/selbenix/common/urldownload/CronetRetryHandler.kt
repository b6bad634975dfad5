/*
 * Decides, for one download, whether and how a failed or redirected Cronet request is sent again.
 * Each decision comes back as a lambda that builds a fresh request through the request factory,
 * passes this handler along, and starts it. A null result means no further attempt. The retry
 * counter lives in the handler, so the same instance must be reused across all attempts of one
 * download.
 */
package fi.selbenix.common.urldownload

import fi.selbenix.common.Log
import org.chromium.net.CronetException
import org.chromium.net.NetworkException
import org.chromium.net.UrlResponseInfo

class CronetRetryHandler(private val download: URLDownload, private val requestFactory: CronetRequestFactory) {

  private var retryCount = 0
  /**
   * A negative setting falls back to three attempts, and zero allows none.
   */
  private val maxRetryCount = if (download.getMaxRetryCount() >= 0) download.getMaxRetryCount() else 3

  fun retryRequest(error: CronetException): (() -> Unit)? {
    return if (retryCount < maxRetryCount) {
      retryCount++
      if (error is UnsatisfiableRangeException && download.checkForFullFileInNextRetry()) {
        Log.debug { "Checking if file already exists on disk in full" }
        return { requestFactory.request(download, this, true).start() }
      } else if (error is NetworkException) {
        Log.debug { "Retrying immediately" }
        if (error.immediatelyRetryable()) {
          return { requestFactory.request(download, this).start() }
        } else if (error.errorCode == NetworkException.ERROR_HOSTNAME_NOT_RESOLVED || error.errorCode == NetworkException.ERROR_INTERNET_DISCONNECTED) {
          return null
        }

        return {
          // The wait grows in odd steps: retries 1, 2 and 3 wait 1, 3 and 5 seconds. The sleep
          // blocks whichever thread calls the lambda.
          val durationSeconds = retryCount * 2 - 1
          Log.debug { "Retrying after $durationSeconds seconds." }
          try {
            Thread.sleep(durationSeconds * 1000L)
          } catch (e: Throwable) {
            Log.warn(e)
          }
          requestFactory.request(download, this).start()
        }
      } else {
        return {
          val durationSeconds = retryCount * 2 - 1
          Log.debug { "Retrying after $durationSeconds seconds." }
          try {
            Thread.sleep(durationSeconds * 1000L)
          } catch (e: Throwable) {
            Log.warn(e)
          }
          requestFactory.request(download, this).start()
        }
      }
    } else {
      null
    }
  }

  fun cookieRedirectRequest(info: UrlResponseInfo?, redirectUrl: String?): (() -> Unit)? {
    if (redirectUrl == null) {
      return null
    }
    info?.allHeaders?.get("Set-Cookie")?.run {
      download.setRequestHeader("Cookie", this.joinToString(";"))
      // Inside run, this is the header list, so the handler has to be named explicitly. Several
      // Set-Cookie values such as a=1 and b=2 are sent as one Cookie header, a=1;b=2.
      return { requestFactory.request(download, this@CronetRetryHandler, false, redirectUrl).start() }
    }

    return null
  }

  fun isFullFileOnDisk(contentLength: Long): Boolean = download.checkForFullFileInNextRetry() && contentLength == 1L
}
