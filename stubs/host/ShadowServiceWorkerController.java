// Host stand-in, not the app's code: the ServiceWorkerController that a device's WebView gives.
package host;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric gives no {@link ServiceWorkerController}, which Capacitor's {@code Bridge} asks for.
 * This one takes the client, and the host has no service workers to send to it. Registered in
 * robolectric.properties.
 */
@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {

    private static final ServiceWorkerController CONTROLLER = new ServiceWorkerController() {
        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
            // Null here; Android returns the service worker settings.
            return null;
        }

        // Ignores the client, which Android would keep.
        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {}
    };

    @Implementation
    protected static ServiceWorkerController getInstance() {
        return CONTROLLER;
    }
}
