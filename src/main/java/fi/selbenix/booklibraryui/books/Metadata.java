/*
 * Keeps a book's Guid, optional source URL and archive version as a UTF-8 JSON object in a
 * DataStore. save writes that object, and loadFromFile rebuilds a Metadata from it.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.common.files.DataStore;

import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

class Metadata {
    private final Guid mGuid;
    private final DataStore mDataStore;

    private URL mUrl;
    private int mArchiveVersion;

    /**
     * Returns null if the store holds nothing, the JSON or URL does not parse, or the guid is
     * rejected. A missing url leaves the URL null, and a missing archiveVersion gives 0.
     */
    public static Metadata loadFromFile(DataStore dataStore) {
        final byte[] metadata = dataStore.read();
        if (metadata == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(new String(metadata, Charset.forName("UTF-8")));
            Guid guid = Guid.newGuid(json.getString("guid"));
            if (guid == null) {
                return null;
            }

            // optString gives an empty string for an absent key, so the length check is what
            // detects "no URL".
            String stringValue = json.optString("url");
            URL url;
            if (stringValue != null && stringValue.length() > 0) {
                url = new URL(stringValue);
            } else {
                url = null;
            }

            Metadata metadata_ = new Metadata(guid, dataStore);
            if (url != null) {
                metadata_.setUrl(url);
            }
            // optInt falls back to 0, which hasArchiveVersion reads as "no version".
            metadata_.setArchiveVersion(json.optInt("archiveVersion"));
            return metadata_;
        } catch (Exception e) {
            Log.error("Reading book metadata failed.", e);
            return null;
        }
    }

    public Metadata(Guid guid, DataStore dataStore) {
        mGuid = guid;
        mDataStore = dataStore;

        mArchiveVersion = 0;
        mUrl = null;
    }

    /**
     * The url key is omitted when no URL is set, which loadFromFile turns back into null.
     */
    public void save() throws Exception {
        JSONObject json = new JSONObject();
        json.put("guid", mGuid.toString());
        if (mUrl != null) {
            json.put("url", mUrl.toString());
        }
        json.put("archiveVersion", mArchiveVersion);

        mDataStore.write(json.toString().getBytes(Charset.forName("UTF-8")));
    }

    public int getArchiveVersion() {
        return mArchiveVersion;
    }

    public Guid getGuid() {
        return mGuid;
    }

    public URL getUrl() {
        return mUrl;
    }

    /**
     * Only positive values count, so 0 (the default) and negative values mean none.
     */
    public boolean hasArchiveVersion() {
        return mArchiveVersion > 0;
    }

    public void setArchiveVersion(int archiveVersion) {
        mArchiveVersion = archiveVersion;
    }

    public void setUrl(URL url) {
        mUrl = url;
    }
}
