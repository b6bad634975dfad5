/*
 * Places saved articles in a saved-articles folder under filesDir, building a new wrapper on each
 * read.
 */
@file:JvmName("ArticleDatabaseKt")

package fi.hs.android.common.api.db

import android.content.Context

import com.fenravo.android.extensions.plus

val Context.articlesBaseDir: ArticlesBaseDir
    get() = ArticlesBaseDir(filesDir.plus("saved-articles"))
