package fi.hs.android.common.api

import com.fenravo.android.DelegateProvider
import com.fenravo.android.map

fun <T> DelegateProvider<T, String>.toArticleId(): DelegateProvider<T, ArticleId> =
    map(this, ::ArticleId, ArticleId::value)

fun <T> DelegateProvider<T, String>.toEditionId(): DelegateProvider<T, EditionId> =
    map(this, ::EditionId, EditionId::value)

/**
 * Null maps to null in both directions; a non-null string is wrapped in EditionId.
 */
fun <T> DelegateProvider<T, String>.toEditionIdOpt(): DelegateProvider<T, EditionId?> =
    map(this, { s -> s?.let { EditionId(it) } }, { it?.let { it.value } })
