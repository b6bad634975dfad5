/*
 * Turns an initialization vector into a DataProcessor that encrypts or decrypts with it.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.maggio.reader.loading.DataProcessor;

interface CryptorProvider {
    DataProcessor cryptor(byte[] iv);
}
