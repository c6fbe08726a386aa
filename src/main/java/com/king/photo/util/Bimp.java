package com.king.photo.util;

import java.util.ArrayList;
import java.util.List;

/** The images chosen in the album, read by the page screen when it resumes. */
public class Bimp {
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
