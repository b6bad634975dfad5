package fi.fenravo.kit.sanomakit_base.util;

import android.content.Context;
import android.content.res.AssetManager;

import fi.fenravo.kit.sanomakit_base.FenravoKit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties utils
 */

public class PropertiesUtils {

    /**
     * Read properties.
     * @param propertiesFileName Properties file name.
     * @param context Application Context.
     * @return Properties object.
     * @throws IOException In case of problems reading properties file.
     */
    public static Properties readProperties(String propertiesFileName, Context context) throws IOException {
        AssetManager assetManager = context.getResources().getAssets();

        // Opens from the app's assets folder. A missing file throws IOException. load reads the
        // stream as ISO 8859-1.
        InputStream inputStream = assetManager.open(propertiesFileName);
        Properties properties = new Properties();
        properties.load(inputStream);

        if (FenravoKit.DEBUG) {
            new StringBuilder().append("read ").append(propertiesFileName).append(": ").append(properties);
        }

        return properties;
    }
}
