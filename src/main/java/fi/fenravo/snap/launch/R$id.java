package fi.fenravo.snap.launch;

/**
 * View id resource. Refer to the field and never copy the number, because the build assigns it.
 */
public final class R$id {
    public static int root = 2131428532;
}
