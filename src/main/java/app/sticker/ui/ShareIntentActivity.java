/*
 * Lists the apps that can handle an image action, as one explicit intent per matching activity,
 * and can leave out the system documents picker.
 */
package app.sticker.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareIntentActivity extends AppCompatActivity {

    public Context context;

    public ShareIntentActivity(Context context) {
        this.context = context;
    }


    /**
     * Returns an empty list when no activity resolves; with includeAll false it drops the first
     * intent whose component is com.android.documentsui.DocumentsActivity.
     */
    public List<Intent> buildShareIntents(@NonNull PackageManager pm, String intentAction, boolean includeAll) {
        List<Intent> intents = new ArrayList<>();

        Intent intent;
        if(Intent.ACTION_GET_CONTENT.equals(intentAction)) { // GET_CONTENT is created without a data URI
            intent = new Intent(intentAction);
        } else {
            // Other actions carry the external images URI as data.
            intent = new Intent(intentAction, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);


        for (ResolveInfo resInfo : resolveInfos) {


            // Each copy is pinned to one app by both component and package, so launching it goes
            // straight to that activity without a chooser.
            Intent targeted = new Intent(intent);
            targeted.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
            targeted.setPackage(resInfo.activityInfo.packageName);


            intents.add(targeted);
        }


        if (!includeAll) {
            for(Intent i : intents) {
                if(i.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    // Only one match is removed. The break right after the removal keeps the
                    // for-each from reading the changed list, which would throw
                    // ConcurrentModificationException.
                    intents.remove(i);
                    break;
                }
            }
        }
        return intents;
    }

}
