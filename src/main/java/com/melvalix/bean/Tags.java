/*
 * Holds a tag's name and position as public fields with getters; Serializable with a fixed version
 * id, so it can be serialized along with its holder.
 */
package com.melvalix.bean;

import java.io.Serializable;

/**
 * A tag placed on a picture: its name and where it sits (X and Y divide the picture's width; 0
 * and 0 means no place).
 */
public class Tags implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Name;
	public float X;
	public float Y;

	public String getName() {
		return Name;
	}

	public float getX() {
		return X;
	}

	public float getY() {
		return Y;
	}
}
