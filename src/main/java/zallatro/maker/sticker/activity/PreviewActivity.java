/*
 * Shows one sticker pack in a four-column grid and lets the user add to it. With a non-empty
 * "pack" extra, the pack is read from its folder under rootDir at once. Otherwise the screen
 * starts with no pack, and one is created only when an activity started through createPackLauncher
 * returns RESULT_OK. Both launchers write the image held in ImageCache.pendingImage into the pack
 * folder, then refresh the static currentPack, the grid adapter, the toolbar subtitle and the add
 * button. stickerCount holds the sticker count from the last updateSubtitle call, and
 * updateAddButton compares it with the live count.
 */
package zallatro.maker.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;

import app.sticker.model.AdConfig;
import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;
import app.sticker.ui.AddToWhatsAppClickListener;
import app.sticker.ui.AddPackActivity;
import app.sticker.ui.PackNameClickListener;
import app.sticker.ui.PreviewActionClickListener;
import app.sticker.ui.PreviewKeyboardClickListener;
import app.sticker.ui2.StickerPreviewAdapter;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import base.app.core.common.util.ImageCache;

import java.io.File;

public class PreviewActivity extends AddPackActivity {

    public EditText packNameInput;
    public LinearLayout writeLayout;
    public RecyclerView previewList;
    public ImageView trayView;
    public TextView notesView;
    public Button addPackButton;
    public SimpleDraweeView zoomView;
    /**
     * rootDir comes from StickerApplication.appDir. packId is both the folder name under rootDir
     * and the pack identifier, and it stays null on a new pack until createPackLauncher succeeds.
     */
    public String rootDir, packId, packName;
    public StickerPreviewAdapter previewAdapter;
    /**
     * Read from the intent with a default of true. When true, onBackPressed never deletes the
     * folder and the notes leave out the delete hint.
     */
    public boolean defaultStickers;
    /**
     * Static, so it outlives this instance. updateSubtitle, loadTrayImage and addImageLauncher
     * read it without a null check, so they need a loaded pack.
     */
    public static StickerPack currentPack;
    /**
     * A baseline count that only updateSubtitle resets. addImageLauncher leaves it alone, so a
     * difference marks stickers added since then.
     */
    public int stickerCount;
    public Toolbar toolbar;

