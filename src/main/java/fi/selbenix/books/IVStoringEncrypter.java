/*
 * Encrypts a stream with a cryptor built from a fresh random IV and writes that IV in front of the
 * first chunk's output, the layout IVReadingDecryptor reads back. The cryptor is created on the
 * first process call and later chunks go straight to it. processFinal needs at least one earlier
 * process call.
 */
package fi.selbenix.books;

import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.loading.DataProcessor;

import java.security.SecureRandom;

public class IVStoringEncrypter extends DataProcessor {
    private final CryptorProvider mCryptorProvider;
    private final int mIvLength;

    private DataProcessor mCryptor;

    public IVStoringEncrypter(final CryptorProvider provider, final int ivLength) {
        mCryptorProvider = provider;
        mIvLength = ivLength;
    }

    @Override
    public byte[] process(final byte[] data, final int position, final int length, final int[] count) {
        if (mCryptor == null) {
            final byte[] iv = randomIV(mIvLength);
            mCryptor = mCryptorProvider.cryptor(iv);

            // Prepend the IV to the encrypted output
            final byte[] result = mCryptor.process(data, position, length, count);
            if (result == null) {
                Log.error("Result is null!");
                return null;
            }
            // Example: a 16-byte IV and 32 output bytes at offset 4 give a 48-byte array with the
            // IV at 0 to 15 and the output at 16 to 47, and count becomes {0, 48}.
            final int outputPosition = count[0];
            final int outputLength = count[1];

            final byte[] output = new byte[iv.length + outputLength];
            System.arraycopy(iv,          0, output, 0,         iv.length);
            System.arraycopy(result, outputPosition, output, iv.length, outputLength);
            count[0] = 0;
            count[1] = output.length;

            return output;
        }
        return mCryptor.process(data, position, length, count);
    }

    @Override
    public byte[] processFinal() {
        if (mCryptor == null) {
            Log.error("Illegal state: mCryptor is null");
            return null;
        }
        return mCryptor.processFinal();
    }

    private static byte[] randomIV(final int length) {
        // generateSeed returns the requested number of seed bytes from SecureRandom.
        final SecureRandom random = new SecureRandom();
        return random.generateSeed(length);
    }
}
