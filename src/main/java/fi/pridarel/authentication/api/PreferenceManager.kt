/*
 * Stores the authentication tokens and profile fields under one key each in a private
 * SharedPreferences file. Every write calls commit, so it finishes before the setter returns.
 * Getters turn a missing key into an empty string, and a blank token into an empty token.
 */
package fi.pridarel.authentication.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import fi.pridarel.core.authentication.AuthenticationDeviceStorage
import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.authentication.data.FenravoToken

/**
 * Lint warns when commit is used instead of apply; this silences that warning for the class.
 */
@SuppressLint("ApplySharedPref")
class PreferenceManager(context: Context) : AuthenticationDeviceStorage {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("ruutu-player2", Context.MODE_PRIVATE)

    override fun deletePreferences() {
        // Clears every key in this file at once, including both tokens and the name, email and
        // account id.
        preferences.edit().clear().commit()
    }

    override fun getGatlingToken(): GatlingToken {
        // With a non-null default, a missing key returns an empty string, so the !! does not throw
        // in that case.
        val value = preferences.getString("gatlingAccessToken", "")!!
        return if (value.isBlank()) {
            GatlingToken("")
        } else {
            GatlingToken(value)
        }
    }

    override fun setGatlingToken(value: GatlingToken) {
        preferences.edit().putString("gatlingAccessToken", value.value).commit()
    }

    override fun getFenravoToken(): FenravoToken {
        val value = preferences.getString("fenravoAccessToken", "")!!
        val valueRefresh = preferences.getString("fenravoRefreshToken", "")!!
        // Both parts must be non-blank. A half-stored pair is treated as no Fenravo token at all.
        return if (value.isBlank() || valueRefresh.isBlank()) {
            FenravoToken("", "")
        } else {
            FenravoToken(value, valueRefresh)
        }
    }

    override fun setFenravoToken(value: FenravoToken) {
        // Both parts go into a single edit and one commit, so they are saved together.
        preferences.edit()
            .putString("fenravoAccessToken", value.value)
            .putString("fenravoRefreshToken", value.refreshToken).commit()
    }

    override fun getName(): String =
        preferences.getString("realName", "")!!

    override fun setName(value: String) {
        preferences.edit().putString("realName", value).commit()
    }

    override fun getEmail(): String =
        preferences.getString("latestEmail", "")!!

    override fun setEmail(value: String) {
        preferences.edit().putString("latestEmail", value).commit()
    }

    override fun getShogunId(): String =
        preferences.getString("accountId", "")!!

    override fun setShogunId(value: String) {
        preferences.edit().putString("accountId", value).commit()
    }

}
