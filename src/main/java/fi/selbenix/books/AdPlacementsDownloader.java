/*
 * Fetches ad placements for page GUIDs with two POST requests and answers each caller's completion
 * on the main-thread executor. Calls to adPlacements made before the main executor runs the posted
 * task are batched into one request listing all their GUIDs. The first response maps ad
 * identifiers to per-GUID positions. Its ad identifiers and the app identifier are then posted to
 * get each ad's URL, and the two results are joined into placements per GUID. JSON parsing runs on
 * the background executor and its result is handed back to the main executor; a failure at any
 * step is reported to every request in the batch.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.common.interfaces.IUrlDownloadQueue;
import fi.selbenix.common.urldownload.URLDownload;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlacementsDownloader implements AdPlacementProvider {

    /**
     * One caller's GUID and the completion that receives its placements.
     */
    public static class Request {
        @NonNull public final Guid guid;
        @NonNull public final Completion completion;

        public Request(@NonNull Guid guid, @NonNull Completion completion) {
            this.guid = guid;
            this.completion = completion;
        }
    }

    @NonNull private final Executor mMainThreadExecutor;
    @NonNull private final Executor mBackgroundExexutor;
    @NonNull private final IUrlDownloadQueue mDownloadQueue;
    @NonNull private final String mAppIdentifier;

    /**
     * Requests collected since the last batch was sent; null when none are waiting.
     */
    @Nullable private List<Request> mPendingRequests;

    public AdPlacementsDownloader(@NonNull Executor mainThreadExecutor,
                                  @NonNull Executor backgroundExecutor,
                                  @NonNull IUrlDownloadQueue downloadQueue,
                                  @NonNull String appIdentifier) {
        mMainThreadExecutor = mainThreadExecutor;
        mBackgroundExexutor = backgroundExecutor;
        mDownloadQueue = downloadQueue;
        mAppIdentifier = appIdentifier;
    }

    /**
     * Builds {"ads": [identifiers], "app_identifier": ...} as bytes; returns null if building the
     * JSON throws, and the caller turns that into a failure.
     */
    private static byte[] adInfoBodyDataForAds(Collection<String> ads, String appIdentifier) {
        try {
            final JSONObject data = new JSONObject();
            JSONArray adArray = new JSONArray();
            for (String ad: ads) {
                adArray.put(ad);
            }
            data.put("ads", adArray); //NON-NLS
            data.put("app_identifier", appIdentifier); //NON-NLS
            return data.toString().getBytes();
        } catch (JSONException exception) {
            Log.error(exception);
            return null;
        }
    }

    /**
     * Builds {"guids": [...]} from the GUID strings in request order; repeated requests for the
     * same GUID put it in the array more than once.
     */
    private static byte[] adPositionDataFromRequests(List<Request> requests) {
        final JSONArray identifiersArray = new JSONArray();
        for (Request request : requests) {
            identifiersArray.put(request.guid.toString());
        }

        final JSONObject bodyObject = new JSONObject();
        try {
            bodyObject.put("guids", identifiersArray); //NON-NLS
        } catch (JSONException exception) {
            Log.error(exception);
            return null;
        }

        return bodyObject.toString().getBytes();
    }

    /**
     * Each request is a POST with a JSON body, and its response is kept in memory; the caller sets
     * the listener and queues the download.
     */
    private URLDownload createDownload(byte[] body, URL url) {
        final URLDownload download = mDownloadQueue.getUrlDownloadFactory().downloadToMemory(url);
        download.setBytesToUpload(body);
        download.setRequestMethod(URLDownload.RequestMethod.POST);
        download.setRequestHeader("Content-Type", "application/json");

        return download;
    }

    private void onDidFetchAdPositions(Map<String, Map<Guid, List<AdPosition>>> ads,
                                       List<Request> requests) {

        // When no ads exist for any requested GUID, the second request is skipped and every caller
        // gets an empty list.
        if (ads.size() == 0) {
            onDidSucceedRequests(requests, new HashMap<>());
            return;
        }

        final byte[] body = adInfoBodyDataForAds(ads.keySet(), mAppIdentifier);

        URL url = null;
        try {
            url = new URL("https://appdata.example/ads/v1/adinfo"); //NON-NLS
        } catch (MalformedURLException e) {
            Log.error(e);
        }

        if (body == null || url == null) {
            onFailure(requests, new Exception("Could not generate body or URL."));
            return;
        }

        URLDownload download = createDownload(body, url);

        download.setListener(new URLDownload.Listener() {
            @Override
            public void onCompletion(URLDownload download, boolean wasRedirected, Exception exception) {
                String responseString = download.getResponseAsUTF8String();
                int httpStatusCode = download.getHttpStatusCode();

                // Success needs a non-empty body and status 200 or 206; anything else fails the
                // batch with the download's exception, which may be null.
                if (responseString.length() > 0 && (httpStatusCode == 200 || httpStatusCode == 206)) {
                    onDidSucceedWithAdInfoData(responseString, ads, requests);
                } else {
                    onFailure(requests, exception);
                }
            }
        });

        mDownloadQueue.queueDownload(download);
    }

    private static void onDidSucceedRequests(List<Request> requests, Map<Guid, List<AdPlacement>> placements) {
        for (Request request : requests) {
            // A GUID with no placements in the result gets an empty list rather than null, so a
            // null list reaches callers only on failure.
            List<AdPlacement> requestPlacements = placements.get(request.guid);
            request.completion.onCompletion(requestPlacements != null ? requestPlacements : new ArrayList<>(), null);
        }
    }

    private void onDidSucceedWithAdInfoData(String data, Map<String, Map<Guid, List<AdPosition>>> ads, List<Request> requests) {
        // The "ads" object is parsed off the main thread and joined with the positions from the
        // first response.
        mBackgroundExexutor.execute(() -> {
            Map<Guid, List<AdPlacement>> placements = null;
            try {
                JSONObject adInfo = new JSONObject(data);
                JSONObject adsInfo = adInfo.getJSONObject("ads"); //NON-NLS
                placements = AdPlacementsParser.placementsForAds(ads, adsInfo);
            } catch (JSONException ignored) { }

            final Map<Guid, List<AdPlacement>> parsedPlacements = placements;
            mMainThreadExecutor.execute(() -> {
                if (parsedPlacements != null) {
                    onDidSucceedRequests(requests, parsedPlacements);
                } else {
                    onFailure(requests, new Exception("Could not parse placements."));
                }
            });
        });
    }

    private static void onFailure(List<Request> requests, @Nullable Exception exception) {
        for (Request request : requests) {
            // Each completion gets a null list on failure.
            request.completion.onCompletion(null, exception);
        }
    }

    private void onSuccess(String data, List<Request> requests) {
        // The first response must hold a "data" object; if it is missing or the JSON is invalid,
        // the whole batch fails with the parse exception.
        mBackgroundExexutor.execute(() -> {
            Map<String, Map<Guid, List<AdPosition>>> ads = null;
            Exception exception = null;
            try {
                JSONObject adPlacements = new JSONObject(data);
                JSONObject adData = adPlacements.getJSONObject("data"); //NON-NLS
                ads = AdPlacementsParser.parseAdsAndPositions(adData);
            } catch (JSONException e) {
                exception = e;
                Log.error(exception);
            }

            final Map<String, Map<Guid, List<AdPosition>>> parsedAds = ads;
            final Exception parsedException = exception;
            mMainThreadExecutor.execute(() -> {
                if (parsedAds != null) {
                    onDidFetchAdPositions(parsedAds, requests);
                } else {
                    onFailure(requests, parsedException);
                }
            });
        });
    }

    private void startFetchingRequests(List<Request> requests) {
        byte[] body = adPositionDataFromRequests(requests);
        URL url = null;
        try {
            url = new URL("https://appdata.example/books/feeds/ads_for_books.json"); //NON-NLS
        } catch (MalformedURLException e) {
            Log.error(e);
        }

        if (body == null || url == null) {
            onFailure(requests, new IllegalStateException("Invalid body or URL."));
            return;
        }

        URLDownload download = createDownload(body, url);

        download.setListener(new URLDownload.Listener() {
            @Override
            public void onCompletion(URLDownload download, boolean wasRedirected, Exception exception) {
                String responseString = download.getResponseAsUTF8String();
                int httpStatusCode = download.getHttpStatusCode();

                if (responseString.length() > 0 && (httpStatusCode == 200 || httpStatusCode == 206)) {
                    onSuccess(responseString, requests);
                } else if (responseString.length() > 0 && exception == null) {
                    try {
                        JSONObject errorObject = new JSONObject(responseString);
                        Exception errorException = new Exception(errorObject.toString());
                        onFailure(requests, errorException);
                    } catch (JSONException jsonException) {
                        onFailure(requests, jsonException);
                    }
                } else {
                    onFailure(requests, exception);
                }
            }
        });

        mDownloadQueue.queueDownload(download);
    }

    @Override
    public void adPlacements(@NonNull Guid guid, Completion completion) {
        // Only the first call after a batch is sent creates the list; later calls join it until
        // the posted task takes it.
        if (mPendingRequests == null) {
            mPendingRequests = new ArrayList<>();
        }

        Request request = new Request(guid, completion);
        mPendingRequests.add(request);

        // Each call posts a task, but only the first one to run finds the list: it takes the list
        // and clears the field, so later tasks see null and do nothing. For example, three calls
        // made before the first task runs share one request with three GUIDs.
        mMainThreadExecutor.execute(() -> {
            if (mPendingRequests != null) {
                List<Request> requests = mPendingRequests;
                mPendingRequests = null;

                startFetchingRequests(requests);
            }
        });
    }
}
