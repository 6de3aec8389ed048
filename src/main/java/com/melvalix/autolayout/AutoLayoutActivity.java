package com.melvalix.autolayout;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the older version's screens: a support FragmentActivity, so they can host support
 * fragments. Layouts are taken at their given sizes.
 */
public class AutoLayoutActivity extends FragmentActivity {
}
