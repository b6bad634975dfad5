package fi.selbenix.common;

/**
 * A boolean that a callback (on another thread) can set for its caller.
 */
public class MutableBoolean {
    private volatile boolean mValue;

    public MutableBoolean(boolean value) {
        mValue = value;
    }

    public boolean getValue() {
        return mValue;
    }

    public void setValue(boolean value) {
        mValue = value;
    }
}
