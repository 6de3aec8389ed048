/*
 * Declares storage of activity URLs: add one, list all, check presence.
 */
package com.melvalix.db;

import java.util.List;

public interface ActivityUrlDAO {
	public void insertActivityUrl(String url);
	public List<String> getActivityUrl();
	public Boolean getOnlyOneActivityUrl(String url);
}
