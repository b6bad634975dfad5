/*
 * Hides the base controls' fullscreen and top-control views and copies the view model's
 * controls-visibility and program-name streams into the injected VideoControls, which
 * VideoActivity observes to show or hide its toolbar and set its title. Both subscriptions are
 * made in onViewCreated, delivered on the main thread, and held in one CompositeDisposable that
 * onDestroy clears.
 */
package fi.hs.android.video

import android.os.Bundle
import android.view.View
import fi.hs.android.video.koin.VideoControls
import fi.pridarel.player2.fragments.playercontrols.PlayerControlsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.android.ext.android.inject

/**
 * Playback controls fragment.
 */
internal class SnapPlayerControlsFragment : PlayerControlsFragment() {

    private val videoControls: VideoControls by inject()
    /**
     * Holds both view-model subscriptions so onDestroy can dispose them together; clear() leaves
     * the container usable for a later onViewCreated.
     */
    private var disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide default controls
        view.findViewById<View>(R.id.fullscreen)?.visibility = View.GONE
        view.findViewById<View>(R.id.topControls)?.visibility = View.GONE

        disposables += viewModel.getControlsVisibleState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                videoControls.visibility = it
            }
        // Blanks the shared program name before subscribing, so it stays empty until the view
        // model's stream delivers one.
        videoControls.programName = ""
        disposables += viewModel.getProgramName()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                videoControls.programName = it
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun bindTitle(view: View) {
        // Disabled title from base class to not draw title.
    }
}
