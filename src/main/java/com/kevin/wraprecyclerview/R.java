package com.kevin.wraprecyclerview;

public final class R {
	public static final class attr {
		public static final int layoutManager = 2130772216;
		public static final int reverseLayout = 2130772218;
		public static final int spanCount = 2130772217;
		public static final int stackFromEnd = 2130772219;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230844;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131230845;
		public static final int item_touch_helper_swipe_escape_velocity = 2131230846;
	}

	public static final class id {

		public static final int item_touch_helper_previous_elevation = 2131558405;

	}

	public static final class styleable {

		public static final int[] RecyclerView = { 0x010100c4, 0x7f0100f8,
				0x7f0100f9, 0x7f0100fa, 0x7f0100fb };
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_stackFromEnd = 4;
	}
}
