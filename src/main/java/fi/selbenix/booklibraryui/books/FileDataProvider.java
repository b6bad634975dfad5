package fi.selbenix.booklibraryui.books;

/**
 * Returns null if a file for a path is missing.
 */
interface FileDataProvider {
    /**
     * Callers must handle null. The asset provider then returns no image.
     */
    byte[] dataForFile(String path);
}
