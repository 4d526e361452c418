package app.sticker.ui2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.sticker.ui.StickerPackCopier;

import zallatro.maker.sticker.activity.MainActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadPackClickListener implements View.OnClickListener {

    public final PackDownloadAdapter adapter;
    public final File packDir;
    public final PackDownloadAdapter.PackDownloadViewHolder holder;

    public DownloadPackClickListener(PackDownloadAdapter adapter, File packDir, PackDownloadAdapter.PackDownloadViewHolder holder) {
        this.adapter = adapter;
        this.packDir = packDir;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // An existing pack directory means the pack was already copied. The context must be a
        // MainActivity.
        boolean exists = packDir.exists();
        Context context = adapter.context;
        if (!exists) {
            MainActivity activity = (MainActivity) context;
            int position = holder.getAdapterPosition();
            activity.loadingView.setVisibility(View.VISIBLE);
            // Each click copies on a new single-thread executor, off the main thread. The loading
            // view is made visible before the copy starts. Its thread ends once the copy is done.
            ExecutorService copier = Executors.newSingleThreadExecutor();
            copier.execute(new StickerPackCopier(activity, position));
            copier.shutdown();
        } else {
            Toast.makeText(context, "Already downloaded.", Toast.LENGTH_SHORT).show();
        }
    }
}
