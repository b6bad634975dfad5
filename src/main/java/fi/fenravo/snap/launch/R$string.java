package fi.fenravo.snap.launch;

/**
 * String resource ids for the error report consent texts. The values are build assigned.
 */
public final class R$string {
    public static int errorReportsConsentButtonAccept = 2132017712;
    public static int errorReportsConsentButtonDecline = 2132017713;
    public static int errorReportsConsentText = 2132017714;
    public static int errorReportsConsentTitle = 2132017715;
}
