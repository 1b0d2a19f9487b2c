/*
 * Checks the path extra on the main thread, then gives loading and rendering to a background
 * thread. That thread posts the finished bitmaps back as image views or, on any failure, a toast
 * that closes the screen. Nothing is shown until every page has rendered.
 */
package br.com.obtevia.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows every page of the PDF at the extra {@code extra_pdf_path}, in order, as a scrolling column
 * of images rendered to the screen's width.
 */
public class PdfViewerActivity extends AppCompatActivity {

    /**
     * Callers must use this exact key, and the list's open intent carries the file's absolute path
     * under it.
     */
    private static final String EXTRA_PDF_PATH = "extra_pdf_path";

    /** Pages are rendered off the main thread; the images are posted back to it. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow acts as a back press.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        String path = getIntent().getStringExtra(EXTRA_PDF_PATH);
        final File file = path != null ? new File(path) : null;
        // The title is set before the check, so even the error case shows the file's name or the
        // default title.
        setTitle(file != null ? file.getName() : getString(R.string.pdf_viewer_title));
        // A missing extra, or a path that is not a regular file, ends here before PDFBox is
        // touched.
        if (file == null || !file.isFile()) {
            showOpenError();
            return;
        }

        PDFBoxResourceLoader.init(getApplicationContext());
        final LinearLayout pagesView = findViewById(R.id.pdf_view);
        final int widthPx = getResources().getDisplayMetrics().widthPixels;
        EXECUTOR.execute(() -> {
            List<Bitmap> pages = new ArrayList<>();
            try (PDDocument doc = PDDocument.load(file)) {
                PDFRenderer renderer = new PDFRenderer(doc);
                for (int i = 0; i < doc.getNumberOfPages(); i++) {
                    // The scale is screen pixels per point of page width. On a 1080-pixel screen a
                    // 200-point-wide page renders at 5.4, which gives 1080 pixels across, and the
                    // height follows the page's ratio.
                    pages.add(renderer.renderImage(i, widthPx / doc.getPage(i).getMediaBox().getWidth()));
                }
            } catch (Exception e) {
                runOnUiThread(this::showOpenError);
                return;
            }
            runOnUiThread(() -> {
                for (Bitmap page : pages) {
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(page);
                    // Full width, wrapped height and adjustViewBounds keep each page at its own
                    // aspect ratio.
                    pagesView.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
        });
    }

    private void showOpenError() {
        Toast.makeText(this, R.string.pdf_open_error, Toast.LENGTH_LONG).show();
        finish();
    }
}
