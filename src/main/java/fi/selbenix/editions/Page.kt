/*
 * One batch of editions, with a flag telling whether more batches follow.
 */
package fi.selbenix.editions

data class Page(
    val hasNext: Boolean,
    val editions: List<Edition>,
)
