package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Small working replacement for ActionBar-PullToRefresh's set-up wizard (not served): moves the
 * children of a ViewGroup into the PullToRefreshLayout, puts that layout in their place and tells
 * it which children may be pulled and whom to tell.
 */
public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static class SetupWizard {
        private final Activity activity;
        private Options options = Options.create().build();
        private ViewGroup viewGroup;
        private int[] pullableIds;
        private OnRefreshListener listener;

        private SetupWizard(Activity activity) {
            this.activity = activity;
        }

        public SetupWizard options(Options options) {
            this.options = options;
            return this;
        }

        public SetupWizard insertLayoutInto(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public SetupWizard theseChildrenArePullable(int... ids) {
            this.pullableIds = ids;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            if (viewGroup != null) {
                while (viewGroup.getChildCount() > 0) {
                    View child = viewGroup.getChildAt(0);
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    viewGroup.removeViewAt(0);
                    // Only width and height are carried over, so a child's margins and other
                    // LayoutParams fields are lost; the library moves each child with its existing
                    // LayoutParams.
                    layout.addView(child, new PullToRefreshLayout.LayoutParams(lp.width, lp.height));
                }
                viewGroup.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            layout.setUp(activity, options, pullableIds, listener);
        }
    }
}
