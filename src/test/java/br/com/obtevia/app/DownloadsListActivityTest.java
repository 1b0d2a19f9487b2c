/*
 * Checks the downloads list through Robolectric. Each test writes files of a chosen size and
 * modification time into the folder PdfDownloadHelper reports, launches the screen from its
 * launcher entry, and inspects the row views, toasts, dialogs and started intents. Row actions go
 * through each row's overflow menu. The main looper is idled after every step that posts work, so
 * the assertions see the refreshed list.
 */
package br.com.obtevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DownloadsListActivityTest {

    private File dir;

    @Before
    public void setUp() {
        // This is the folder the screen lists, so every file written here is a candidate row.
        dir = PdfDownloadHelper.getPdfDir(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsThePdfsNewestFirst() throws Exception {
        write("antigo.pdf", 10, 1_000_000L);
        write("recente.pdf", 1536, 2_000_000L);
        // notas.txt is the newest file but is not a PDF, so it must not appear. recente.pdf, at
        // 2,000,000 ms, comes before antigo.pdf, at 1,000,000 ms.
        write("notas.txt", 10, 3_000_000L);

        DownloadsListActivity activity = launch().get();

        RecyclerView recycler = activity.findViewById(R.id.downloads_recycler);
        assertEquals(2, recycler.getChildCount());
        assertEquals("recente.pdf", text(recycler.getChildAt(0), R.id.downloads_item_title));
        // 1536 bytes are expected to read as 2 KB; only the text before the middle dot is checked.
        assertTrue(text(recycler.getChildAt(0), R.id.downloads_item_meta).startsWith("2 KB · "));
        assertEquals("antigo.pdf", text(recycler.getChildAt(1), R.id.downloads_item_title));
        assertEquals(View.GONE, activity.findViewById(R.id.downloads_empty).getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.downloads_toolbar);
        // Clicks every ImageButton in the toolbar, the navigation arrow among them, and expects
        // that to close the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheEmptyViewUntilAPdfIsAddedWhilePaused() throws Exception {
        write("notas.txt", 10, 1_000_000L);
        ActivityController<DownloadsListActivity> controller = launch();
        DownloadsListActivity activity = controller.get();
        RecyclerView recycler = activity.findViewById(R.id.downloads_recycler);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloads_empty).getVisibility());
        assertEquals(View.GONE, recycler.getVisibility());

        // Writing the file between pause and resume expects the list to be read again on resume,
        // not only on create.
        controller.pause();
        write("novo.pdf", 10, 2_000_000L);
        controller.resume();
        // Runs whatever the resume posted to the main thread before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.downloads_empty).getVisibility());
        assertEquals("novo.pdf", text(recycler.getChildAt(0), R.id.downloads_item_title));
    }

    @Test
    public void tappingARowOpensItInTheViewer() throws Exception {
        File file = write("extrato.pdf", 10, 1_000_000L);
        DownloadsListActivity activity = launch().get();

        RecyclerView recycler = activity.findViewById(R.id.downloads_recycler);
        recycler.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        // The key is the one PdfViewerActivity reads its path from.
        assertEquals(file.getAbsolutePath(), started.getStringExtra("extra_pdf_path"));
    }

    @Test
    public void renameKeepsTheDialogOpenOnABadNameAndRenamesOnAGoodOne() throws Exception {
        // outro.pdf is older, so extrato.pdf is row 0.
        write("outro.pdf", 10, 1_000_000L);
        File file = write("extrato.pdf", 10, 2_000_000L);
        DownloadsListActivity activity = launch().get();
        RecyclerView recycler = activity.findViewById(R.id.downloads_recycler);

        chooseFromRowMenu(recycler, 0, R.id.downloads_menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.downloads_rename_input);
        // The dialog starts with the file's name without its .pdf extension.
        assertEquals("extrato", input.getText().toString());

        // A blank name and a name another file already has each keep the dialog open and show
        // their own toast; only a free name closes it.
        input.setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.downloads_rename_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("outro");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.downloads_rename_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("novo");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(file.exists());
        assertTrue(new File(dir, "novo.pdf").exists());
        assertEquals("novo.pdf", text(recycler.getChildAt(0), R.id.downloads_item_title));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        // sumiu.pdf is newer, so it is row 0 and extrato.pdf is row 1.
        File gone = write("sumiu.pdf", 10, 2_000_000L);
        File file = write("extrato.pdf", 10, 1_000_000L);
        DownloadsListActivity activity = launch().get();
        RecyclerView recycler = activity.findViewById(R.id.downloads_recycler);

        // A file removed behind the list's back can't be deleted.
        assertTrue(gone.delete());
        delete(recycler, 0);
        assertEquals(activity.getString(R.string.downloads_delete_failed), ShadowToast.getTextOfLatestToast());
        // The failed delete leaves the stale row in place, so both rows still show.
        assertEquals(2, recycler.getChildCount());

        delete(recycler, 1);
        assertFalse(file.exists());
        // Deleting the last PDF replaces the list with the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloads_empty).getVisibility());
        assertEquals(View.GONE, recycler.getVisibility());
    }

    /**
     * Picks Delete from the row's menu, presses the dialog's positive button, and idles the main
     * looper so the list refreshes.
     */
    private static void delete(RecyclerView recycler, int row) {
        chooseFromRowMenu(recycler, row, R.id.downloads_menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen from its launcher entry, as a device's launcher does. */
    private static ActivityController<DownloadsListActivity> launch() {
        // The test fails here if the manifest does not declare this screen as a MAIN/LAUNCHER
        // entry for the package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(DownloadsListActivity.class.getName())) {
                // setup() takes the activity through create, start and resume, and setClassName
                // makes the launch intent explicit.
                ActivityController<DownloadsListActivity> controller = Robolectric.buildActivity(
                    DownloadsListActivity.class, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
                shadowOf(Looper.getMainLooper()).idle();
                return controller;
            }
        }
        throw new AssertionError("no launcher entry for the downloads list");
    }

    /**
     * Opens the row's overflow menu, then calls the popup's registered item listener directly with
     * the chosen item instead of tapping it.
     */
    private static void chooseFromRowMenu(RecyclerView recycler, int row, int itemId) {
        recycler.getChildAt(row).findViewById(R.id.downloads_item_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writes size zero bytes. The assertion matters because setLastModified returns false on
     * failure, and the ordering checks depend on these times.
     */
    private File write(String name, int size, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }
}
