package com.melvalix.older;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.melvalix.Host;
import com.melvalix.activity.AbstractActivity;
import com.melvalix.activity.AdviceActivity;
import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.ChoosePhoto.activity.AlbumActivity;
import com.melvalix.activity.ChoosePhoto.activity.GalleryActivity;
import com.melvalix.activity.CollectionActivity;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.EditProfileActivity;
import com.melvalix.activity.FansAndFoucsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MessageActivity;
import com.melvalix.activity.MyBoActivity;
import com.melvalix.activity.NickNameActivity;
import com.melvalix.activity.PicActivity;
import com.melvalix.activity.SearchActivity;
import com.melvalix.activity.SearchTopicOrTagActivity;
import com.melvalix.activity.SettingActivity;
import com.melvalix.activity.ShareActivity;
import com.melvalix.activity.StoreCityActivity;
import com.melvalix.activity.TopicActivity;
import com.melvalix.activity.VideoActivity;
import com.melvalix.activity.VideoDetailsActivity;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.activity.WebViewActivity;
import com.melvalix.activity.activity.HomepageSearchResultActivity;
import com.melvalix.bean.Data;
import com.melvalix.fragment.collection.CollectionVideoFragment;
import com.melvalix.fragment.find.AccountFragment;
import com.melvalix.fragment.find.TopicFragment;
import com.melvalix.model.PersonalInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every screen of the older version starts from its manifest entry with the extras its callers
 * give, and every view its code looks up is in its layout (a missing id or a wrong view type
 * fails here); the fragments no screen hosts inflate in a plain host.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private static Intent extras(Object... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof java.io.Serializable && !(value instanceof String) && !(value instanceof Integer)) {
                intent.putExtra((String) pairs[i], (java.io.Serializable) value);
            } else if (value instanceof Integer) {
                intent.putExtra((String) pairs[i], (Integer) value);
            } else {
                intent.putExtra((String) pairs[i], (String) value);
            }
        }
        return intent;
    }

    private static void starts(Class<? extends Activity> type, Intent intent) {
        Activity activity = Host.launch(type, intent);
        Host.idle(200);
        assertNotNull(type.getSimpleName(), activity.getWindow().getDecorView());
    }

    @Test
    public void everyScreenStartsFromItsManifestEntry() {
        Data picture = new Data();
        picture.PictureId = 7;
        picture.Nickname = "Mia";
        picture.Avatar = "avatar_1001.png";
        picture.Image = "p7.png";
        picture.Content = "早安 #早安#";
        picture.IsWish = false;
        picture.IsLike = false;
        PersonalInfoModel me = new PersonalInfoModel();
        me.setNickname("Mia");
        me.setAvatar("avatar_1001.png");

        starts(AbstractActivity.class, extras("abstract", "hi"));
        starts(AdviceActivity.class, extras());
        starts(CollectionActivity.class, extras());
        starts(CommDetaActivity.class, extras("id", "3", "img", "-", "title", "merchId"));
        starts(FansAndFoucsActivity.class, extras("key", "2", "accountId", "1001"));
        starts(FriendsActivity.class, extras("accountId", "1002"));
        starts(MessageActivity.class, extras("type", "1"));
        starts(MessageActivity.class, extras("type", "2"));
        starts(MyBoActivity.class, extras("id", "7"));
        starts(NickNameActivity.class, extras("nick", "Mia"));
        starts(PicActivity.class, extras("picPaths", "a.png,b.png", "position", 1));
        starts(SearchActivity.class, extras());
        starts(ShareActivity.class, extras("accountId", "1001"));
        starts(StoreCityActivity.class, extras());
        starts(ArticleActivity.class, extras("id", "5", "type", "3"));
        starts(CommentActivity.class, extras("data", picture, "EditText", 2));
        starts(DetailsActivity.class, extras("id", "3"));
        starts(EditProfileActivity.class, extras("personalInfoModel", me));
        starts(SearchTopicOrTagActivity.class, extras("name", "早安", "url", "http://api.example/picture/tag", "flag", "1"));
        starts(SettingActivity.class, extras("id", "1001", "token", "t"));
        starts(TopicActivity.class, extras("topic", "早安", "type", "0"));
        starts(VideoActivity.class, extras("videourl", "http://img.media.example/v.mp4"));
        starts(VideoDetailsActivity.class, extras("ID", "9"));
        starts(VideoDissertationActivity.class, extras("id", "5"));
        starts(WebViewActivity.class, extras("url", "about:blank"));
        starts(AlbumActivity.class, extras());
        starts(GalleryActivity.class, extras("position", "1", "ID", 0));
        starts(HomepageSearchResultActivity.class, extras());
    }

    @Test
    public void theFragmentsNothingHostsInflate() {
        Fragment[] fragments = { new CollectionVideoFragment(), new AccountFragment(), new TopicFragment() };
        for (Fragment fragment : fragments) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            Host.idle(200);
            assertTrue(fragment.getClass().getSimpleName(), fragment.getView() != null);
        }
    }
}
