/*
 * Lists PDF files in a RecyclerView, showing each file's name and a line with its size and
 * modification date. Tapping a row and choosing an item from its overflow menu are forwarded to
 * the Listener supplied at construction. setFiles replaces the whole list and redraws every row.
 */
package br.com.obtevia.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DownloadsPdfAdapter extends RecyclerView.Adapter<DownloadsPdfAdapter.VH> {

    public interface Listener {
        void onOpen(File file);
        void onRename(File file);
        void onDelete(File file);
    }

    /**
     * Owned copy of the rows; changed only through setFiles.
     */
    private final List<File> files = new ArrayList<>();
    private final Listener listener;
    /**
     * Day, abbreviated Brazilian Portuguese month, year and 24-hour time.
     */
    private final SimpleDateFormat dateFmt = new SimpleDateFormat("d MMM yyyy, HH:mm", new Locale("pt", "BR"));

    public DownloadsPdfAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setFiles(List<File> newFiles) {
        files.clear();
        if (newFiles != null) {
            files.addAll(newFiles);
        }
        // Full refresh, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloads_pdf, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH h, int position) {
        // Final local so the click lambdas refer to this row's file; listeners are reset on every
        // bind because holders are reused for other positions.
        final File f = files.get(position);
        h.title.setText(f.getName());

        h.meta.setText(
            h.itemView.getContext().getString(
                R.string.downloads_meta_fmt,
                formatFileSize(f.length()),
                formatDate(f.lastModified())
            )
        );

        h.itemView.setOnClickListener(v -> listener.onOpen(f));
        h.more.setOnClickListener(v -> {
            PopupMenu pm = new PopupMenu(v.getContext(), v);
            pm.inflate(R.menu.menu_downloads_pdf_item);
            // Returns false for any menu item other than rename and delete.
            pm.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();
                if (id == R.id.downloads_menu_rename) {
                    listener.onRename(f);
                    return true;
                }
                if (id == R.id.downloads_menu_delete) {
                    listener.onDelete(f);
                    return true;
                }
                return false;
            });
            pm.show();
        });
    }

    /**
     * Under 1024 bytes gives plain bytes; KB is rounded to nearest, e.g. 1536 gives
     * (1536+512)/1024 = 2 KB, and 1048575 gives 1024 KB; larger sizes get one decimal in MB with a
     * dot, e.g. 5500000 gives 5.2 MB.
     */
    private String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%d KB", (bytes + 512) / 1024);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    private String formatDate(long timeMs) {
        return dateFmt.format(new Date(timeMs));
    }

    /**
     * Looks up the title, meta and overflow button views once per inflated row.
     */
    static final class VH extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView meta;
        final AppCompatImageButton more;

        VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.downloads_item_title);
            meta = itemView.findViewById(R.id.downloads_item_meta);
            more = itemView.findViewById(R.id.downloads_item_more);
        }
    }
}
