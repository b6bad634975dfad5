/*
 * Maps article views to Krux attributes: the shared content attributes plus cid from the view id
 * and the fixed type "article". The page name comes from the content base class.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;

import fi.fenravo.kit.sanomakit_analytics_base.events.ArticleView;
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

public class KruxArticleEventTransformer extends KruxBaseContentEventTransformer{

    public KruxArticleEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    @Override
    public Bundle getPageAttributesFromEvent(Event event) {
        ContentView view = (ArticleView)event;
        // view is typed ContentView, so this call resolves to the content base overload instead of
        // recursing into this method.
        Bundle result = getPageAttributesFromEvent(view);
        result.putString("cid", view.id);
        result.putString("type", "article");

        return result;
    }
}
