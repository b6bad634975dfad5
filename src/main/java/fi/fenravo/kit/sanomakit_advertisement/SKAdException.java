/*
 * Checked exception that carries only a message string, with no cause or extra data.
 */
package fi.fenravo.kit.sanomakit_advertisement;

public class SKAdException extends Exception {
    public SKAdException(String msg) {
        super(msg);
    }
}
