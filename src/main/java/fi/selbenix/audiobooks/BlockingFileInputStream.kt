/*
 * Gives an InputStream over a local audio file that may still be growing. A bulk read waits until
 * the file holds the requested bytes or reaches the entry's expected byteLength, and only then
 * reads. Reads return end-of-stream once a playback-ended broadcast arrives for the same entry or
 * after a minute of waiting. The receiver is registered at construction and released only in
 * close.
 */
package fi.selbenix.audiobooks

import android.content.Context
import fi.selbenix.common.Log
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

internal class BlockingFileInputStream(context: Context, private val tocEntry: TocEntry) : InputStream() {
    @Volatile
    private var isStopped: Boolean = false

    /**
     * Opened at construction, so a missing file makes the constructor throw.
     */
    private val audioFile: RandomAccessFile = RandomAccessFile(tocEntry.audioFile, "r")

    /**
     * The callback gets every ended entry; onPlaybackEnded filters it down to this stream's entry.
     */
    private val tocEntryPlaybackReceiver: TocEntryPlaybackReceiver = TocEntryPlaybackReceiver(context) {
        onPlaybackEnded(it)
    }

    init {
        Log.debug { "Init: $tocEntry" }
    }

    private fun onPlaybackEnded(tocEntry: TocEntry) {
        if (tocEntry == this.tocEntry) {
            Log.debug { "Stopping: ${this.tocEntry}" }
            stop()
        }
    }

    @Synchronized
    private fun stop() {
        // isStopped is volatile, so the polling loop in read sees this write even from another
        // thread.
        isStopped = true
    }

    override fun available(): Int {
        // Reports the whole file length, whatever the current read position.
        val availableBytes = audioFile.length().toInt()
        Log.debug { "Available bytes for file '${tocEntry.audioFile}': $availableBytes" }
        return availableBytes
    }

    override fun close() {
        Log.debug { "Closing ${tocEntry.audioFile}" }

        audioFile.close()
        // Unregisters the playback receiver after the file is closed.
        tocEntryPlaybackReceiver.onDestroy()
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (isStopped) {
            Log.debug { "Stopped" }

            return -1
        }
        val filePointer = audioFile.filePointer
        val byteLength = tocEntry.byteLength
        // With an unknown byte length, always wait for the requested bytes
        val mustWait = if (byteLength < 0) {
            true
        } else {
            // With a known length, waiting is needed only while the file is still shorter than
            // expected.
            audioFile.length() < tocEntry.byteLength
        }

        if (byteLength >= 0 && mustWait) {
            Log.debug { "Waiting for bytes, audiofile length: ${audioFile.length()}, expected length: ${tocEntry.byteLength}" }
        }

        val startTime = System.currentTimeMillis()
        // Example: pointer 1000, len 4096, expected length 10000. With the file at 3000 bytes, the
        // loop re-checks until the file reaches 5096 bytes, then reads.
        while (mustWait && len + filePointer > audioFile.length() && (byteLength < 0 || audioFile.length() < byteLength)) {
            if (isStopped) {
                Log.debug { "Stopped" }
                return -1
            }

            // The one-minute limit is measured from the start of this read call and also stops all
            // later reads.
            if (System.currentTimeMillis() - startTime >= TimeUnit.MINUTES.toMillis(1)) {
                Log.warn { "Timed out: ${tocEntry.audioFile}" }

                stop()
                return -1
            }
        }
        // Once the file has reached byteLength, this can return fewer than len bytes, or -1 at the
        // end.
        return audioFile.read(b, off, len)
    }

    override fun read(): Int {
        // The single-byte read neither waits nor checks the stop flag.
        return audioFile.read()
    }

    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }
}
