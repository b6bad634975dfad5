package fi.selbenix.booklibraryui.binding.adapters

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

/**
 * The views the audiobook player screen needs, without tying it to one generated binding class. A
 * host app may hand in its own layout through [fi.selbenix.booklibraryui.BindingOverrideAdapterFactory].
 */
interface AudiobookPlayerActivityOverrideAdapter {
    val root: View
    val audiobooksAuthorLabel: TextView
    val audiobooksBlurredCover: ImageView
    val audiobooksBookTitleLabel: TextView
    val audiobooksCloseButton: ImageButton
    val audiobooksCoverGradient: FrameLayout
    val audiobooksCoverImage: ImageView
    val audiobooksDrawerLayout: DrawerLayout
    val audiobooksForwardButton: ImageButton
    val audiobooksNoConnectionContainer: LinearLayout
    val audiobooksNoConnectionLabel: TextView
    val audiobooksPlayPauseButton: ImageButton
    val audiobooksPositionSeekBar: SeekBar
    val audiobooksRewindButton: ImageButton
    val audiobooksSeekBarPositionLabel: TextView
    val audiobooksSeekBarRemainingLabel: TextView
    val audiobooksSeekBarTotalTimeRemainingLabel: TextView
    val audiobooksSleepTimerButton: LinearLayout
    val audiobooksSleepTimerIconButton: Button
    val audiobooksSleepTimerLabel: TextView
    val audiobooksSpeedButton: Button
    val audiobooksTocButton: ImageButton
    val audiobooksTocDrawer: LinearLayout
    val audiobooksTocHeader: FrameLayout
    val audiobooksTocHeaderProgress: TextView
    val audiobooksTocHeaderRemaining: TextView
    val audiobooksTocView: ListView
    val audiobooksTrackTitleLabel: TextView
}
