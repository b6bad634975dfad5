/*
 * Table mapping BackpressureOverflowStrategy ordinals to case numbers, with DROP_LATEST set to 1
 * and DROP_OLDEST to 2.
 */
package fi.selbenix.rxjava.internal.operators.flowable;

import fi.selbenix.rxjava.BackpressureOverflowStrategy;

public class FlowableOnBackpressureBufferStrategy$1 {

    public static final int[] $SwitchMap$io$reactivex$BackpressureOverflowStrategy;

    static {
        BackpressureOverflowStrategy.values();
        // Sized for three ordinals; a slot left at 0 matches no case.
        int[] iArr = new int[3];
        $SwitchMap$io$reactivex$BackpressureOverflowStrategy = iArr;
        // Catching NoSuchFieldError lets a constant that is missing at run time leave its slot at
        // 0 instead of failing class setup.
        try {
            iArr[BackpressureOverflowStrategy.DROP_LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$reactivex$BackpressureOverflowStrategy[BackpressureOverflowStrategy.DROP_OLDEST.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
