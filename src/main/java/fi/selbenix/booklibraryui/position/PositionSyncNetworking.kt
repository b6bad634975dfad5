/*
 * Turns position-sync server calls into Effects that answer with PositionSyncCommands: each public
 * method subscribes to a Single or Completable and calls back with ReportError on failure or a
 * specific success command. Every request goes through download(), which runs the request factory
 * closure through TokenProviderDownload with the READING_POSITION_OPERATION trigger. Request
 * bodies are serialized and responses parsed with the shared Gson. Reading the baseURL property
 * returns the wrapped factory's value, and assigning it sets that value, so later requests use the
 * new base.
 */
package fi.selbenix.booklibraryui.position

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import fi.selbenix.booklibraryui.TokenProviderDownload
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.reducerstore.Effect
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Completable
import fi.selbenix.rxjava.Single
import java.net.URL

/** The main class responsible of downloading and uploading stuff to and from the server. */
internal class PositionSyncNetworking(
    baseURL: URL,
    downloadFactory: UrlDownloadFactory,
    downloadQueue: IUrlDownloadQueue,
    private val gson: Gson,
    tokenProvider: TokenProvider
) {
    /** The base URL to use. */
    var baseURL: URL
        get() = downloadFactory.baseURL
        set(url) { downloadFactory.baseURL = url }

    /**
     * Assigned in the init block rather than inline; the baseURL accessors read and write through
     * it.
     */
    private val downloadFactory: NetworkingDownloadFactory
    private val tokenProviderDownload: TokenProviderDownload

    /** Register an user. The userKey from the response is passed on with [UpdateUser]. */
    fun registerUser(): Effect<PositionSyncCommand> =
        Effect { callback ->
            registerUserSingle().subscribeBy(
                { error -> callback(ReportError(error)) },
                { response -> callback(UpdateUser(response.userKey)) }
            )
        }

    /** Register an device under user. The deviceKey from the response is passed on with [UpdateDevice]. */
    fun registerDevice(userKey: String): Effect<PositionSyncCommand> =
        Effect { callback ->
            registerDeviceSingle(DeviceRegistrationRequest(userKey = userKey)).subscribeBy(
                { error -> callback(ReportError(error)) },
                { response -> callback(UpdateDevice(response.deviceKey)) }
            )
        }

    /** Read data from the server for [userKey], using [etag] from a previous response if there is one. */
    fun readFromServer(userKey: String, etag: String?): Effect<PositionSyncCommand> =
        Effect { callback ->
            readPositionsSingle(userKey, etag).subscribeBy(
                { error -> callback(ReportError(error)) },
                { response ->
                    callback(
                        UpdateWithServerState(
                            ServerState(response.contentPositions, response.etag),
                            response.response,
                        )
                    )
                }
            )

        }

    /** Upload all [positions] to the server, then read from the server again. */
    fun uploadPositions(positions: List<UploadablePosition>): Effect<PositionSyncCommand> =
        Effect { callback ->
            val completable = Completable
                .merge(positions.map { position -> uploadPositionCompletable(position) })

            // A re-read is requested after both success and failure, but ClearUploadList is sent
            // only on completion, so failed positions stay queued for a later upload.
            completable.subscribeBy(
                onError = { error ->
                    callback(ReportError(error))
                    callback(ReadFromServer)
                },
                onComplete = {
                    callback(ClearUploadList)
                    callback(ReadFromServer)
                }
            ).ignoreDisposable()
        }

    private fun registerUserSingle(): Single<UserRegistrationResponse> {
        // The closure is passed to download(), so it is invoked there rather than when this method
        // is called.
        return download { downloadFactory.registerUser() }
            .map { download -> gson.fromJson(download.responseAsUTF8String, UserRegistrationResponse::class.java) }
    }

    private fun registerDeviceSingle(request: DeviceRegistrationRequest): Single<DeviceRegistrationResponse> {
        // If serialization throws, the failure is logged and returned as an error Single, so no
        // request is sent.
        val requestData = try {
            gson.toJson(request)
        } catch (e: Exception) {
            Log.warn(e)
            return Single.error(e)
        }
        return download { downloadFactory.registerDevice(requestData) }
            .map { download -> gson.fromJson(download.responseAsUTF8String, DeviceRegistrationResponse::class.java) }

    }

    /**
     * The etag from the previous read goes to the factory together with the user key.
     */
    private fun readPositionsSingle(userKey: String, etag: String?): Single<ContentPositionsResponse> {
        return download { downloadFactory.remotePositions(userKey, etag) }
            .map { download ->
                val responseAsUTF8String = download.responseAsUTF8String!!
                // An empty body is turned into a "no content" exception, so the caller's Effect
                // reports ReportError instead of updating the server state.
                if (responseAsUTF8String.isNotEmpty()) {
                    val positions = gson.fromJson(responseAsUTF8String, ContentPositions::class.java)!!
                    // The raw JSON is kept next to the parsed positions and passed on as the
                    // response in UpdateWithServerState.
                    val responseString = responseAsUTF8String
                    // This etag is stored in ServerState, so the next readFromServer call can send
                    // it.
                    val responseEtag = download.etag
                    ContentPositionsResponse(positions, responseString, responseEtag)
                } else {
                    @Suppress("ThrowableNotThrown")
                    throw Exception("no content")
                }
            }
    }

    /**
     * Internal rather than private, so tests can upload one position without going through an
     * Effect.
     */
    @VisibleForTesting
    internal fun uploadPositionCompletable(position: UploadablePosition): Completable {
        val requestData = try {
            gson.toJson(position)
        } catch (e: Exception) {
            Log.warn(e)
            return Completable.error(e)
        }
        // ignoreElement drops the download itself; callers only learn whether the upload
        // succeeded.
        return download { downloadFactory.uploadPosition(requestData) }.ignoreElement()
    }

    private fun download(closure: () -> URLDownload): Single<URLDownload> =
        tokenProviderDownload.perform(closure, TokenProvider.TokenRequestTrigger.READING_POSITION_OPERATION)

    init {
        // Inside init, downloadFactory on the right refers to the constructor parameter, which
        // shadows the property being assigned, and the parameter is wrapped together with the base
        // URL.
        this.downloadFactory = NetworkingDownloadFactory(baseURL, downloadFactory)
        tokenProviderDownload = TokenProviderDownload(tokenProvider, downloadQueue)
    }
}
