/*
 * Wraps another file receiver and passes each file's bytes through a per-file data processor
 * before forwarding them. beginReceivingFile takes a new processor from the provider,
 * takeEphemeralFileData runs each chunk through it and forwards only the output range it reports,
 * and endReceivingFile flushes the processor's final bytes downstream and then ends the file
 * there. Calls must go begin, data, end for each file; data or end with no processor in place logs
 * an error and returns false. Directory and preparation calls pass straight through.
 */
package fi.selbenix.books;

import fi.selbenix.common.Log;
import fi.selbenix.common.extraction.Extractor;
import fi.selbenix.maggio.reader.loading.DataProcessor;

public class EncryptingFileReceiver implements Extractor.FileReceiver {
    private final Extractor.FileReceiver mOutputFileReceiver;
    private final DataProcessorProvider mCryptorProvider;
    private DataProcessor mCurrentCryptor;

    public EncryptingFileReceiver(final Extractor.FileReceiver outputFileReceiver,
                                  final DataProcessorProvider cryptorProvider) {
        mOutputFileReceiver = outputFileReceiver;
        mCryptorProvider = cryptorProvider;
    }

    public boolean beginReceivingFile(final String name) {
        // A new processor is taken for every file and replaces any earlier one.
        mCurrentCryptor = mCryptorProvider.dataProcessor();
        return mOutputFileReceiver.beginReceivingFile(name);
    }

    public boolean endReceivingFile() {
        if (mCurrentCryptor == null) {
            Log.error("Cryptor is null!");
            return false;
        }

        final DataProcessor cryptor = mCurrentCryptor;
        // Cleared before flushing, so a second end, or data after end, fails until the next begin.
        mCurrentCryptor = null;

        final byte[] result = cryptor.processFinal();
        if (result == null) {
            return false;
        }

        if (!mOutputFileReceiver.takeEphemeralFileData(result, 0, result.length)) {
            return false;
        }

        return mOutputFileReceiver.endReceivingFile();
    }

    public boolean foundDirectory(final String name) {
        return mOutputFileReceiver.foundDirectory(name);
    }

    public boolean prepareReceiving() { return mOutputFileReceiver.prepareReceiving(); }

    public boolean takeEphemeralFileData(final byte[] data, final int position, final int length) {
        if (mCurrentCryptor == null) {
            Log.error("Cryptor is null!");
            return false;
        }

        // Out-parameter filled by process: count[0] is the start offset and count[1] the length of
        // the usable bytes in the returned array.
        final int[] count = new int[2];
        final byte[] result = mCurrentCryptor.process(data, position, length, count);
        if (result == null) {
            return false;
        }

        return mOutputFileReceiver.takeEphemeralFileData(result, count[0], count[1]);
    }
}
