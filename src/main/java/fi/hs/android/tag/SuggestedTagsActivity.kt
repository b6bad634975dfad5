/*
 * Hosts the suggested-tags screen with a toolbar back button and closes itself when the base
 * activity reports a long stay in the background. Callers get their intent from createIntent,
 * which picks this class or its portrait subclass.
 */
package fi.hs.android.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.SnapActivity

open class SuggestedTagsActivity: SnapActivity(R.layout.tag_most_followed_tags_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolbarAsBack(R.string.suggested_tags_activity_title)
    }

    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    companion object {
        fun createIntent(context: Context, settings: Settings): Intent {
            // Tablets, and phones with rotatePhoneActivities on, get this class; all other phones
            // get the separate portrait subclass.
            val clazz = if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities)
                SuggestedTagsActivity::class.java
            else
                SuggestedTagsActivityPortrait::class.java
            return Intent(context, clazz)
        }
    }
}
