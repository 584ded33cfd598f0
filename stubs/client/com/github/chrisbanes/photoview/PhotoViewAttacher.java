/*
 * Stand-in for the PhotoView library's zoom helper: keeps the minimum, medium and maximum scales
 * and shows the image fitted to the view times the current scale, around a focal point. As the
 * library does, the image is then moved so that on each axis no gap shows at an edge where it is
 * larger than the view, and centred where it is smaller.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private float minScale = 1f;
    private float midScale = 1.75f;
    private float maxScale = 3f;
    private float scale = 1f;
    private float focalX;
    private float focalY;
    /** Set once a scale is applied; until then the view keeps its own scale type. */
    private boolean zoomed;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                setScale(next, detector.getFocusX(), detector.getFocusY(), false);
                return true;
            }
        });
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float next = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
                setScale(next, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    public float getMinimumScale() {
        return minScale;
    }

    public void setMinimumScale(float minimumScale) {
        checkOrder(minimumScale, midScale, maxScale);
        minScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        checkOrder(minScale, mediumScale, maxScale);
        midScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        checkOrder(minScale, midScale, maximumScale);
        maxScale = maximumScale;
    }

    /** A scale outside the minimum to maximum range is ignored. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            return;
        }
        this.scale = scale;
        this.focalX = focalX;
        this.focalY = focalY;
        zoomed = true;
        update();
    }

    void reset() {
        scale = 1f;
        zoomed = false;
    }

    boolean onTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return scaleDetector.isInProgress();
    }

    void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (!zoomed || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.setRectToRect(shown, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, focalX, focalY);
        matrix.mapRect(shown);
        matrix.postTranslate(keepEdges(shown.left, shown.right, viewWidth), keepEdges(shown.top, shown.bottom, viewHeight));
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    /** The shift along one axis that centres a smaller image, or closes a gap at an edge of a larger one. */
    private static float keepEdges(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private static void checkOrder(float min, float mid, float max) {
        if (min >= mid || mid >= max) {
            throw new IllegalArgumentException("Scales must be minimum < medium < maximum");
        }
    }
}
