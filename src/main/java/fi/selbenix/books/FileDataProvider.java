/*
 * Returns the whole contents of a named file as a byte array.
 */
package fi.selbenix.books;

public interface FileDataProvider {
    byte[] dataForFile(final String name);
}
