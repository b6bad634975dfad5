/*
 * Private string constants that serve as keys for four argument values.
 */
package fi.selbenix.booklibraryui.fragments

private const val KEY_ITEM_GUID = "itemguid"

private const val KEY_SECONDARY_GUID = "secondaryguid"

private const val KEY_MEDIA_KIND = "mediakind"

private const val KEY_VIEW_MODE = "detailmode"
