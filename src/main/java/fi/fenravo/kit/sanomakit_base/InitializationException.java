package fi.fenravo.kit.sanomakit_base;

/**
 * InitializationException is thrown when SDK is used without proper initialization
 */
public class InitializationException extends Exception {
    /**
     * Checked exception, so every getInstance caller must handle the case where init has not run
     * yet.
     */
    public InitializationException(String message) {
        super(message);
    }
}
