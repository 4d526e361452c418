/*
 * Opens the image picker on tap, but only once both storage-read and camera permissions are
 * granted; otherwise it asks for both together.
 */
package app.sticker.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import zallatro.maker.sticker.activity.EmojiActivity;

/**
 * Starts permission check.
 */
public final class EmojiPermissionClick implements View.OnClickListener {
    public final EmojiActivity activity;

    public EmojiPermissionClick(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.launchImagePicker();
        } else {
            // Both are requested even if one is already granted. The answer arrives in the
            // activity's permission-result callback tagged with request code 123, and the picker
            // is not opened from here.
            ActivityCompat.requestPermissions(
                    activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    123);
        }
    }
}
