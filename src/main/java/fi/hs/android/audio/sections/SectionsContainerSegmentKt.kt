/*
 * Builds the sections list as a constant segment: one header row inflated by headerDelegate, then
 * the provider's audio sections segment, which receives the finish-on-selection flag.
 */
package fi.hs.android.audio.sections

import fi.hs.android.audio.databinding.AudioSectionsHeaderBinding
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.constantSegment

/**
 * Created once at file level and shared by every container built below.
 */
private val headerDelegate: BindingDelegate<Any, AudioSectionsHeaderBinding> =
    BindingDelegate.create { inflater, parent, attachToParent, handler ->
        AudioSectionsHeaderBinding.inflate(inflater, parent, attachToParent, handler)
    }

fun sectionsContainerSegment(
    segmentProvider: SegmentProvider,
    finishOnUserSelection: Boolean
): ConstantSegment =
    constantSegment {
        // Header is first item
        add(headerDelegate, 1)

        // Segments
        addSegment(segmentProvider.createAudioSectionsSegment(finishOnUserSelection))
    }
