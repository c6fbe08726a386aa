package com.king.photo.activity;

/** Set when photos were chosen from a single folder's view; the page screen clears it. */
public class ShowAllPhoto {
    public static boolean ischoosed = false;
}
