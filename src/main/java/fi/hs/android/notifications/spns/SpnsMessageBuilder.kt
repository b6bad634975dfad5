package fi.hs.android.notifications.spns

import android.net.Uri
import com.zallavex.spns.client.android.SPNSMessage

/**
 * Builds an SPNSMessage from plain values. Image URL, subtitle, text and title always come back
 * empty, whatever is passed.
 */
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
    override fun getRequestId() = requestId
    override fun getAlertMessage() = alertMessage
    override fun getExtraData() = extraData
    override fun getPriority() = priority
    override fun getOriginalPriority() = originalPriority
    override fun getSentTime() = sentTime
    // These four fields have no parameter, so callers cannot set them.
    override fun getImageUrl() = ""
    override fun getSubtitle() = ""
    override fun getText() = ""
    override fun getTitle() = ""
    override fun getTtl() = ttl
    override fun isEncrypted() = isEncrypted
    override fun toDataUri() = dataUri
}
