/*
 * Gallery asks getChildStaticTransformation for each child's alpha and matrix, and drawChild wraps
 * its normal drawing with the saturation layer and the reflection; both use effect, so one
 * distance drives alpha, rotation, scale and saturation alike. The setters only store values; the
 * defaults (alpha, saturation and scale 1, rotation 0, no distance limit) leave children unchanged
 * until set.
 */
package com.coder.kzxt.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose children change with their distance from its centre: past the action distance
 * (or half the width, the smaller) a child is drawn at the unselected scale, alpha and saturation,
 * turned by the maximum rotation; nearer, proportionally less. The scale pivots at the scale-down
 * gravity of the child's height (0 top, 1 bottom). A reflection, when enabled, is drawn below.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
	private boolean reflectionEnabled;
	private float unselectedAlpha = 1f;
	private float unselectedSaturation = 1f;
	private float unselectedScale = 1f;
	private float scaleDownGravity = 0.5f;
	private int maxRotation;
	private int actionDistance = Integer.MAX_VALUE;
	private final Camera camera = new Camera();
	private final Paint saturationPaint = new Paint();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this Gallery does not call getChildStaticTransformation, and no alpha, rotation
		// or scale would apply.
		setStaticTransformationsEnabled(true);
		// Lets Gallery decide the drawing order of its children.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setReflectionEnabled(boolean reflectionEnabled) {
		this.reflectionEnabled = reflectionEnabled;
	}

	public void setUnselectedAlpha(float unselectedAlpha) {
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	/** -1 to 1: how far the child's centre is from ours, relative to the action distance. */
	private float effect(View child) {
		// Math.max(1, ...) keeps the divisor above zero while the width is 0 or 1; at width 600
		// with no action distance set, the distance is 300.
		int distance = Math.max(1, Math.min(actionDistance, getWidth() / 2));
		// At width 600 a child centred at 450 gives (300 - 450) / 300 = -0.5, a child to the right
		// giving a negative value.
		float offset = (getWidth() / 2f - (child.getLeft() + child.getWidth() / 2f)) / distance;
		return Math.max(-1f, Math.min(1f, offset));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float effect = effect(child);
		float amount = Math.abs(effect);
		// The Transformation is reused between children, so it is cleared before being filled.
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		// With unselected alpha 0.4 and amount 0.5 the alpha is 1 - 0.5 * 0.6 = 0.7.
		t.setAlpha(1f - amount * (1f - unselectedAlpha));
		Matrix matrix = t.getMatrix();
		// Save and restore keep one child's rotation from adding onto the next.
		camera.save();
		camera.rotateY(effect * maxRotation);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin and back afterwards makes the camera's turn happen about
		// the child's centre.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		float scale = 1f - amount * (1f - unselectedScale);
		// Pivots at mid-width and at the gravity's share of the height: gravity 1 keeps the bottom
		// edge in place while the child shrinks.
		matrix.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float saturation = 1f - Math.abs(effect(child)) * (1f - unselectedSaturation);
		boolean drawn;
		// A fully saturated child skips the offscreen layer and is drawn directly.
		if (saturation < 1f) {
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(saturation);
			saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			// The layer is bounded by the child's rectangle, and the paint's colour filter is
			// applied to it when it is restored.
			int layer = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
					saturationPaint);
			drawn = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(layer);
		} else {
			drawn = super.drawChild(canvas, child, drawingTime);
		}
		if (reflectionEnabled) {
			int save = canvas.save();
			// Translating by twice the bottom and flipping y mirrors the child about its bottom
			// edge, so y becomes 2 * bottom - y; this copy gets no saturation filter.
			canvas.translate(0, 2 * child.getBottom());
			canvas.scale(1, -1);
			super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(save);
		}
		return drawn;
	}
}
