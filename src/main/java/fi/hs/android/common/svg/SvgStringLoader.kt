package fi.hs.android.common.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.InputStream
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * A loader that handles SVG string content by converting it to an InputStream.
 *
 * This allows SVG strings to be processed by Glide's existing SVG loading pipeline:
 * SvgString -> InputStream -> SVG -> Bitmap
 */
internal class SvgStringLoader : ModelLoader<SvgString, InputStream> {
    /**
     * Builds load data keyed by the SvgString itself.
     */
    override fun buildLoadData(
        model: SvgString,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> {
        // ObjectKey relies on the data class equality, so identical markup shares a cache entry.
        return ModelLoader.LoadData(ObjectKey(model), Fetcher(model))
    }

    /**
     * Accepts every SvgString, even empty or malformed ones. Any parse failure surfaces later in
     * SvgLoader.
     */
    override fun handles(model: SvgString): Boolean = true

    class Factory : ModelLoaderFactory<SvgString, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = SvgStringLoader()

        override fun teardown() {}
    }

    /**
     * Serves the markup from memory, so there is no stream to close and no work to interrupt.
     */
    private class Fetcher(private val svgString: SvgString) : DataFetcher<InputStream> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>,
        ) {
            try {
                // Encoded as UTF-8 because the parser reads bytes, not characters.
                val bytes = svgString.svg.toByteArray(Charsets.UTF_8)
                callback.onDataReady(ByteArrayInputStream(bytes))
            } catch (e: Exception) {
                logger.error(e) { "Failed to load from SvgString" }
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            // No resources to clean up for ByteArrayInputStream
        }

        override fun cancel() {
            // Cannot cancel once data has been loaded into memory
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        /**
         * The bytes never leave memory, so the source is LOCAL.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}
