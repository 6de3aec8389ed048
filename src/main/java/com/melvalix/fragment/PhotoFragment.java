/*
 * Declares an empty fragment that adds nothing to Fragment's defaults.
 */
package com.melvalix.fragment;

import android.support.v4.app.Fragment;

public class PhotoFragment extends Fragment {

}
