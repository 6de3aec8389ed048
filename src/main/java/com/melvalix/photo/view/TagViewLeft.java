/*
 * Tag whose body extends rightward from its point. It inflates tag_view_left, fills the base view
 * fields and keeps the tag inside the parent while it is dragged.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalix.activity.R;

public class TagViewLeft extends TagView {

	private static final String TAG = TagViewLeft.class.getSimpleName();
	
	public TagViewLeft( Context context ) {
		this( context, null );
	}

	public TagViewLeft( Context context, AttributeSet attrs ) {
		super( context, attrs );
		LayoutInflater.from( context ).inflate( R.layout.tag_view_left, this );
		this.textView = (TextView) this.findViewById( R.id.text );
		// 255 - 77 sets the label background to alpha 178.
		this.textView.getBackground().setAlpha( 255 - 77 );
		this.textView.setVisibility( GONE );

		this.blackPoint1 = (ImageView) this.findViewById( R.id.blackIcon1 );
		this.blackPoint2 = (ImageView) this.findViewById( R.id.blackIcon2 );
		this.brandPoint = (ImageView) this.findViewById( R.id.icon_brand );
		this.targetPoint = this.brandPoint;
		
		layoutParams.gravity = Gravity.TOP;
		
		refresh();
	}

	@Override
	public void resetTagPosition(int offsetX, int offsetY) {
		int positionX = this.point.x + offsetX;
		int positionY = this.point.y + offsetY;
		if ((positionX - OFFSET < 0) || (positionX + getTagWidth( this.contextWeakReference.get(), this.data.brand.name) - OFFSET> parentWidth)) {
			layoutParams.leftMargin = this.point.x - OFFSET;
		} else {
			layoutParams.leftMargin = positionX - OFFSET;
			this.point.x = positionX;
		}
		
		if ((positionY - OFFSET < 0) || (positionY + getTagHeight() - OFFSET > parentHeight)) {
			layoutParams.topMargin = this.point.y - OFFSET;
		} else {
			layoutParams.topMargin = positionY - OFFSET;
			this.point.y = positionY;
		}
		setLayoutParams(layoutParams);
	}

}
