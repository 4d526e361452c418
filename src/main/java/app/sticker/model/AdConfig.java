package app.sticker.model;

/**
 * Whether ads show; StickerApplication sets it from the installer at start.
 */
public class AdConfig {
    public static boolean adsEnabled;
}
