/*
 * Wires the screen's views in onCreate; each edit of textInput goes through afterTextChanged into
 * updateSticker, which adds, retexts or removes a TextSticker child of imageLayout. The Done menu
 * item calls drawImage, which paints those children onto a copy of ImageCache.bitmap, so the
 * stickers exist only as views until then. The static panel fields are shared with helper classes
 * and are reassigned by every onCreate, so they always point at the most recently created
 * instance's views.
 */
package zallatro.maker.sticker.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.smclasses.MyKeyboardView;

import app.sticker.editor.view.text.TextSticker;
import app.sticker.model.AdConfig;
import app.sticker.text.keyboard.popup.KeyboardPopup;
import app.sticker.ui.ClearTextClickListener;
import app.sticker.ui.WriteTextTouchListener;
import app.sticker.ui.WriteTextVisibilityCallback;
import app.sticker.ui2.ColorAdapter;
import app.sticker.ui2.TypefaceAdapter;
import app.sticker.view.editor.panel.PanelWatcher;

import base.app.core.common.util.ImageCache;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Writes text on the shared ImageCache.bitmap. Typed text goes to the selected text sticker, a new
 * one when none is selected; an empty input removes it. Done draws the image with its text into
 * ImageCache.pendingImage and ends with RESULT_OK, which FLAG_ACTIVITY_FORWARD_RESULT hands on to
 * the screen that started the chain.
 */
public class WriteTextActivity extends AppCompatActivity {

    /**
     * Static, so KeyboardPopup and the WriteText listeners reach them through the class.
     */
    public static View emojiPanel;
    /**
     * Like emojiPanel, these static fields are set in onCreate, so a newer instance of this screen
     * replaces the views an older one stored.
     */
    public static MyKeyboardView emojiKeyboard;
    public static RecyclerView fontPanel;
    public static RecyclerView colorPanel;

    public EditText textInput;
    public View emojiButton;
    public View colorPanelBar;
    public KeyboardPopup keyboardPopup;
    /**
     * The sticker that typed text goes to; null when none is selected, and set back to null when
     * an empty input removes it.
     */
    public TextSticker selectedTextSticker;
    public FrameLayout imageLayout;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_text);

        // The banner is built, sized to banner_height and loaded only when ads are on.
        if (AdConfig.adsEnabled) {
            MaxAdView adView = new MaxAdView(getString(R.string.bnr_id), this);
            int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            adView.setBackgroundColor(getResources().getColor(android.R.color.white));
            LinearLayout adContainer = findViewById(R.id.bnrContent);
            adContainer.addView(adView);
            adView.loadAd();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Text");
        // setSupportActionBar must come first, or getSupportActionBar may return null; the home
        // arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ImageView fills imageLayout from its corner, so sticker positions in imageLayout are
        // ImageView coordinates.
        imageLayout = findViewById(R.id.flImage);
        imageView = findViewById(R.id.ivImage);
        // drawImage later draws from ImageCache.bitmap itself and maps stickers through this
        // ImageView's image matrix, so both must describe the same bitmap.
        imageView.setImageBitmap(ImageCache.bitmap);
        imageLayout.setOnTouchListener(new WriteTextTouchListener(this));

        emojiPanel = findViewById(R.id.llEmoji);
        emojiButton = findViewById(R.id.tvEmoji);
        textInput = findViewById(R.id.etText);
        // Every edit, including deleting the last character, reaches updateSticker through
        // afterTextChanged; the other two callbacks are left empty.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSticker(s.toString());
            }
        });
        findViewById(R.id.tvClear).setOnClickListener(new ClearTextClickListener(this));

        emojiKeyboard = findViewById(R.id.kvEmoji);
        keyboardPopup = new KeyboardPopup(this, findViewById(R.id.rlPopup));
        emojiButton.setOnClickListener(v -> keyboardPopup.show());

        fontPanel = findViewById(R.id.rvFont);
        fontPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontPanel.setAdapter(new TypefaceAdapter(this));
        // Each tap flips the font list between VISIBLE and GONE; GONE also frees its space in the
        // layout.
        findViewById(R.id.tvFont).setOnClickListener(v ->
                fontPanel.setVisibility(fontPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        colorPanel = findViewById(R.id.rvColor);
        colorPanelBar = findViewById(R.id.tvColorBar);
        colorPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorPanel.setAdapter(new ColorAdapter(this));
        // The color list and its bar take one computed visibility, so this button toggles them
        // together.
        findViewById(R.id.tvColor).setOnClickListener(v -> {
            int visibility = colorPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            colorPanel.setVisibility(visibility);
            colorPanelBar.setVisibility(visibility);
        });

        // The watcher is registered on the root's view tree, so it is called on each global layout
        // pass; the callback is given this activity.
        View root = findViewById(R.id.llRoot);
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new PanelWatcher(root, new WriteTextVisibilityCallback(this)));
    }

    /**
     * Puts the input's text on the selected sticker, creating one in the middle of the image when
     * none is selected. Text hides the emoji panel and button until the clear button shows them
     * again; an empty input removes the selected sticker.
     */
    public void updateSticker(String text) {
        // An empty input, as after clearing, deletes the sticker from the image rather than
        // leaving a blank one; with none selected there is nothing to do.
        if (text.isEmpty()) {
            if (selectedTextSticker != null) {
                imageLayout.removeView(selectedTextSticker);
                selectedTextSticker = null;
            }
            return;
        }
        // setText below reads selectedTextSticker, so it must be non-null after this block; the
        // block only adds the new sticker at the centre of imageLayout and calls select() on it.
        if (selectedTextSticker == null) {
            TextSticker sticker = new TextSticker(this);
            imageLayout.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            sticker.select();
        }
        selectedTextSticker.setText(text);
        // Hidden on any non-empty text; nothing in updateSticker makes them visible again.
        emojiPanel.setVisibility(View.GONE);
        emojiButton.setVisibility(View.GONE);
    }

    /**
     * Draws ImageCache.bitmap with the text stickers, mapped from view to bitmap coordinates, into
     * a bitmap of the same size.
     */
    public Bitmap drawImage() {
        if (selectedTextSticker != null) {
            // The selection mark is not part of the image.
            selectedTextSticker.setBackground(null);
        }
        Bitmap bitmap = ImageCache.bitmap;
        // Same size as the source, so the result is in the bitmap's own pixels: a 512x512 bitmap
        // gives a 512x512 result whatever its size on screen.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Matrix viewToBitmap = new Matrix();
        // The image matrix maps bitmap to view coordinates, and its inverse takes sticker
        // positions back. Example: a 500 px wide bitmap shown 1000 px wide has scale 2, the
        // inverse halves, and a sticker at view x 400 is drawn at bitmap x 200 at half its
        // on-screen size.
        imageView.getImageMatrix().invert(viewToBitmap);
        canvas.concat(viewToBitmap);
        // Only TextSticker children are drawn, in child order, so a later sticker covers an
        // earlier one where they overlap.
        for (int i = 0; i < imageLayout.getChildCount(); i++) {
            View child = imageLayout.getChildAt(i);
            if (child instanceof TextSticker) {
                // save and restore undo each translate, so one sticker's offset does not add to
                // the next one's.
                canvas.save();
                canvas.translate(child.getX(), child.getY());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.write_text_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back key; no result is set, so the caller sees
                // RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.menuDone:
                // The image travels through the static field, not the result Intent, since
                // setResult carries only the code; it must be set before finish.
                ImageCache.pendingImage = drawImage();
                setResult(RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
