/*
 * Decrypts a stream whose first ivLength bytes are the IV, as written by IVStoringEncrypter.
 * Incoming bytes first fill the IV buffer. Once it is full, the provider builds the real cryptor
 * from it and the buffer is released, and the rest of that chunk and all later chunks go straight
 * to that cryptor. processFinal finishes and drops the cryptor, so one instance handles a single
 * stream.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.loading.DataProcessor;

class IVReadingDecryptor extends DataProcessor {
    private final CryptorProvider mCryptorProvider;
    private DataProcessor mCryptor;
    private byte[] mIv;
    private int mReadIvByteCount;

    public IVReadingDecryptor(CryptorProvider provider, int ivLength) {
        mCryptorProvider = provider;
        mIv = new byte[ivLength];
        mReadIvByteCount = 0;
    }

    @Override
    public byte[] process(byte[] encrypted, int offset, int length, final int[] resultDataParams) {
        // The IV is released once the cryptor has been created
        if (mCryptor == null && mIv == null) {
            Log.error("Invalid state: iv is null");
            return null;
        }

        if (mCryptor == null) {
            // Example with a 16-byte IV: a 10-byte first chunk fills 10 IV bytes and leaves length
            // 0, so an empty result is returned. A 20-byte second chunk takes 6 more, creates the
            // cryptor and decrypts 14 bytes starting at offset+6.
            if (mReadIvByteCount < mIv.length) {
                encrypted = leftoverDataByAppendingToIv(encrypted, offset, length, resultDataParams);
                offset = resultDataParams[0];
                length = resultDataParams[1];
            } else {
                encrypted = null;
            }

            if (mReadIvByteCount == mIv.length) {
                createCryptor();
            }

            if (length == 0) {
                resultDataParams[0] = 0;
                resultDataParams[1] = 0;
                return new byte[0];
            }
        }

        if (mCryptor == null || encrypted == null) {
            Log.error("Invalid state: either cryptor or data is null");
            return null;
        }

        return mCryptor.process(encrypted, offset, length, resultDataParams);
    }

    private byte[] leftoverDataByAppendingToIv(byte[] input, int offset, int size, final int[] resultDataParams) {
        if (mIv == null) {
            Log.error("Invalid state: iv is null");
            return null;
        }

        byte[] udata = input;
        // Copies only what is still missing from the IV, never more than the chunk holds. Where
        // the rest of the chunk starts, and how long it is, is reported back through
        // resultDataParams.
        int ivCopyCount = Math.min(size, mIv.length - mReadIvByteCount);
        System.arraycopy(udata, offset, mIv, mReadIvByteCount, ivCopyCount);
        mReadIvByteCount += ivCopyCount;

        int dataStartOff = offset + ivCopyCount;
        int dataSize = size - ivCopyCount;

        resultDataParams[0] = dataStartOff;
        resultDataParams[1] = dataSize;
        return udata;
    }

    private void createCryptor() {
        if (mIv == null) {
            Log.error("Invalid state: iv is null");
            return;
        }

        mCryptor = mCryptorProvider.cryptor(mIv);
        // Nulling the IV marks that the cryptor now exists. process treats the state where both
        // are null as use after processFinal.
        mIv = null;
    }

    @Override
    public byte[] processFinal() {
        if (mCryptor == null) {
            Log.error("Invalid state: cryptor is null");
            return null;
        }

        byte[] finalData = mCryptor.processFinal();

        // Release cryptor reference, we're done with this file
        mCryptor = null;

        return finalData;
    }
}
