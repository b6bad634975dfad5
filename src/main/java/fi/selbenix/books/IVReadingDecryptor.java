/*
 * Decrypts a stream that starts with an IV: incoming bytes fill an IV buffer of the given length,
 * possibly across several calls, and once it is full the CryptorProvider builds a cryptor from it
 * and the rest of the data goes to that cryptor. processFinal flushes the cryptor and clears it.
 * The IV buffer is released once the cryptor exists, so an instance handles one stream.
 */
package fi.selbenix.books;

import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.loading.DataProcessor;

public class IVReadingDecryptor extends DataProcessor {
    private final CryptorProvider mCryptorProvider;
    private byte[] mIv;
    private int mReadIvByteCount;
    private DataProcessor mCryptor;

    public IVReadingDecryptor(final CryptorProvider cryptorProvider, final int cryptorIvLength) {
        mCryptorProvider = cryptorProvider;
        mIv = new byte[cryptorIvLength];
        mReadIvByteCount = 0;
    }

    private void createCryptor() {
        if (mIv == null) {
            Log.error("Invalid state: iv is null");
            return;
        }
        mCryptor = mCryptorProvider.cryptor(mIv);
        // Releasing the buffer marks the IV phase as done; later calls with no cryptor fail on the
        // null IV.
        mIv = null;
    }

    private byte[] leftoverDataByAppendingToIv(final byte[] data, final int position, final int length, final int[] count) {
        if (mIv == null) {
            Log.error("Invalid state: iv is null");
            return null;
        }
        // Example: IV length 16 with 10 bytes already read and a 20-byte chunk at position 0
        // copies 6 bytes, so count becomes {6, 14} and the same array is returned with the
        // remaining range.
        final int byteCountToCopy = Math.min(length, mIv.length - mReadIvByteCount);
        System.arraycopy(data, position, mIv, mReadIvByteCount, byteCountToCopy);
        mReadIvByteCount += byteCountToCopy;
        count[0] = position + byteCountToCopy;
        count[1] = length - byteCountToCopy;
        return data;
    }

    @Override
    public byte[] process(final byte[] data, final int position, final int length, final int[] count) {
        byte[] inputData = data;
        int inputPosition = position;
        int inputLength = length;
        if (mCryptor == null) {
            if (mIv == null) {
                Log.error("Invalid state: iv is null");
                return null;
            }

            if (mReadIvByteCount < mIv.length) {
                inputData = leftoverDataByAppendingToIv(data, position, length, count);
                inputPosition = count[0];
                inputLength = count[1];
            } else {
                inputData = null;
            }

            if (mReadIvByteCount == mIv.length) {
                createCryptor();
            }

            // A chunk used up entirely by the IV returns an empty array with a zero range rather
            // than null, so callers treat it as success with no output.
            if (inputLength == 0) {
                count[0] = 0;
                count[1] = 0;
                return new byte[0];
            }
        }

        if (mCryptor == null || inputData == null) {
            Log.error("Invalid state: either cryptor or data is null");
            return null;
        }
        return mCryptor.process(inputData, inputPosition, inputLength, count);
    }

    @Override
    public byte[] processFinal() {
        if (mCryptor == null) {
            Log.error("Invalid state: cryptor is null");
            return null;
        }
        final byte[] finalResult = mCryptor.processFinal();
        // Cleared so the stream cannot be finished twice.
        mCryptor = null;
        return finalResult;
    }
}
