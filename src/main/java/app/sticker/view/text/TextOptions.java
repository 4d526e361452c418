package app.sticker.view.text;

/**
 * Callback types of the write text screen.
 */
public class TextOptions {

    /**
     * Marks a holder of the write text screen; it declares no callbacks.
     */
    public interface WriteTextListener {
    }
}
