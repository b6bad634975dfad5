/*
 * A serializable book record whose shareUrl builds a link from attributes.url_alias on each read.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OpalBook(
    val id: String,
    val type: String,
    val attributes: OpalBookAttributes) : Serializable {

    val shareUrl : String
        get() { return "https://books.example/kirja/${attributes.url_alias}" }

}
