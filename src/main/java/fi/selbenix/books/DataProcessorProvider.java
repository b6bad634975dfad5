/*
 * Makes a new data processor on each call.
 */
package fi.selbenix.books;

import fi.selbenix.maggio.reader.loading.DataProcessor;

public interface DataProcessorProvider {
    DataProcessor dataProcessor();
}