    /**
     * On RESULT_OK, creates the pack folder and saves the pending image there as the tray file. It
     * then reloads the pack from disk and rebuilds the tray, grid, subtitle and title.
     */
    public ActivityResultLauncher<Intent> createPackLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {

        if (result.getResultCode() == Activity.RESULT_OK) {
            // The folder id is the pack name plus epoch seconds. For example, "Cats" at
            // 1234567890123 ms gives "Cats_1234567890". onCreate later recovers the name as the
            // text before the last underscore.
            packId = packName + "_" + System.currentTimeMillis() / 1000;
            // mkdirs runs only when the folder is missing, and its result is not checked before
            // saving.
            final File file = new File(rootDir, packId);

            if (!file.exists()) {
                file.mkdirs();
            }

            final File sourceFile = new File(rootDir, packId + "/" + "avtrayfile.png");
            ImageCache.saveImage(true, sourceFile.getPath(), ImageCache.pendingImage, 96);

            // Reading the pack back from disk gives the object that the grid and tray use, and
            // packId takes the loaded identifier. This must come before loadTrayImage and
            // setupPreviewList, which both read currentPack.
            currentPack = ImageCache.loadPack(packId);
            packId = currentPack.identifier;
            loadTrayImage();
            setupPreviewList();

            // Sets stickerCount to the new pack's count before any button update compares against
            // it.
            updateSubtitle();
            toolbar.setTitle(packName);
        }
    });

    /**
     * On RESULT_OK, appends one sticker to currentPack, so a pack must already be loaded or
     * created.
     */
    public ActivityResultLauncher<Intent> addImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {

        if (result.getResultCode() == Activity.RESULT_OK) {
            File dir = new File(rootDir, packId);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name uses epoch seconds; for example, 1234567890123 ms gives
            // "IMG_1234567890.webp".
            String stickerName = "IMG_" + System.currentTimeMillis() / 1000 + ".webp";

            File stickerFile = new File(rootDir, packId + "/" + stickerName);
            ImageCache.saveImage(false, stickerFile.getPath(), ImageCache.pendingImage, 512);
            Sticker sticker = new Sticker(stickerName);
            // The size is read from disk after saving, and File.length gives 0 if the file was not
            // written.
            sticker.size = stickerFile.length();

            // Only the in-memory pack changes here, and totalSize is kept as the running sum of
            // sticker sizes.
            currentPack.stickers.add(sticker);
            currentPack.totalSize += sticker.size;

            // stickerCount is not reset here. For a pack already added that had 3 stickers at
            // load, adding one gives 4 against 3, so the button reads update.
            boolean updatePack = ImageCache.isPackAdded(PreviewActivity.this, packId);
            updateAddButton(updatePack);
            previewAdapter.notifyDataSetChanged();
            // Uses the same format as updateSubtitle, but is built inline so that stickerCount
            // keeps its baseline.
            toolbar.setSubtitle(currentPack.publisher + " " + getResources().getString(R.string.doted) + " " + Formatter.formatShortFileSize(PreviewActivity.this,
                    currentPack.totalSize));
        }
    });

    /**
     * The subtitle joins the publisher, the doted separator and the short formatted total size.
     * The method also resets stickerCount to the current count.
     */
    public void updateSubtitle(){
        String packSize = Formatter.formatShortFileSize(this, currentPack.totalSize);
        String subTitle = currentPack.publisher + " " + getResources().getString(R.string.doted) + " " +  packSize;
        toolbar.setSubtitle(subTitle);
        stickerCount = currentPack.stickers.size();
    }

    /**
     * Picasso shows the placeholder until the tray image loads. onError changes nothing, so the
     * button and notes keep their earlier state.
     */
    public void loadTrayImage(){
        Uri trayImageUri = ImageCache.getTrayImageUri(currentPack.identifier, currentPack.trayImageFile);
        RequestCreator request = Picasso.get().load(trayImageUri);
        request.placeholder(R.drawable.x_bg_dote);
        request.into(trayView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Once a tray image shows, the tray stops taking clicks, so the
                        // PreviewKeyboardClickListener set in onCreate acts only before that.
                        trayView.setEnabled(false);
                        trayView.setClickable(false);
                        addPackButton.setVisibility(View.VISIBLE);
                        // Built-in packs get no delete hint.
                        String notes = defaultStickers ? "Tap to preview." : "Tap to preview. \n Long Press to delete sticker.";
                        notesView.setText(notes);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Take a pack with 3 or more stickers. If it is not added, the button shows add on teal. If it
     * is added and the count equals stickerCount, it shows open on teal. If it is added and the
     * count changed, it shows update on red. With a null pack or at most 2 stickers, only the
     * background turns red and the text stays as it was.
     */
    public void updateAddButton(boolean updatePack){
        if(currentPack!= null && currentPack.stickers.size() > 2) {
            if (!updatePack) {
                addPackButton.setText(R.string.state_add);
                addPackButton.setBackgroundResource(R.drawable.x_state_teal);
                return;
            } else {
                int currentStickersCount = currentPack.stickers.size();
                if (stickerCount == currentStickersCount) {
                    addPackButton.setText(R.string.state_open);
                    addPackButton.setBackgroundResource(R.drawable.x_state_teal);
                    return;
                } else {
                    addPackButton.setText(R.string.state_update);
                }
            }
        }
        // Reached for a null pack, for fewer than 3 stickers, or in the update case.
        addPackButton.setBackgroundResource(R.drawable.x_state_red);
    }

    @Override
    public void onBackPressed() {
        // packId is checked first, so a new pack that was never created skips the currentPack
        // access, which would be null there.
        if(!defaultStickers && packId!=null && currentPack.stickers.size() == 0){
            final File file = new File(rootDir, packId);
            if(file.exists()){
                String[] files = file.list();
                // Files are deleted one by one because File.delete fails on a non-empty folder,
                // and only one level is cleared.
                for(int i=0;i<files.length; i++){
                    new File(file, files[i]).delete();
                }
                file.delete();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // StickerApplication sets AdConfig.adsEnabled at startup, and when it is false no banner
        // view is created.
        if(AdConfig.adsEnabled) {
            MaxAdView adView = new MaxAdView(getString(R.string.bnr_id), this);
            int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.setBackgroundColor(getResources().getColor(android.R.color.white));

            LinearLayout linearLayout = findViewById(R.id.bnrContent);
            linearLayout.addView(adView);

            adView.loadAd();
        }

        rootDir = StickerApplication.appDir;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addPackButton = findViewById(R.id.bAddStickerPack);
        zoomView = findViewById(R.id.simpleDraweeView);
        trayView = findViewById(R.id.ivTray);
        notesView = findViewById(R.id.tvNotes);
        previewList = findViewById(R.id.rlPreview);

        packNameInput = findViewById(R.id.etWrite);
        packNameInput.setHint("Write pack name.");
        packNameInput.setHintTextColor(Color.BLACK);
        writeLayout = findViewById(R.id.llWrite);

        // These are the cancel and OK buttons of the name-entry row, writeLayout.
        findViewById(R.id.ibCancelWrite).setOnClickListener(new PreviewActionClickListener(this));
        findViewById(R.id.ibOkWrite).setOnClickListener(new PackNameClickListener(this));

        Intent intent = getIntent();
        // A missing extra counts as a built-in pack.
        defaultStickers = intent.getBooleanExtra("defaultStickers", true);

        String packFolder = intent.getStringExtra("pack");

        if(packFolder != null && !packFolder.equals("")){
            currentPack = ImageCache.loadPack(packFolder);
            packId = currentPack.identifier;
            // For example, "Cats_1234567890" gives "Cats" and "My_Cats_1234567890" gives
            // "My_Cats". An id without an underscore is used whole.
            String[] packDetails = packId.split("_");
            if(packDetails!= null && packDetails.length > 1) {
                packName = packId.substring(0, packId.lastIndexOf('_'));
            } else {
                packName = packId;
            }
            setupPreviewList();
            loadTrayImage();
            // Sets the baseline before onResume, which runs after onCreate, so an unchanged pack
            // that was already added shows open.
            updateSubtitle();
        } else {
            // No pack of an earlier screen stays current for the new one.
            currentPack = null;
            packName = "New Pack";
        }

        trayView.setOnClickListener(new PreviewKeyboardClickListener(this));
        addPackButton.setOnClickListener(new AddToWhatsAppClickListener(this));

        toolbar.setTitle(packName);
    }

    /**
     * toggleSoftInput flips the keyboard state, so this expects the keyboard to be showing when it
     * is called.
     */
    public void hideWriteLayout(){
        writeLayout.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Each call binds a new adapter to the currentPack object of that moment, so it must run again
     * after createPackLauncher replaces the pack.
     */
    public void setupPreviewList(){
        previewList.setLayoutManager(new GridLayoutManager(this, 4));
        previewAdapter = new StickerPreviewAdapter(this, currentPack, zoomView, defaultStickers);
        previewList.setAdapter(previewAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home arrow goes through onBackPressed, so the empty-folder cleanup runs there too.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recomputes the button each time the screen comes back to the front. On a new pack,
     * currentPack is null and the button turns red.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean updatePack = ImageCache.isPackAdded(this, packId);
        updateAddButton(updatePack);
    }
}
