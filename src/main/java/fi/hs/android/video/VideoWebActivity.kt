/*
 * Full-screen web view that loads the intent's videoUrl each time it resumes and, on pause, stops
 * loading and replaces the page with about:blank, so page playback ends while the screen is not in
 * front.
 */
package fi.hs.android.video

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.fenravo.android.intentString
import fi.hs.android.common.ui.WebViewActivity

class VideoWebActivity : WebViewActivity(R.layout.video_web_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onResume() {
        super.onResume()
        webView.loadUrl(intent.videoUrl)
    }

    override fun onPause() {
        super.onPause()
        webView.stopLoading()
        webView.loadUrl("about:blank")
    }

    companion object {
        var Intent.videoUrl by intentString()
    }
}
