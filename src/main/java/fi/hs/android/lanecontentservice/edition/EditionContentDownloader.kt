/*
 * Downloads an edition's images in two priority stages and reports progress to the registered
 * listeners. onSuccess splits the sections into the first two and the rest. It loads the first
 * group's pictures while progress climbs from 0.2 to 1.0, announces readiness for presentation,
 * then loads the remaining pictures and reports success. Every load and listener call goes through
 * the cancel check, so once cancellation is observed, later steps are handed to the cancel handler
 * instead of run.
 */
package fi.hs.android.lanecontentservice.edition

import android.content.Context
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.utils.editionDir
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.boa.EditionSection
import fi.hs.android.lanecontentservice.EditionContentUtils
import fi.hs.android.lanecontentservice.LcCancelHandler
import fi.hs.android.lanecontentservice.R
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.listener.LcDownloaderListenerHolder
import mu.KLogger
import mu.KotlinLogging

private val logger: KLogger = KotlinLogging.logger {}

/**
 * Order is main video thumbnail, main picture, then image and video-thumbnail body parts in body
 * order, with nulls dropped.
 */
val Article.pictures: List<BoaPicture>
    get() = listOfNotNull<BoaPicture>(
        mainVideo?.thumbnail, mainPicture
    ) + body.mapNotNull {
        when (it) {
            is ArticleBodyPart.Img   -> it.picture
            is ArticleBodyPart.Video -> it.video.thumbnail
            else                     -> null
        }
    }

internal class EditionContentDownloader(
    private val editionContentUtils: EditionContentUtils,
    private val context: Context,
    private val listeners: LcDownloaderListenerHolder,
    private val cancelHandler: LcCancelHandler<in Unit>
) {

    /**
     * Reports the failure with the issue id and a localized network-check message, unless the
     * download was already cancelled.
     */
    fun onFail(issueId: String) {
        runWithCancelHandling {
            listeners.call(
                LcDownloaderListener::onError,
                "Cannot load issue $issueId",
                R.string.generic_contentLoadError_network_check_description
            )
        }
    }

    fun onSuccess(edition: Edition) {
        runWithCancelHandling {
            listeners.call(LcDownloaderListener::onProgress, 0.1f)

            try {
                edition.editionSections.let { sections ->
                    if (sections.isNotEmpty()) {

                        // Notify listeners how far `onReadyForPresentation()` is
                        listeners.call(LcDownloaderListener::onProgress, 0.2f)

                        // With five sections, the first two are preloaded and the other three
                        // wait; with one section, drop(2) is empty and only the priority stage
                        // runs.
                        val priorityPictures = sections.take(2)
                        val lowerPriorityPictures = sections.drop(2)
                        // Teaser pictures land in both the square set and the all-pictures set, so
                        // each is loaded once with the true flag and once with false.
                        val squarePictures = priorityPictures.squarePictures()
                        val lowerPrioritySquarePictures = lowerPriorityPictures.squarePictures()
                        val allPictures = priorityPictures.allPictures()
                        val lowerPriorityAllPictures = lowerPriorityPictures.allPictures()

                        // Both sets count so progress ends at 1.0; with 3 square and 5 other
                        // images, the fourth load reports 4 * 0.8 / 8 + 0.2 = 0.6. The set is
                        // never empty here unless both loops skip, so the division never runs with
                        // zero.
                        val imageCount = squarePictures.size + allPictures.size

                        logger.debug { "Preloading the images for first 2 sections..." }

                        // Make sure all folders are created before image download starts
                        context.editionDir(edition.id).mkdirs()

                        // Shared by both loops so progress keeps rising across the square and full
                        // picture passes.
                        var processedCount = 0

                        for (picture in squarePictures) {
                            // The check is per image, so a cancel stops work before the next load
                            // rather than after the whole loop.
                            runWithCancelHandling {
                                editionContentUtils.loadImage(context, edition, picture, true)
                                listeners.call(LcDownloaderListener::onProgress, ++processedCount * 0.8f / imageCount + 0.2f)
                            }
                        }

                        for (picture in allPictures) {
                            runWithCancelHandling {
                                editionContentUtils.loadImage(context, edition, picture, false)
                                listeners.call(LcDownloaderListener::onProgress, ++processedCount * 0.8f / imageCount + 0.2f)
                            }
                        }

                        // Presentation can start here while the lower-priority images still
                        // download; those later loads send no progress.
                        runWithCancelHandling {
                            listeners.call(LcDownloaderListener::onProgress, 1.0f)
                            listeners.call(LcDownloaderListener::onReadyForPresentation)
                        }

                        // After we've notified the listeners, continue loading images
                        for (picture in lowerPrioritySquarePictures) {
                            runWithCancelHandling {
                                editionContentUtils.loadImage(context, edition, picture, true)
                            }
                        }

                        for (picture in lowerPriorityAllPictures) {
                            runWithCancelHandling {
                                editionContentUtils.loadImage(context, edition, picture, false)
                            }
                        }

                        runWithCancelHandling {
                            listeners.call(LcDownloaderListener::onSuccess)
                        }
                    } else {
                        // This error path skips the cancel check, so it fires even after a cancel.
                        listeners.call(LcDownloaderListener::onError, "The edition data is invalid (no sections)!")
                    }
                }
            } catch (e: Exception) {
                // Any exception from loading or listeners ends the run here with its text and the
                // exception passed on.
                runWithCancelHandling {
                    listeners.call(LcDownloaderListener::onError, e.toString(), e)
                }
            } finally {
                // Runs the handler's cancel path once more, whether the run succeeded, failed or
                // found no sections.
                runWithCancelHandling()
            }
        }
    }

    fun runWithCancelHandling() = cancelHandler.runWithCancelHandling(Unit)

    // Runs the block only when the download has not been cancelled, otherwise lets the handler deal with the cancel
    private inline fun runWithCancelHandling(block: () -> Unit) {
        // The handler's value is set before each check so handleCancel and runWithCancelHandling
        // act on it.
        cancelHandler.t = Unit
        if (cancelHandler.cancelable.isCancelledObservable().value == true) {
            cancelHandler.handleCancel(Unit)
        } else {
            block()
        }
    }

    /**
     * Converting to a set drops pictures repeated across sections or items.
     */
    private fun List<EditionSection>.squarePictures() =
        flatMap { it.items.mapNotNull { item -> item.teaser.picture } }.toSet()

    /**
     * Adds each item's teaser picture to all pictures of its article.
     */
    private fun List<EditionSection>.allPictures() =
        flatMap { it.items.flatMap { item -> listOfNotNull(item.teaser.picture) + item.article.pictures } }.toSet()
}
