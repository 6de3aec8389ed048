/*
 * Shows a photo tag: an animated marker and a text label with a brand name, placed by a pixel
 * point inside its parent. The point is converted to and from a Tag's 0–300 coordinates. Call
 * setParentSize before setData, because refresh converts data.x/data.y into point only when both
 * parent sizes are non-zero; getData writes point back into the Tag. Subclasses inflate the
 * layout, fill the view fields and override resetTagPosition, which onTouchEvent calls while
 * dragging in EDIT status. Touches also report taps and long presses to an OnTagClickListener, and
 * the marker animation loops until stopAnim.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Brand;
import com.melvalix.photo.bean.Tag;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class TagView extends RelativeLayout {

	private static final String TAG = "TagView";

	public static final String TAG_CUSTOM_BACKGROUND_LEFT = "tag_custom_background_left_";

	public static final String TAG_CUSTOM_BACKGROUND_RIGHT = "tag_custom_background_right_";
	
	public static final String TAG_POI_ICON = "tag_poi_icon_";

	public static final String TAG_USER_ICON = "tag_user_icon_";
	
	public static final String TAG_CUSTOM_ICON = "tag_custom_icon_";

	/**
	 * Marker the white animation runs on; subclasses and refresh set it to brandPoint.
	 */
	protected ImageView targetPoint;

	protected ImageView blackPoint1;

	protected ImageView blackPoint2;

	protected ImageView brandPoint;

	protected TextView textView;

	protected Tag data;

	public Point point = new Point();
	
	protected WeakReference<Context> contextWeakReference;

	protected Animation blackAnim1;

	protected Animation blackAnim2;

	protected Animation whiteAnim;
	
	/**
	 * One instance reused for every move; subclasses set its margins in resetTagPosition and
	 * reapply it.
	 */
	protected FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	/**
	 * Read by the animation end listeners to decide whether to start the next stage, so clearing
	 * it ends the loop.
	 */
	protected boolean isAniming = false;
	
	/**
	 * Pixel size of the parent area; while either is zero, refresh and getData skip coordinate
	 * conversion.
	 */
	protected int parentWidth;
	
	protected int parentHeight;
	
	/**
	 * 聚焦点相对标签边缘的偏移量（15dp）
	 */
	protected static int OFFSET;
	
	/**
	 * Time of the last ACTION_DOWN. It is zeroed on up, on cancel and after a long click, so the
	 * pending long-press check and the tap check both fail afterwards.
	 */
	private long lastTime;
	
	private PointF currentPoint = new PointF();
	
	/**
	 * Set only on ACTION_DOWN, so drag deltas are measured from the down point.
	 */
	private PointF lastPoint = new PointF();
	
	private PointF lastRawPoint = new PointF();
	
	private PointF currentRawPoint = new PointF();
	
	public OnTagClickListener onTagClickListener;
	
	/**
	 * EDIT enables long press and dragging; taps work in either status.
	 */
	private Status status = Status.NORMAL;

	public enum Status {
		EDIT,
		NORMAL;
	}
	
	/**
	 * Returns 30dp when there is no text, otherwise the measured text width plus 40dp.
	 */
	public static int getTagWidth(Context context, String content ) {
		if (TextUtils.isEmpty(content)) {
			return ScreenUtils.dp2px(context, 30);
		} else {
			return ScreenUtils.getTextWidth(context, content) + ScreenUtils.dp2px(context, 40);
		}
	}
	
	/**
	 * The isRegistered guard lets this be called whether or not the view ever registered with the
	 * default EventBus.
	 */
	public void unRegisterEvent() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public TagView( Context context ) {
		this( context, null );
	}

	public TagView( Context context, AttributeSet attrs ) {
		super( context, attrs );

		this.contextWeakReference = new WeakReference<Context>(context);
		
		this.blackAnim1 = AnimationUtils.loadAnimation( context,
				R.anim.black_anim1 );

		this.blackAnim2 = AnimationUtils.loadAnimation( context,
				R.anim.black_anim2 );

		this.whiteAnim = AnimationUtils.loadAnimation( context,
				R.anim.white_anim );
		
		// OFFSET is static, so each construction rewrites the value shared by every tag.
		OFFSET = ScreenUtils.dp2px(context, 15);

	}

	public TagView setParentSize( int parentWidth, int parentHeight ) {
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		return this;
	}

	public void stopAnim() {
		this.isAniming = false;
		this.targetPoint.clearAnimation();
		this.blackPoint1.clearAnimation();
		this.blackPoint2.clearAnimation();
	}
	
	public boolean isAniming() {
		return this.isAniming;
	}
	
	/**
	 * Ignored while the loop already runs, so repeated calls don't restart it.
	 */
	public void startAnim() {
		if (!this.isAniming) {
			this.isAniming = true;
			this.startWhiteIconAnim();
		}
	}

	/**
	 * Syncs the Tag from the current pixel point first, so callers see the position after any
	 * drag.
	 */
	public Tag getData() {
		setTagPositionFromPoint();
		return this.data;
	}

	public TagView setData( Tag data ) {
		this.data = data;
		refresh();
		return this;
	}

	protected void refresh() {

		if ( textView == null || data == null) {
			return;
		}
		
		Brand brand = data.brand;

		// A non-null brand type switches the animated marker to brandPoint and makes it visible.
		if ( brand.type != null ) {
			this.targetPoint = brandPoint;
			this.brandPoint.setVisibility( View.VISIBLE );
		}
		
		if (parentWidth != 0 && parentHeight != 0) {
			// For example, data.x = 150 with parentWidth 1080 gives point.x = 150 * 1080 / 300 =
			// 540.
			this.point.x = (int) ( this.data.x * this.parentWidth / 300.0 );
			this.point.y = (int) ( this.data.y * this.parentHeight / 300.0 );
		}

		if ( !TextUtils.isEmpty( brand.name ) ) {
			this.textView.setText( brand.name );
			this.textView.setVisibility( View.VISIBLE );
			// Stopping first clears isAniming, so startAnim really restarts the loop.
			stopAnim();
			startAnim();
		} else {
			this.textView.setVisibility( View.GONE );
			stopAnim();
		}
		
	}
	
	private void setTagPositionFromPoint() {
		if (this.point != null && parentWidth != 0 && parentHeight != 0) {
			// This is the inverse of refresh: point.x 540 in a 1080-wide parent gives 540 * 300 /
			// 1080 = 150.0.
			this.data.x = this.point.x * 300.0f / parentWidth;
			this.data.y = this.point.y * 300.0f / parentHeight;
			Log.d(TAG, "current tag.x is: "+ this.data.x + " tag.y is: " + this.data.y + " positionX is: " + this.point.x + " positionY is: " + this.point.y);
		}
	}

	public int getTagHeight() {
		return ScreenUtils.dp2px(this.contextWeakReference.get(), 30);
	}
	
	private void startFirstBlackIconAnim() {
		this.blackPoint1.startAnimation( this.blackAnim1 );
		// The listener is replaced on each call. Its end handler resets the animation so it can be
		// started again.
		this.blackAnim1.setAnimationListener( new Animation.AnimationListener() {

			@Override
			public void onAnimationStart( Animation animation ) {
			}

			@Override
			public void onAnimationRepeat( Animation animation ) {
			}

			@Override
			public void onAnimationEnd( Animation animation ) {
				blackAnim1.reset();
			}
		} );
	}

	private void startSecondBlackIconAnim() {
		this.blackPoint2.startAnimation( this.blackAnim2 );
		this.blackAnim2.setAnimationListener( new Animation.AnimationListener() {

			@Override
			public void onAnimationStart( Animation animation ) {
			}

			@Override
			public void onAnimationRepeat( Animation animation ) {
			}

			@Override
			public void onAnimationEnd( Animation animation ) {
				blackAnim2.reset();
				// This closes the loop back to the white stage; after stopAnim it stops here.
				if (isAniming) {
					startWhiteIconAnim();
				}
			}
		} );
	}

	public void startWhiteIconAnim() {
		this.targetPoint.startAnimation( this.whiteAnim );
		this.whiteAnim.setAnimationListener( new Animation.AnimationListener() {

			@Override
			public void onAnimationStart( Animation animation ) {
			}

			@Override
			public void onAnimationRepeat( Animation animation ) {
			}

			@Override
			public void onAnimationEnd( Animation animation ) {
				whiteAnim.reset();
				// Both black stages start together after the white one ends. Only the second black
				// stage leads on to the next white stage.
				if (isAniming) {
					startFirstBlackIconAnim();
					startSecondBlackIconAnim();
				}
			}
		} );
	}
	
	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.onTagClickListener = onTagClickListener;
	}
	
	/**
	 * Does nothing here; subclasses move the tag by the drag delta.
	 */
	public void resetTagPosition(int offsetX, int offsetY) {}


	public TagView setStatus(Status status) {
		this.status = status;
		return this;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {

		int action = event.getAction();
		// Current points are updated for every event, so the delayed long-press check compares the
		// latest raw position with the down position.
		this.currentPoint.set(event.getX(), event.getY());
		this.currentRawPoint.set(event.getRawX(), event.getRawY());
		
		switch ( action ) {
		
		case MotionEvent.ACTION_DOWN:
			Log.d("TagView", "action down-----------------");
			this.lastTime = System.currentTimeMillis();
			this.lastPoint.set(this.currentPoint);
			this.lastRawPoint.set(this.currentRawPoint);
			
			if (status == Status.EDIT) {
				final TagView tagView = this;
				// 按住约600ms且未移动视为长按
				Worker.postMain(new Runnable() {
					
					@Override
					public void run() {
						long diff = System.currentTimeMillis() - lastTime;
						// This passes only if lastTime is unchanged and the finger stayed within
						// 5px on both raw axes. After an up or cancel, lastTime is 0, so diff
						// equals the full clock value, far above 650.
						if (diff > 550 && diff < 650 && Math.abs(currentRawPoint.x - lastRawPoint.x) < 5.0f && Math.abs(currentRawPoint.y - lastRawPoint.y) < 5.0f) {
							if (onTagClickListener != null) {
								onTagClickListener.onLongClickListener(tagView);
								// Zeroing lastTime also keeps the coming ACTION_UP from counting
								// as a tap.
								lastTime = 0;
							}
						}
					}
				}, 600);
			} 
			break;

		case MotionEvent.ACTION_MOVE:
			Log.d("TagView", "action move-----------------");
			if (status == Status.EDIT) {
				// Moves under 3px on both axes are ignored.
				if ( Math.abs(this.currentPoint.x - this.lastPoint.x) > 3.0f || Math.abs(this.currentPoint.y - this.lastPoint.y) > 3.0f ) {
					int deltaX = (int) (this.currentPoint.x - this.lastPoint.x);
					int deltaY = (int) (this.currentPoint.y - this.lastPoint.y);
					Log.d("TagView", " deltaX is: " + deltaX + " deltaY is: " + deltaY);
					resetTagPosition(deltaX, deltaY);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			Log.d("TagView", "action up-----------------");
			// A release within 200ms of the down counts as a tap.
			if (System.currentTimeMillis() - lastTime < 200
					&& onTagClickListener != null) {
				onTagClickListener.onClickListener(this);
			}
			lastTime = 0;
			break;

		case MotionEvent.ACTION_CANCEL:
			Log.d("TagView", "action cancel-----------------");
			this.lastTime = 0;
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
	}
	
	public interface OnTagClickListener {
		
		public void onClickListener(View v);
		
		public void onLongClickListener(View v);
	}

}
