// Stand-in for media3-datasource-cronet's CronetDataSource (not served): the factory the audiobook
// downloads take, which opens its HTTP sources with media3's own DefaultHttpDataSource, and the
// open failure the DRM error report reads.
package androidx.media3.datasource.cronet

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import java.io.IOException
import java.util.concurrent.Executor
import org.chromium.net.CronetEngine

class CronetDataSource private constructor() {

    class Factory(cronetEngine: CronetEngine, executor: Executor) : HttpDataSource.Factory {
        private val delegate = DefaultHttpDataSource.Factory()

        override fun createDataSource(): HttpDataSource = delegate.createDataSource()

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): Factory {
            delegate.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }
    }

    class OpenException(
        cause: IOException,
        dataSpec: DataSpec,
        errorCode: Int,
        val cronetConnectionStatus: Int,
    ) : HttpDataSource.HttpDataSourceException(cause, dataSpec, errorCode, TYPE_OPEN)
}
