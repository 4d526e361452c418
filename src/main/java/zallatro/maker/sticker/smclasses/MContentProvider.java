/*
 * Serves the sticker pack held in PreviewActivity.currentPack to other apps. query answers
 * metadata and sticker-list URIs with MatrixCursors, openAssetFile opens files under
 * StickerApplication.appDir, and getType reports each route's MIME type. onCreate has to run
 * first, because it registers the routes in the static uriMatcher that query and getType rely on.
 * currentPack is read at call time, so only that one pack is ever listed. With no pack open,
 * cursors have no rows and files are not opened. Insert, update and delete throw
 * UnsupportedOperationException.
 */
package zallatro.maker.sticker.smclasses;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zallatro.maker.sticker.activity.PreviewActivity;
import zallatro.maker.sticker.activity.StickerApplication;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class MContentProvider extends ContentProvider {
    /**
     * Static, so routes added in onCreate last for the process. match returns the codes below, and
     * anything else gets NO_MATCH (-1), which reaches the exception branches.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    private static final int TRAY_IMAGE_CODE = 5;

    @Override
    public boolean onCreate() {
        // Startup fails with IllegalStateException unless the app's package name is a prefix of
        // the authority string.
        if (!"zallatro.maker.sticker.stickercontentprovider".startsWith(Objects.requireNonNull(getContext()).getPackageName()))
            throw new IllegalStateException("your authority (zallatro.maker.sticker.stickercontentprovider) for the content provider should start with your package name: " + getContext().getPackageName());

        uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", "metadata", METADATA_CODE);
        uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", "metadata/*", METADATA_CODE_FOR_SINGLE_PACK);
        uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", "stickers/*", STICKERS_CODE);
        // Sticker file URIs of any pack match these two routes, the tray file first; the routes of
        // the pack open at creation time below add nothing to them.
        uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", "stickers_asset/*/avtrayfile.png", TRAY_IMAGE_CODE);
        uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", "stickers_asset/*/*", STICKERS_ASSET_CODE);
        StickerPack stickerPack = PreviewActivity.currentPack;
        if (stickerPack != null) {
            uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.trayImageFile, TRAY_IMAGE_CODE);
            String path;
            List<Sticker> stickers = stickerPack.stickers;
            for (final Sticker sticker : stickers) {
                path = "stickers_asset/" + stickerPack.identifier + "/" + sticker.fileName;
                uriMatcher.addURI("zallatro.maker.sticker.stickercontentprovider", path, STICKERS_ASSET_CODE);
            }
        }

        return true;
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) {
        // The file comes from the last two path segments. For example,
        // .../stickers_asset/party_3/1.webp gives folder party_3 and file 1.webp. A URI with fewer
        // than two segments throws IndexOutOfBoundsException.
        List<String> pathList = uri.getPathSegments();
        int size = pathList.size();
        String folderName = pathList.get(size - 2);
        String fileName = pathList.get(size - 1);

        File f = new File(StickerApplication.appDir, folderName + "/" + fileName);
        // The joined path is resolved before it is used. If a segment such as .. resolves outside
        // appDir, or canonicalisation fails, the result is null.
        if (!isInsideDir(new File(StickerApplication.appDir, "."), f)) {
            return null;
        }

        StickerPack stickerPack = PreviewActivity.currentPack;
        // A non-null currentPack is required, but the file need not belong to that pack. Any file
        // inside appDir can be opened.
        if (stickerPack != null) {
            try {
                Uri fileUri = Uri.fromFile(f);
                // The file is opened read-only whatever mode was requested, and the descriptor
                // covers the whole file from offset 0 with unknown length.
                ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(fileUri, "r");
                Objects.requireNonNull(pfd);
                return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Appending the separator stops a sibling such as appDir2 from passing as inside appDir. The
     * base directory itself, lacking the trailing separator, does not count as inside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int code = uriMatcher.match(uri);
        if (code == METADATA_CODE) {
            // The list route returns at most one row, the current pack.
            return buildPackCursor(uri, PreviewActivity.currentPack);
        } else if (code == METADATA_CODE_FOR_SINGLE_PACK) {
            // Answers only when the last segment equals currentPack.identifier. Any other
            // identifier gets a cursor with no row.
            final StickerPack stickerPack = PreviewActivity.currentPack != null && uri.getLastPathSegment().equals(PreviewActivity.currentPack.identifier) ? PreviewActivity.currentPack : null;
            return buildPackCursor(uri, stickerPack);
        } else if (code == STICKERS_CODE) {
            StickerPack stickerPack;
            String identifier = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            stickerPack = PreviewActivity.currentPack;
            // No open pack, or an identifier other than the current pack's, yields an empty cursor,
            // not an error.
            if (stickerPack != null && identifier.equals(stickerPack.identifier)) {
                List<Sticker> stickers = stickerPack.stickers;
                for (final Sticker sticker : stickers) {
                    // Each sticker gets the same fixed emoji string in its second column.
                    cursor.addRow(new Object[]{sticker.fileName, "\u2615\uD83D\uDE42"});
                }
            }
            // Tying the cursor to the URI lets observers registered on that URI through the
            // resolver learn of changes.
            cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
            return cursor;
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @NonNull
    public final Cursor buildPackCursor(@NonNull Uri uri, @Nullable StickerPack stickerPack) {
        // The builder.add calls below must follow this column order, because values are matched to
        // columns by position.
        MatrixCursor stickerPackCursor = new MatrixCursor(
                new String[]{
                        "sticker_pack_identifier",
                        "sticker_pack_name",
                        "sticker_pack_publisher",
                        "sticker_pack_icon",
                        "image_data_version",
                        "whatsapp_will_not_cache_stickers",
                        "animated_sticker_pack"
                }
        );
        // No open pack, or another pack asked for, gives no row.
        if (stickerPack == null) {
            return stickerPackCursor;
        }
        MatrixCursor.RowBuilder builder = stickerPackCursor.newRow();
        // the shown pack name is the part of the identifier before the last underscore
        String pack_name_id = stickerPack.identifier;
        String[] nameArr = pack_name_id.split("_");
        String name;
        // Examples: "party_3" gives "party", "my_party_3" gives "my_party", "party" gives "party",
        // and "_3" gives an empty name.
        if (nameArr != null && nameArr.length > 1) {
            name = pack_name_id.substring(0, pack_name_id.lastIndexOf('_'));
        } else {
            name = pack_name_id;
        }

        builder.add(stickerPack.identifier);
        builder.add(name);
        builder.add(stickerPack.publisher);
        builder.add(stickerPack.trayImageFile);
        builder.add(stickerPack.imageDataVersion);
        // The cache flag is sent as 1 or 0, while animatedStickerPack is added as the value it
        // holds.
        builder.add(stickerPack.whatsappWillNotCacheStickers ? 1 : 0);
        builder.add(stickerPack.animatedStickerPack);
        stickerPackCursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return stickerPackCursor;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }


    @Override
    public String getType(@NonNull Uri uri) {
        // Tray-file URIs report image/png and other sticker-file URIs image/webp, decided only by
        // which route matched. An unmatched URI throws IllegalArgumentException.
        final int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd.zallatro.maker.sticker.stickercontentprovider.metadata";
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd.zallatro.maker.sticker.stickercontentprovider.metadata";
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd.zallatro.maker.sticker.stickercontentprovider.stickers";
            case STICKERS_ASSET_CODE:
                return "image/webp";
            case TRAY_IMAGE_CODE:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
