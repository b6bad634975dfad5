/*
 * Records a changed setting's name and new value; this constructor always leaves oldValue null.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

public class SettingChangedEvent extends Event {
    String name;
    String newValue;
    String oldValue;

    public SettingChangedEvent(String name, String newValue) {
        this.name = name;
        this.newValue = newValue;
        this.oldValue = null;
    }
}
