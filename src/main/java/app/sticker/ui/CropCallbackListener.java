package app.sticker.ui;

import zallatro.maker.sticker.activity.CropActivity;

/**
 * Holds the crop activity for the callback interface it implements.
 */
public final class CropCallbackListener implements e.d.a.b.u.e_2.c_2 {
    public final CropActivity activity;

    public CropCallbackListener(CropActivity activity) {
        this.activity = activity;
    }

}
