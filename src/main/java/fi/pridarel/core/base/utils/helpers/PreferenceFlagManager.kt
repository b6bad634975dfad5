/*
 * Reads consent flags and a DRM device id from one private shared-preferences file, which every
 * accessor opens by name on each call. The consent getters all go through isFlagSet and return
 * false when their key was never written. The device id is saved asynchronously with apply, and
 * reading it returns null until it has been set.
 */
package fi.pridarel.core.base.utils.helpers

import android.content.Context

class PreferenceFlagManager {
   companion object {
      /**
       * If a key holds a non-boolean value, getBoolean throws instead of returning the default.
       */
      fun isFlagSet(context: Context, prefIdentifier: String, defaultValue: Boolean) = context.getSharedPreferences("preferenceFlagManager.Preferences", Context.MODE_PRIVATE).getBoolean(prefIdentifier, defaultValue)

      fun getSPADConsent(context: Context): Boolean {
         return isFlagSet(context, "pref-consent-spad", false)
      }

      fun getSPPDConsent(context: Context): Boolean {
         return isFlagSet(context, "pref-consent-sppd", false)
      }

      fun getSPCXConsent(context: Context): Boolean {
         return isFlagSet(context, "pref-consent-spcx", false)
      }

      fun getSPAMConsent(context: Context): Boolean {
         return isFlagSet(context, "pref-consent-spam", false)
      }

      fun getSPMAConsent(context: Context): Boolean {
         return isFlagSet(context, "pref-consent-spma", false)
      }

      fun getPurpose1Consent(context: Context): Boolean {
         return isFlagSet(context, "pref-consent-purpose1", false)
      }

      fun setDeviceIdForDRM(context: Context, uuid: String) {
         context.getSharedPreferences("preferenceFlagManager.Preferences", Context.MODE_PRIVATE)
                 .edit()
                 .putString("pref-DEVICE_ID_FOR_DRM", uuid)
                 .apply()
      }

      fun getDeviceIdForDRM(context: Context): String? {
         return context.getSharedPreferences("preferenceFlagManager.Preferences", Context.MODE_PRIVATE)
                 .getString("pref-DEVICE_ID_FOR_DRM", null)
      }
   }
}
