/*
 * Converts between absolute paths under one root directory and RelativePath values, in both
 * directions.
 */
package fi.selbenix.common.files;

import java.io.File;
import java.util.HashMap;

public class RelativePathFactory {
    private final String mRootPath;

    /**
     * Normalising to a trailing slash makes the prefix test and the stripped result line up: root
     * "/data/app" becomes "/data/app/", so "/data/app/a/b.txt" yields "a/b.txt".
     */
    public RelativePathFactory(String rootPath) {
        if (rootPath.endsWith("/")) {
            mRootPath = rootPath;
        } else {
            mRootPath = rootPath + "/";
        }
    }


    /**
     * Returns null for paths outside the root; results always carry the root identifier "Default".
     */
    public RelativePath relativePath(String absolutePath) {
        if (!absolutePath.startsWith(mRootPath)) {
            return null;
        }
        String relativePath = absolutePath.replace(mRootPath, "");
        return new RelativePath("Default", relativePath, absolutePath);
    }

    /**
     * Returns null when the map lacks a relative path; otherwise the absolute path is resolved
     * against the root.
     */
    public RelativePath relativePath(HashMap<String, String> dictionaryRepresentation) {
        RelativePath relativePath = new RelativePath(dictionaryRepresentation);
        String path = relativePath.relativePath();
        if (path == null) {
            return null;
        }
        relativePath.setAbsolutePath(new File(mRootPath, path).getAbsolutePath());
        return relativePath;
    }
}
