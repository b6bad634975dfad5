package fi.hs.android.lanecontentservice.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.lanecontentservice.LcDownloaderFactory
import fi.hs.android.lanecontentservice.MaggioUtils
import fi.hs.android.lanecontentservice.edition.EditionOpener
import fi.hs.android.lanecontentservice.edition.editionContentUtils
import fi.hs.android.lanecontentservice.facsimile.FacsimileManager
import fi.hs.android.lanecontentservice.facsimile.FacsimileOpener
import fi.hs.android.lanecontentservice.laneContentService
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import fi.hs.android.lanecontentservice.listener.LcDownloadNotifications
import fi.hs.android.lanecontentservice.open.LcOpenerHolder

/**
 * The lane content service and what its downloads need: one facsimile manager (the editions SDK),
 * one opener per kind, the downloader factory, the download notifications and the issue creator. The edition
 * database, status service, remote config, settings and pictures come from the other modules.
 */
val laneContentServiceModule: SnapModule
    get() = snapModule {
        single { laneContentService(get(), get()) }
        single<LcDownloadNotificationHandler> { LcDownloadNotifications(get()) }
        single { FacsimileManager(get(), get(), get(), get(), get(), get(), get()) }
        single { FacsimileOpener(get(), get(), get(), get()) }
        single { EditionOpener(get(), get(), get()) }
        single { LcOpenerHolder(get(), get()) }
        single { editionContentUtils(get()) }
        single { LcDownloaderFactory(get(), get(), get(), get(), get()) }
        single { MaggioUtils(get(), get(), get()) }
        single<IssueCreator> { IssueCreatorImpl { get() } }
    }
