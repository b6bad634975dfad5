package fi.fenravo.snap.launch;

/**
 * Layout resource id. Its value comes from the resource build and can change between builds.
 */
public final class R$layout {
    public static int launch_activity = 2131624225;
}
