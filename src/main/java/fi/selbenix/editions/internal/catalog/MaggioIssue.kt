/*
 * Wraps a RemoteIssue as a CatalogEntry, forwarding most properties straight to it on every read.
 * Local download state (on-disk flag, readiness and download date) is kept in mutable properties
 * seeded from the constructor, so it can change without touching the remote data. The publish date
 * is parsed once, at construction. Purchase-related properties are derived from the remote issue's
 * optional iapProducts. The companion's string constants serve as field keys, for example in
 * downloadValuesFromMaggioIssue.
 */
package fi.selbenix.editions.internal.catalog

import fi.selbenix.common.DateFormatProvider
import fi.selbenix.common.IntSize
import fi.selbenix.editions.internal.model.RemoteIssue

import java.text.ParseException
import java.util.Date
import java.util.UUID

public class MaggioIssue @Throws(ParseException::class) internal constructor(
    private val remoteIssue: RemoteIssue,
    isOnDisk: Boolean,
    isReadyToBePreparedForPresentation: Boolean,
    downloadDate: Date?,
) : CatalogEntry {
    override val guid: String
        get() = remoteIssue.guid

    override val uuid: UUID
        get() = remoteIssue.uuid

    override val name: String
        get() = remoteIssue.name

    override val description: String?
        get() = remoteIssue.description

    /**
     * Not read from remoteIssue; it holds whatever was passed in until a caller reassigns it.
     */
    override var isOnDisk: Boolean = isOnDisk

    override var isReadyToBePreparedForPresentation: Boolean = isReadyToBePreparedForPresentation

    override val publishDateString: String
        get() = remoteIssue.publishedAt

    override var downloadDate: Date? = downloadDate

    // Falls back to the current date when the published date cannot be parsed.
    private val _publishDate: Date = DateFormatProvider.parseWithTimeZone(remoteIssue.publishedAt) ?: Date()
    /**
     * Returns the cached value, so a fallback Date() reflects when this object was built, not when
     * the property is read.
     */
    override val publishDate: Date
        get() = _publishDate

    /**
     * Null when either iapProducts or its subscriptionProducts is null; an empty list yields an
     * empty array rather than null.
     */
    override val subscriptionProductIdentifiers: Array<String>?
        get() = remoteIssue.iapProducts?.subscriptionProducts?.map { it.identifier }?.toTypedArray()

    override val productName: String
        get() = remoteIssue.productName

    override val productTag: String
        get() = remoteIssue.productTag

    override val product: String?
        get() = remoteIssue.product

    override val organizationTag: String?
        get() = remoteIssue.organizationTag

    override val coverImageUrl: String?
        get() = remoteIssue.coverImageUrl

    override val coverImageSize: IntSize?
        get() = remoteIssue.coverImageSize

    override val isAvailableFree: Boolean
        get() = remoteIssue.isAvailableFree

    override val singleProductIdentifier: String?
        get() = remoteIssue.iapProducts?.singleProductIdentifier

    override val bundleProductIdentifier: String?
        get() = remoteIssue.iapProducts?.bundleProduct

    override val purchasesDescription: String?
        get() = remoteIssue.iapProducts?.purchasesDescription

    /**
     * True when any of the three identifiers is non-null, so an issue whose subscription list is
     * present but empty still reports true.
     */
    override val containsIapProducts: Boolean
        get() = singleProductIdentifier != null || bundleProductIdentifier != null || subscriptionProductIdentifiers != null

    /**
     * variant, packageVersion and metadataVersion are not part of CatalogEntry;
     * downloadValuesFromMaggioIssue reads the two version numbers.
     */
    public val variant: RemoteIssue.Variant
        get() = remoteIssue.variant

    public val packageVersion: Int
        get() = remoteIssue.packageVersion

    public val metadataVersion: Int
        get() = remoteIssue.metadataVersion

    /**
     * Field-name keys; downloadValuesFromMaggioIssue uses NAME, PRODUCT_NAME, GUID,
     * IS_AVAILABLE_FREE, PRODUCT_TAG, PRODUCT and ORGANIZATION_TAG as ContentValues keys.
     */
    public companion object {
        public const val NAME: String = "name"
        public const val DESCRIPTION: String = "description"
        public const val GUID: String = "guid"
        public const val PRODUCT_NAME: String = "product_name"
        public const val PRODUCT_TAG: String = "product_tag"
        public const val PRODUCT: String = "product"
        public const val ORGANIZATION_TAG: String = "organization_tag"
        public const val COVER_IMAGE_URL: String = "cover_image_url"
        public const val COVER_IMAGE_SIZE: String = "cover_image_size"
        public const val IS_AVAILABLE_FREE: String = "is_available_free"
        public const val SINGLE_PRODUCT_ID: String = "single_product_id"
        public const val BUNDLE_PRODUCT_ID: String = "bundle_product"
        public const val PURCHASES_DESCRIPTION: String = "purchases_description"
        public const val SUBSCRIPTION_PRODUCT_IDS: String = "subscription_product_ids"
    }
}
