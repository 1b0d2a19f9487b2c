/*
 * Shows the PDFs stored in PdfDownloadHelper's directory, newest first, and handles the open,
 * rename and delete callbacks raised by DownloadsPdfAdapter. refreshList rescans the directory and
 * pushes a copy to the adapter. It runs on every onResume and after each successful rename or
 * delete, and it switches between the empty view and the list. Renames pass through
 * buildNewPdfFileName and tryRename, and any failure is reported with a toast.
 */
package br.com.obtevia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DownloadsListActivity extends AppCompatActivity implements DownloadsPdfAdapter.Listener {

    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private DownloadsPdfAdapter adapter;

    /**
     * Latest scan result; rebuilt from scratch on every refresh.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_list);

        Toolbar toolbar = findViewById(R.id.downloads_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        emptyView = findViewById(R.id.downloads_empty);
        recyclerView = findViewById(R.id.downloads_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadsPdfAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        File dir = PdfDownloadHelper.getPdfDir(this);
        // Case-insensitive .pdf filter; listFiles returns null when the directory cannot be
        // listed, which leaves the list empty.
        File[] arr = dir.listFiles((d, name) -> name != null && name.toLowerCase().endsWith(".pdf"));
        files.clear();
        if (arr != null) {
            files.addAll(Arrays.asList(arr));
            // Sorts by modification time, descending, so the most recently written file comes
            // first.
            Collections.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        }
        // The adapter gets its own copy, so later clear() calls on files do not touch the rows on
        // screen.
        adapter.setFiles(new ArrayList<>(files));
        boolean empty = files.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onOpen(File file) {
        Intent i = new Intent(this, PdfViewerActivity.class);
        // Passes the absolute path so the viewer does not depend on this activity's directory.
        i.putExtra("extra_pdf_path", file.getAbsolutePath());
        startActivity(i);
    }

    @Override
    public void onRename(File file) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_downloads_rename, null, false);
        final EditText input = dialogView.findViewById(R.id.downloads_rename_input);

        String name = file.getName();
        // Strips the extension so the user edits only the base name, e.g. "Report.PDF" becomes
        // "Report"; buildNewPdfFileName adds .pdf back.
        if (name.toLowerCase(Locale.US).endsWith(".pdf")) {
            name = name.substring(0, name.length() - 4);
        }
        input.setText(name);
        input.setSelection(input.length());

        // The positive listener is null here and replaced after show, because a builder listener
        // would close the dialog even on invalid input.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.KioskPinDialog)
            .setView(dialogView)
            .setPositiveButton(R.string.kiosk_exit_confirm, null)
            .setNegativeButton(R.string.kiosk_exit_cancel, (d, w) -> d.dismiss())
            .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(d -> {
            // Keeps the dialog open on invalid or failed renames; it closes only when tryRename
            // succeeds.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String newName = buildNewPdfFileName(input.getText() != null ? input.getText().toString() : "");
                if (newName == null) {
                    Toast.makeText(this, R.string.downloads_rename_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On failure tryRename has already shown its own toast.
                if (tryRename(file, newName)) {
                    dialog.dismiss();
                    refreshList();
                }
            });

            // Alinha as cores dos botões com o tema kiosk.
            final int kioskPrimary = ContextCompat.getColor(this, R.color.kiosk_text_primary);
            final int kioskSecondary = ContextCompat.getColor(this, R.color.kiosk_text_secondary);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(kioskPrimary);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(kioskSecondary);
        });

        dialog.show();
    }

    @Override
    public void onDelete(File file) {
        new AlertDialog.Builder(this, R.style.KioskPinDialog)
            .setTitle(R.string.downloads_delete_title)
            .setMessage(getString(R.string.downloads_delete_message, file.getName()))
            .setPositiveButton(R.string.downloads_delete_confirm, (d, w) -> {
                // If delete fails, a toast is shown and the list is not refreshed.
                if (!file.delete()) {
                    Toast.makeText(this, R.string.downloads_delete_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshList();
            })
            .setNegativeButton(R.string.kiosk_exit_cancel, null)
            .show();
    }

    /**
     * Aceita "meusJSON" ou "meusJSON.pdf" → sempre grava como .pdf no mesmo diretório.
     */
    private String buildNewPdfFileName(String raw) {
        // Returns null for blank input, and also when nothing is left after cleanup; the caller
        // then shows the invalid-name toast.
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return null;
        }
        // evita path injection no nome
        s = s.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        if (s.isEmpty()) {
            return null;
        }
        if (!s.toLowerCase(Locale.US).endsWith(".pdf")) {
            // dot > 0 keeps a leading dot, so ".x" becomes ".x.pdf" while "report.docx" becomes
            // "report.pdf".
            int dot = s.lastIndexOf('.');
            if (dot > 0) {
                s = s.substring(0, dot);
            }
            s = s + ".pdf";
        }
        // Names over 180 characters are cut to a 172-character base plus ".pdf", 176 in total.
        if (s.length() > 180 && s.toLowerCase(Locale.US).endsWith(".pdf")) {
            String base = s.substring(0, s.length() - 4);
            base = base.substring(0, Math.min(base.length(), 172));
            s = base + ".pdf";
        }
        return s;
    }

    /**
     * Resolves the new name inside the PDF directory and reports problems with a toast; returns
     * true only when renameTo succeeds.
     */
    private boolean tryRename(File file, String newFileName) {
        File dir = PdfDownloadHelper.getPdfDir(this);
        File target = new File(dir, newFileName);
        // Refuses to overwrite a different existing file; renaming a file to its own path is
        // allowed through.
        if (target.exists() && !target.getAbsolutePath().equals(file.getAbsolutePath())) {
            Toast.makeText(this, R.string.downloads_rename_exists, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!file.renameTo(target)) {
            Toast.makeText(this, R.string.downloads_rename_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
