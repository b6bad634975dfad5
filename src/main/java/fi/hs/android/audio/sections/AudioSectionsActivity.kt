/*
 * Hosts the audio sections list. On first creation it adds an AudioSectionsFragment carrying the
 * finish-on-selection flag read from the launching intent. It finishes itself when a local
 * broadcast with the kill action arrives, or when the base class reports onLongBackground.
 * createIntent picks the activity class to start and writes the flag that
 * intentFinishOnUserSelection reads back.
 */
package fi.hs.android.audio.sections

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.hs.android.audio.R
import fi.hs.android.common.DeviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.common.ui.SnapActivity

private const val INTENT_EXTRA_FINISH_ON_USER_SELECTION: String = "FINISH_ON_USER_SELECTION"

open class AudioSectionsActivity : SnapActivity(R.layout.audio_sections_activity) {

    val localBroadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }

    /**
     * Ignores every action except the kill action, although the filter below only admits that one.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BROADCAST_ACTION_KILL_SECTIONS_ACTIVITY) {
                finish()
            }
        }
    }

    private val intentFilter = IntentFilter().apply {
        addAction(BROADCAST_ACTION_KILL_SECTIONS_ACTIVITY)
    }

    /**
     * Defaults to true when the launching intent has no such extra.
     */
    val intentFinishOnUserSelection: Boolean
        get() = intent.getBooleanExtra(INTENT_EXTRA_FINISH_ON_USER_SELECTION, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolbarAsBack(null)
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment: AudioSectionsFragment =
                AudioSectionsFragment.createFragment(intentFinishOnUserSelection)

            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss()
        }
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity instance.
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    companion object {

        fun createIntent(context: Context, settings: Settings, finishOnUserSelection: Boolean): Intent {
            return Intent(
                context, when {
                    // A phone with rotation disabled gets the portrait subclass; a tablet, or a
                    // phone with rotation enabled, gets this class.
                    context.deviceType != DeviceType.TABLET && !settings.rotatePhoneActivities -> {
                        AudioSectionsActivityPortrait::class.java
                    }
                    else -> {
                        AudioSectionsActivity::class.java
                    }
                }
            ).putExtra(INTENT_EXTRA_FINISH_ON_USER_SELECTION, finishOnUserSelection)
        }
    }
}
