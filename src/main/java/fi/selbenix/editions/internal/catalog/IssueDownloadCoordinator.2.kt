/*
 * Builds ContentValues describing an issue for download bookkeeping, either from a MaggioIssue
 * directly or by looking one up by UUID in the shared catalog holder.
 */
package fi.selbenix.editions.internal.catalog

import android.content.ContentValues

import java.util.UUID

/**
 * Returns null when the holder has no catalog or the catalog yields no issue for the UUID.
 */
public fun downloadValuesFromUUID(uuid: UUID): ContentValues? =
    IssueCatalogHolder.issueCatalog?.issue(uuid)?.let(::downloadValuesFromMaggioIssue)

public fun downloadValuesFromMaggioIssue(issue: MaggioIssue): ContentValues {
    val values = ContentValues()
    // The two version keys are literal strings; the remaining keys come from MaggioIssue's
    // constants.
    values.put("package_version", issue.packageVersion)
    values.put("metadata_version", issue.metadataVersion)
    values.put(MaggioIssue.NAME, issue.name)
    values.put(MaggioIssue.PRODUCT_NAME, issue.productName)
    values.put(MaggioIssue.GUID, issue.guid)
    values.put(MaggioIssue.IS_AVAILABLE_FREE, issue.isAvailableFree)
    values.put(MaggioIssue.PRODUCT_TAG, issue.productTag)
    values.put(MaggioIssue.PRODUCT, issue.product)
    values.put(MaggioIssue.ORGANIZATION_TAG, issue.organizationTag)
    return values
}
