package fi.hs.android.news

import android.content.Context
import android.content.MutableContextWrapper

import com.fenravo.android.readWriteProperty

import fi.hs.android.common.ui.EmbedWebView

class IFrameWebView(context: Context) : EmbedWebView(MutableContextWrapper(context), null, 0) {

    // Reads and writes the base context of the wrapping MutableContextWrapper
    private val contextWrapper = (this.context as MutableContextWrapper).run {
        readWriteProperty(this::getBaseContext, this::setBaseContext)
    }

    /**
     * Assigning this replaces the wrapper's base context while the web view itself stays the same
     * instance. Its setter's JVM name keeps clear of EmbedWebView.setBaseContext, which does the
     * same.
     */
    @set:JvmName("setWrapperBaseContext")
    var baseContext: Context by contextWrapper
}
