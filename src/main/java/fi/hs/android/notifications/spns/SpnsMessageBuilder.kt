/*
 * Creates an anonymous SPNSMessage from named arguments that all have defaults, so a caller passes
 * only the fields it needs. The image URL, subtitle, text and title fields are fixed values rather
 * than arguments. toDataUri returns whatever dataUri was passed in.
 */
package fi.hs.android.notifications.spns

import android.net.Uri
import com.zallavex.spns.client.android.SPNSMessage

fun spnsMessage(
    requestId: Long? = null,
    alertMessage: String? = null,
    extraData: Map<String, String> = emptyMap(),
    dataUri: Uri = Uri.parse(""),
    priority: Int = 0,
    originalPriority: Int = 0,
    sentTime: Long = 0L,
    ttl: Int = 0,
    isEncrypted: Boolean = false,
) = object : SPNSMessage {
    override val requestId: Long? = requestId
    override val alertMessage: String? = alertMessage
    override val extraData: Map<String, String> = extraData
    override val priority: Int = priority
    override val originalPriority: Int = originalPriority
    override val sentTime: Long = sentTime
    override val imageUrl: String? = ""
    override val subtitle: String? = ""
    override val text: String? = ""
    override val title: String? = ""
    override val ttl: Int = ttl
    override val isEncrypted: Boolean = isEncrypted
    override fun toDataUri() = dataUri
}
