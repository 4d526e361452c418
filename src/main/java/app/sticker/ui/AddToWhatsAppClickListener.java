/*
 * Handles the add button of the preview screen for the pack held in PreviewActivity.currentPack.
 * When the WhitelistCheck result is true, a changed sticker count raises the pack's image data
 * version and refreshes the button. An unchanged count just launches WhatsApp or WhatsApp
 * Business. Otherwise a pack of at least three stickers goes to PreviewActivity.addToWhatsApp,
 * with a target package chosen from two per-package checks, and a smaller pack gets an explanatory
 * dialog. Activity starts go through startActivityLogged, which skips a null intent.
 */
package app.sticker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.PreviewActivity;

import a.a.a.a.g.WhitelistCheck;

import app.sticker.model.StickerPack;

import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class AddToWhatsAppClickListener implements View.OnClickListener {
    /**
     * Host screen whose stickerCount field is read and rewritten here, and whose updateAddButton
     * and addToWhatsApp methods are called.
     */
    public final PreviewActivity activity;

    @Override
    public final void onClick(View v) {
        PreviewActivity stickerPackDetailsActivity = this.activity;
        Objects.requireNonNull(stickerPackDetailsActivity);
        // A null current pack makes the click do nothing at all.
        StickerPack sp = PreviewActivity.currentPack;
        if (sp != null) {
            // The result of WhitelistCheck.isWhitelisted chooses between updating or opening an added
            // pack and adding a new one.
            boolean isWhitelisted = WhitelistCheck.isWhitelisted(stickerPackDetailsActivity, sp.identifier);
            if (isWhitelisted) {
                int c = sp.stickers.size();
                // stickerCount holds the size last recorded by the activity. For example, 5 stored
                // and 6 now differ, so a version of "1" becomes "2". parseInt throws
                // NumberFormatException if the version is not a decimal integer.
                if (stickerPackDetailsActivity.stickerCount != c) {
                    sp.imageDataVersion = String.valueOf(Integer.parseInt(sp.imageDataVersion) + 1);
                    stickerPackDetailsActivity.stickerCount = c;
                    // Passes true, because this branch runs only when isWhitelisted is true.
                    stickerPackDetailsActivity.updateAddButton(isWhitelisted);
                    Toast.makeText(stickerPackDetailsActivity, "Updated sticker list in whatsapp", Toast.LENGTH_SHORT).show();
                } else {
                    PackageManager pm = stickerPackDetailsActivity.getPackageManager();
                    try {
                        Intent it = pm.getLaunchIntentForPackage("com.whatsapp");
                        // Without WhatsApp's launch intent, WhatsApp Business is opened.
                        if (it == null) it = pm.getLaunchIntentForPackage("com.whatsapp.w4b");
                        // If neither launch intent exists, it stays null and startActivityLogged
                        // returns without starting anything.
                        startActivityLogged(stickerPackDetailsActivity, it);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from the first attempt retries with WhatsApp Business
                        // alone, and a null intent here is skipped the same way.
                        Intent it = pm.getLaunchIntentForPackage("com.whatsapp.w4b");
                        startActivityLogged(stickerPackDetailsActivity, it);
                    }
                }
            } else {
                int c = sp.stickers.size();
                // Three is the minimum sticker count accepted here. Two or fewer, including an
                // empty pack, show the dialog below.
                if (c >= 3) {
                    String identifier = sp.identifier;
                    String stickerPackname = sp.name;
                    try {
                        // If neither package is installed, or if the checks or addToWhatsApp
                        // throw, the user sees the update_whatsapp toast.
                        if (WhitelistCheck.isPackageInstalled("com.whatsapp", stickerPackDetailsActivity.getPackageManager()) || WhitelistCheck.isPackageInstalled("com.whatsapp.w4b", stickerPackDetailsActivity.getPackageManager())) {
                            boolean setWA = WhitelistCheck.isWhitelistedIn(stickerPackDetailsActivity, identifier, "com.whatsapp");
                            boolean setWAB = WhitelistCheck.isWhitelistedIn(stickerPackDetailsActivity, identifier, "com.whatsapp.w4b");
                            // Both isWhitelistedIn checks false passes a null package. Exactly one false
                            // targets that package. Both true only shows the update message.
                            if ((!setWA) && !(setWAB)) {
                                stickerPackDetailsActivity.addToWhatsApp(identifier, stickerPackname, null);
                            } else if (!setWA) {
                                stickerPackDetailsActivity.addToWhatsApp(identifier, stickerPackname, "com.whatsapp");
                            } else if (!setWAB) {
                                stickerPackDetailsActivity.addToWhatsApp(identifier, stickerPackname, "com.whatsapp.w4b");
                            } else {
                                Toast.makeText(stickerPackDetailsActivity, R.string.update_whatsapp, Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(stickerPackDetailsActivity, R.string.update_whatsapp, Toast.LENGTH_LONG).show();
                        }

                    }catch(Exception e)
                    {
                        Log.e("AddPackActivity", "TAG adding pack to WhatsApp", e);
                        Toast.makeText(stickerPackDetailsActivity, R.string.update_whatsapp, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // The Ok button uses the shared DismissDialogClickListener, which closes the
                    // dialog.
                    AlertDialog dialog = new AlertDialog.Builder(stickerPackDetailsActivity).setNegativeButton("Ok",DismissDialogClickListener.INSTANCE).create();
                    dialog.setTitle("Invalid Action");
                    dialog.setMessage("In order to be applied to WhatsApp, The sticker pack must have at least 3 stickers. Please add more stickers first.");
                    dialog.show();
                }
            }
        }
    }

    /**
     * Logs a fixed marker line first, then starts the intent on the given activity. A null intent
     * is logged but not started, so callers can pass the result of getLaunchIntentForPackage
     * directly.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    public AddToWhatsAppClickListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
