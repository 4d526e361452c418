package app.sticker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * A screen that hands a sticker pack to WhatsApp; WhatsApp's answer goes to PackAddResultCallback.
 */
public abstract class AddPackActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    public ActivityResultLauncher<Intent> addPackLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new PackAddResultCallback(this));

    /**
     * Asks WhatsApp to add the pack this app's provider serves; a null package lets any WhatsApp
     * take it.
     */
    public void addToWhatsApp(String identifier, String name, String packageName) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "zallatro.maker.sticker.stickercontentprovider");
        intent.putExtra("sticker_pack_name", name);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        addPackLauncher.launch(intent);
    }

    /**
     * Says the pack was not added.
     */
    public static class PackNotAddedDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireActivity())
                    .setMessage("The sticker pack was not added to WhatsApp.")
                    .setPositiveButton("Ok", new CloseDialogListener(this))
                    .create();
        }
    }
}
