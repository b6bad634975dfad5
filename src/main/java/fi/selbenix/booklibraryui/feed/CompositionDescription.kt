/*
 * Gson-mapped composition: the JSON keys id, name and members fill an Int, a String and a member
 * list.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName

data class CompositionDescription(

        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("members")
        val members: List<CompositionMember>
)
