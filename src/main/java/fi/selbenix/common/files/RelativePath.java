/*
 * Identifies a file by a root identifier plus a path relative to that root, and can carry the
 * resolved absolute path alongside. Instances round-trip through a two-key string map:
 * dictionaryRepresentation writes the root identifier and relative path, and the map constructor
 * reads them back. The absolute path is not in the map, so it must be set afterwards with
 * setAbsolutePath.
 */
package fi.selbenix.common.files;

import java.util.HashMap;

public class RelativePath {
    private final String ROOT_ID_KEY = "rootIdentifier";
    private final String RELATIVE_PATH_KEY = "relativePath";

    private final String mRootIdentifier;
    private final String mRelativePath;
    /**
     * Not final because the map constructor leaves it null until setAbsolutePath fills it in.
     */
    private String mAbsolutePath;

    public RelativePath(String rootIdentifier, String relativePath, String absolutePath) {
        mRootIdentifier = rootIdentifier;
        mRelativePath = relativePath;
        mAbsolutePath = absolutePath;
    }

    public RelativePath(HashMap<String, String> dictionaryRepresentation) {
        mRootIdentifier = dictionaryRepresentation.get(ROOT_ID_KEY);
        mRelativePath = dictionaryRepresentation.get(RELATIVE_PATH_KEY);
    }

    /**
     * Equality and hashCode use only the root identifier and relative path, so two instances with
     * different absolute paths still compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        RelativePath relativePath = (RelativePath) other;
        return relativePath.mRootIdentifier.equals(mRootIdentifier) &&
                relativePath.mRelativePath.equals(mRelativePath);
    }

    @Override
    public int hashCode() {
        return mRootIdentifier.hashCode() ^ mRelativePath.hashCode();
    }

    public HashMap<String, String> dictionaryRepresentation() {
        HashMap<String, String> map = new HashMap<>();
        map.put(ROOT_ID_KEY, mRootIdentifier);
        map.put(RELATIVE_PATH_KEY, mRelativePath);
        return map;
    }

    public String absolutePath() {
        return mAbsolutePath;
    }

    public String relativePath() {
        return mRelativePath;
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }
}
