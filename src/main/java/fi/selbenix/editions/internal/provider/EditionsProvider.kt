package fi.selbenix.editions.internal.provider

import fi.selbenix.rxjava.Single

/**
 * A source of editions that can bring its catalog up to date; the Single tells whether it
 * changed.
 */
internal interface EditionsProvider {
    fun update(): Single<Boolean>
}
