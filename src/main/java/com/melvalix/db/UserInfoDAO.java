/*
 * Declares storage of the signed-in user's record: add, load, delete by token.
 */
package com.melvalix.db;

import com.melvalix.model.UserInfoModel;

public interface UserInfoDAO {
	public void addUser(UserInfoModel userModel);
	
	public UserInfoModel selectInfoByToken();
	
	public void delUserInfo(String token);
}
