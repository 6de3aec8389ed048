/*
 * A contract for fragments that reload their content; both pull-to-refresh bases leave reload to
 * subclasses.
 */
package com.melvalix.photo.fragment;

public interface ReloadableFragment {
    public void reload();
}
