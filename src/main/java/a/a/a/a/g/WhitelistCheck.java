package a.a.a.a.g;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp and WhatsApp Business whether they have a sticker pack of this app.
 */
public class WhitelistCheck {

    /**
     * Whether the pack is added to WhatsApp or WhatsApp Business.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        PackageManager pm = context.getPackageManager();
        return (isPackageInstalled("com.whatsapp", pm) && isWhitelistedIn(context, identifier, "com.whatsapp"))
                || (isPackageInstalled("com.whatsapp.w4b", pm) && isWhitelistedIn(context, identifier, "com.whatsapp.w4b"));
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether that app reports the pack as added, asked through its whitelist provider; no such
     * provider (a null cursor) counts as not added.
     */
    public static boolean isWhitelistedIn(Context context, String identifier, String packageName) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", "zallatro.maker.sticker.stickercontentprovider")
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        boolean added = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        cursor.close();
        return added;
    }
}
