/*
 * Holds the text-writing activity for the TextOptions listener interface and declares no methods
 * of its own.
 */
package app.sticker.ui;

import zallatro.maker.sticker.activity.WriteTextActivity;

import app.sticker.view.text.TextOptions;

public class WriteTextCallback implements TextOptions.WriteTextListener{
    public final WriteTextActivity activity;

    public WriteTextCallback(WriteTextActivity activity) {
        this.activity = activity;
    }


}
