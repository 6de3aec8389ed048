/*
 * Looks up string resources by name through a static Context; init must run before getString.
 */
package com.melvalix.activity.ChoosePhoto.util;

import android.content.Context;

/**
 * Gives the picture chooser's screens the app's resources by name: init it with a Context first.
 */
public class Res {
	private static Context context;

	public static void init(Context c) {
		// The application context is kept so that the static field does not hold on to the calling
		// Activity.
		context = c.getApplicationContext();
	}

	/** The string resource with this name, or the name itself when there is none. */
	public static String getString(String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		// getIdentifier returns 0 for an unknown name, so a missing "album_limit" resource shows
		// the text "album_limit" itself.
		return id == 0 ? name : context.getString(id);
	}
}
