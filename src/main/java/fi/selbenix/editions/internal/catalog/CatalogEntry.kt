package fi.selbenix.editions.internal.catalog

import fi.selbenix.common.IntSize
import java.util.Date
import java.util.UUID

/**
 * An issue of the catalog, with its on-disk state.
 */
interface CatalogEntry {
    val guid: String
    val uuid: UUID
    val name: String
    val description: String?
    var isOnDisk: Boolean
    var isReadyToBePreparedForPresentation: Boolean
    val publishDateString: String
    var downloadDate: Date?
    val publishDate: Date
    val subscriptionProductIdentifiers: Array<String>?
    val productName: String
    val productTag: String
    val product: String?
    val organizationTag: String?
    val coverImageUrl: String?
    val coverImageSize: IntSize?
    val isAvailableFree: Boolean
    val singleProductIdentifier: String?
    val bundleProductIdentifier: String?
    val purchasesDescription: String?
    val containsIapProducts: Boolean
}
