package fi.selbenix.common.interfaces;

/**
 * An operation that can be canceled.
 */
public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
