/*
 * Adds pinch zoom, double-tap zoom, dragging and tap callbacks to a single ImageView by rewriting
 * its image matrix on each gesture. onTouch hands every event first to a ScaleGestureDetector and
 * then to a GestureDetector. Their callbacks, and the frame-by-frame AnimatedZoom runnable, change
 * only the user matrix and then call checkAndDisplayMatrix, which pulls the image back inside the
 * view and pushes the product of the base and user matrices to the view. update rebuilds the base
 * fit and must be called again whenever the drawable or the view size changes.
 */
package com.norreza.epweikeim.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放手势：双指缩放 (1 ~ 3 倍)、双击在 1 倍和 2 倍间切换 (带动画)、
 * 放大后单指拖动、单击回调 {@link OnPhotoTapListener}、长按转发给 OnLongClickListener。
 *
 * 显示矩阵 = 基础矩阵 (把图片居中完整放进视图) × 用户矩阵 (缩放和平移)。
 * 图片未放大时不拦截触摸，外层 ViewPager 可以正常翻页；放大后拖到边缘再继续拖，也交还给 ViewPager。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Zoom limits are multiples of the base fit, where 1 means the whole image fits the view;
     * ZOOM_DURATION is in milliseconds.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch product rebuilt by each getDrawMatrix call, so its contents are only valid until the
     * next call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Reused buffer for reading the user matrix in getScale, so no array is allocated per gesture
     * event.
     */
    private final float[] mMatrixValues = new float[9];

    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;

    /**
     * The constructor replaces any touch listener already set on the view, and the MATRIX scale
     * type is required for setImageMatrix to affect drawing.
     */
    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A degenerate factor is ignored, so the matrix never picks up NaN or infinite
                // values.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // 限制在 MIN_SCALE ~ MAX_SCALE 之间
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // Taps on the empty bands beside a fitted image fall outside the rect and are
                    // not consumed.
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // x、y 为点击位置在图片上的比例 (0 ~ 1)
                        float x = (e.getX() - rect.left) / rect.width();
                        float y = (e.getY() - rect.top) / rect.height();
                        mPhotoTapListener.onPhotoTap(mImageView, x, y);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 the image zooms to 2, otherwise it returns to 1; at 2.5 or 3 a double
                // tap goes back to 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                // The start scale is captured now and the first frame runs on a later pass of the
                // main loop.
                mImageView.post(new AnimatedZoom(getScale(), target, e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers are down, scaling owns the gesture, so the one-finger pan is
                // skipped.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The rect is compared before and after the move because checkMatrixBounds may
                // undo the translation that was just applied.
                RectF before = getDisplayRect();
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                RectF after = getDisplayRect();
                // 横向已经拖不动 (到边或未放大)，让外层 ViewPager 接手
                if (before != null && after != null && Math.abs(before.left - after.left) < 0.5f) {
                    requestDisallowIntercept(false);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * 图片或视图尺寸变化后调用：重新计算基础矩阵并清除用户的缩放和平移
     */
    public void update() {
        // Runs every time the drawable or the view size changes; until the view has been measured,
        // its width is 0 and the base matrix stays identity.
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        mBaseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Example: a 2000x1000 drawable in a 1080x1920 view scales by 0.54 to 1080x540 and is
            // shifted down by (1920 - 540) / 2 = 690.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Resetting the user matrix throws away any zoom or pan, so the image always returns to
        // the plain fit.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the event is not consumed, so it reaches other handlers.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大状态下先不让外层拦截，拖到边缘时再放开
            requestDisallowIntercept(getScale() > MIN_SCALE);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // 双指缩放期间不让外层翻页
            requestDisallowIntercept(true);
        }
        // The scale detector sees each event before the gesture detector, so isInProgress is
        // already current when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the whole gesture coming to this listener after
        // ACTION_DOWN.
        return true;
    }

    /** 当前用户缩放倍数 (1 为适应屏幕) */
    private float getScale() {
        // The user matrix only ever receives uniform scales and translations, so its X scale entry
        // is the zoom factor.
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private void requestDisallowIntercept(boolean disallow) {
        ViewParent parent = mImageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        // The base is applied first and the user matrix after it, so the focus points and offsets
        // in the user matrix are in view pixels.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /** 图片当前在视图中的位置，没有图片时为 null */
    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Intrinsic drawable bounds are mapped through the full matrix to get the image's
        // on-screen rect.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        // A copy is returned because onScroll holds a before rect while the shared mDisplayRect is
        // overwritten by the next call.
        return new RectF(mDisplayRect);
    }

    /** 图片比视图小的方向上居中，比视图大的方向上不留空白 */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float deltaX = adjust(rect.left, rect.right, getImageViewWidth());
        float deltaY = adjust(rect.top, rect.bottom, getImageViewHeight());
        // The correction is folded into the user matrix, so it persists into later gestures.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Returns the shift that centres a span no longer than the view, or else closes any gap at
     * either end. Example with viewSize 1080: span 0..540 gives (1080 - 540) / 2 - 0 = 270; span
     * 100..2260 gives -100; span -1200..960 gives 1080 - 960 = 120.
     */
    private static float adjust(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    /**
     * Padding is subtracted because the image matrix is applied inside the content area.
     */
    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /** 双击缩放的动画，每帧按插值把倍数推进一步 */
    private class AnimatedZoom implements Runnable {
        private final float mFocalX;
        private final float mFocalY;
        private final long mStartTime;
        private final float mZoomStart;
        private final float mZoomEnd;

        AnimatedZoom(float currentZoom, float targetZoom, float focalX, float focalY) {
            mFocalX = focalX;
            mFocalY = focalY;
            mStartTime = System.currentTimeMillis();
            mZoomStart = currentZoom;
            mZoomEnd = targetZoom;
        }

        @Override
        public void run() {
            // Example: 100 ms after start t is 0.5; AccelerateDecelerate maps 0.5 to 0.5, so a
            // 1-to-2 zoom is at 1.5.
            float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            float interpolated = mInterpolator.getInterpolation(t);
            float scale = mZoomStart + interpolated * (mZoomEnd - mZoomStart);
            // postScale multiplies the current scale, so the step is the ratio of the wanted scale
            // to the current one.
            float delta = scale / getScale();
            mSuppMatrix.postScale(delta, delta, mFocalX, mFocalY);
            checkAndDisplayMatrix();
            // Frames stop once t reaches 1, where the interpolator returns 1 and the scale lands
            // exactly on mZoomEnd.
            if (t < 1f) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    SDK16.postOnAnimation(mImageView, this);
                } else {
                    // Before API 16 the next frame is scheduled about every 16 ms (1000 / 60 in
                    // integer maths).
                    mImageView.postDelayed(this, 1000 / 60);
                }
            }
        }
    }

    /**
     * Only called from onSingleTapConfirmed, and only when the tap falls inside the displayed
     * image.
     */
    public interface OnPhotoTapListener {
        /**
         * @param view 被点击的 ImageView
         * @param x    点击位置在图片宽度上的比例 (0 ~ 1)
         * @param y    点击位置在图片高度上的比例 (0 ~ 1)
         */
        void onPhotoTap(View view, float x, float y);
    }
}
