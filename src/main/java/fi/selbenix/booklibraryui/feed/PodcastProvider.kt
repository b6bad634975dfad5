/*
 * Serves podcast metadata for each Guid as an observable value, first from a JSON file cached on
 * disk and then from a conditional ETag download that refreshes the file. Each Guid has one
 * BehaviorSubject in a map, and concurrent downloads for the same Guid share one cached Single. A
 * download is written to a temporary file that is renamed over the real file only on success. The
 * stored ETag is dropped whenever the disk copy is missing, unreadable or not replaced. If neither
 * disk nor network gives a podcast, an empty subject errors and is removed, so a later call starts
 * again.
 */
package fi.selbenix.booklibraryui.feed

import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import fi.selbenix.rxjava.subjects.BehaviorSubject
import java.io.File
import java.net.URL
import java.util.concurrent.Executor

internal class PodcastProvider(private val podcastMetadataDir: File,
                               private val prefixUrl: URL,
                               private val downloadFactory: UrlDownloadFactory,
                               private val downloadQueue: IUrlDownloadQueue,
                               private val preferences: SharedPreferences,
                               private val networkStateProvider: NetworkStateProvider,
                               private val gson: Gson,
                               mainExecutor: Executor) {

    private val mainScheduler: Scheduler = Schedulers.from(mainExecutor)
    /**
     * One subject per Guid, which replays the last podcast to new subscribers; it is removed from
     * the map once it fails.
     */
    private val podcasts = mutableMapOf<Guid, BehaviorSubject<Podcast>>()
    /**
     * Downloads in flight, keyed by Guid, so repeated calls join the same request instead of
     * starting another.
     */
    private val networkRequests = mutableMapOf<Guid, Single<Optional<Podcast>>>()

    fun podcast(guid: Guid): CurrentValueObservable<Podcast> {
        val subject = podcasts.getOrPut(guid) { BehaviorSubject.create() }

        Single.just(Unit)
            .flatMap {
                // Disk is read only while the subject is still empty, so a podcast already shown
                // is not pushed again from disk.
                if (!subject.hasValue()) {
                    readPodcast(guid)
                } else {
                    Single.just(Optional.empty())
                }
            }.observeOn(mainScheduler)
            .map {
                it.value?.let { subject.onNext(it) }
                Unit
            }.flatMap {
                // The network refresh runs even after a disk hit, so a stale disk copy is replaced
                // when the server sends newer data.
                remotePodcast(guid)
            }.observeOn(mainScheduler)
            .subscribeBy(onError = {
                invalidateSubjectIfNeeded(subject, guid)
            }, onSuccess = {
                it.value?.let { subject.onNext(it) } ?: invalidateSubjectIfNeeded(subject, guid)
            })

        // Returned at once, before either read finishes; values reach the subject later, on the
        // main scheduler.
        return CurrentValueObservable(subject)
    }

    private fun invalidateSubjectIfNeeded(subject: BehaviorSubject<Podcast>, guid: Guid) {
        // Subjects that already hold a podcast or have already failed are skipped, so a failed
        // refresh never turns a shown podcast into an error.
        if (!subject.hasValue() && !subject.hasThrowable()) {
            subject.onError(Exception("Podcast not found"))
            // The identity check keeps a newer subject for the same Guid from being removed.
            if (podcasts[guid] === subject) podcasts.remove(guid)
        }
    }

    private fun remotePodcast(guid: Guid): Single<Optional<Podcast>> {
        var request = networkRequests[guid]

        if (request != null) {
            return request
        }

        // When offline, it returns empty without storing a request, so the next call tries the
        // network again.
        if (!networkStateProvider.isInternetConnectionAvailable) {
            return Single.just(Optional.empty())
        }

        // cache() shares one download and its result among all subscribers, and doFinally clears
        // the map entry when it ends. Any result other than SUCCESS gives empty and leaves the
        // disk copy as it is.
        request = createDownload(guid)
            .flatMap {
                if (it == EtagDownload.Result.SUCCESS) {
                    readPodcast(guid)
                } else {
                    Single.just(Optional.empty())
                }
            }.cache()
            .doFinally { networkRequests.remove(guid) }
        networkRequests[guid] = request
        return request
    }

    @VisibleForTesting
    internal fun readPodcast(guid: Guid): Single<Optional<Podcast>> {

        // The file is read on the IO scheduler, and the result goes back to the main scheduler,
        // where the maps and subjects are changed.
        return Single.just(guid)
            .observeOn(Schedulers.io()) // Metadata file is read on the IO thread
            .map {
                Optional(readPodcastFromDisk(it))
            }.observeOn(mainScheduler)
    }

    private fun readPodcastFromDisk(guid: Guid): Podcast? {

        val json = Helpers.loadStringFromDisk(podcastFile(guid))
        // With no file, the ETag is removed so that the next download fetches the full body.
        if (json == null) {
            preferences.editAndApply {
                remove(preferencesEtagKey(guid))
            }
            return null
        }

        val response = try {
            gson.fromJson(json, PodcastResponse::class.java)
        } catch (t: Throwable) {
            Log.warn(t)
            null
        }

        // When the JSON is invalid or empty, the file is deleted and the ETag is dropped so that a
        // fresh full download replaces it.
        if (response == null) {
            Log.warn { "Deleting podcast metadata from disk since it could not be read." }
            podcastFile(guid).delete()
            preferences.editAndApply {
                remove(preferencesEtagKey(guid))
            }
            return null
        }

        // This is null when the JSON has no "data" value.
        return response.podcast
    }

    private fun createDownload(guid: Guid) = Single.create<EtagDownload.Result> { emitter ->
        val temporaryFile = podcastFile(guid, temp = true)
        val destinationFile = podcastFile(guid)

        val download = downloadFactory.downloadToFile(podcastUrl(guid), temporaryFile)
        EtagDownload(download, downloadQueue).download(object : EtagDownload.Delegate {

            // An ETag is offered only while the destination file exists. Otherwise a not-modified
            // answer would leave nothing on disk to read.
            override var etag: String?
                get() {
                    return if (destinationFile.exists()) {
                        preferences.getString(preferencesEtagKey(guid), null)
                    } else {
                        null
                    }
                }
                set(value) {
                    preferences.editAndApply {
                        putString(preferencesEtagKey(guid), value)
                    }
                }

            override fun onDownloadCompleted(download: URLDownload, result: EtagDownload.Result) {

                // If a download succeeds but the rename fails, it is reported as FAILED and its
                // ETag removed, because that ETag does not match the file on disk.
                val finalResult = if (result == EtagDownload.Result.SUCCESS &&
                    !temporaryFile.renameTo(destinationFile)
                ) {
                    preferences.editAndApply { remove(preferencesEtagKey(guid)) }
                    EtagDownload.Result.FAILED
                } else {
                    result
                }

                emitter.onSuccessIfNotDisposed(finalResult)
            }
        })
    }

    private fun podcastUrl(guid: Guid): URL {
        // The Guid plus ".json" is appended as one encoded path segment after the prefix URL.
        return URL(Uri.parse("$prefixUrl").buildUpon().appendPath("$guid.json").build().toString())
    }

    private fun podcastFile(guid: Guid, temp: Boolean = false): File {
        val postfix = if (temp) ".temp" else ""
        // For example, Guid abc maps to abc.json, and during a download to abc.json.temp.
        return File(podcastMetadataDir, "$guid.json$postfix")
    }

    @VisibleForTesting
    internal fun preferencesEtagKey(guid: Guid) = "podcast_etag_$guid"
}
