/*
 * Turns any Glide loader that yields an InputStream into one that yields a parsed SVG.
 * buildLoadData asks the wrapped loader for its load data and wraps its fetcher. When the inner
 * fetcher delivers a stream, Fetcher parses it, makes sure it has a view box, sizes it to 100%,
 * and hands it to Glide's callback. Cancel and cleanup go straight to the inner fetcher.
 */
package fi.hs.android.common.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.caverock.androidsvg.SVG
import java.io.InputStream
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class SvgLoader<IN : Any>(private val inputStreamLoader: ModelLoader<IN, InputStream>) : ModelLoader<IN, SVG> {
    override fun buildLoadData(
        model: IN,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<SVG>? =
        inputStreamLoader.buildLoadData(model, width, height, options)?.run {
            // A null from the wrapped loader stays null, so Glide skips this path for the model.
            // The wrapped loader's keys are reused, so cache keys stay the same as for the stream
            // route.
            ModelLoader.LoadData(
                sourceKey,
                alternateKeys,
                Fetcher(fetcher),
            )
        }

    override fun handles(model: IN): Boolean = inputStreamLoader.handles(model)

    internal class Fetcher(private val fetcher: DataFetcher<InputStream>) : DataFetcher<SVG> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in SVG?>,
        ) {
            fetcher.loadData(
                priority,
                object : DataFetcher.DataCallback<InputStream?> {
                    // A null stream skips parsing, and null is passed on to onDataReady.
                    override fun onDataReady(data: InputStream?) {
                        try {
                            data?.let { SVG.getFromInputStream(it) }?.apply {
                                // SvgDecoder.scaleSvg reads documentViewBox and would fail on
                                // null, so the view box comes from the declared size. For example,
                                // width 24 and height 24 give the box 0,0,24,24.
                                if (documentViewBox == null) {
                                    setDocumentViewBox(
                                        0f,
                                        0f,
                                        documentWidth,
                                        documentHeight,
                                    )
                                }
                                // Percentage sizes make the drawing scale to the viewport it is
                                // rendered into, not to its declared size.
                                setDocumentWidth("100%")
                                setDocumentHeight("100%")
                            }.let(callback::onDataReady)
                        } catch (e: Exception) {
                            logger.error(e) { "Failed to parse SVG from stream" }
                            // Parse errors are logged and then sent to Glide through the same
                            // failure path as fetch errors.
                            onLoadFailed(e)
                        }
                    }

                    override fun onLoadFailed(e: Exception) {
                        callback.onLoadFailed(e)
                    }
                },
            )
        }

        override fun cleanup() {
            fetcher.cleanup()
        }

        override fun cancel() {
            fetcher.cancel()
        }

        override fun getDataClass(): Class<SVG> = SVG::class.java

        // This is reported as LOCAL even when the wrapped fetcher read from the network.
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}
