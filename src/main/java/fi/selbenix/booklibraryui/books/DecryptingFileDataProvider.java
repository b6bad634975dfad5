/*
 * Wraps another FileDataProvider and decrypts each file's bytes in one pass, returning null when
 * the source has no data for the name.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Log;

class DecryptingFileDataProvider implements FileDataProvider {
    private final FileDataProvider mSourceDataProvider;
    private final DataProcessorProvider mDecryptorProvider;

    public DecryptingFileDataProvider(
        FileDataProvider sourceDataProvider,
        DataProcessorProvider decryptorProvider
    ) {
        mSourceDataProvider = sourceDataProvider;
        mDecryptorProvider = decryptorProvider;
    }

    @Override
    public byte[] dataForFile(String filename) {
        byte[] source = mSourceDataProvider.dataForFile(filename);
        if (source == null) {
            Log.error("Result is null!");
            return null;
        }
        // A fresh processor for each file, so no cipher state carries over between files; the
        // whole file is treated as a single chunk.
        return mDecryptorProvider.dataProcessor().processOnlyChunk(source);
    }
}
