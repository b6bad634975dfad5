/*
 * Pairs an ad with the position marker at which it is placed; both fields are set once at
 * construction and must be non-null.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;

public class PositionedAd {
	@NonNull  public final RichieAd ad;
	@NonNull  public final PositionMarker positionMarker;

	public PositionedAd(@NonNull RichieAd ad, @NonNull PositionMarker positionMarker) {
		this.ad = ad;
		this.positionMarker = positionMarker;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The getClass check makes an instance of a subclass unequal to a plain PositionedAd, even
		// when both fields match.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PositionedAd that = (PositionedAd) o;
		if (!ad.equals(that.ad)) {
			return false;
		}
		return positionMarker.equals(that.positionMarker);
	}

	@Override
	public int hashCode() {
		int result = ad.hashCode();
		result = 31 * result + positionMarker.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "PositionedAd{" +
			"ad=" + ad +
			", positionMarker=" + positionMarker +
			'}';
	}
}
