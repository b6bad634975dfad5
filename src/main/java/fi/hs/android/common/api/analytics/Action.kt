package fi.hs.android.common.api.analytics

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef

/**
 * The user action that led to a view; [value] is its name in analytics and in launch intents.
 */
enum class Action(private val standardActionRef: ActionRef.StandardActionRef? = null) {
    Click(ActionRef.StandardActionRef.Click),
    Notif(ActionRef.StandardActionRef.Notif),
    Widget(ActionRef.StandardActionRef.Widget),
    SwipeLeftArticle(ActionRef.StandardActionRef.SwipeLeftArticle),
    SwipeRightArticle(ActionRef.StandardActionRef.SwipeRightArticle),
    SwipeLeft,
    SwipeRight,
    SwipeLeftCat,
    SwipeRightCat;

    /**
     * The analytics kit's reference of a standard action; null for the others.
     */
    val actionRef: ActionRef?
        get() = standardActionRef?.let { ActionRef.getInstance(it) }

    val value: String
        get() = name
}
