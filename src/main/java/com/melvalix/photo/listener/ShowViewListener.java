package com.melvalix.photo.listener;

/**
 * Listener an adapter holds for the rows it shows (SearchBrandHistoryAdapter keeps one). Nothing
 * is asked of it yet.
 */
public interface ShowViewListener {
}
