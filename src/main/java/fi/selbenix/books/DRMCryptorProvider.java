/*
 * Gives a data processor provider for a given URL.
 */
package fi.selbenix.books;

import java.net.URL;

public interface DRMCryptorProvider {
    DataProcessorProvider provider(URL url);
}
