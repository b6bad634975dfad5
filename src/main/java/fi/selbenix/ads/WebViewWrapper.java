/*
 * Wraps an Android WebView, with JavaScript and file access on, zoom off, optional nested
 * scrolling and dark rendering tied to the app's dark mode. Touches go to a GestureDetector, and
 * double taps reach an optional DoubleTapListener. configureWebViewClients routes the platform's
 * page and chrome callbacks to one WebViewClient interface. Console messages reach it as
 * "[file:line] message". configureJavascriptInterface exposes a bridge to page scripts under the
 * name RichieAndroidJSI.
 */
package fi.selbenix.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import fi.selbenix.common.utils.DarkModeKt;

public class WebViewWrapper {
    /**
     * Prefix removed from console source IDs. It may be null, in which case only the last path
     * segment is kept.
     */
    private final String mBasePath;
    private final WebView mWebView;
    /**
     * Read by both view subclasses and the gesture listener. While null, touches skip the detector
     * and double taps are not consumed.
     */
    private DoubleTapListener mDoubleTapListener;

    public WebViewWrapper(Context context, String basePath) {
        this(context, basePath, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewWrapper(Context context, String basePath, boolean nestedScrolling) {
        mBasePath = basePath;

        if (nestedScrolling) {
            mWebView = new NestedScrollWebView(context) {
                private GestureDetector mGestureDetector;

                {
                    // An instance initializer is used because anonymous classes cannot declare
                    // constructors. The detector is bound to this wrapper's
                    // DoubleTapGestureListener.
                    GestureDetector.OnGestureListener gestureDetectorListener = new DoubleTapGestureListener();
                    mGestureDetector = new GestureDetector(context, gestureDetectorListener);
                }

                @Override
                @SuppressLint("ClickableViewAccessibility") // override, forwarded to mGestureDetector
                public boolean onTouchEvent(MotionEvent event) {
                    if (mDoubleTapListener != null) {
                        mGestureDetector.onTouchEvent(event);
                    }

                    // The platform handling always runs and its result is returned, so scrolling
                    // and clicks work whether or not a double tap was seen.
                    return super.onTouchEvent(event);
                }
            };

        } else {
            mWebView = new WebView(context) {
                private GestureDetector mGestureDetector;

                {
                    GestureDetector.OnGestureListener gestureDetectorListener = new DoubleTapGestureListener();
                    mGestureDetector = new GestureDetector(context, gestureDetectorListener);
                }

                @Override
                @SuppressLint("ClickableViewAccessibility") // override, forwarded to mGestureDetector
                public boolean onTouchEvent(MotionEvent event) {
                    if (mDoubleTapListener != null) {
                        mGestureDetector.onTouchEvent(event);
                    }

                    return super.onTouchEvent(event);
                }
            };
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setHorizontalScrollBarEnabled(false);

        // Dark mode is set before any content is loaded. configureWebChromeClient installs a bare
        // client that configureWebViewClients later replaces.
        configureDarkModeSupport(context);
        configureWebChromeClient();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void refresh() {
        mWebView.reload();
    }

    public void evaluateJavascript(String string) {
        // Runs the script as a javascript: URL, which gives no result back. The two-argument form
        // uses WebView.evaluateJavascript with a callback instead.
        mWebView.loadUrl("javascript:" + string);
    }

    public void evaluateJavascript(String string, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(string, resultCallback);
    }

    /**
     * Clears the double-tap listener and stops loading. The WebView itself stays usable and is not
     * destroyed here.
     */
    public void dispose() {
        mDoubleTapListener = null;
        mWebView.stopLoading();
    }

    private void configureDarkModeSupport(Context context) {
        // Does nothing unless the context is in dark mode. Each setting is then applied only if
        // the installed WebView reports the matching feature.
        if (!DarkModeKt.isDarkModeEnabled(context)) {
            return;
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(mWebView.getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(mWebView.getSettings(), true);
        }
    }

    private void configureWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {});
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    // this has a javascript interface, we're not enforcing an annotation
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public interface JavascriptInterface {
        void messageReceived(String controllerUuid, String adUuid, String message);
    }

    @SuppressLint("AddJavascriptInterface")
    // this has a javascript interface, we're not enforcing an annotation
    public void configureJavascriptInterface(JavascriptInterface javascriptInterface) {
        // The caller's object is wrapped so that page scripts see only WebViewJavascriptInterface.
        // Each message is passed on unchanged.
        mWebView.addJavascriptInterface(new WebViewJavascriptInterface() {
            @Override
            public void messageReceived(String controllerUuid, String adUuid, String message) {
                javascriptInterface.messageReceived(controllerUuid, adUuid, message);
            }
        }, "RichieAndroidJSI");
    }

    /**
     * Merges the platform WebViewClient and WebChromeClient callbacks into one listener, with some
     * WebView parameters widened to View.
     */
    public interface WebViewClient {
        void onPageStarted(View view, String url);
        void onPageCommitVisible(View view, String url);
        void onPageFinished(View view, String url);
        void onReceivedError(View view, int errorCode, String description, String failingUrl);
        boolean shouldOverrideUrlLoading(View view, String url);
        WebResourceResponse shouldInterceptRequest(WebView webView, String url);
        void onProgressChanged(View view, int progress);
        void onShowCustomView(WebView webView, View view, WebChromeClient.CustomViewCallback callback);
        void onHideCustomView(WebView webView);
        boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
        void onConsoleMessage(View view, String message);
    }

    /**
     * Replaces both platform clients. The chrome client set here supersedes the one from
     * configureWebChromeClient.
     */
    public void configureWebViewClients(WebViewClient webViewClient) {
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webViewClient.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webViewClient.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null URL returns null without asking the callback, so the WebView loads it
                // normally.
                if (url == null) {
                    return null;
                }

                return webViewClient.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                webViewClient.onPageCommitVisible(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                postConsoleMessage(mWebView, consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId(), webViewClient);
                // Returning true marks the message as handled after forwarding.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webViewClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Custom-view callbacks pass mWebView as the web view along with the platform's
                // arguments.
                webViewClient.onShowCustomView(mWebView, view, callback);
            }

            @Override
            public void onHideCustomView() {
                webViewClient.onHideCustomView(mWebView);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return webViewClient.onShowFileChooser(filePathCallback, fileChooserParams);
            }
        });
    }

    /**
     * An empty source ID becomes UNKNOWN. Otherwise the ID is split on the base path plus "/" and
     * the last piece is kept. Example: base "/data/ad" and "/data/ad/js/main.js" give ["",
     * "js/main.js"], which produces "[js/main.js:12] msg". If the split yields no pieces, the
     * exception is swallowed and the full ID is kept.
     */
    private void postConsoleMessage(View view, String message, int lineNumber, String sourceID, WebViewClient webViewClient) {
        String file = sourceID;

        if (TextUtils.isEmpty(file)) {
            file = "UNKNOWN";
        } else {
            try {
                String[] strings;

                if (mBasePath != null) {
                    strings = file.split(mBasePath + "/");
                } else {
                    strings = file.split("/");
                }
                file = strings[strings.length - 1];
            } catch (Exception ignored) {
            }
        }

        webViewClient.onConsoleMessage(view, "[" + file + ":" + lineNumber + "] " + message);
    }

    public WebView getView() {
        return mWebView;
    }

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        mDoubleTapListener = doubleTapListener;
    }

    /**
     * Its constructor is private, so only this wrapper's views create it. A double tap is consumed
     * only while a listener is set.
     */
    public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private DoubleTapGestureListener() {}

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (mDoubleTapListener != null) {
                mDoubleTapListener.onDoubleTap(event);
                return true;
            }
            return false;
        }
    }
}
