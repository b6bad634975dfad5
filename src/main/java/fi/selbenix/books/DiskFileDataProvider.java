/*
 * Reads the bytes of a file given by a name relative to a base directory.
 */
package fi.selbenix.books;

import fi.selbenix.common.Helpers;

import java.io.File;

public class DiskFileDataProvider implements FileDataProvider {
    private final File mBasePath;

    public DiskFileDataProvider(File basePath) {
        mBasePath = basePath;
    }

    @Override
    public byte[] dataForFile(String filename) {
        File path = new File(mBasePath, filename);
        return Helpers.loadBytesFromDisk(path);
    }
}
