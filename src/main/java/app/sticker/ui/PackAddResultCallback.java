/*
 * Result handler for the add-pack request launched from AddPackActivity. Only a cancelled result
 * is acted on. Returned data with a validation_error extra is logged, and returned data without
 * one is ignored. No data at all shows the PackNotAddedDialogFragment under the tag packNotAdded.
 * RESULT_OK and any other code do nothing.
 */
package app.sticker.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public final class PackAddResultCallback implements ActivityResultCallback {
    public final AddPackActivity host;

    @Override
    public final void onActivityResult(Object object) {
        FragmentActivity fragmentActivity = this.host;
        ActivityResult result = (ActivityResult) object;
        Objects.requireNonNull(fragmentActivity);
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            Intent intent = result.getData();
            if (intent != null) {
                String validationError = intent.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e("AddPackActivity", "Failed validation:" + validationError);
                }
            } else {
                new AddPackActivity.PackNotAddedDialogFragment().show(fragmentActivity.getSupportFragmentManager(), "packNotAdded");
            }
        }
    }

    public PackAddResultCallback(AddPackActivity host) {
        this.host = host;
    }
}
