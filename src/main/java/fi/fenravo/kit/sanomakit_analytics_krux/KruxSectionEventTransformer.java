/*
 * Maps section views to Krux attributes, using the content base attributes and page name and
 * marking the type as frontpage or category.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;
import fi.fenravo.kit.sanomakit_analytics_base.events.SectionView;

public class KruxSectionEventTransformer extends KruxBaseContentEventTransformer{

    public KruxSectionEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    @Override
    public Bundle getPageAttributesFromEvent(Event event) {
        SectionView sectionView = (SectionView)event;
        Bundle result = getPageAttributesFromEvent(sectionView);
        // isFrontPage picks "frontpage"; every other section view is typed "category".
        result.putString("type", sectionView.isFrontPage() ? "frontpage" : "category");
        return result;
    }
}
