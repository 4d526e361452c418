package com.whatsapp.stand;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for WhatsApp (and WhatsApp Business), a host program outside this app; not WhatsApp's
 * code. It does WhatsApp's part and no more: accept() takes a pack the way WhatsApp does after
 * ENABLE_STICKER_PACK, reading it through the app's sticker provider (metadata, stickers, each file
 * through openAssetFileDescriptor), and this provider, registered as
 * "<package>.provider.sticker_whitelist_check", answers is_whitelisted (column result, 1 = added)
 * from the packs accepted.
 */
public class WhatsAppStandIn extends ContentProvider {

    /**
     * The accepted packs, each as "<WhatsApp package>/<authority>/<identifier>".
     */
    public static final Set<String> accepted = new HashSet<>();

    /**
     * Reads the pack through its provider and records it for that WhatsApp package when it has its
     * tray and at least 3 stickers that open; returns whether it was accepted.
     */
    public static boolean accept(Context context, String packageName, String authority, String identifier) {
        ContentResolver resolver = context.getContentResolver();
        Cursor metadata = resolver.query(Uri.parse("content://" + authority + "/metadata/" + identifier), null, null, null, null);
        if (metadata == null || !metadata.moveToFirst()) {
            return false;
        }
        String tray = metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon"));
        metadata.close();

        int opened = 0;
        Cursor stickers = resolver.query(Uri.parse("content://" + authority + "/stickers/" + identifier), null, null, null, null);
        while (stickers.moveToNext()) {
            if (opens(resolver, authority, identifier, stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")))) {
                opened++;
            }
        }
        stickers.close();
        if (!opens(resolver, authority, identifier, tray) || opened < 3) {
            return false;
        }
        accepted.add(packageName + "/" + authority + "/" + identifier);
        return true;
    }

    static boolean opens(ContentResolver resolver, String authority, String identifier, String fileName) {
        Uri uri = Uri.parse("content://" + authority + "/stickers_asset/" + identifier + "/" + fileName);
        try {
            AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                return false;
            }
            fd.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * is_whitelisted?authority=...&identifier=...: one row, column result, 1 when accepted.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String packageName = uri.getAuthority().replace(".provider.sticker_whitelist_check", "");
        String key = packageName + "/" + uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
        MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
        cursor.addRow(new Object[]{accepted.contains(key) ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
