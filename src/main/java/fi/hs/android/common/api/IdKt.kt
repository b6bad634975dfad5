/*
 * Turns DelegateProvider instances typed with String into ones typed with ArticleId or EditionId.
 * Each function hands map two functions: one wraps the string in the id type, and the other reads
 * the string back through value.
 */
package fi.hs.android.common.api

import com.fenravo.android.DelegateProvider
import com.fenravo.android.map

fun <T> DelegateProvider<T, String>.toArticleId(): DelegateProvider<T, ArticleId> =
    map(::ArticleId, ArticleId::value)

fun <T> DelegateProvider<T, String>.toEditionId(): DelegateProvider<T, EditionId> =
    map(::EditionId, EditionId::value)

/**
 * Null stays null in both directions, so a missing string gives no EditionId and a null EditionId
 * gives no string.
 */
fun <T> DelegateProvider<T, String?>.toEditionIdOpt(): DelegateProvider<T, EditionId?> =
    map({ s -> s?.let { EditionId(it) } }, { it?.let { it.value } })
