/*
 * Value object naming where an ad goes: immediately before or immediately after the chapter with
 * the given identifier. equals and hashCode both combine the two fields, so equal positions can
 * serve as map keys or set members. The enum is compared by identity. toString prints both fields.
 */
package fi.selbenix.booklibraryui.books;

public class AdPosition {
    public final String chapterIdentifier;
    public final RelativePosition relativePosition;

    public AdPosition(String chapterIdentifier, RelativePosition relativePosition) {
        this.chapterIdentifier = chapterIdentifier;
        this.relativePosition = relativePosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdPosition that = (AdPosition) o;
        return chapterIdentifier.equals(that.chapterIdentifier) &&
                       relativePosition == that.relativePosition;
    }

    @Override
    public int hashCode() {
        return 31 * chapterIdentifier.hashCode() + relativePosition.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AdPosition{");
        builder.append("chapterIdentifier='").append(chapterIdentifier).append('\'');
        builder.append(", relativePosition=").append(relativePosition);
        builder.append('}');
        return builder.toString();
    }

    public enum RelativePosition {
        RELATIVE_POSITION_BEFORE,
        RELATIVE_POSITION_AFTER,
    }
}
