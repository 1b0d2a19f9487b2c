// Host stand-in, not the app's code: the WebView package that a device has installed.
package host;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's device has no WebView package installed, which Capacitor's
 * {@code Bridge.isMinimumWebViewInstalled} reads. Named as the application in robolectric.properties,
 * so the tests and the start get the same device.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        // A fixed package and version; a real device reports its installed WebView.
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }
}
