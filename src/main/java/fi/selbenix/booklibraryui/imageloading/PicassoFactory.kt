/*
 * Builds the app's Picasso instance asynchronously as a Single.
 */
package fi.selbenix.booklibraryui.imageloading

import android.content.Context
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.okhttp3.OkHttpClient
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers

internal fun createPicasso(
    context: Context,
    networkStateProvider: NetworkStateProvider,
): Single<Picasso> {
    // The downloader and its OkHttp cache are built on the io scheduler. Picasso itself is then
    // built on the UI executor with a 15 MB in-memory LRU cache, so subscribers receive it on that
    // executor.
    return Single
        .fromCallable {
            // The OkHttp downloader over Picasso 2.5's Downloader API (PicassoCronetDownloader is
            // written for Picasso 2.71828).
            PicassoOkHttpCacheDownloader(
                OkHttpClient.Builder().cache(PicassoOkHttpCacheDownloader.createDefaultCache(context)).build(),
                networkStateProvider,
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.from(ExecutorPool.uiExecutor))
        .map { downloader ->
            Picasso.Builder(context)
                .downloader(downloader)
                .memoryCache(LruCache(15 * 1024 * 1024 /* 15MB */))
                .build()
        }
}
