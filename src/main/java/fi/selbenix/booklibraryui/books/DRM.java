/*
 * Derives a key for each device and URL and hands out providers of AES processors that handle IVs
 * for extracted book files. The encrypting side wraps them in IVStoringEncrypter and the
 * decrypting side in IVReadingDecryptor, both with 16-byte IVs. The key is computed once per
 * provider(url) call and reused by every processor that provider creates.
 */
package fi.selbenix.booklibraryui.books;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import fi.selbenix.common.Helpers;
import fi.selbenix.maggio.reader.loading.CryptorDataProcessor;
import fi.selbenix.maggio.reader.util.StringUtils;

import java.net.URL;
import java.nio.charset.Charset;

class DRM {
    /**
     * 16 bytes, the AES block size.
     */
    private static final int AES_IV_LENGTH = 16;

    private final String mAndroidId;

    @SuppressLint("HardwareIds")
    public DRM(Context context) {
        // ANDROID_ID is part of every key, so files encrypted under one value decrypt only while
        // the device reports the same value.
        mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NonNull
    public DRMCryptorProvider extractedFileEncryptorProvider() {
        return drmUrl -> {
            String key = key(drmUrl);
            // The hex IV goes where Book passes the salt and the derived key where it passes the
            // password; a new encrypter is built on each call.
            return () -> new IVStoringEncrypter(
                    (byte[] iv) -> CryptorDataProcessor.newAESPKCS5PaddingEncryptor(StringUtils.byteArrayToHexString(iv), key),
                    AES_IV_LENGTH
            );
        };
    }

    @NonNull
    public DRMCryptorProvider extractedFileDecryptorProvider() {
        return drmUrl -> {
            String key = key(drmUrl);
            return () -> new IVReadingDecryptor(
                    (byte[] iv) -> CryptorDataProcessor.newAESPKCS5PaddingDecryptor(StringUtils.byteArrayToHexString(iv), key),
                    AES_IV_LENGTH
            );
        };
    }

    @NonNull
    private String key(URL drmUrl) {
        // Device and content specific key: SHA-256 of the Android ID followed by the url, as hex
        byte[] rawBytes = (mAndroidId + drmUrl.toString()).getBytes(Charset.forName("UTF-8"));
        return StringUtils.byteArrayToHexString(Helpers.sha256Hash(rawBytes));
    }
}
