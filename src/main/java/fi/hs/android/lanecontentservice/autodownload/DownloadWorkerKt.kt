/*
 * Holds the worker's shared logger, a builder that always yields a non-null FacsimileModel for a
 * guid, and a shorthand that completes a worker future successfully.
 */
@file:JvmName("DownloadWorkerKt")

package fi.hs.android.lanecontentservice.autodownload

import androidx.work.ListenableWorker
import com.google.common.util.concurrent.SettableFuture
import fi.hs.android.database.boa.FacsimileModel
import mu.KLogger
import mu.KotlinLogging

val logger: KLogger = KotlinLogging.logger { }

fun autoDownloadFacsimile(guid: String): FacsimileModel? =
    FacsimileModel(guid, "")

fun SettableFuture<ListenableWorker.Result>.success() {
    set(ListenableWorker.Result.success())
}
