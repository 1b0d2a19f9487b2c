/*
 * Adds two hooks to the bridge's WebView right after the base load: an object the page's script
 * can call and a listener for downloads the page triggers.
 */
package br.com.obtevia.app;

import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

/**
 * Capacitor's WebView screen, with native PDF downloads: the page's JavaScript reaches
 * {@link AndroidDownloadBridge}, and the WebView's own downloads go to {@link PdfDownloadHelper}.
 */
public class MainActivity extends BridgeActivity {

    @Override
    protected void load() {
        super.load();
        // load() runs once the bridge and its WebView are created.
        WebView webView = getBridge().getWebView();
        // The page's JavaScript calls this name, and the tests look the object up by the same
        // name.
        webView.addJavascriptInterface(new AndroidDownloadBridge(this), "AndroidDownloadBridge");
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
            PdfDownloadHelper.onDownloadStart(this, url, userAgent, contentDisposition, mimetype, contentLength));
    }
}
