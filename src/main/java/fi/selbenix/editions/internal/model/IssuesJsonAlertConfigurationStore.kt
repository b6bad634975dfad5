/*
 * Stores the last AlertConfiguration as Gson JSON under one SharedPreferences key and reads it
 * back, returning null when nothing has been saved.
 */
package fi.selbenix.editions.internal.model

import android.content.SharedPreferences
import com.google.gson.Gson

internal class IssuesJsonAlertConfigurationStore(private val sharedPreferences: SharedPreferences) {

    fun getAlertConfiguration(): AlertConfiguration? {
        val alertConfigurationJson = sharedPreferences.getString(LAST_ALERT_JSON_KEY, null) ?: return null

        return Gson().fromJson(alertConfigurationJson, AlertConfiguration::class.java)
    }

    fun setAlertConfiguration(value: AlertConfiguration?) {
        // Gson turns a null value into the JSON text null, which is stored rather than removing
        // the key, and later reads it back as null.
        val alertConfigurationJson = Gson().toJson(value)

        sharedPreferences.edit().putString(LAST_ALERT_JSON_KEY, alertConfigurationJson).apply()
    }

    companion object {
        private const val LAST_ALERT_JSON_KEY = "lastIssuesJsonAlertKey"
    }
}
