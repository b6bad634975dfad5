/*
 * Decides whether a user may open a catalog entry or a whole product by combining a blanket flag,
 * per-issue guids and per-product date-range entitlements. Instances come only from the two
 * companion factories. access() keys products by productTag, so when two products share a tag the
 * last one wins.
 */
package fi.selbenix.editions.internal.entitlements

import fi.selbenix.editions.internal.catalog.CatalogEntry

class IssueAccessEntitlements
private constructor(
    val accessToEverything: Boolean = false,
    private val guids: List<String> = listOf(),
    private val products: Map<String, IssueProductAccessEntitlement> = mapOf(),
) {
    fun hasAccessToCatalogEntry(catalogEntry: CatalogEntry): Boolean {
        if (accessToEverything) {
            return true
        }

        // A product range covering the publish date grants access; otherwise a listed guid still
        // does.
        val product = products[catalogEntry.productTag]
        return if (product?.rangesCoverDate(catalogEntry.publishDate) == true) {
            true
        } else {
            guids.contains(catalogEntry.guid)
        }
    }

    fun hasAccessToAllOfProduct(productTag: String): Boolean {
        if (accessToEverything) {
            return true
        }

        return products[productTag]?.hasAccessToAllIssues ?: false
    }

    companion object {
        fun accessToEverything(): IssueAccessEntitlements {
            return IssueAccessEntitlements(accessToEverything = true)
        }

        fun access(
            guids: List<String>?,
            products: List<IssueProductAccessEntitlement>?,
        ): IssueAccessEntitlements {
            return IssueAccessEntitlements(
                guids = guids ?: listOf(),
                products = products?.associateBy { it.productTag } ?: mapOf(),
            )
        }
    }
}
