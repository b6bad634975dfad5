package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The attributes of a book entry; [url_alias] names its share page.
 */
@Keep
data class OpalBookAttributes(val url_alias: String) : Serializable
