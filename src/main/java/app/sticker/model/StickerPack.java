/*
 * Holds the metadata of one sticker pack plus its sticker list and the list's total byte size,
 * which setStickers keeps in step.
 */
package app.sticker.model;

import java.util.List;

/**
 * A sticker pack as WhatsApp reads it through the content provider.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String imageDataVersion;
    public boolean whatsappWillNotCacheStickers;
    public boolean animatedStickerPack;
    /**
     * Null until setStickers is called; the constructor does not set it.
     */
    public List<Sticker> stickers;
    public long totalSize;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String imageDataVersion, boolean whatsappWillNotCacheStickers, boolean animatedStickerPack) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.imageDataVersion = imageDataVersion;
        this.whatsappWillNotCacheStickers = whatsappWillNotCacheStickers;
        this.animatedStickerPack = animatedStickerPack;
    }

    /**
     * Also sets totalSize, the sum of the stickers' sizes.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        // Reset first so a repeated call does not add onto the old total; for sizes 1000 and 2500
        // the result is 3500.
        totalSize = 0;
        for (Sticker sticker : stickers) {
            totalSize += sticker.size;
        }
    }
}
