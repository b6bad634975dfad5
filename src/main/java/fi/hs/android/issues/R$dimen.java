/*
 * Int ids for three dimension resources; non-final static fields, read at run time.
 */
package fi.hs.android.issues;

public final class R$dimen {
    public static int issues_issue_horizontal_margin = 2131165750;
    public static int issues_issue_horizontal_spacing = 2131165751;
    public static int match_parent = 2131166788;
}
