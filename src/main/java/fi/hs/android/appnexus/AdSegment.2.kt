package fi.hs.android.appnexus

import com.fenravo.android.extensions.removeFromParent
import fi.hs.android.appnexus.databinding.AppnexusAdSegmentBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import mu.KLogger
import mu.KotlinLogging

val adDelegate =
    BindingDelegate.create<AdViewHolder, AppnexusAdSegmentBinding>(
        AppnexusAdSegmentBinding::inflate
    ) { binding, data ->
        with(data.appNexusAd) {
            onAttach()
            // The ad view may still be attached to a previously bound holder
            layout.removeFromParent()
            // Clearing the container before adding keeps exactly one ad view in it when a recycled
            // holder is bound to another ad.
            binding.layout.removeAllViews()
            binding.layout.addView(data.appNexusAd.layout)
        }
    }

val logger: KLogger = KotlinLogging.logger {}
