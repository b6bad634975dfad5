/*
 * Hosts the audio playlist screen. onCreate binds the injected status service to the layout, makes
 * the change-playlist button open the audio section screen, and adds the playlist fragment only on
 * a fresh start. Back also sends a stop intent to a service, a long stay in the background
 * finishes the screen, and an OK result for request 233 closes it.
 */
package fi.hs.android.audio.playlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import fi.hs.android.audio.R
import fi.hs.android.audio.databinding.AudioPlaylistActivityBinding
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.SnapBindActivity

import org.koin.android.ext.android.inject

open class AudioPlaylistActivity : SnapBindActivity<AudioPlaylistActivityBinding>() {
  private val statusService by inject<AudioServiceStatus>()
  private val componentProvider by inject<ComponentProvider>()
  override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> AudioPlaylistActivityBinding =
      AudioPlaylistActivityBinding::inflate

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    useToolbarAsBack()
    with(binding) {
      status = statusService
      changePlaylist.setOnClickListener {
        startActivity(componentProvider.createAudioSectionActivityIntent(this@AudioPlaylistActivity, true))
      }
    }
    // On restore the fragment manager brings back the earlier fragment itself, so adding one again
    // would stack a second copy.
    if (savedInstanceState == null) {
      val fragment = componentProvider.createAudioPlaylistFragment()
      supportFragmentManager.beginTransaction()
          .add(R.id.fragment, fragment)
          .commitAllowingStateLoss()
    }
  }

  override fun onLongBackground() {
    super.onLongBackground()
    finish()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    startService(componentProvider.createAudioStopIntent(this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
      finish()
    }
  }

  companion object {
    fun createIntent(context: Context, settings: Settings) = Intent(
        context,
        if (context.deviceType != DeviceType.TABLET && !settings.rotatePhoneActivities) {
          AudioPlaylistActivityPortrait::class.java
        } else {
          AudioPlaylistActivity::class.java
        }
    )
  }
}
