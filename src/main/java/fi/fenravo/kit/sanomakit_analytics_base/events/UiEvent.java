/*
 * Adds the action reference and navigation position shared by views; article and ad views pass a
 * null position.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

public abstract class UiEvent extends Event {

    private static final long serialVersionUID = 19766139513560748L;

    private ActionRef actionRef;
    private String navPos;


    public UiEvent(ActionRef actionRef, String navPos) {
        this.actionRef = actionRef;
        this.navPos = navPos;
    }
}
