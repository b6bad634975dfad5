/*
 * Process-wide registry of ad placement providers keyed by book identifier. Entries hold weak
 * references, so a provider stays reachable only while something else keeps it alive, and after
 * that get returns null.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;

import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdPlacementProviderHolder {

    private static final Map<Guid, WeakReference<AdPlacementProvider>> sAdPlacementProviders = new HashMap<>();

    private AdPlacementProviderHolder() {
        // utility class, no instantiation
    }

    public static AdPlacementProvider get(Guid bookIdentifier) {
        final WeakReference<AdPlacementProvider> reference = sAdPlacementProviders.get(bookIdentifier);

        return reference != null ? reference.get() : null;
    }

    public static void put(@NonNull Guid bookIdentifier, @NonNull AdPlacementProvider adPlacementProvider) {
        final WeakReference<AdPlacementProvider> reference = sAdPlacementProviders.get(bookIdentifier);

        // A live provider that is already registered wins and the new one is dropped; an entry
        // whose provider was collected is overwritten.
        if (reference != null && reference.get() != null) {
            Log.warn("Provider has already been added."); //NON-NLS

            return;
        }

        sAdPlacementProviders.put(bookIdentifier, new WeakReference<>(adPlacementProvider));
    }

    public static void remove(Guid bookIdentifier) {
        // Drops the entry whether or not its provider is still alive.
        sAdPlacementProviders.remove(bookIdentifier);
    }
}
