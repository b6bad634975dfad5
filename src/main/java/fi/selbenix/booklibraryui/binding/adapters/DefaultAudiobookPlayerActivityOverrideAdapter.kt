package fi.selbenix.booklibraryui.binding.adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import fi.selbenix.booklibraryui.databinding.ActivityAudiobookPlayerBinding

/**
 * Default adapter: inflates the library's own audiobook player layout and hands its views on.
 */
class DefaultAudiobookPlayerActivityOverrideAdapter(layoutInflater: LayoutInflater) : AudiobookPlayerActivityOverrideAdapter {
    private val binding = ActivityAudiobookPlayerBinding.inflate(layoutInflater)

    override val root: View = binding.root
    override val audiobooksAuthorLabel: TextView = binding.audiobooksAuthorLabel
    override val audiobooksBlurredCover: ImageView = binding.audiobooksBlurredCover
    override val audiobooksBookTitleLabel: TextView = binding.audiobooksBookTitleLabel
    override val audiobooksCloseButton: ImageButton = binding.audiobooksCloseButton
    override val audiobooksCoverGradient: FrameLayout = binding.audiobooksCoverGradient
    override val audiobooksCoverImage: ImageView = binding.audiobooksCoverImage
    override val audiobooksDrawerLayout: DrawerLayout = binding.audiobooksDrawerLayout
    override val audiobooksForwardButton: ImageButton = binding.audiobooksForwardButton
    override val audiobooksNoConnectionContainer: LinearLayout = binding.audiobooksNoConnectionContainer
    override val audiobooksNoConnectionLabel: TextView = binding.audiobooksNoConnectionLabel
    override val audiobooksPlayPauseButton: ImageButton = binding.audiobooksPlayPauseButton
    override val audiobooksPositionSeekBar: SeekBar = binding.audiobooksPositionSeekBar
    override val audiobooksRewindButton: ImageButton = binding.audiobooksRewindButton
    override val audiobooksSeekBarPositionLabel: TextView = binding.audiobooksSeekBarPositionLabel
    override val audiobooksSeekBarRemainingLabel: TextView = binding.audiobooksSeekBarRemainingLabel
    override val audiobooksSeekBarTotalTimeRemainingLabel: TextView = binding.audiobooksSeekBarTotalTimeRemainingLabel
    override val audiobooksSleepTimerButton: LinearLayout = binding.audiobooksSleepTimerButton
    override val audiobooksSleepTimerIconButton: Button = binding.audiobooksSleepTimerIconButton
    override val audiobooksSleepTimerLabel: TextView = binding.audiobooksSleepTimerLabel
    override val audiobooksSpeedButton: Button = binding.audiobooksSpeedButton
    override val audiobooksTocButton: ImageButton = binding.audiobooksTocButton
    override val audiobooksTocDrawer: LinearLayout = binding.audiobooksTocDrawer
    override val audiobooksTocHeader: FrameLayout = binding.audiobooksTocHeader
    override val audiobooksTocHeaderProgress: TextView = binding.audiobooksTocHeaderProgress
    override val audiobooksTocHeaderRemaining: TextView = binding.audiobooksTocHeaderRemaining
    override val audiobooksTocView: ListView = binding.audiobooksTocView
    override val audiobooksTrackTitleLabel: TextView = binding.audiobooksTrackTitleLabel
}
