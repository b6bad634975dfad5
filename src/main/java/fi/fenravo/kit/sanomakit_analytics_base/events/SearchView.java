/*
 * Search event carrying a category and search terms, which are read through getters only; nothing
 * in this class assigns them.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

public class SearchView extends Event {
    private static final long serialVersionUID = 600462939579623993L;
    private String category;
    private String terms;

    public String getCategory() {
        return this.category;
    }

    public String getTerms() {
        return this.terms;
    }
}
