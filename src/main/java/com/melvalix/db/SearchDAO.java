/*
 * Declares search-history storage: add, list and clear tags and users, and check whether a tag or
 * user name is already saved.
 */
package com.melvalix.db;

import com.melvalix.model.FriendsListModel;

import java.util.List;

public interface SearchDAO {
	public void insertTag(String tag);
	public void insertUser(FriendsListModel fuserListModel);
	public List getTag();
	public List getUser();
	public void deleteTag();
	public void deleteUser();
	public Boolean getOnlyOneTag(String tagName);
	public Boolean getOnlyOneUser(String userName);
}
