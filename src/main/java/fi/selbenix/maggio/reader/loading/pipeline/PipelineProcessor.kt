package fi.selbenix.maggio.reader.loading.pipeline

import fi.selbenix.common.Log
import fi.selbenix.common.extraction.Extractor
import fi.selbenix.maggio.reader.loading.DataProcessor
import java.io.File
import java.io.RandomAccessFile

/**
 * Runs an archive through its pipes on a thread of its own: the source file is read (waiting for
 * bytes that are still being written to it), passed through the data processor (the archive's
 * decryption) and unpacked by an [Extractor] into the output receiver.
 */
class PipelineProcessor private constructor(private val builder: PipelineBuilder) {

    /**
     * One stage of the pipeline; tells its callbacks how it ended.
     */
    abstract class AbstractPipe(val name: String) {
        /**
         * How a pipe ended: whether it succeeded, how many bytes it handled and, on failure, why.
         */
        class Result(@JvmField val isSuccess: Boolean, @JvmField val byteCount: Long, @JvmField val error: Exception?)

        interface OnPipeCallbacks {
            fun onPipeSuccess(pipe: AbstractPipe, result: Result)
            fun onPipeError(pipe: AbstractPipe, result: Result)
        }

        abstract fun run(): Result
    }

    class PipelineBuilder {
        internal var dataProcessor: DataProcessor? = null
        internal var outputFileReceiver: Extractor.FileReceiver? = null
        internal var sourceFile: File? = null
        internal var sourceFileStatus: FileStatus? = null
        internal var expectedLength: Long = -1
        internal var maxDataWaitMillis: Long = 0
        internal var extractListener: Extractor.Listener? = null
        internal var pipeListener: AbstractPipe.OnPipeCallbacks? = null

        fun withDataProcessor(processor: DataProcessor?) = apply { dataProcessor = processor }
        fun withOutputFileReceiver(receiver: Extractor.FileReceiver) = apply { outputFileReceiver = receiver }
        fun withSourceFile(file: File) = apply { sourceFile = file }
        fun withSourceFileStatus(status: FileStatus) = apply { sourceFileStatus = status }
        fun withSourceFileExpectedLength(length: Long) = apply { expectedLength = length }
        fun withSourceFileMaxDataWaitMillis(millis: Long) = apply { maxDataWaitMillis = millis }
        fun withExtractListener(listener: Extractor.Listener) = apply { extractListener = listener }
        fun withPipeListener(listener: AbstractPipe.OnPipeCallbacks) = apply { pipeListener = listener }

        /**
         * Starts the pipeline; the extract listener hears how it ended.
         */
        fun execute(): PipelineProcessor {
            requireNotNull(sourceFile) { "No source file" }
            requireNotNull(outputFileReceiver) { "No output receiver" }
            // A thread of its own: callers wait for the listener on the file-system executor.
            return PipelineProcessor(this).also { Thread(it::run, "archive-pipeline").start() }
        }
    }

    private val extractor = Extractor(builder.outputFileReceiver!!)

    private inner class ArchivePipe : AbstractPipe("archive") {
        override fun run(): Result {
            var expected = builder.sourceFileStatus?.totalFileSize?.takeIf { it > 0 } ?: builder.expectedLength
            var handled = 0L
            var lastData = System.currentTimeMillis()
            val buffer = ByteArray(64 * 1024)
            val params = IntArray(2)
            RandomAccessFile(builder.sourceFile, "r").use { input ->
                while (expected < 0 || handled < expected) {
                    val count = input.read(buffer)
                    if (count < 0) {
                        // The end of what is written so far: whole when no length is expected and no
                        // download status is given, else wait for the writer, at most the longest wait between data.
                        expected = builder.sourceFileStatus?.totalFileSize?.takeIf { it > 0 } ?: builder.expectedLength
                        if (expected >= 0 && handled >= expected) break
                        if (expected < 0 && builder.sourceFileStatus == null) break
                        if (System.currentTimeMillis() - lastData > builder.maxDataWaitMillis) {
                            return Result(false, handled, Exception("No data in ${builder.maxDataWaitMillis} ms"))
                        }
                        Thread.sleep(50)
                        continue
                    }
                    lastData = System.currentTimeMillis()
                    handled += count
                    if (!take(buffer, count, params)) return Result(false, handled, Exception("Extraction failed"))
                }
            }
            val final = builder.dataProcessor?.let { it.processFinal() ?: return Result(false, handled, Exception("Processing failed")) }
            if (final != null && !extractor.takeData(final, 0, final.size)) {
                return Result(false, handled, Exception("Extraction failed"))
            }
            return if (extractor.finish()) Result(true, handled, null) else Result(false, handled, Exception("Archive ended early"))
        }

        private fun take(buffer: ByteArray, count: Int, params: IntArray): Boolean {
            val processor = builder.dataProcessor ?: return extractor.takeData(buffer, 0, count)
            val processed = processor.process(buffer, 0, count, params) ?: return false
            return extractor.takeData(processed, params[0], params[1])
        }
    }

    private fun run() {
        val pipe = ArchivePipe()
        val result = try {
            pipe.run()
        } catch (e: Exception) {
            Log.error("Archive pipeline failed", e)
            AbstractPipe.Result(false, 0, e)
        }
        if (result.isSuccess) builder.pipeListener?.onPipeSuccess(pipe, result) else builder.pipeListener?.onPipeError(pipe, result)
        builder.extractListener?.onComplete(extractor, result.isSuccess)
    }
}
