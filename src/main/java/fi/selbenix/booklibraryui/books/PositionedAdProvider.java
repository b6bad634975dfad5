package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Positioned ad provider class returns a sorted collection of ads positioned against the
 * TOC object received as a parameter.
 */
public class PositionedAdProvider {
	public interface AdPlacementsProvider {
		void adPlacements(@NonNull AdPlacementProvider.Completion completion);
	}

	public interface Listener {
		void onDidChangePositionedAds(@NonNull List<PositionedAd> positionedAds);
	}

	@NonNull private final AdPlacementsProvider mAdPlacementsProvider;
	@NonNull private final Toc mToc;
	/**
	 * Held weakly so registration does not keep a listener alive. Cleared references are skipped
	 * but never removed from the list.
	 */
	@NonNull private final List<WeakReference<Listener>> mListeners = new ArrayList<>();

	@Nullable private List<AdPlacement> mAdPlacements;
	/**
	 * Set while a request is outstanding and reset only in the completion. Until then,
	 * startUpdating does nothing.
	 */
	private boolean mIsFetchingAdPlacements;


	/**
	 * Sets up the positioned ad provider.
	 *
	 * @param adPlacementsProvider Provider of the ad records
	 * @param toc A table of contents that is associated with the book currently being read.
	 */
	public PositionedAdProvider(@NonNull AdPlacementsProvider adPlacementsProvider, @NonNull Toc toc) {
		mAdPlacementsProvider = adPlacementsProvider;
		mToc = toc;
	}

	/**
	 * Returns a list of ads based on the ad placements, sorted by position marker.
	 * Placements whose position cannot be resolved against the TOC are skipped.
	 */
	@NonNull
	private static List<PositionedAd> createPositionedAds(@NonNull Toc toc, @NonNull List<AdPlacement> adPlacements) {
		List<PositionedAd> positionedAds = new ArrayList<>();
		for (AdPlacement adPlacement : adPlacements) {
			PositionMarker positionMarker = AdPositionConverter.positionMarker(adPlacement.position, toc);
			if (positionMarker == null) {
				continue;
			}
			positionedAds.add(new PositionedAd(adPlacement.ad, positionMarker));
		}

		// Sorted by marker so ads follow reading order. List order matters to PageIndexMapper,
		// which adds each ad's list index.
		Collections.sort(positionedAds, new Comparator<PositionedAd>() {
			@Override
			public int compare(PositionedAd object1, PositionedAd object2) {
				PositionMarker positionMarker1 = object1.positionMarker;
				PositionMarker positionMarker2 = object2.positionMarker;

				return positionMarker1.compareTo(positionMarker2);
			}
		});

		return positionedAds;
	}

	private void notifyListenersReceivedAdPlacements() {
		for (WeakReference<Listener> listenerWeak : mListeners) {
			Listener listener = listenerWeak.get();
			if (listener == null) {
				continue;
			}
			// Each listener gets its own freshly built list, so TOC resolution and sorting are
			// repeated per listener.
			listener.onDidChangePositionedAds(positionedAds());
		}
	}

	/**
	 * Change is detected with List.equals. The first delivery always notifies because
	 * mAdPlacements is still null.
	 */
	private void onDidReceiveAdPlacements(@Nullable List<AdPlacement> adPlacements) {
		// Bail if the received ad placements have not changed from the existing ones.
		if (mAdPlacements != null && mAdPlacements.equals(adPlacements)) {
			return;
		}
		mAdPlacements = adPlacements;
		notifyListenersReceivedAdPlacements();
	}

	public void addListener(@NonNull Listener listener) {
		for (WeakReference<Listener> listenerWeak : mListeners) {
			Listener existingListener = listenerWeak.get();
			// A listener already registered, by identity, is not added again.
			if (existingListener != null && existingListener == listener) {
				return;
			}
		}
		mListeners.add(new WeakReference<>(listener));
	}

	/**
	 * Returns array of currently known positioned ads. Calling this method will also enqueue an
	 * update of the ad positions if there is not already a request to update them in progress.
	 * An empty list is returned while no ad placements have been received yet.
	 *
	 * @return list of positioned ads
	 */
	@NonNull
	public List<PositionedAd> positionedAds() {
		// Each call rebuilds and re-sorts the list from mAdPlacements and returns a new list.
		if (mAdPlacements == null) {
			// Start fetching the ad placements.
			startUpdating();
			return new ArrayList<>();
		}
		return createPositionedAds(mToc, mAdPlacements);
	}

	/**
	 * A null result only clears the fetching flag. Existing placements stay, and a later call
	 * fetches again.
	 */
	public void startUpdating() {
		if (mIsFetchingAdPlacements) {
			return;
		}
		mIsFetchingAdPlacements = true;

		mAdPlacementsProvider.adPlacements(new AdPlacementProvider.Completion() {
			@Override
			public void onCompletion(@Nullable List<AdPlacement> adPlacements, @Nullable Exception error) {
				mIsFetchingAdPlacements = false;
				if (adPlacements != null) {
					onDidReceiveAdPlacements(adPlacements);
				}
			}
		});
	}
}
