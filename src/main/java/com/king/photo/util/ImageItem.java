package com.king.photo.util;

/** One image chosen in the album: its file path. */
public class ImageItem {
    public String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
