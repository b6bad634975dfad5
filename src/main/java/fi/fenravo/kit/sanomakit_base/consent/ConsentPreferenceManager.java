/*
 * Persists consent settings in the app's default SharedPreferences under fixed keys and passes
 * changes on to registered listeners. The constructor registers this object as a preference change
 * listener. Any write to the IAB-use or consent-string key in those preferences, from this class
 * or elsewhere, then notifies every OnConsentChangedListener with the new value. Writes to other
 * keys do not reach listeners.
 */
package fi.fenravo.kit.sanomakit_base.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_base.OnConsentChangedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ConsentPreferenceManager is the data model. We use preferences to store the information.
 */
public class ConsentPreferenceManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences preferences;
    public List<OnConsentChangedListener> consentChangedListeners;


    public ConsentPreferenceManager(Context context) {
        consentChangedListeners = new ArrayList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences holds change listeners weakly, so notifications continue only while
        // this object stays referenced, here through ConsentManager's field.
        preferences.registerOnSharedPreferenceChangeListener(this);

    }

    public boolean isUseIAB() {
        return preferences.getBoolean("SKit_Consent_USE_IAB", false);
    }

    public void setUseIAB(boolean useIab) {
        preferences.edit().putBoolean("SKit_Consent_USE_IAB", useIab).apply();
    }

    public Date getLastUpdateTime() {
        long timeMillis = preferences.getLong("SKit_Consent_LAST_UPDATE_TIME", 0);
        // Zero and a missing key both mean no update is recorded, and both give null.
        return (timeMillis > 0) ? new Date(timeMillis) : null;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        SharedPreferences.Editor editor = preferences.edit();
        // null removes the key, which getLastUpdateTime then reports as null.
        if (lastUpdateTime != null) {
            editor.putLong("SKit_Consent_LAST_UPDATE_TIME", lastUpdateTime.getTime());
        } else {
            editor.remove("SKit_Consent_LAST_UPDATE_TIME");
        }
        editor.apply();
    }

    public void setCMPPresent(boolean isCMPPresent) {
        preferences.edit().putBoolean("IABConsent_CMPPresent", isCMPPresent).apply();
    }

    /**
     * @return whether the user is under consent; true when not stored.
     */
    public boolean isUserUnderConsent() {
        return preferences.getBoolean("SKit_Consent_USER_UNDER_CONSENT", true);
    }

    public String getConsentString() {
        return preferences.getString("IABConsent_ConsentString", "");
    }

    public void setConsentString(String consentString) {
        SharedPreferences.Editor editor = preferences.edit();
        // null and empty both remove the key. getConsentString then returns the empty default, and
        // listeners receive an empty string.
        if (TextUtils.isEmpty(consentString)) {
            editor.remove("IABConsent_ConsentString");
        } else {
            editor.putString("IABConsent_ConsentString", consentString);
        }
        editor.apply();
    }

    public void setSubjectToGdpr(String subjectToGDPR) {
        preferences.edit().putString("IABConsent_SubjectToGDPR", subjectToGDPR).apply();
    }

    public boolean registerConsentChangedListener(OnConsentChangedListener consentChangedListener) {

        // Returns false for a listener already in the list, compared with equals; otherwise
        // returns the result of the list add.
        if (consentChangedListeners.contains(consentChangedListener)) {
            return false;
        }
        return consentChangedListeners.add(consentChangedListener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (consentChangedListeners != null && !consentChangedListeners.isEmpty()) {
            for (OnConsentChangedListener listener : consentChangedListeners) {
                // Each listener is passed the value read back from preferences. Because apply
                // updates the in-memory values at once, that read sees the latest write.
                if ("SKit_Consent_USE_IAB".equals(key)) {
                    listener.onConsentUseChanged(sharedPreferences.getBoolean("SKit_Consent_USE_IAB", false));
                } else if ("IABConsent_ConsentString".equals(key)) {
                    listener.onConsentStringChanged(sharedPreferences.getString("IABConsent_ConsentString", ""));
                }
            }
        }
    }

}
