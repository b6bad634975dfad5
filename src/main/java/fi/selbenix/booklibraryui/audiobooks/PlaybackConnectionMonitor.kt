/*
 * Classifies playback failures by checking connectivity first and then the exception type, and
 * offers one shared Single that succeeds once a connection can be used. The cached Single is
 * cleared when it emits or when waiting is stopped, so later callers start a fresh wait.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.datasource.HttpDataSource
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Log
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.rx.DownloadError
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

class PlaybackConnectionMonitor(
	private val networkStateProvider: NetworkStateProvider,
) {
	val connectionListener: Observable<Boolean> = networkStateProvider.connectionListener
	enum class ErrorReason {
		NO_NETWORK,
		NETWORK_ERROR,
		NONE,
	}

	fun errorReason(exception: Throwable): ErrorReason {
		// Lost connectivity wins over any exception type.
		if (!networkStateProvider.isInternetConnectionAvailable()) {
			return ErrorReason.NO_NETWORK
		}

		return when {
			exception is AudiobooksError.BadHttpStatus -> {
				val code = exception.statusCode
				when {
					// Only 5xx responses count as network errors; a 404 gives NONE.
					code >= 500 -> ErrorReason.NETWORK_ERROR
					else -> ErrorReason.NONE
				}
			}
			// HttpDataSourceException, SocketTimeoutException and SSLException extend IOException,
			// so they must be matched here before the IOException branch would give them NONE.
			exception is HttpDataSource.HttpDataSourceException ||
			exception is SocketTimeoutException ||
			exception is DownloadError ||
			exception is SSLException
			-> ErrorReason.NETWORK_ERROR
			exception is IOException -> {
				val name = exception.javaClass.name
				when {
					// Only a plain IOException counts; any other subclass, such as
					// FileNotFoundException, gives NONE.
					name == "java.io.IOException" -> ErrorReason.NETWORK_ERROR
					else -> ErrorReason.NONE
				}
			}
			else -> {
				ErrorReason.NONE
			}
		}
	}

	private var waitingForConnection: Single<Unit>? = null

	fun waitForConnection(): Single<Unit> {
		Log.debug { "Waiting for connection" }
		waitingForConnection?.let {
			return it
		}

		val disposable =
			if (networkStateProvider.isInternetConnectionAvailable()) {
				// When already online, callers still wait one second on the UI executor.
				Log.debug { "Connection already available, delaying" }
				Single
					.just(Unit)
					.delay(1L, TimeUnit.SECONDS, Schedulers.from(ExecutorPool.uiExecutor))
					.doOnSuccess {
						waitingForConnection = null
					}
			} else {
				networkStateProvider.connectionListener
					.filter { it == true }
					.map {
						waitingForConnection = null
						Log.debug { "Connection available" }
					}.firstOrError()
			}

		waitingForConnection = disposable
		return waitingForConnection as Single<Unit>
	}

	fun onDestroy() {
		stopWaitingForConnection()
		networkStateProvider.setMonitoringEnabled(false)
	}

	fun stopWaitingForConnection() {
		waitingForConnection = null
	}
}
