package fi.selbenix.maggio.reader

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import fi.selbenix.common.Log
import fi.selbenix.common.utils.AndroidVersionUtils
import java.io.File
import org.json.JSONObject

/**
 * The edition reader: shows the pages of an issue on the device, from the files in its folder,
 * starting at the page stored for it.
 */
class MaggioReaderActivity : Activity() {
    /**
     * The page views, in page order.
     */
    val pageViews = mutableListOf<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val issueId = intent.getStringExtra(EXTRA_ISSUE_ID)
        val directory = intent.getStringExtra(EXTRA_ISSUE_DIRECTORY)?.let { File(it) }
        val metadata = directory?.let { File(it, LibraryIssue.METADATA_FILE) }
        if (issueId == null || metadata == null || !metadata.exists()) {
            Log.error("No issue to show: $issueId")
            finish()
            return
        }

        val json = JSONObject(metadata.readText())
        val pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        pages.addView(TextView(this).apply { text = json.optString("name") })
        val pageArray = json.optJSONArray("pages")
        for (index in 0 until (pageArray?.length() ?: 0)) {
            val page = pageArray!!.getJSONObject(index)
            val imageView = ImageView(this).apply {
                contentDescription = page.optString("title", "${index + 1}")
                adjustViewBounds = true
                setImageBitmap(BitmapFactory.decodeFile(File(directory, page.getString("image")).path))
            }
            pageViews.add(imageView)
            pages.addView(imageView)
        }
        val scrollView = ScrollView(this).apply { addView(pages) }
        setContentView(scrollView)

        val startPage = AndroidVersionUtils.legacyPreferences(this).getInt("lastPageIndex.$issueId", 0)
        pageViews.getOrNull(startPage)?.let { page -> scrollView.post { scrollView.scrollTo(0, page.top) } }
    }

    companion object {
        const val EXTRA_ISSUE_ID = "fi.selbenix.maggio.reader.extra.ISSUE_ID"
        const val EXTRA_ISSUE_DIRECTORY = "fi.selbenix.maggio.reader.extra.ISSUE_DIRECTORY"
    }
}
