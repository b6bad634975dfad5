/*
 * Row delegates used by PlaylistSegment: one inflates the sections header layout, the other the
 * error layout, each through its generated view binding.
 */
@file:JvmName("PlaylistSegmentKt")

package fi.hs.android.audio.playlist

import fi.hs.android.audio.databinding.AudioPlaylistErrorBinding
import fi.hs.android.audio.databinding.AudioPlaylistSectionsHeaderBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

val sectionsHeaderDelegate =
    BindingDelegate.create<AudioPlaylistSectionsHeaderBinding>(
        inflater = AudioPlaylistSectionsHeaderBinding::inflate
    )

val errorDelegate =
    BindingDelegate.create<AudioPlaylistErrorBinding>(
        inflater = AudioPlaylistErrorBinding::inflate
    )
