/*
 * setUp opens the search screen from the home page's search icon and waits for the four hot words.
 * The first test taps a hot word and checks the two results and where tapping each one leads. It
 * then checks that the word is stored once and still shows for a newly launched search screen. The
 * second searches an empty key, which shows the empty view, then types one word twice and expects
 * two history rows.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.Screen;
import com.melvalix.activity.R;
import com.melvalix.activity.utils.FlowViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home search: hot words, the stored history (each term once), results to topic or product,
 * an empty key.
 * At xxhdpi, the density the hot words' pixel paddings and margins are set for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+xxhdpi")
public class HomepageSearchActivityTest {
    private Activity search;

    @Before
    public void setUp() {
        LoggedIn.reset();
        // Host.next must return the screen the icon's click asked for; the instanceof check fails
        // otherwise.
        Activity main = Host.launch(MainActivity.class, null);
        main.findViewById(R.id.iv_homepage_search).performClick();
        search = Host.next();
        assertTrue(search instanceof HomepageSearchActivity);
        assertTrue(Screen.shows(search, "戚风", "巧克力", "饼干", "裱花"));
    }

    @Test
    public void hotWordSearchesRoutesResultsAndIsKeptInHistory() throws Exception {
        FlowViewGroup hotWords = search.findViewById(R.id.fvg_search_all);
        // The group's first child is taken to be the first hot word.
        hotWords.getChildAt(0).performClick();
        ListView results = search.findViewById(R.id.lv_search_result);
        // Waits for the list to be visible and laid out with both rows, since rows appear only on
        // a later frame.
        assertTrue(Screen.until(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 2));
        assertTrue(Host.texts(search).containsAll(Arrays.asList("周末烤一只戚风", "专题", "八寸戚风蛋糕模", "单品")));
        Screen.picture(search, "N7-search-results");
        // Row 0 leads to a topic; row 1 leads to a product whose id 2 arrives in the productId
        // extra.
        assertEquals(TopicDetailActivity.class.getName(), clickResult(results, 0).getComponent().getClassName());
        Intent product = clickResult(results, 1);
        assertEquals(SingleDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("productId", 0));
        // Cancel goes back to the hot words and the history, read again from the table.
        search.findViewById(R.id.tv_homepage_search_cancle).performClick();
        ListView history = search.findViewById(R.id.lv_search_history);
        // One row only: the tapped hot word, stored once.
        assertTrue(Screen.until(() -> history.getChildCount() == 1));
        assertEquals("戚风", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history_name)).getText().toString());
        // A second, newly launched screen must show the same row, so the row cannot come from the
        // first screen's memory.
        Activity again = Host.launch(HomepageSearchActivity.class, null);
        assertTrue(Screen.until(() -> ((ListView) again.findViewById(R.id.lv_search_history)).getChildCount() == 1));
        Screen.picture(again, "N7-search-history");
    }

    @Test
    public void emptyKeyIsRefusedWithTheEmptyViewAndTypedKeysAreStoredOnce() throws Exception {
        EditText key = search.findViewById(R.id.et_homepage_search);
        // Searches through the keyboard's search action with an empty field.
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.ll_sr_null);
        assertTrue(Screen.until(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, search.findViewById(R.id.lv_search_result).getVisibility());
        assertTrue(Host.texts(search).contains("没有找到相关内容"));
        Screen.picture(search, "N7-search-empty");
        // A word typed twice in one visit is stored once, beside the empty key.
        for (String word : new String[] { "蛋糕", "蛋糕" }) {
            key.setText(word);
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        search.findViewById(R.id.tv_homepage_search_cancle).performClick();
        ListView history = search.findViewById(R.id.lv_search_history);
        // One row per distinct key, the empty key included.
        assertTrue(Screen.until(() -> history.getChildCount() == 2));
    }

    private Intent clickResult(ListView results, int position) {
        // The position doubles as the row id. nextIntent takes the started intent without
        // launching it, so the search screen stays current for the next tap.
        results.performItemClick(results.getChildAt(position), position, position);
        return Host.nextIntent();
    }
}
