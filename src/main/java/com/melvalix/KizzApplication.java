package com.melvalix;

import android.app.Application;

/**
 * Adds nothing yet; behaves exactly like the base Application.
 */
public class KizzApplication extends Application {
}
