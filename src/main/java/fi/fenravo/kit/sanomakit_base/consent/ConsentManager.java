/*
 * Keeps the stored IAB consent data current. When IAB use is on, it downloads a consent JSON
 * document with OkHttp on a background thread, parses it with Gson and writes the values through
 * ConsentPreferenceManager. When IAB use is off, it resets those values instead. A download is
 * skipped while a non-empty consent string is less than three days old. After each check or
 * successful download, a main-thread timer schedules the next attempt, which first re-checks that
 * IAB use is still on. initialize must run first, because most methods read
 * consentPreferenceManager.
 */
package fi.fenravo.kit.sanomakit_base.consent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import fi.fenravo.kit.sanomakit_base.OnConsentChangedListener;
import fi.fenravo.kit.sanomakit_base.SKLogger;
import fi.fenravo.kit.sanomakit_base.service.HttpClient;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class is responsible for handling all Consent mechanism within FenravoKit
 */
public class ConsentManager {

    /**
     * Three days in milliseconds (259,200,000): the longest stored consent is kept before a
     * refresh.
     */
    public static final long CONSENT_UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(3);

    public static ConsentManager instance;
    /**
     * Where the consent documents consent_yes.json and consent_no.json are read from.
     */
    public static String consentDocumentBaseUrl = "https://consent.example/html/consent/";
    public ConsentPreferenceManager consentPreferenceManager;

    /**
     * Created on the first call and shared afterwards.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        consentPreferenceManager = new ConsentPreferenceManager(context);

        // A stored IAB flag triggers a non-forced fetch, which may only schedule a later check;
        // otherwise stored IAB values are reset.
        if (consentPreferenceManager.isUseIAB()) {
            fetchIABConsent(false);
        } else {
            clearIABPreferences();
        }
    }

    /**
     * Passing null for the string removes its key, so getLatestIABConsentString then returns the
     * empty default.
     */
    public final void clearIABPreferences() {
        consentPreferenceManager.setCMPPresent(false);
        consentPreferenceManager.setConsentString(null);
        consentPreferenceManager.setSubjectToGdpr("Nil");
    }

    public void setUseIABConsent(boolean useIabConsent) {
        consentPreferenceManager.setUseIAB(useIabConsent);

        if (useIabConsent) {
            fetchIABConsent(false);
        } else {
            clearIABPreferences();
        }
    }

    public boolean isUserUnderConsent() {
        return consentPreferenceManager.isUserUnderConsent();
    }

    public String getLatestIABConsentString() {
        return consentPreferenceManager.getConsentString();
    }

    public final void fetchIABConsent(boolean force) {

        // force bypasses the age check; without it, a fresh string only schedules the next check.
        if (!force && skipConsentUpdate()) {
            queryUpdateAfterTime();
            return;
        }

        // Download, parse and store run on AsyncTask's shared executor. An IOException is logged
        // and schedules no further check.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ConsentInfo consentInfo = downloadConsentInfo();
                    updateConsentInfo(consentInfo);
                    queryUpdateAfterTime();
                } catch (IOException e) {
                    SKLogger.log(SKLogger.LogType.ERROR, "Failed to download consent information", e);
                }
            }
        });

    }

    public final void queryUpdateAfterTime() {
        // Example: a last update 2 days ago leaves 3 − 2 = 1 day until the next check. A last
        // update 4 days ago gives −1 day, which is replaced by 5 seconds. With no stored time the
        // difference equals the interval, so the delay is 0 and also becomes 5 seconds.
        long timeUntilUpdate = CONSENT_UPDATE_INTERVAL - getDifferenceBetweenLastConsentUpdateAndNow();
        SKLogger.log(SKLogger.LogType.INFO, "Next update will be in " +
                TimeUnit.MILLISECONDS.toSeconds(timeUntilUpdate) + " seconds.");
        // If the update is already due, query with a short delay
        if (timeUntilUpdate <= 0) {
            timeUntilUpdate = TimeUnit.SECONDS.toMillis(5);
        }

        // The runnable runs on the main thread, but fetchIABConsent moves the network work off it.
        // Each call posts its own runnable.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (consentPreferenceManager.isUseIAB()) {
                    fetchIABConsent(false);
                }
            }
        }, timeUntilUpdate);
    }

    public final boolean skipConsentUpdate() {

        // An empty stored string always forces a download, whatever its age.
        if (TextUtils.isEmpty(getLatestIABConsentString())) {
            return false;
        }

        return getDifferenceBetweenLastConsentUpdateAndNow() < CONSENT_UPDATE_INTERVAL;
    }

    public final long getDifferenceBetweenLastConsentUpdateAndNow() {
        Date lastUpdateTime = consentPreferenceManager.getLastUpdateTime();
        if (lastUpdateTime == null) {
            // A missing time counts as exactly one interval old, so skipConsentUpdate returns
            // false and a fetch goes ahead.
            return CONSENT_UPDATE_INTERVAL;
        }
        return new Date().getTime() - lastUpdateTime.getTime();
    }

    public final ConsentInfo downloadConsentInfo() throws IOException {
        String url;

        // The stored user-under-consent flag, which defaults to true, chooses between the two
        // documents.
        if (isUserUnderConsent()) {
            url = consentDocumentBaseUrl + "consent_yes.json";
        } else {
            url = consentDocumentBaseUrl + "consent_no.json";
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = HttpClient.getHttpClient().newCall(request);
        Response response = call.execute();

        // A null result means no usable response; updateConsentInfo logs it and changes nothing.
        if (response == null || response.body() == null) {
            return null;
        }
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }

        String responseString = response.body().string();
        SKLogger.log(SKLogger.LogType.INFO, "Consent info downloaded: " + responseString);

        return new Gson().fromJson(responseString, ConsentInfo.class);
    }

    /**
     * Stamps the update time before checking the string. A response without a consent string
     * therefore still counts as an update and delays the next fetch by the full interval.
     */
    public final void updateConsentInfo(ConsentInfo info) {
        if (info == null) {
            SKLogger.log(SKLogger.LogType.ERROR, "ConsentInfo is not available.");
            return;
        }
        // Update internal time
        consentPreferenceManager.setLastUpdateTime(new Date());

        if (TextUtils.isEmpty(info.getConsentString())) {
            SKLogger.log(SKLogger.LogType.ERROR, "Consent string is not available in ConsentInfo.");
            return;
        }

        // A response with no CMP present resets the stored values instead of storing its string.
        if (!info.isCmpPresent()) {
            clearIABPreferences();
            return;
        }
        consentPreferenceManager.setCMPPresent(info.isCmpPresent());
        consentPreferenceManager.setConsentString(info.getConsentString());
        consentPreferenceManager.setSubjectToGdpr(info.getSubjectToGDPR());
    }

    public boolean registerConsentChangedListener(OnConsentChangedListener listener) {
        return consentPreferenceManager.registerConsentChangedListener(listener);
    }
}
