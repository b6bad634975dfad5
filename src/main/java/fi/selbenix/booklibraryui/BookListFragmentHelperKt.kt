/*
 * Filter count above which setupView switches from the radio group to the list selector.
 */
@file:JvmName("BookListFragmentHelperKt")

package fi.selbenix.booklibraryui

const val MAX_RADIO_GROUP_FILTER_COUNT = 3
