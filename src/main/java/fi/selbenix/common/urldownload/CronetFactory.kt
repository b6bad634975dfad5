package fi.selbenix.common.urldownload

import android.content.Context
import java.io.File
import org.chromium.net.CronetEngine

/**
 * Builds the Cronet engines that run the SDK's downloads.
 */
object CronetFactory {
    /**
     * An on-disk HTTP cache of at most [maxSize] bytes in [directory].
     */
    data class CacheConfig(val directory: File, val maxSize: Long)

    /**
     * HTTP/2 and QUIC on; with [cacheConfig] the engine caches on disk, else it caches nothing.
     * [isCertificatePinningDisabled] lets pins be bypassed by locally installed trust anchors.
     */
    @JvmStatic
    fun create(context: Context, isCertificatePinningDisabled: Boolean, cacheConfig: CacheConfig?): CronetEngine {
        val builder = CronetEngine.Builder(context.applicationContext)
            .enableHttp2(true)
            .enableQuic(true)
            .enablePublicKeyPinningBypassForLocalTrustAnchors(isCertificatePinningDisabled)
        if (cacheConfig != null && ensureDirExists(cacheConfig.directory)) {
            builder.setStoragePath(cacheConfig.directory.absolutePath)
                .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, cacheConfig.maxSize)
        }
        return builder.build()
    }
}
