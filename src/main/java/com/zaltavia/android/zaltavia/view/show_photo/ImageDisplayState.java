/*
 * Holds a snapshot of how an image sits in its view: display, view, image and crop rectangles, a
 * pivot point, initial scale, rotation and scale type.
 */
package com.zaltavia.android.zaltavia.view.show_photo;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageDisplayState{
	RectF displayRect = new RectF();
	RectF viewRect = new RectF();
	RectF imageRect = new RectF();
	RectF cropRect = new RectF();
	PointF pivot = new PointF();
	float initialScale;
	float rotation;
	ImageView.ScaleType scaleType;

	/**
	 * Copies each rectangle and the pivot into this object's own instances with set, so later
	 * changes to the caller's objects do not alter the snapshot.
	 */
	public ImageDisplayState(
			RectF displayRect,
			RectF viewRect,
			RectF imageRect,
			RectF cropRect,
			PointF pivot,
			float initialScale,
			float rotation,
			ImageView.ScaleType scaleType){

		this.displayRect.set(displayRect);
		this.viewRect.set(viewRect);
		this.imageRect.set(imageRect);
		this.initialScale = initialScale;
		this.scaleType = scaleType;
		this.rotation = rotation;
		this.cropRect.set(cropRect);
		this.pivot.set(pivot);
	}
}
