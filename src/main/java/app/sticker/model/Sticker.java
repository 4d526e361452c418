package app.sticker.model;

/**
 * One sticker file of a pack and its size in bytes.
 */
public class Sticker {
    public String fileName;
    public long size;

    public Sticker(String fileName) {
        this.fileName = fileName;
    }
}
