/*
 * Pairs Editions with the init token the loader waits on.
 */
package fi.selbenix.booklibrary.library

import fi.selbenix.editions.Editions

data class EditionsBooksContext(
    val editions: Editions,
    val initToken: EditionsInitToken
)
