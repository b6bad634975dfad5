package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.loading.DataProcessor;

import java.security.SecureRandom;

// Encrypter that writes the IV it uses to the beginning of output.
// IV can be read using IVReadingDecryptor to allow decrypting the file later.
class IVStoringEncrypter extends DataProcessor {
    private final CryptorProvider mCryptorProvider;
    private DataProcessor mCryptor;
    private final int mIvLength;

    public IVStoringEncrypter(CryptorProvider cryptorProvider, int ivLength) {
        mCryptorProvider = cryptorProvider;
        mIvLength = ivLength;
    }

    private static byte[] randomIV(int length) {
        // Each instance gets a new random IV, so each file is encrypted with its own.
        return new SecureRandom().generateSeed(length);
    }

    @Override
    public byte[] process(byte[] input, int offset, int length, int[] resultDataParams) {
        // The first call creates the IV and cryptor and prefixes the IV to the output; later calls
        // pass straight through. Example: a 16-byte IV and 32 bytes of ciphertext give a 48-byte
        // buffer at offset 0.
        if (mCryptor == null) {
            byte[] iv = randomIV(mIvLength);
            mCryptor = mCryptorProvider.cryptor(iv);
            byte[] encryptedData = mCryptor.process(input, offset, length, resultDataParams);

            if (encryptedData == null) {
                Log.error("Result is null!");
                // Shouldn't happen but if it does, do not write
                return null;
            }

            int encryptedDataOffset = resultDataParams[0];
            int encryptedDataLength = resultDataParams[1];

            // Prepend the IV to the head of the encrypted data so we can extract it later
            byte[] encryptedDataWithIv = new byte[iv.length + encryptedDataLength];
            System.arraycopy(iv, 0, encryptedDataWithIv, 0, iv.length);
            System.arraycopy(
                    encryptedData, encryptedDataOffset, encryptedDataWithIv, iv.length, encryptedDataLength);

            resultDataParams[0] = 0;
            resultDataParams[1] = encryptedDataWithIv.length;

            return encryptedDataWithIv;
        } else {
            return mCryptor.process(input, offset, length, resultDataParams);
        }
    }

    @Override
    public byte[] processFinal() {
        // If process was never called, as with empty input, there is no cryptor and no IV was
        // written, so null is returned.
        if (mCryptor == null) {
            Log.error("Illegal state: mCryptor is null");
            return null;
        }

        return mCryptor.processFinal();
    }
}
