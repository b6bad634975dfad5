/*
 * Reports whether encryption is enabled, answering false when the encryption helper class is
 * missing from the classpath.
 */
package com.zallavex.spns.client.android

import android.content.Context

internal object SPNSEngineUtility {

    @JvmStatic
    fun isEncryptionEnabled(context: Context): Boolean {
        return try {
            SPNSEncryptionHelper.isEncryptionEnabled(context)
        } catch (error: NoClassDefFoundError) {
            false
        }

    }
}
