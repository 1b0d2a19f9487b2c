/*
 * Downloads PDFs that a WebView points to into a private app folder, starting either from its
 * download listener or from a JavaScript call. Both entry points check the URL on the caller's
 * thread, derive a sanitized ".pdf" name, then hand a job to a shared cached thread pool. The job
 * claims a unique empty file, streams the HTTP body into it with the WebView's cookies and user
 * agent plus an optional Authorization header, may rename it from the response's
 * Content-Disposition, and checks the "%PDF-" signature. Results are reported by toasts posted to
 * the main thread, and files that fail a step are deleted.
 */
package br.com.obtevia.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Baixa PDFs usando Cookie e User-Agent da WebView.
 * Persiste em {@link #getPdfDir(Context)} com um nome de arquivo seguro.
 */
public final class PdfDownloadHelper {

    /**
     * Subfolder of the app's internal files directory; getPdfDir returns the files directory
     * itself when this folder cannot be created.
     */
    private static final String DIR_NAME = "rpf_pdfs";
    /** Tamanho máximo aceito para o valor de autorização vindo do JS. */
    private static final int MAX_BEARER_CHARS = 16384;

    /**
     * Each download runs on a pool worker, so several jobs can overlap; uniqueFile's
     * create-to-claim step keeps them on separate files.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Jobs finish on pool threads, so every Toast is posted through this main-looper Handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * RFC 6266 extended form filename*=charset''value, captured up to the next semicolon; it is
     * tried first, so it wins over a plain filename in the same header.
     */
    private static final Pattern FILENAME_STAR = Pattern.compile(
            "filename\\*\\s*=\\s*([^;]+)", Pattern.CASE_INSENSITIVE);
    /**
     * The group may be empty: filename="" yields "", and buildSafeFileName then falls back to the
     * URL path.
     */
    private static final Pattern FILENAME_QUOTED = Pattern.compile(
            "filename\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    /**
     * Unquoted token ending at ';' or whitespace, used only when neither earlier pattern matched.
     */
    private static final Pattern FILENAME_UNQUOTED = Pattern.compile(
            "filename\\s*=\\s*([^;\\s]+)", Pattern.CASE_INSENSITIVE);

    private PdfDownloadHelper() {}

    /**
     * Creates the folder on first use; when mkdirs fails the caller still gets a directory rather
     * than null.
     */
    public static File getPdfDir(@NonNull Context context) {
        File base = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
        if (!base.isDirectory() && !base.mkdirs()) {
            return context.getApplicationContext().getFilesDir();
        }
        return base;
    }

    /**
     * DownloadListener nativo: só baixa quando o MIME ou o caminho da URL indicam PDF.
     */
    public static void onDownloadStart(
            @NonNull Context context,
            @NonNull String url,
            @Nullable String userAgent,
            @Nullable String contentDisposition,
            @Nullable String mimeType,
            long contentLength) {
        // Only the application context reaches the background job, so the caller's own context is
        // not held by it.
        Context app = context.getApplicationContext();
        if (url == null || url.isEmpty()) {
            return;
        }
        // Non-PDF downloads are dropped silently, with no toast.
        if (!isPdfCandidate(url, mimeType)) {
            return;
        }
        // The name comes from the listener's Content-Disposition or the URL; the response's header
        // may replace it later in runDownloadJob.
        String safeName = buildSafeFileName(url, contentDisposition);
        EXECUTOR.execute(() -> runDownloadJob(app, url, userAgent, safeName, null));
    }

    /**
     * Download disparado por JS, sem cabeçalho {@code Authorization}.
     */
    public static void startFromJavascript(
            @NonNull Context context,
            @NonNull String url,
            @Nullable String userAgent,
            @Nullable String contentDisposition,
            @Nullable String mimeType) {
        // A null token makes normalizeAuthorizationBearer return null, so no Authorization header
        // is sent.
        startFromJavascript(context, url, userAgent, contentDisposition, mimeType, null);
    }

    /**
     * Como {@link #startFromJavascript(Context, String, String, String, String)}, mas envia também
     * {@code Authorization} montado a partir do valor bruto vindo do JS.
     * Só aceita URLs http/https.
     */
    public static void startFromJavascript(
            @NonNull Context context,
            @NonNull String url,
            @Nullable String userAgent,
            @Nullable String contentDisposition,
            @Nullable String mimeType,
            @Nullable String authorizationBearerRaw) {
        Context app = context.getApplicationContext();
        if (url == null || url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A URL with no scheme or a non-http(s) scheme gets a failure toast instead of a download.
        if (scheme == null || (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))) {
            MAIN.post(() -> Toast.makeText(app, app.getString(R.string.pdf_download_failed), Toast.LENGTH_LONG).show());
            return;
        }
        String safeName = buildSafeFileName(url, contentDisposition);
        // Normalized before the job is queued; null means the header is left out.
        String authHeader = normalizeAuthorizationBearer(authorizationBearerRaw);
        EXECUTOR.execute(() -> runDownloadJob(app, url, userAgent, safeName, authHeader));
    }

    /**
     * Normaliza valor bruto vindo do JS ({@code "Bearer eyJ…"} ou só o JWT) para o valor de {@code Authorization}.
     */
    @Nullable
    private static String normalizeAuthorizationBearer(@Nullable String raw) {
        if (raw == null) {
            return null;
        }
        String t = raw.trim();
        // The length limit applies after trimming; a value over MAX_BEARER_CHARS is dropped rather
        // than cut.
        if (t.isEmpty() || t.length() > MAX_BEARER_CHARS) {
            return null;
        }
        // The literal texts "null" and "undefined" are treated as no token.
        if ("null".equalsIgnoreCase(t) || "undefined".equalsIgnoreCase(t)) {
            return null;
        }
        // Examples: "abc" becomes "Bearer abc"; " bearer xyz " becomes "bearer xyz", keeping its
        // casing; "Bearer null" and "Bearer " give null.
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String rest = t.substring(7).trim();
            if (rest.isEmpty() || "null".equalsIgnoreCase(rest) || "undefined".equalsIgnoreCase(rest)) {
                return null;
            }
            return t;
        }
        return "Bearer " + t;
    }

    private static void runDownloadJob(
            @NonNull Context app,
            @NonNull String url,
            @Nullable String userAgent,
            @NonNull String initialSafeName,
            @Nullable String authorizationHeaderValue) {
        File dest = null;
        try {
            File dir = getPdfDir(app);
            // dest exists as an empty file from here on, so each failure path below has to delete
            // it.
            dest = uniqueFile(dir, initialSafeName);
            String dispositionFromResponse = downloadToFile(app, url, userAgent, dest, authorizationHeaderValue);

            // Renomeia conforme o Content-Disposition da resposta, se houver.
            if (dispositionFromResponse != null && !dispositionFromResponse.isEmpty()) {
                // Example: URL path /files/report with no request header gives "report.pdf"; a
                // response header filename="Fatura 03.pdf" gives "Fatura 03.pdf", so a new
                // placeholder is claimed and dest is renamed onto it.
                String better = buildSafeFileName(url, dispositionFromResponse);
                // The response's own name is the one dest was made from: dest keeps its name.
                File target = better.equals(initialSafeName) ? dest : uniqueFile(dir, better);
                // Skips the rename when both names point to the same file.
                if (!dest.getAbsolutePath().equals(target.getAbsolutePath())) {
                    if (dest.renameTo(target)) {
                        dest = target;
                    } else {
                        // If the rename fails, the empty placeholder claimed for target is removed
                        // and the download keeps its first name.
                        target.delete();
                    }
                }
            }

            // Content is judged by its signature, not the server's MIME type, so an HTML page
            // served with status 200 is deleted and reported as a failure.
            if (!isPdfFile(dest)) {
                if (dest.exists()) {
                    dest.delete();
                }
                MAIN.post(() -> Toast.makeText(app, app.getString(R.string.pdf_download_failed), Toast.LENGTH_LONG).show());
                return;
            }

            MAIN.post(() -> Toast.makeText(app, app.getString(R.string.pdf_download_saved), Toast.LENGTH_SHORT).show());
        } catch (Exception e) {
            // A transfer that breaks off midway leaves no truncated file behind.
            if (dest != null) {
                dest.delete();
            }
            MAIN.post(() -> Toast.makeText(app, app.getString(R.string.pdf_download_failed), Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Matches a MIME type containing "pdf" anywhere, such as "application/pdf" or
     * "application/x-pdf", or a URL path ending in ".pdf" in any case; the query is not part of
     * getPath, so "/a.PDF?x=1" qualifies.
     */
    private static boolean isPdfCandidate(@NonNull String url, @Nullable String mimeType) {
        if (mimeType != null && mimeType.toLowerCase(Locale.US).contains("pdf")) {
            return true;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".pdf");
    }

    /**
     * Priority is the header filename, then the last URL path segment, then "documento.pdf"; the
     * result is sanitized and forced to end in ".pdf".
     */
    private static String buildSafeFileName(@NonNull String url, @Nullable String contentDisposition) {
        String name = parseContentDispositionFilename(contentDisposition);
        if (name == null || name.isEmpty()) {
            Uri uri = Uri.parse(url);
            String seg = uri.getLastPathSegment();
            if (seg != null && !seg.isEmpty()) {
                // getLastPathSegment is already decoded, so an encoded slash such as "a%2Fb.pdf"
                // becomes "a/b.pdf", and only "b.pdf" is kept.
                int slash = seg.lastIndexOf('/');
                name = slash >= 0 ? seg.substring(slash + 1) : seg;
            }
        }
        if (name == null || name.isEmpty()) {
            name = "documento.pdf";
        }
        name = sanitizeFileName(name);
        if (!name.toLowerCase(Locale.US).endsWith(".pdf")) {
            // An extension is replaced, e.g. "relatorio.docx" becomes "relatorio.pdf"; a leading
            // dot is kept, so ".hidden" becomes ".hidden.pdf".
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            name = name + ".pdf";
        }
        return name;
    }

    @Nullable
    private static String parseContentDispositionFilename(@Nullable String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher mStar = FILENAME_STAR.matcher(contentDisposition);
        if (mStar.find()) {
            // Example: UTF-8''Relat%C3%B3rio.pdf loses its prefix and decodes to "Relatório.pdf";
            // any other charset prefix is left in the text.
            String part = mStar.group(1).trim();
            if (part.toUpperCase(Locale.US).startsWith("UTF-8''")) {
                part = part.substring("UTF-8''".length());
            }
            // Removes one quote or apostrophe at each end.
            part = part.replaceAll("^[\"']|[\"']$", "");
            try {
                // URLDecoder also turns '+' into a space, and it throws on a malformed escape such
                // as "%zz", in which case the undecoded text is returned.
                return URLDecoder.decode(part, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                return part;
            }
        }
        Matcher mq = FILENAME_QUOTED.matcher(contentDisposition);
        if (mq.find()) {
            return mq.group(1).trim();
        }
        Matcher mu = FILENAME_UNQUOTED.matcher(contentDisposition);
        if (mu.find()) {
            return mu.group(1).trim();
        }
        return null;
    }

    private static String sanitizeFileName(@NonNull String raw) {
        // Slashes and backslashes become '_', so the name stays a single path component inside the
        // PDF folder.
        String s = raw.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        if (s.isEmpty()) {
            return "documento.pdf";
        }
        // Example: a 130-character "x…x.pdf" keeps a 100-character base plus ".pdf", 104
        // characters in all; without ".pdf" it is cut to 100 and buildSafeFileName appends the
        // extension.
        if (s.length() > 120) {
            String ext = s.toLowerCase(Locale.US).endsWith(".pdf") ? ".pdf" : "";
            String base = ext.isEmpty() ? s : s.substring(0, s.length() - 4);
            s = base.substring(0, Math.min(base.length(), 100)) + ext;
        }
        return s;
    }

    private static File uniqueFile(@NonNull File dir, @NonNull String fileName) throws IOException {
        // Guarantees a ".pdf" suffix, so cutting the last 4 characters leaves exactly the base.
        // For example, if "a.pdf" exists, the candidates are "a_1.pdf", "a_2.pdf" and so on.
        // Each candidate is claimed by creating it empty, so parallel jobs never share a name.
        String name = fileName.toLowerCase(Locale.US).endsWith(".pdf") ? fileName : fileName + ".pdf";
        File f = new File(dir, name);
        // createNewFile returns false when the name is taken and throws IOException when it cannot
        // create the file, which runDownloadJob turns into a failure toast.
        if (f.createNewFile()) {
            return f;
        }
        String base = name.substring(0, name.length() - 4);
        int n = 1;
        File tryFile;
        do {
            tryFile = new File(dir, base + "_" + n + ".pdf");
            n++;
        } while (!tryFile.createNewFile());
        return tryFile;
    }

    @Nullable
    private static String downloadToFile(
            @NonNull Context app,
            @NonNull String urlString,
            @Nullable String userAgent,
            @NonNull File dest,
            @Nullable String authorizationHeaderValue) throws Exception {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are read from the WebView's store for the requested URL, so the request carries
        // the page's session.
        String cookie = cookieManager.getCookie(urlString);

        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // For redirects the connection follows, the status checked below is that of the final
        // response.
        conn.setInstanceFollowRedirects(true);
        // Timeouts are in milliseconds, 30 s to connect and 60 s per read; a timeout throws and
        // the job reports failure.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);

        if (userAgent != null && !userAgent.isEmpty()) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (authorizationHeaderValue != null && !authorizationHeaderValue.isEmpty()) {
            conn.setRequestProperty("Authorization", authorizationHeaderValue);
        }
        if (cookie != null && !cookie.isEmpty()) {
            conn.setRequestProperty("Cookie", cookie);
        }

        conn.connect();
        int code = conn.getResponseCode();
        // Only 200 is accepted; any other status, for example 204 or 404, throws, and the caller
        // deletes the placeholder.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }

        String contentDisposition = conn.getHeaderField("Content-Disposition");
        try (InputStream in = conn.getInputStream();
             FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) != -1) {
                out.write(buf, 0, r);
            }
            out.flush();
        } finally {
            conn.disconnect();
        }
        return contentDisposition;
    }

    /** Confere a assinatura {@code %PDF-} no início do arquivo. */
    private static boolean isPdfFile(@NonNull File f) {
        // A file shorter than the 5-byte signature fails, including the empty placeholder left by
        // an empty body.
        if (f.length() < 5) {
            return false;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] head = new byte[5];
            if (in.read(head) != 5) {
                return false;
            }
            return head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F' && head[4] == '-';
        } catch (Exception e) {
            return false;
        }
    }
}
