/*
 * Holds a single constant, the custom permission name JPUSH_MESSAGE, as a string.
 */
package com.melvalix.activity;

public final class Manifest {
	  public static final class permission {
	    public static final String JPUSH_MESSAGE = "com.melvalix.activity.permission.JPUSH_MESSAGE";
	  }
	}
