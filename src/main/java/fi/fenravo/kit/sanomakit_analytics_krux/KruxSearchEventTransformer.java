/*
 * Maps search views to the Krux page "search", adding the type and the search terms to the base
 * attributes, and the category when there is one.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;
import fi.fenravo.kit.sanomakit_analytics_base.events.SearchView;

public class KruxSearchEventTransformer extends KruxBaseEventTransformer {


    public KruxSearchEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    @Override
    public Bundle getPageAttributesFromEvent(Event event) {
        SearchView baseSearchView = (SearchView)event;
        Bundle result = super.getPageAttributesFromEvent(baseSearchView);
        result.putString("type", "search");
        result.putString("terms", baseSearchView.getTerms());
        // The category goes into cat and fullcat unchanged, neither lowercased nor split. An empty
        // or null category leaves both keys out.
        if (!TextUtils.isEmpty(baseSearchView.getCategory())) {
            result.putString("cat", baseSearchView.getCategory());
            result.putString("fullcat", baseSearchView.getCategory());
        }
        return result;
    }

    @Override
    public String getPageNameFromEvent(Event event) {
        SearchView baseSearchView = (SearchView)event;
        // The page name is the same for every search.
        return "search";
    }
}
