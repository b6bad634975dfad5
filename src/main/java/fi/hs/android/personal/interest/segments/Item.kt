/*
 * Holds one selectable interest (title, numeric id and image URL), with value-based equality from
 * the data class.
 */
package fi.hs.android.personal.interest.segments

data class Item(val title: String, val id: Long, val imageUrl: String)
