/*
 * Reads a whole file named relative to a base directory, through Helpers.loadBytesFromDisk.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Helpers;

import java.io.File;

class DiskFileDataProvider implements FileDataProvider {
    private final File mBasePath;

    public DiskFileDataProvider(File basePath) {
        mBasePath = basePath;
    }

    @Override
    public byte[] dataForFile(String filename) {
        return Helpers.loadBytesFromDisk(new File(mBasePath, filename));
    }
}
