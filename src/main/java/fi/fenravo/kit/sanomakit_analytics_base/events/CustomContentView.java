/*
 * Abstract content view that passes nulls and zero to ContentView and lets subclasses build titles
 * and URLs from a string.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

public abstract class CustomContentView extends ContentView {
    protected CustomContentView() {
        super(null, null, null, null, 0, null, null);
    }

    public abstract String constructTitle(String str);

    public abstract String constructUrl(String str);
}
