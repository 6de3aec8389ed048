/*
 * Launches AbstractActivity straight from its manifest entry, with the "abstract" extra its caller
 * passes, and idles briefly. Host.launch returns only once onCreate has run every view lookup, so
 * the decor view assertion is reached only when all of them succeeded.
 */
package com.melvalix.older;

import android.app.Activity;
import android.content.Intent;

import com.melvalix.Host;
import com.melvalix.activity.AbstractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * The older screen no other test starts (PersonalTest answers the introduction editor's result
 * itself) starts from its manifest entry with the extras its caller gives, and every view its
 * code looks up is in its layout (a missing id or a wrong view type fails here).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    @Test
    public void theIntroductionEditorStartsFromItsManifestEntry() {
        Activity activity = Host.launch(AbstractActivity.class, new Intent().putExtra("abstract", "hi"));
        Host.idle(200);
        assertNotNull(activity.getWindow().getDecorView());
    }
}
