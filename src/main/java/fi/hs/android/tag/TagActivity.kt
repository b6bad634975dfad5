/*
 * Shows the feed of one tag, whose id is read from the launching intent. The id goes into
 * tagIdObservable, which drives a database lookup in entry; tagLaneObservable turns that result
 * into a lane or null. A failed lookup closes the screen with a toast, and each lane change sends
 * analytics and swaps the content fragment through TagFragmentHandler. The listeners are
 * registered in onCreate and closed on destroy; a later intent just sets a new id, and the whole
 * chain reruns.
 */
package fi.hs.android.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import com.fenravo.android.extensions.isFinishingOrDestroyed
import com.fenravo.android.intentString
import com.fenravo.android.pass
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.toOption
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.common.ui.FragmentHandler
import fi.hs.android.database.Database
import fi.hs.android.database.boa.TagLane
import fi.hs.android.tag.databinding.TagActivityBinding
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.mutableObservable
import org.koin.android.ext.android.inject

open class TagActivity: SnapBindActivity<TagActivityBinding>() {
    private val db: Database by inject()
    private val analytics: Analytics by inject()
    private val componentProvider: ComponentProvider by inject()

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> TagActivityBinding = TagActivityBinding::inflate
    val tagIdObservable = mutableObservable<String?>(null)
    /**
     * Becomes null when there is no id; otherwise it follows the result of db.getTagLane for that
     * id.
     */
    val entry = tagIdObservable.flatMapNullable {
        tagId ->
        tagId?.let { db.getTagLane(it, 0, 50) }
    }
    val tagLaneObservable = entry.map { entry ->
        entry?.toOption()
    }
    val fragmentHandler by lazy { TagFragmentHandler() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops before any listener is registered when the base onCreate has already ended the
        // activity.
        if (isFinishingOrDestroyed()) return
        useToolbarAsBack(null)
        setTagFromIntent()
        entry.runAndOnChangeOnMain { entry ->
            when (entry) {
                // NotReady is handled before the general Failure branch because it is a subtype;
                // it only means the data isn't ready yet, so waiting is enough. Only other
                // failures abort.
                null -> pass
                is DbResult.Failure.NotReady -> pass
                is DbResult.Failure -> abort()
                else -> pass
            }
        }.closeOnDestroy(this)
        tagLaneObservable.runAndOnChangeOnMain(false, this::sendAnalyticsAndSwitchFragment).closeOnDestroy(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, since setTagFromIntent reads the activity's current intent.
        setIntent(intent)
        setTagFromIntent()
    }

    fun setTagFromIntent() {
        tagIdObservable.value = intent.tagId
    }

    /**
     * A null lane sends no analytics and switches to the loading fragment.
     */
    fun sendAnalyticsAndSwitchFragment(tagLane: TagLane?) {
        tagLane?.analyticsMetadata?.let { sendAnalytics(it) }
        fragmentHandler.switchFragment(tagLane?.tag)
    }

    fun abort() {
        Toast.makeText(applicationContext, R.string.tag_error_toast, Toast.LENGTH_SHORT).show()
        finish()
    }

    fun sendAnalytics(analyticsMetadata: AnalyticsMetadata) {
        analytics.sendSectionView(this, analyticsMetadata, EventType.Appear, null, false, false)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
            if (item.itemId == android.R.id.home) {
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    /**
     * Keys fragments by tag id, or by "no-tag" for the loading placeholder, and always places them
     * in contentLayout.
     */
    inner class TagFragmentHandler: FragmentHandler<Tag?>(supportFragmentManager) {
        override fun createFragment(item: Tag?) =
            item?.let {
                componentProvider.createTagFeedFragment("tag://${it.id}", it)
            }
                    ?: LoadingFragment.create()
        override fun getTag(item: Tag?) = item?.id
                ?: "no-tag"
        override fun getLayoutId(item: Tag?) = R.id.contentLayout
    }

    companion object {
        /**
         * Stored in the intent as a string extra through the intentString delegate.
         */
        var Intent.tagId: String by intentString()
        fun createIntent(context: Context, settings: Settings, tagId: String): Intent {
            // Tablets, and phones with rotatePhoneActivities on, get this class; other phones get
            // TagActivityPortrait.
            val clazz = if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities)
                TagActivity::class.java
            else
                TagActivityPortrait::class.java
            return Intent(context, clazz).apply {
                this.tagId = tagId
            }
        }
    }
}
