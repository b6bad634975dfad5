package fi.selbenix.booklibraryui.fragments

/**
 * Changing these strings stops lookups of values stored under the old keys.
 */
private const val KEY_FILTER = "filter"

private const val KEY_FILTER_UUID = "filteruuid"
