/*
 * Renders real PDFs through PdfViewerActivity with native graphics, so the bitmaps hold real
 * pixels. Each test writes a file into the download folder and starts the viewer from the intent
 * the downloads list sends on open. It then polls the main looper, because rendering runs on the
 * viewer's background thread.
 */
package br.com.obtevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewerActivityTest {

    @Test
    public void showsEveryPageInOrder() throws Exception {
        // The list activity supplies only a context, the download folder and the open action.
        DownloadsListActivity list = Robolectric.buildActivity(DownloadsListActivity.class).setup().get();
        File file = new File(PdfDownloadHelper.getPdfDir(list), "duas.pdf");
        // PDFBox's Android loader must be set up before a document is built here.
        PDFBoxResourceLoader.init(list);
        try (PDDocument doc = new PDDocument()) {
            // A wide page, then a tall one, each filled black.
            for (PDRectangle size : new PDRectangle[] {new PDRectangle(200, 100), new PDRectangle(100, 200)}) {
                PDPage page = new PDPage(size);
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    // The rectangle covers the whole page and is filled with the default fill
                    // color, black.
                    content.addRect(0, 0, size.getWidth(), size.getHeight());
                    content.fill();
                }
            }
            doc.save(file);
        }

        PdfViewerActivity viewer = open(list, file);
        LinearLayout pages = viewer.findViewById(R.id.pdf_view);
        // Polls for up to about 10 seconds until both page views have been added.
        for (int i = 0; i < 1000 && pages.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("duas.pdf", viewer.getTitle().toString());
        assertEquals(2, pages.getChildCount());
        Bitmap wide = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        Bitmap tall = ((BitmapDrawable) ((ImageView) pages.getChildAt(1)).getDrawable()).getBitmap();
        // Each page keeps its shape after scaling to the screen width: 200 by 100 stays wider than
        // tall, and 100 by 200 stays taller than wide.
        assertTrue(wide.getWidth() > wide.getHeight());
        assertTrue(tall.getWidth() < tall.getHeight());
        // A black centre pixel shows the page content was drawn, not only sized.
        assertEquals(Color.BLACK, wide.getPixel(wide.getWidth() / 2, wide.getHeight() / 2));
        assertEquals(Color.BLACK, tall.getPixel(tall.getWidth() / 2, tall.getHeight() / 2));
    }

    @Test
    public void aFileThatIsNotAPdfShowsTheErrorAndCloses() throws Exception {
        DownloadsListActivity list = Robolectric.buildActivity(DownloadsListActivity.class).setup().get();
        File file = new File(PdfDownloadHelper.getPdfDir(list), "falso.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes under a .pdf name make the load on the worker fail, so the error path
            // runs.
            out.write("não é PDF".getBytes("UTF-8"));
        }

        PdfViewerActivity viewer = open(list, file);
        // Waits until the worker's failure has been posted and the activity is finishing.
        for (int i = 0; i < 1000 && !viewer.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.pdf_open_error), ShadowToast.getTextOfLatestToast());
    }

    /** Starts the viewer with the intent that the list's open action sends. */
    private static PdfViewerActivity open(DownloadsListActivity list, File file) {
        // onOpen is expected to start exactly one activity, and its intent is then used to build a
        // new viewer.
        list.onOpen(file);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }
}
