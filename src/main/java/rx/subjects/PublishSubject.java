/*
 * Multicasts each value, error or completion pushed into the subject to every subscriber present
 * at that moment, with no replay for later ones. PublishSubject forwards its Observer calls to a
 * shared PublishSubjectState, which also acts as the OnSubscribe and keeps the current subscribers
 * as an immutable array swapped by compare-and-set. Each subscriber gets a PublishSubjectProducer
 * that tracks its requested amount and its cancellation in one atomic long, and it emits only
 * while demand remains. Once the state is terminated, subscribers that arrive later receive the
 * stored error or completion right away.
 */
package rx.subjects;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

import rx.Observable;
import rx.Observer;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.MissingBackpressureException;

public final class PublishSubject<T> extends Subject<T, T> {
    public final PublishSubjectState<T> state;
    
    /** Creates a PublishSubject. */
    public PublishSubject(PublishSubjectState<T> state) {
        // The state is passed up as the OnSubscribe, so subscribing to this subject runs
        // PublishSubjectState.call.
        super(state);
        this.state = state;
    }
    
    @Override
    public void onCompleted() {
        state.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        state.onError(e);
    }

    @Override
    public void onNext(T v) {
        state.onNext(v);
    }
    
    /**
     * Copy-on-write subscriber set: the array is never changed in place. Adding or removing builds
     * a new array and installs it with compareAndSet, retrying if another thread swapped it first.
     * EMPTY and TERMINATED are both zero-length and are told apart only by identity.
     */
    public static final class PublishSubjectState<T> extends AtomicReference<PublishSubjectProducer<T>[]> implements Observable.OnSubscribe, Observer<T> {
        private static final long serialVersionUID = -7568940796666027140L;

        /** An empty subscribers array to avoid allocating it all the time. */
        public static final PublishSubjectProducer[] EMPTY = new PublishSubjectProducer[0];

        /** The terminated indicator. */
        public static final PublishSubjectProducer[] TERMINATED = new PublishSubjectProducer[0];
        
        /** The error, write before terminating and read after checking subscribers. */
        public Throwable error;
        
        /** Constructs an empty PublishSubjectState instance. */
        public PublishSubjectState() {
            lazySet(EMPTY);
        }
        
