/*
 * Combines boolean Observable streams with logical AND, OR and NOT. The two combining methods use
 * combineLatest, so they emit only after every source has emitted once. After that they
 * re-evaluate whenever any source changes, and distinctUntilChanged drops repeated results.
 */
package fi.pridarel.core.base.rx2;

import io.reactivex.Observable;

import java.util.Arrays;

public class RxUtils {

  @SafeVarargs
  public static Observable<Boolean> and(Observable<Boolean>... observables) {
    return Observable
        .combineLatest(Arrays.asList(observables), array -> {
          for (Object b : array) {
            if (!(boolean) b) {
              return false;
            }
          }
          return true;
        })
        .distinctUntilChanged();
  }

  @SafeVarargs
  public static Observable<Boolean> or(Observable<Boolean>... observables) {
    // Returns true at the first true source, so it emits false only while every latest value is
    // false.
    return Observable
            .combineLatest(Arrays.asList(observables), array -> {
              for (Object b : array) {
                if ((boolean) b) {
                  return true;
                }
              }
              return false;
            })
            .distinctUntilChanged();
  }

  public static Observable<Boolean> not(Observable<Boolean> observable) {
    // Maps each value to its negation without filtering repeats.
    return observable.map(b -> !b);
  }

}
