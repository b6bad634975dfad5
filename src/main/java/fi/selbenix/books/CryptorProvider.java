/*
 * Makes a data processor from a raw key.
 */
package fi.selbenix.books;

import fi.selbenix.maggio.reader.loading.DataProcessor;

public interface CryptorProvider {
    DataProcessor cryptor(byte[] key);
}
