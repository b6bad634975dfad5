package fi.fenravo.kit.sanomakit_analytics_base;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * The user action that led to a view, e.g. opening an article from a notification. One shared
 * instance exists per standard action; its value is the action's name.
 */
public class ActionRef implements Serializable {

    private static final long serialVersionUID = 4109375601325484427L;

    /**
     * The standard actions an event can refer to.
     */
    public enum StandardActionRef { Click, Notif, Widget, SwipeLeftArticle, SwipeRightArticle }

    private static final Map<StandardActionRef, ActionRef> instances = new EnumMap<>(StandardActionRef.class);

    public final String value;

    private ActionRef(String value) {
        this.value = value;
    }

    public static synchronized ActionRef getInstance(StandardActionRef standardActionRef) {
        ActionRef actionRef = instances.get(standardActionRef);
        if (actionRef == null) {
            actionRef = new ActionRef(standardActionRef.name());
            instances.put(standardActionRef, actionRef);
        }
        return actionRef;
    }
}
