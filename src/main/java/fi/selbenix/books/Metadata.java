/*
 * Holds a book's guid, optional source URL and archive version, and round-trips them as UTF-8 JSON
 * through a DataStore. loadFromFile returns null when the store is empty, the guid is rejected, or
 * parsing or URL creation throws, logging only in the last case. save writes the same three keys
 * back, leaving out url when none is set.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.common.files.DataStore;

import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class Metadata {
    // statics
    public static Metadata loadFromFile(DataStore dataStore) {
        // A null read means nothing has been stored, so null is returned without logging.
        byte[] data = dataStore.read();
        if (data == null) {
            return null;
        }
        try {
            // Read json.
            JSONObject jsonObject = new JSONObject(new String(data, Charset.forName("UTF-8")));

            // Create guid.
            Guid guid = Guid.newGuid(jsonObject.getString("guid"));
            // Guid.newGuid returning null rejects the whole record without logging; a missing guid
            // key instead throws from getString and is logged below.
            if (guid == null) {
                return null;
            }

            // Create url.
            URL url = null;
            {
                // optString yields an empty string when the key is absent, so a record without a
                // url leaves url null.
                String urlString = jsonObject.optString("url");
                if (urlString != null) {
                    if (urlString.length() > 0) {
                        // A malformed string throws MalformedURLException, which the catch below
                        // turns into a null result.
                        url = new URL(urlString);
                    }
                }
            }

            // Create metadata.
            Metadata metadata = new Metadata(guid, dataStore);
            if (url != null) {
                metadata.setUrl(url);
            }

            // optInt yields 0 when the key is missing or not numeric, which hasArchiveVersion
            // treats as no version.
            metadata.setArchiveVersion(jsonObject.optInt("archiveVersion"));

            return metadata;
        }
        catch (Exception exception) {
            Log.error("Reading book metadata failed.", exception);
        }

        return null;
    }

    // members
    private int mArchiveVersion;

    @NonNull
    private final Guid mGuid;

    @NonNull
    private final DataStore mDataStore;

    @Nullable
    private URL mUrl;

    // constructors/destructor
    public Metadata(@NonNull Guid guid, @NonNull DataStore dataStore) {
        mGuid = guid;
        mDataStore = dataStore;
        mArchiveVersion = 0;
        mUrl = null;
    }

    // properties
    public int getArchiveVersion() {
        return mArchiveVersion;
    }

    public @NonNull Guid getGuid() {
        return mGuid;
    }

    public @Nullable URL getUrl() {
        return mUrl;
    }

    public boolean hasArchiveVersion() {
        // Only positive values count, so 0 and negative versions both mean none.
        return mArchiveVersion > 0;
    }

    /**
     * The url key is left out when the URL is null, and loadFromFile reads that back as null.
     * Errors from building the JSON or from the DataStore write propagate to the caller.
     */
    public void save() throws Exception {
        JSONObject jsonObject = new JSONObject();

        // Save guid.
        jsonObject.put("guid", mGuid.toString());

        // Save url.
        {
            URL url = mUrl;
            if (url != null) {
                jsonObject.put("url", url.toString());
            }
        }

        // Save archive version.
        jsonObject.put("archiveVersion", mArchiveVersion);

        // Save to disk.
        mDataStore.write(jsonObject.toString().getBytes(Charset.forName("UTF-8")));
    }

    public void setArchiveVersion(int archiveVersion) {
        mArchiveVersion = archiveVersion;
    }
    public void setUrl(@Nullable URL url) {
        mUrl = url;
    }

}
