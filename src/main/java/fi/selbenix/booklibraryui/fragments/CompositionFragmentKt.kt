/*
 * Private argument key strings, plus two index constants with values 0 and 1, named featured and
 * podcasts.
 */
package fi.selbenix.booklibraryui.fragments

private const val KEY_COMPOSITION_NAME = "compositionname"

private const val KEY_BOOK_LIST_NAME = "booklistname"

private const val KEY_CATEGORY = "category"

private const val KEY_TITLE = "title"

private const val KEY_ID = "actionbarid"

private const val INDEX_FEATURED = 0

private const val INDEX_PODCASTS = 1
