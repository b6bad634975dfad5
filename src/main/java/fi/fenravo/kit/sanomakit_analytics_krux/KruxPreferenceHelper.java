/*
 * Lazily created singleton that holds the SharedPreferences set by Krux initialization.
 * sharedPreferences stays null until then, which getSegmentArray checks for and logs.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.content.SharedPreferences;

public class KruxPreferenceHelper {
    public static KruxPreferenceHelper kruxPreferenceHelper = null;
    public SharedPreferences sharedPreferences;

    public static KruxPreferenceHelper getInstance() {
        if(kruxPreferenceHelper == null) {
            kruxPreferenceHelper = new KruxPreferenceHelper();
        }
        return kruxPreferenceHelper;
    }
}
