/*
 * Gives a DataProcessorProvider for a content URL; DRM's providers derive their key from that URL.
 */
package fi.selbenix.booklibraryui.books;

import java.net.URL;

interface DRMCryptorProvider {
    DataProcessorProvider provider(URL url);
}
