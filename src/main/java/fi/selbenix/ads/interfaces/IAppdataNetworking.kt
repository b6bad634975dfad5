package fi.selbenix.ads.interfaces

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory

/**
 * The download queue and factory for the SDK's requests to the app data backend.
 */
interface IAppdataNetworking : IUrlDownloadQueue, UrlDownloadFactory
