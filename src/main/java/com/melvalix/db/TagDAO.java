/*
 * Stores tag names, lists them back, and answers whether a name is already stored.
 */
package com.melvalix.db;

import java.util.List;

/**
 * The tags known to search (table tagInfo).
 */
public interface TagDAO {
	public void insertTag(String tag);

	public List<String> getTag();

	/**
	 * True when the tag is not stored yet.
	 */
	public Boolean getOnlyOneTag(String tag);
}
