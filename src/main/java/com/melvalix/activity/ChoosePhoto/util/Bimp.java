/*
 * Keeps the current picture choice in static fields, so every screen in the process reads and
 * changes the same list.
 */
package com.melvalix.activity.ChoosePhoto.util;

import java.util.ArrayList;

/**
 * The pictures chosen for the comment being written (at most PublicWay.num), shared by
 * CommDetaActivity, AlbumActivity and GalleryActivity; max counts how many the grid has shown.
 */
public class Bimp {
	public static int max = 0;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
