/*
 * Runs MainActivity in Robolectric against a local HTTP server whose reply depends on the path. It
 * sends PDF bytes by default, an HTML body under /html, a 404 under /missing, a dropped chunked
 * body under /cut, and an optional Content-Disposition per path. Downloads start through the
 * bridge object or the download listener, and the tests poll the main looper for the toasts that
 * report results from a background pool.
 */
package br.com.obtevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts with the %PDF- header. The /html body lacks it, and a download of that body is
     * expected to fail.
     */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    private HttpServer server;
    private String base;
    /** Content-Disposition the server sends, by request path. */
    private final Map<String, String> dispositions = new HashMap<>();
    /**
     * Holds one map per request in arrival order, appended on the server's thread under a lock.
     */
    private final List<Map<String, String>> requests = new ArrayList<>();

    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> headers = new HashMap<>();
            for (String name : new String[] {"Authorization", "User-Agent", "Cookie"}) {
                headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            synchronized (requests) {
                requests.add(headers);
            }
            if (dispositions.containsKey(path)) {
                exchange.getResponseHeaders().add("Content-Disposition", dispositions.get(path));
            }
            byte[] body = path.startsWith("/html") ? "<html></html>".getBytes(StandardCharsets.US_ASCII) : PDF;
            if (path.startsWith("/cut")) {
                // A chunked body that stops: the server drops the connection in the middle of it.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body);
                exchange.getResponseBody().flush();
                // Throwing out of the handler drops the exchange before the closing chunk, so the
                // client gets a cut-off body.
                throw new IOException("connection dropped");
            }
            // /missing still sends the PDF bytes, so its failure must come from the 404 status
            // alone.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.getBridge().getWebView();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startsOnTheBundledPageWithTheDownloadHooks() throws Exception {
        assertEquals("https://localhost", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("public/index.html")) {
            assertTrue(page.read() > 0);
        }
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidDownloadBridge") instanceof AndroidDownloadBridge);
        assertNotNull(shadowOf(webView).getDownloadListener());
    }

    @Test
    public void javascriptDownloadSavesThePdfWithTheWebViewSession() throws Exception {
        // The cookie is set for the server's origin, so the download must carry the WebView's
        // cookie store.
        CookieManager.getInstance().setCookie(base, "sessao=abc");

        // The third argument is a bare token, which must reach the server as a Bearer
        // Authorization header.
        javascript().start(base + "/relatorio", "Relatório.pdf", "tok");

        assertEquals(activity.getString(R.string.pdf_download_saved), awaitToast(1));
        assertEquals(Arrays.asList("Relatório.pdf"), savedNames());
        Map<String, String> headers = requests.get(0);
        assertEquals("Bearer tok", headers.get("Authorization"));
        assertTrue(headers.get("Cookie").contains("sessao=abc"));
        assertEquals(webView.getSettings().getUserAgentString(), headers.get("User-Agent"));
    }

    @Test
    public void downloadListenerSavesPdfsAndIgnoresOtherFiles() throws Exception {
        DownloadListener listener = shadowOf(webView).getDownloadListener();

        // A non-PDF MIME type is expected to be dropped before any request: no toast and no server
        // hit.
        listener.onDownloadStart(base + "/arquivo.zip", null, null, "application/zip", 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(requests.isEmpty());

        // With no MIME type, the .pdf path alone marks the file as a PDF, and it is saved under
        // the URL's last segment.
        listener.onDownloadStart(base + "/docs/boleto.pdf", null, null, null, PDF.length);
        assertEquals(activity.getString(R.string.pdf_download_saved), awaitToast(1));
        assertEquals(Arrays.asList("boleto.pdf"), savedNames());
    }

    @Test
    public void savedNamesFollowTheResponseTheUrlAndTheFolder() throws Exception {
        dispositions.put("/star", "attachment; filename*=UTF-8''Relat%C3%B3rio%20final.pdf");
        dispositions.put("/quoted", "attachment; filename=\"Extrato 2024.pdf\"");
        dispositions.put("/docx", "attachment; filename=\"report.docx\"");
        dispositions.put("/same.pdf", "attachment; filename=\"same.pdf\"");
        // Expected names by path: /star decodes filename* to Relatório final.pdf, /quoted keeps
        // Extrato 2024.pdf, /docx becomes report.pdf, and / falls back to documento.pdf. The
        // second boleto.pdf and the second same.pdf each get _1.
        String[] paths = {"/star", "/quoted", "/docx", "/docs/boleto.pdf", "/", "/docs/boleto.pdf", "/same.pdf", "/same.pdf"};
        DownloadListener listener = shadowOf(webView).getDownloadListener();
        for (int i = 0; i < paths.length; i++) {
            listener.onDownloadStart(base + paths[i], null, null, "application/pdf", PDF.length);
            // Waiting for each toast before the next download keeps the saves in order, so it is
            // fixed which duplicate gets _1.
            assertEquals(activity.getString(R.string.pdf_download_saved), awaitToast(i + 1));
        }

        assertEquals(Arrays.asList("Extrato 2024.pdf", "Relatório final.pdf", "boleto.pdf", "boleto_1.pdf",
            "documento.pdf", "report.pdf", "same.pdf", "same_1.pdf"), savedNames());
    }

    @Test
    public void failedDownloadsLeaveNoFile() throws Exception {
        String failed = activity.getString(R.string.pdf_download_failed);

        // An ftp URL fails without reaching the server, and a single idle is enough for its toast.
        javascript().start("ftp://127.0.0.1/a.pdf");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        javascript().start(base + "/html.pdf");
        assertEquals(failed, awaitToast(2));
        javascript().start(base + "/missing.pdf");
        assertEquals(failed, awaitToast(3));
        javascript().start(base + "/cut.pdf");
        assertEquals(failed, awaitToast(4));

        // Only html, missing and cut reach the server, and none of the three leaves a file behind.
        assertEquals(3, requests.size());
        assertTrue(savedNames().isEmpty());
    }

    @Test
    public void placeholderTokensSendNoAuthorization() throws Exception {
        // "undefined" and a blank token send no header, and a value that already starts with
        // Bearer is sent as it is.
        javascript().start(base + "/a.pdf", "a.pdf", "undefined");
        awaitToast(1);
        javascript().start(base + "/b.pdf", "b.pdf", " ");
        awaitToast(2);
        javascript().start(base + "/c.pdf", "c.pdf", "Bearer x");
        awaitToast(3);

        assertNull(requests.get(0).get("Authorization"));
        assertNull(requests.get(1).get("Authorization"));
        assertEquals("Bearer x", requests.get(2).get("Authorization"));
    }

    /** The object the page's JavaScript calls as {@code AndroidDownloadBridge}. */
    private AndroidDownloadBridge javascript() {
        return (AndroidDownloadBridge) shadowOf(webView).getJavascriptInterface("AndroidDownloadBridge");
    }

    /** Runs the main looper until the download pool has posted {@code count} toasts. */
    private static String awaitToast(int count) throws InterruptedException {
        // Counts add up over the whole test, so callers pass 1, 2, 3 and so on. The loop gives up
        // after about 10 seconds, and the assertion then fails.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> savedNames() {
        // The TreeSet sorts the names because File.list has no fixed order; the expected lists
        // above follow that sorted order.
        return new ArrayList<>(new TreeSet<>(Arrays.asList(PdfDownloadHelper.getPdfDir(activity).list())));
    }
}
