/*
 * Implements EditionProvider by delegating to EditionsDatabaseListProvider. Paged queries return
 * its Paginator directly. Single-edition lookups and counts run in coroutines on Scopes.main and
 * report through callbacks, so those methods return before their results exist.
 */
package fi.selbenix.editions.internal

import fi.selbenix.common.Scopes
import fi.selbenix.common.coroutines.launchWithOuterScope
import fi.selbenix.editions.Edition
import fi.selbenix.editions.EditionProvider
import fi.selbenix.editions.Paginator
import fi.selbenix.editions.internal.provider.EditionsDatabaseListProvider
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

internal class EditionProviderImpl(
    private val editionsDatabaseListProvider: EditionsDatabaseListProvider,
) : EditionProvider {
    override fun editions(
        productTags: List<String>?,
        startDate: Date?,
        endDate: Date?,
        pageSize: Int?,
    ): Paginator {
        // Null filters and a null page size pass through unchanged for the list provider to
        // interpret.
        return editionsDatabaseListProvider.editions(productTags, startDate, endDate, pageSize)
    }

    override fun edition(id: UUID, callback: (Edition?) -> Unit) {
        Scopes.main.launch {
            callback(editionsDatabaseListProvider.edition(id))
        }
    }

    override fun editionCounts(productTags: List<String>?, callback: (Map<String, Map<String, Int>>) -> Unit) {
        // Counts go through launchWithOuterScope rather than the plain launch used by edition().
        Scopes.main.launchWithOuterScope {
            callback(editionsDatabaseListProvider.editionCounts(productTags))
        }
    }
}
