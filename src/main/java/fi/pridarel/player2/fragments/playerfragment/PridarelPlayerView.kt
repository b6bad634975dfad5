/*
 * Custom FrameLayout that inflates player_view into itself and exposes three child views as
 * fields.
 */
package fi.pridarel.player2.fragments.playerfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import fi.pridarel.player.R

class PridarelPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    val adOverlay: FrameLayout
    val contentContainer: ViewGroup
    val thumbnailImage: ImageView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true makes the inflated views children of this layout, so the lookups below
        // find them.
        inflater.inflate(R.layout.player_view, this, true)
        // These lookups run after inflation, so each id must exist in player_view.
        adOverlay = findViewById(R.id.adOverlay)
        contentContainer = findViewById(R.id.player_container)
        thumbnailImage = findViewById(R.id.thumbnail_image)
    }
}
