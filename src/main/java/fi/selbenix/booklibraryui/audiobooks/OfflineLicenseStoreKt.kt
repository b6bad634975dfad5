/*
 * Opens the encrypted "clearkey_key_storage" shared preferences, with keys encrypted by AES256-SIV
 * and values by AES256-GCM under an AES256-GCM master key.
 */
@file:JvmName("OfflineLicenseStoreKt")

package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

internal fun createEncryptedPrefs(context: Context): SharedPreferences {
    val masterKey =
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    // Each call rebuilds the master key and reopens the file, whose name is fixed.
    return EncryptedSharedPreferences.create(
        context,
        "clearkey_key_storage",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
}
