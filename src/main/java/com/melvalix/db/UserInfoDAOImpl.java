/*
 * Saves, loads and deletes the local user record in the userInfo table, opening a writable
 * connection per call.
 */
package com.melvalix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvalix.model.UserInfoModel;

public class UserInfoDAOImpl implements UserInfoDAO {
	private DatabaseHelper mHelper = null;
	SQLiteDatabase db;
	
	
	public UserInfoDAOImpl(Context context) {
		mHelper = new DatabaseHelper(context);
		
	}

	@Override
	public void addUser(UserInfoModel userModel) {
		db = mHelper.getWritableDatabase();
		// Seven placeholders bound in column order; a null getter value is stored as NULL.
		db.execSQL(
				"insert into userInfo(avatar,isNew,nickname,pushId,token,openId,userCode) values(?,?,?,?,?,?,?)",
				new Object[] { userModel.getAvatar(), userModel.getIsNew(),
						userModel.getNickname(), userModel.getPushId(),
						userModel.getToken(), userModel.getOpenId(),
						userModel.getUserCode() });
		db.close();
	}

	@Override
	public UserInfoModel selectInfoByToken() {
		UserInfoModel userModel = new UserInfoModel();
		db = mHelper.getWritableDatabase();
		// Despite the method name there is no token filter: the first row returned is used, and
		// isNew is not read back into the model.
		Cursor c = db.rawQuery("select * from userInfo", null);
		if(c.moveToFirst()){
			userModel.setToken(c.getString(c.getColumnIndex("token")));
			userModel.setAvatar(c.getString(c.getColumnIndex("avatar")));
			userModel.setNickname(c.getString(c.getColumnIndex("nickname")));
			userModel.setPushId(c.getString(c.getColumnIndex("pushId")));
			userModel.setUserCode(c.getString(c.getColumnIndex("userCode")));
			userModel.setOpenId(c.getString(c.getColumnIndex("openId")));
		}else{
			// Empty table: both handles are closed and null is returned, so callers must check for
			// null before use.
			db.close();
			c.close();
			return null;
		}
		c.close();
		db.close();
		return userModel;
	}

	@Override
	public void delUserInfo(String token) {
		db = mHelper.getWritableDatabase();
		// Removes every row whose token equals the argument; with no match nothing changes.
		db.execSQL("delete from userInfo where token = ?",new Object[]{token});
		db.close();
	}

}
