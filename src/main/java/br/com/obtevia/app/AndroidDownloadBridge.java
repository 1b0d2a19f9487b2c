/*
 * Receives PDF download requests from page JavaScript and hands them to PdfDownloadHelper on the
 * UI thread. Each public entry point funnels into dispatch, which turns the optional file name
 * into a Content-Disposition value, drops placeholder tokens and adds the WebView user agent. The
 * activity is held weakly, so requests that arrive after it has been collected are silently
 * dropped.
 */
package br.com.obtevia.app;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.getcapacitor.Bridge;

import java.lang.ref.WeakReference;

/**
 * Interface JavaScript que dispara downloads de PDF a partir do WebView.
 */
public final class AndroidDownloadBridge {

    /**
     * Weak so that the JavaScript-facing object does not keep the activity alive; dispatch checks
     * for null before each use.
     */
    private final WeakReference<MainActivity> activityRef;

    public AndroidDownloadBridge(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** Uso simples: só a URL. */
    @JavascriptInterface
    public void start(String url) {
        dispatch(url, null, null);
    }

    /** Segundo argumento é o nome sugerido do PDF. */
    @JavascriptInterface
    public void start(String url, String suggestedFileName) {
        dispatch(url, suggestedFileName, null);
    }

    /**
     * Same effect as the two-argument start, exposed under a distinct name.
     */
    @JavascriptInterface
    public void startWithSuggestedName(String url, String suggestedFileName) {
        dispatch(url, suggestedFileName, null);
    }

    /**
     * Third argument is an optional bearer token, which is cleaned up before it is sent.
     */
    @JavascriptInterface
    public void start(String url, String suggestedFileName, String bearerToken) {
        dispatch(url, suggestedFileName, bearerToken);
    }

    private void dispatch(
        final String url,
        final String suggestedFileName,
        final String bearerToken
    ) {
        // JavaScript interface methods run off the main thread, so the UI work below is posted
        // with runOnUiThread.
        MainActivity a = activityRef.get();
        if (a == null) {
            return;
        }
        final Context app = a.getApplicationContext();
        a.runOnUiThread(() -> {
            String ua = readUserAgent(a);
            String disp = null;
            if (suggestedFileName != null && !suggestedFileName.trim().isEmpty()) {
                // Quotes are replaced so the name stays inside the quoted value, e.g. ` a "b".pdf
                // ` gives attachment; filename="a _b_.pdf".
                String s = suggestedFileName.trim().replace("\"", "_");
                disp = "attachment; filename=\"" + s + "\"";
            }
            String bearer = sanitizeBearerFromJs(bearerToken);
            PdfDownloadHelper.startFromJavascript(
                app,
                url,
                ua,
                disp,
                "application/pdf",
                bearer
            );
        });
    }

    /**
     * Ignora null, vazio ou placeholders de JS (ex.: "undefined") para não enviar
     * {@code Authorization: Bearer undefined}.
     */
    private static String sanitizeBearerFromJs(String bearerToken) {
        if (bearerToken == null) {
            return null;
        }
        String t = bearerToken.trim();
        if (
            t.isEmpty() ||
            "null".equalsIgnoreCase(t) ||
            "undefined".equalsIgnoreCase(t)
        ) {
            return null;
        }
        // Returns the original string, not the trimmed one.
        return bearerToken;
    }

    /**
     * Reads the WebView's user agent; returns null when the bridge or WebView is missing, the
     * string is empty, or any exception is thrown.
     */
    private static String readUserAgent(MainActivity a) {
        try {
            Bridge b = a.getBridge();
            if (b != null && b.getWebView() != null) {
                String ua = b.getWebView().getSettings().getUserAgentString();
                if (ua != null && !ua.isEmpty()) {
                    return ua;
                }
            }
        } catch (Exception ignored) {}
        return null;
    }
}
