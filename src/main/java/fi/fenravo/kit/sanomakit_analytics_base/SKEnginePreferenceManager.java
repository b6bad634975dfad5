/*
 * Persists the signed-in user's login id, login type and an ad id in one private SharedPreferences
 * file, shared through a lazily created static instance. init must run before anything is stored:
 * until then every getter returns its default (an empty string or LOGIN_TYPE_NONE) and every
 * setter drops its value. Writes use apply, so they are queued asynchronously rather than
 * confirmed when the setter returns.
 */
package fi.fenravo.kit.sanomakit_analytics_base;

import android.content.Context;
import android.content.SharedPreferences;

public class SKEnginePreferenceManager {
    private static final String SKANALYTICS_KEY_LOGIN_ID     = "SKAnalytics_Key_LoginId";
    private static final String SKANALYTICS_KEY_LOGIN_TYPE   = "SKAnalytics_Key_LoginType";
    private static final String SKANALYTICS_KEY_FENRAVO_AD_ID = "SKAnalytics_Key_FenravoAdId";

    /**
     * Created on the first getInstance call; init fills sharedPreferences afterwards.
     */
    public static SKEnginePreferenceManager instance;
    public SharedPreferences sharedPreferences;

    public static SKEnginePreferenceManager getInstance() {
        if (instance == null) {
            instance = new SKEnginePreferenceManager();
        }
        return instance;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("SKit_SKAnalytics_Preferences",
                                                         Context.MODE_PRIVATE);
    }

    public String getLoginId() {
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(SKANALYTICS_KEY_LOGIN_ID, "");
    }

    public void setLoginId(String loginId) {
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putString(SKANALYTICS_KEY_LOGIN_ID, loginId).apply();
    }

    public Engine.LoginType getLoginType() {
        if (sharedPreferences == null) {
            return Engine.LoginType.LOGIN_TYPE_NONE;
        }
        // The type is stored as its enum ordinal, so it reads back correctly only while the
        // LoginType constant order is unchanged and the stored index stays inside values().
        int index = sharedPreferences.getInt(SKANALYTICS_KEY_LOGIN_TYPE, Engine.LoginType.LOGIN_TYPE_NONE.ordinal());
        return Engine.LoginType.values()[index];
    }

    public void setLoginType(Engine.LoginType loginType) {
        if (sharedPreferences == null) {
            return;
        }
        // A null type is stored as LOGIN_TYPE_NONE, so a later getLoginType returns NONE rather
        // than failing.
        int ordinal = (loginType == null) ? Engine.LoginType.LOGIN_TYPE_NONE.ordinal() : loginType.ordinal();
        sharedPreferences.edit().putInt(SKANALYTICS_KEY_LOGIN_TYPE, ordinal).apply();
    }

    public String getFenravoAdId() {
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(SKANALYTICS_KEY_FENRAVO_AD_ID, "");
    }

    public void setFenravoAdId(String fenravoAdId) {
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putString(SKANALYTICS_KEY_FENRAVO_AD_ID, fenravoAdId).apply();
    }
}
