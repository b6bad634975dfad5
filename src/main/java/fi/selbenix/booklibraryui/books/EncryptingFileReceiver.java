/*
 * Wraps another file receiver so that each file's bytes pass through an encrypting data processor
 * before being written. Preparation and directory calls go straight through. For files,
 * beginReceivingFile takes a processor from the provider, each data chunk is processed and the
 * resulting slice is forwarded, and endReceivingFile flushes the processor's final bytes before
 * ending the file downstream. Calls must come in the order begin, data, end for each file, because
 * only begin sets the current processor and end clears it.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Log;
import fi.selbenix.common.extraction.Extractor;
import fi.selbenix.maggio.reader.loading.DataProcessor;

class EncryptingFileReceiver implements Extractor.FileReceiver {
    private final Extractor.FileReceiver mOutputFileReceiver;
    private final DataProcessorProvider mCryptorProvider;
    private DataProcessor mCurrentCryptor;

    public EncryptingFileReceiver(Extractor.FileReceiver receiver, DataProcessorProvider provider) {
        mOutputFileReceiver = receiver;
        mCryptorProvider = provider;
    }

    @Override
    public boolean prepareReceiving() {
        return mOutputFileReceiver.prepareReceiving();
    }

    @Override
    public boolean foundDirectory(String name) {
        return mOutputFileReceiver.foundDirectory(name);
    }

    @Override
    public boolean beginReceivingFile(String name) {
        // Replaced at every file start, so an unfinished processor left over from a previous file
        // is simply dropped.
        mCurrentCryptor = mCryptorProvider.dataProcessor();
        return mOutputFileReceiver.beginReceivingFile(name);
    }

    @Override
    public boolean takeEphemeralFileData(byte[] input, int offset, int size) {
        if (mCurrentCryptor == null) {
            Log.error("Cryptor is null!");
            return false;
        }

        // The processor reports where its output lies in the returned array: index 0 is the offset
        // and index 1 is the length.
        int[] encryptedDataParams = new int[2];
        byte[] encryptedData = mCurrentCryptor.process(input, offset, size, encryptedDataParams);

        if (encryptedData == null) {
            // Shouldn't happen but if it does, we have a busted encryption
            return false;
        }
        return mOutputFileReceiver.takeEphemeralFileData(
                encryptedData, encryptedDataParams[0], encryptedDataParams[1]);
    }

    @Override
    public boolean endReceivingFile() {
        if (mCurrentCryptor == null) {
            Log.error("Cryptor is null!");
            return false;
        }

        DataProcessor cryptorTmp = mCurrentCryptor;
        // Cleared before processFinal so that data arriving after end, without a new begin, is
        // rejected instead of being fed to a finished processor.
        mCurrentCryptor = null;

        byte[] finalData = cryptorTmp.processFinal();
        if (finalData == null) {
            // Shouldn't happen but if it does, do not write
            return false;
        }

        if (!mOutputFileReceiver.takeEphemeralFileData(finalData, 0, finalData.length)) {
            return false;
        }

        return mOutputFileReceiver.endReceivingFile();
    }
}
