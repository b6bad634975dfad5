/*
 * Supplies DataProcessor instances; callers here ask for a new one per use.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.maggio.reader.loading.DataProcessor;

interface DataProcessorProvider {
    DataProcessor dataProcessor();
}
