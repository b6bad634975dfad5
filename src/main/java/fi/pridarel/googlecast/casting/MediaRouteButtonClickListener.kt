/*
 * Publishes one Unit on the layer's googleCastGTMEvents for each click on the attached view.
 */
package fi.pridarel.googlecast.casting

import android.view.View

class MediaRouteButtonClickListener(private val layer: GoogleCastLayer) : View.OnClickListener {
    override fun onClick(view: View?) {
        layer.googleCastGTMEvents.onNext(Unit)
    }
}