        /**
         * Atomically removes the subscriber from the subscribers set.
         * @param p the subscriber's producer instance
         */
        @SuppressWarnings("unchecked")
        public void remove(PublishSubjectProducer<T> p) {
            for (;;) {
                PublishSubjectProducer<T>[] a = get();
                // There is nothing to remove from an empty or terminated set, and TERMINATED must
                // never be replaced by a smaller array, or termination would be lost.
                if (a == TERMINATED || a == EMPTY) {
                    return;
                }
                int n = a.length;
                int j = -1;
                for (int i = 0; i < n; i++) {
                    if (a[i] == p) {
                        j = i;
                        break;
                    }
                }
                if (j < 0) {
                    return;
                }
                PublishSubjectProducer<T>[] b;
                // Removing the last entry reinstalls the shared EMPTY rather than a fresh
                // zero-length array, so identity checks against EMPTY keep working. Example: with
                // a = [p0, p1, p2] and j = 1, p0 and then p2 are copied into a two-slot array.
                if (n == 1) {
                    b = EMPTY;
                } else {
                    b = new PublishSubjectProducer[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }
                if (compareAndSet(a, b)) {
                    return;
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void call(Object t) {
            Subscriber<? super T> s = (Subscriber<? super T>)t;
            
            PublishSubjectProducer<T> producer = new PublishSubjectProducer<T>(this, s);
    
            // The producer is added to the subscriber before setProducer, so an unsubscribe of s
            // reaches it. setProducer may already deliver the first request.
            s.add(producer);
            s.setProducer(producer);

            // atomically try adding the producer; fails if the subject has terminated
            boolean result;
            for (;;) {
                PublishSubjectProducer<T>[] a = get();
                if (a == TERMINATED) {
                    result = false;
                    break;
                }
                int n = a.length;
                
                PublishSubjectProducer<T>[] b = new PublishSubjectProducer[n + 1];
                System.arraycopy(a, 0, b, 0, n);
                b[n] = producer;
                
                if (compareAndSet(a, b)) {
                    result = true;
                    break;
                }
            }
            
            // If the subscriber unsubscribed before the producer was in the array, its own remove
            // found nothing to take out, so the producer is removed here instead.
            if (result) {
                if (producer.isUnsubscribed()) {
                    remove(producer);
                }
            } else {
                // error is written before the array is swapped to TERMINATED, so seeing TERMINATED
                // means any error is already set. Null here means the subject completed.
                Throwable ex = error;
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onCompleted();
                }
            }
        }
        
        @Override
        @SuppressWarnings("unchecked")
        public void onCompleted() {
            // getAndSet both marks termination and returns the last set, so each current
            // subscriber is signalled once, and later onNext calls see an empty array.
            for (PublishSubjectProducer<T> pp : getAndSet(TERMINATED)) {
                pp.onCompleted();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onError(Throwable e) {
            // Stored before termination so that call can replay it to late subscribers.
            error = e;

            ArrayList<Throwable> errors = null;
            
            for (PublishSubjectProducer<T> pp : getAndSet(TERMINATED)) {
                // One subscriber throwing does not stop delivery to the rest. Thrown errors are
                // collected and, after the loop, passed to TypeUtilsKt.throwIfAny, which gets null
                // when none threw.
                try {
                    pp.onError(e);
                } catch (Throwable ex) {
                    if (errors == null) {
                        errors = new ArrayList<Throwable>(1);
                    }
                    errors.add(ex);
                }
            }
            
            TypeUtilsKt.throwIfAny(errors);
        }

        @Override
        public void onNext(T v) {
            // Iterates a snapshot, so subscribers added during the loop miss this value. After
            // termination the TERMINATED array is empty, so nothing is sent.
            for (PublishSubjectProducer<T> pp : get()) {
                pp.onNext(v);
            }
        }
    }
    /** 
     * The producer and subscription implementation coordinating one subscriber.
     *
     * @param <T> the value type of the subscriber
     */
    public static final class PublishSubjectProducer<T> extends AtomicLong 
    implements Producer, Subscription, Observer<T> {
        /**
         * The atomic value is the total requested so far, or Long.MIN_VALUE once unsubscribed.
         * produced counts the items sent and is compared against that total, so neither count is
         * ever decremented.
         */
        private static final long serialVersionUID = 6451806817170721536L;
        /** The parent subject or state. */
        public final PublishSubjectState<T> parent;
        /** The actual subscriber. */
        public final Subscriber<? super T> actual;
        /** Number of items emitted. */
        public long produced;
        
        /**
         * Constructor accepting the subject state and the actual subscriber.
         * @param parent the subject state
         * @param actual the subscriber
         */
        public PublishSubjectProducer(PublishSubjectState<T> parent, Subscriber<? super T> actual) {
            this.parent = parent;
            this.actual = actual;
        }
        
        @Override
        public void request(long n) {
            if (n < 0L) {
                throw new IllegalArgumentException("n >= 0 required but it was " + n);
            }
            if (n != 0L) {
                for (;;) {
                    long r = get();
                    // A cancelled producer keeps Long.MIN_VALUE, and requests are ignored rather
                    // than reviving it.
                    if (r == Long.MIN_VALUE) {
                        break;
                    }
                    // Cumulative demand saturates: when the sum overflows to a negative value it
                    // is pinned at Long.MAX_VALUE. For example, r = Long.MAX_VALUE - 1 and n = 5
                    // becomes Long.MAX_VALUE.
                    long u = r + n;
                    if (u < 0) {
                        u = Long.MAX_VALUE;
                    }
                    if (compareAndSet(r, u)) {
                        break;
                    }
                }
            }
        }
        
        @Override
        public boolean isUnsubscribed() {
            return get() == Long.MIN_VALUE;
        }
        
        @Override
        public void unsubscribe() {
            // Only the call that first flips the value to Long.MIN_VALUE removes the producer from
            // the parent, so repeated unsubscribes do nothing more.
            if (getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
                parent.remove(this);
            }
        }
        
        @Override
        public void onCompleted() {
            if (get() != Long.MIN_VALUE) {
                actual.onCompleted();
            }
        }
        
        @Override
        public void onError(Throwable e) {
            if (get() != Long.MIN_VALUE) {
                actual.onError(e);
            }
        }
        
        @Override
        public void onNext(T t) {
            long r = get();
            if (r != Long.MIN_VALUE) {
                long e = produced;
                // Demand remains while the total requested differs from the total produced.
                // Example: after request(2), two values raise produced to 2; a third finds r == e,
                // so it cancels this subscriber and signals MissingBackpressureException instead
                // of buffering.
                if (r != e) {
                    produced = e + 1;
                    actual.onNext(t);
                } else {
                    unsubscribe();
                    
                    actual.onError(new MissingBackpressureException("PublishSubject: could not emit value due to lack of requests"));
                }
            }
        }
    }
}
