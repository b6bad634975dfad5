/*
 * Wraps another file data provider and decrypts each file's bytes after reading them.
 */
package fi.selbenix.books;

import fi.selbenix.common.Log;

public class DecryptingFileDataProvider implements FileDataProvider {
    private final FileDataProvider mSourceDataProvider;
    private final DataProcessorProvider mDecryptorProvider;

    public DecryptingFileDataProvider(FileDataProvider sourceDataProvider, DataProcessorProvider decryptorProvider) {
        mSourceDataProvider = sourceDataProvider;
        mDecryptorProvider = decryptorProvider;
    }

    @Override
    public byte[] dataForFile(String filename) {
        byte[] result = mSourceDataProvider.dataForFile(filename);
        if (result == null) {
            // A null from the source is logged and passed on as null.
            Log.error("Result is null!");
            return null;
        } else {
            // A new processor is made for each file, and the whole file goes through it as one
            // chunk.
            return mDecryptorProvider.dataProcessor().processOnlyChunk(result);
        }
    }
}
