package fi.pridarel.player2.players.content

import android.media.MediaFormat
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * A stand-in for the device's MPEG audio decoder, which Robolectric's media codecs lack: registers
 * a decoder for `audio/mpeg` (the video backend stand-in's stream) that turns each frame into the
 * silence it holds, 1152 stereo 16-bit samples. With it the content player's ExoPlayer (and the
 * library's audiobook player) plays the stream instead of reporting its track unsupported. Robolectric clears the codecs after each test:
 * a test (or the start) that plays a video calls [register] first, which also drops the decoders
 * ExoPlayer found for earlier tests (it keeps them for the process).
 */
object MpegAudioDecoder {
    private const val NAME = "standin.mpeg.audio.decoder"
    private const val FRAME_BYTES = 1152 * 2 * 2

    fun register() {
        val format = MediaFormat.createAudioFormat(MimeTypes.AUDIO_MPEG, 44100, 2)
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
        ShadowMediaCodec.addDecoder(NAME, ShadowMediaCodec.CodecConfig(16 * 1024, 16 * 1024) { input, output ->
            if (input.hasRemaining()) {
                input.position(input.limit())
                output.put(ByteArray(minOf(FRAME_BYTES, output.remaining())))
            }
        })
        // ExoPlayer keeps the decoders it found per process: an earlier player's search found none
        MediaCodecUtil.clearDecoderInfoCache()
        // So does media3's ExoPlayer (the library's audiobook player)
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache()
    }
}
