/*
 * Immutable holder of recommendation ids around a video: the next and previous ids in a sequence
 * plus a list of recommended ids. Its enum's short codes are what LogEventDistributor uses to
 * build its vidref value.
 */
package fi.pridarel.core.gatling.data;

import java.util.Collections;
import java.util.List;

public class Recommendations {
    /**
     * Shared empty value, with -1 for both ids and an immutable empty list.
     */
    public static final Recommendations EMPTY = new Recommendations(-1, -1, Collections.<Integer>emptyList());

    public enum RecommendationType {
        next_in_sequence("seq"),
        recommendation("rec"),
        /**
         * Has an empty code, so LogEventDistributor writes an empty vidref for this type, as it
         * does for no_recommendation.
         */
        previous_in_sequence(""),
        no_recommendation("");

        private final String refType;
        RecommendationType(final String refType) {
            this.refType = refType;
        }

        public String getRefType() {
            return refType;
        }
    }

    public final int next_in_sequence;
    public final int previous_in_sequence;
    /** List of recommendations */
    public final List<Integer> recommended;

    public Recommendations(int next_in_sequence, int previous_in_sequence, List<Integer> recommended) {
        this.next_in_sequence = next_in_sequence;
        this.previous_in_sequence = previous_in_sequence;
        this.recommended = recommended;
    }

    @Override
    public String toString() {
        return "Recommendations{" +
                "next_in_sequence=" + next_in_sequence +
                ", previous_in_sequence=" + previous_in_sequence +
                ", recommended=" + recommended +
                '}';
    }
}
