/*
 * Sets up Glide so that String, Uri, URL, File and SvgString models can load as SVG and then
 * decode to Bitmap. Network GlideUrl loads go through OkHttp with the injected client. SvgString
 * gets a loader that turns the markup into a stream. Each SVG factory wraps whatever stream loader
 * Glide finds for its model type in SvgLoader. SvgDecoder then renders SVG to Bitmap, and manifest
 * module lookup is turned off.
 */
package fi.hs.android.common.svg

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import fi.hs.android.common.network.NetworkClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.InputStream
import java.net.URL

@GlideModule
class SvgModule : AppGlideModule(), KoinComponent {
    /**
     * Koin resolves this lazily on first use inside registerComponents, so Koin must be started
     * before Glide sets itself up.
     */
    val networkClient: NetworkClient by inject()

    override fun isManifestParsingEnabled(): Boolean = false

    @Suppress("LongMethod")
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        // replace drops any existing GlideUrl-to-stream loaders. Each append goes after the
        // loaders already registered for that model and data pair.
        registry
            .replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(networkClient))
            .append(SvgString::class.java, InputStream::class.java, SvgStringLoader.Factory())
            .append(
                String::class.java,
                SVG::class.java,
                object : ModelLoaderFactory<String, SVG> {
                    // The factory combines all registered String-to-InputStream loaders, so
                    // SvgLoader reads the stream from whichever of them handles the model.
                    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, SVG> =
                        SvgLoader(multiFactory.build(String::class.java, InputStream::class.java))

                    override fun teardown() {}
                },
            )
            .append(
                Uri::class.java,
                SVG::class.java,
                object : ModelLoaderFactory<Uri, SVG> {
                    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, SVG> =
                        SvgLoader(multiFactory.build(Uri::class.java, InputStream::class.java))

                    override fun teardown() {}
                },
            )
            .append(
                URL::class.java,
                SVG::class.java,
                object : ModelLoaderFactory<URL, SVG> {
                    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<URL, SVG> =
                        SvgLoader(multiFactory.build(URL::class.java, InputStream::class.java))

                    override fun teardown() {}
                },
            )
            .append(
                File::class.java,
                SVG::class.java,
                object : ModelLoaderFactory<File, SVG> {
                    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<File, SVG> =
                        SvgLoader(multiFactory.build(File::class.java, InputStream::class.java))

                    override fun teardown() {}
                },
            )
            .append(
                SvgString::class.java,
                SVG::class.java,
                object : ModelLoaderFactory<SvgString, SVG> {
                    // This finds the SvgStringLoader added above, which must be registered first
                    // so the lookup has a stream loader.
                    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SvgString, SVG> =
                        SvgLoader(multiFactory.build(SvgString::class.java, InputStream::class.java))

                    override fun teardown() {}
                },
            )
            .append(
                SVG::class.java,
                Bitmap::class.java,
                SvgDecoder(),
            )
    }
}
