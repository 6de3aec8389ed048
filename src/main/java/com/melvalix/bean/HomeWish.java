/*
 * Holds the answer's list of pictures; getData returns that same list, null when absent.
 */
package com.melvalix.bean;

import java.util.List;

/**
 * The picture feed's answer (picture/homewish), read with Gson: the pictures under "data".
 */
public class HomeWish {
	public List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
