/*
 * Defines the two shared delegates that QueueSegment passes to each transaction add. Each one
 * inflates its generated binding, then copies fields of the row data into binding variables.
 */
@file:JvmName("QueueSegmentKt")

package fi.hs.android.audio.playlist

import fi.hs.android.audio.databinding.AudioPlaylistDividerBinding
import fi.hs.android.audio.databinding.AudioPlaylistItemBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

val delegate = BindingDelegate.create<QueueSegmentData, AudioPlaylistItemBinding>(
    AudioPlaylistItemBinding::inflate,
    { binding, data ->
        binding.status = data.statusService
        binding.playlistItem = data.playlistItem
        binding.handlers = data.audioServiceBindingHandler
        // Besides the binding variables, the title text is set straight from the item.
        binding.title.text = data.playlistItem.playlistText
    }
)

val dividerDelegate = BindingDelegate.create<QueueDividerData, AudioPlaylistDividerBinding>(
    AudioPlaylistDividerBinding::inflate,
    { binding, data ->
        binding.status = data.statusService
        // The divider binds the item above it with the same shared status.
        binding.playlistItemAbove = data.playlistItemAbove
    }
)
