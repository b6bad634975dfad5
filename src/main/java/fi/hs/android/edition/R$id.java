/*
 * Resource ids of eight views referenced by this module; as non-final fields they are read at run
 * time rather than inlined into callers.
 */
package fi.hs.android.edition;

public final class R$id {
    public static int controlPanel=2131427960;
    public static int editionAppBarLayout=2131428032;
    public static int editionStatusBarBackground=2131428033;
    public static int pager=2131428458;
    public static int sectionNews=2131428571;
    public static int tabs=2131428658;
    public static int text=2131428681;
    public static int toolbar=2131428734;
  }
