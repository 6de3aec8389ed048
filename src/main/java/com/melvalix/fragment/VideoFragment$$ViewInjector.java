/*
 * Binds the title, share row, list and pull-to-refresh container of a VideoFragment from its
 * layout, and nulls them in reset. VideoFragment checks these fields for null to detect that its
 * view has been torn down.
 */
package com.melvalix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.melvalix.view.PullToRefreshView;

public class VideoFragment$$ViewInjector
{
    /**
     * Each id must exist in source; the quoted field name identifies the missing view in the
     * failure.
     */
    public static void inject(ButterKnife.Finder finder, final VideoFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.txt_news_title, "field 'txtNewsTitle'");
        target.txtNewsTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.lay_share, "field 'layShare'");
        target.layShare = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.list_video, "field 'list_video'");
        target.list_video = (ListView)view;
        view = finder.findRequiredView(source, R.id.video_refresh, "field 'videoRefresh'");
        target.videoRefresh = (PullToRefreshView)view;
    }

    /**
     * After this, a late network callback in VideoFragment sees null views and stops before
     * touching the list.
     */
    public static void reset(VideoFragment target)
    {
        target.txtNewsTitle = null;
        target.layShare = null;
        target.list_video = null;
        target.videoRefresh = null;
    }
}
