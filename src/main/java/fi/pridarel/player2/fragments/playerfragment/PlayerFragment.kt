/*
 * Hosts an AbstractPridarelPlayer in a fragment view. The caller must assign videoPlayer and env
 * before the view is created. onCreateView hands the ad overlay and content container to the
 * player, loads any initial LoadContext, and subscribes to three streams: the thumbnail, the
 * keep-screen-on state and ad pauses. Those streams drive the view on the main thread. The view
 * model exists only when a player was present, so the teardown methods check for it; onStop pauses
 * the player each time.
 */
package fi.pridarel.player2.fragments.playerfragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import fi.pridarel.core.base.rx2.RxFragment
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player.R
import fi.pridarel.player2.players.AbstractPridarelPlayer
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerStates
import fi.pridarel.player2.view.AnimatedNetworkImageView

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A [RxFragment] subclass to handle media playback.
 */
open class PlayerFragment : RxFragment() {

    companion object {
        val TAG = PlayerFragment::class.java.simpleName
    }

    /**
     * Must be assigned before onCreateView, or the fragment returns a bare view and asks the
     * activity to recreate itself.
     */
    lateinit var videoPlayer: AbstractPridarelPlayer

    /**
     * Not cleared after use, so every view creation with a player loads it again.
     */
    var initialLoadContext: LoadContext? = null

    internal lateinit var viewModel: PlayerViewModel

    /**
     * Read inside the thumbnail subscriber for its image loader, so it must be set before the
     * first thumbnail emission.
     */
    lateinit var env: PridarelEnv

    lateinit var adOverlay: FrameLayout
    lateinit var contentContainer: ViewGroup

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes hardware volume keys adjust the music stream while this activity is in front.
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_video, container, false)
        if (!::videoPlayer.isInitialized) {
            // Something went really wrong. Let's try to recreate the activity and move on.
            activity?.recreate()
            return view
        }

        adOverlay = view.findViewById(R.id.adOverlay)
        contentContainer = view.findViewById(R.id.player_container)

        // The view model is only ever created here, which is why onDestroyView and onStop test
        // whether it is initialized.
        viewModel = PlayerViewModel(videoPlayer)

        // The player gets its views before load is called, so loading can already place content or
        // ads into them.
        videoPlayer.adOverlayProvider = adOverlay
        videoPlayer.contentContainerProvider = contentContainer

        initialLoadContext?.let {
            videoPlayer.load(it)
        }

        // Set thumbnail if present
        viewModel.getThumbnailState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each emission pairs an image URL with a show flag; the URL is applied even
                    // when the thumbnail is about to be hidden.
                    val (imageUrl, show) = it
                    view.findViewById<AnimatedNetworkImageView>(R.id.thumbnail_image)?.setImageUrl(imageUrl, env.imageLoader)
                    if (show) {
                        // Cancelling first stops any running fade-out. The alpha and visibility
                        // writes come after it, so they win over an end callback that would hide
                        // the view.
                        view.findViewById<AnimatedNetworkImageView>(R.id.thumbnail_image)?.animate()?.cancel()
                        view.findViewById<AnimatedNetworkImageView>(R.id.thumbnail_image)?.alpha = 1f
                        view.findViewById<AnimatedNetworkImageView>(R.id.thumbnail_image)?.visibility = View.VISIBLE
                    } else {
                        // Fades the thumbnail to transparent over 300 ms, then removes it from
                        // layout in the end callback.
                        view.findViewById<AnimatedNetworkImageView>(R.id.thumbnail_image)!!.animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                view.findViewById<AnimatedNetworkImageView>(R.id.thumbnail_image)?.visibility = View.GONE
                            }
                        })
                    }
                }.unsubscribeOnDestroyView()

        // Keep screen on
        videoPlayer.getPlayerState()
                .map(PlayerStates.tryingToPlay::contains)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tryingToPlay ->
                    val window = activity?.window

                    // With no attached activity the window is null and the flag is left unchanged.
                    if (tryingToPlay) {
                        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
                .unsubscribeOnDestroyView()

        // Show ad overlay if needed
        viewModel.isContentPausedForAd()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { contentPausedForAd ->
                    adOverlay.visibility = if (contentPausedForAd) View.VISIBLE else View.INVISIBLE
                    // The content container becomes GONE and gives up its layout space, while the
                    // overlay only turns INVISIBLE when hidden and keeps its space.
                    contentContainer.visibility = if (contentPausedForAd) View.GONE else View.VISIBLE
                }
                .unsubscribeOnDestroyView()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a player no view model was built, and there are no view subscriptions of its own
        // to clear.
        if (::viewModel.isInitialized) {
            viewModel.onDestroyViewDisposables.clear()
        }
    }

    override fun onStop() {
        super.onStop()
        // The view model is missing when the view was created without a player
        if (!::viewModel.isInitialized) {
            return
        }
        // Clears the stop-scoped subscriptions and pauses playback on every stop, for example when
        // the app goes to the background.
        viewModel.onStopDisposables.clear()
        viewModel.abstractPlayer.pause()
    }

}
