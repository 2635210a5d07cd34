/*
 * Flips a view that has a front and a back child by rotating the root around X or Y, either
 * through an animated rotate call or by dragging, and shows whichever child faces the screen. Both
 * paths end in updateSides, which derives the visible side from the cosine of the angle. Building
 * a Rotatable attaches the drag listener at once; setTouchEnable(false) removes it.
 */
package com.norreza.epweikeim.utils.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 翻转一个带正反两面的视图 (如任务卡片的 "需求单 / 服务商" 两个面板)。
 *
 * 用法：
 * <pre>
 * Rotatable rotatable = new Rotatable.Builder(root)
 *         .sides(R.id.front, R.id.back)   // 两面都是 root 的子 View
 *         .direction(Rotatable.ROTATE_Y)  // 绕哪根轴翻
 *         .rotationCount(1).build();      // 手指划过整个宽 (高) 度时转几圈
 * rotatable.rotate(Rotatable.ROTATE_Y, -180, 1000, listener);
 * </pre>
 * 根视图转到 (-90°, 90°) 之间 (以 360° 为周期) 时显示正面，否则显示反面。
 * 反面需由调用方预先在同一轴上转 180°，翻过来后才不是镜像。
 */
public class Rotatable {

    /** 绕 X 轴 (上下翻) */
    public static final int ROTATE_X = 1;
    /** 绕 Y 轴 (左右翻) */
    public static final int ROTATE_Y = 2;

    /**
     * The rotation is set on this view; frontView and backView are looked up inside it.
     */
    private final View rootView;
    private final View frontView;
    private final View backView;
    private final int direction;
    private final float rotationCount;

    /**
     * Raw screen coordinate and starting angle captured at ACTION_DOWN; each drag angle is
     * computed from these rather than added up frame by frame.
     */
    private float touchStart;
    private float rotationStart;

    private Rotatable(Builder builder) {
        this.rootView = builder.rootView;
        // findViewById can return null for an id outside the root; updateSides skips a null side.
        this.frontView = rootView.findViewById(builder.frontId);
        this.backView = rootView.findViewById(builder.backId);
        this.direction = builder.direction;
        this.rotationCount = builder.rotationCount;
        // Because touch is enabled here, any touch listener already set on rootView is replaced.
        setTouchEnable(true);
    }

    /**
     * 打开时可以用手指拖动翻转 (沿 direction 对应的方向拖)，松手后转到最近的一面；
     * 关闭时只能通过 rotate 翻转。
     */
    public void setTouchEnable(boolean enable) {
        if (enable) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTouchRotate(event);
                }
            });
        } else {
            rootView.setOnTouchListener(null);
        }
    }

    /**
     * 从当前角度以动画转到 degrees (绝对角度)，用时 duration 毫秒。
     *
     * @param direction ROTATE_X 或 ROTATE_Y
     * @param listener  动画回调，可为 null
     */
    public void rotate(int direction, float degrees, int duration, Animator.AnimatorListener listener) {
        final String property = direction == ROTATE_X ? "rotationX" : "rotationY";
        // With a single value the animator starts from the view's current rotation, so degrees is
        // an absolute target angle, not an offset.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, property, degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Sides are switched on each animation frame, so the swap happens just as the view
                // passes edge-on.
                updateSides((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private boolean onTouchRotate(MotionEvent event) {
        boolean axisX = direction == ROTATE_X;
        // 绕 Y 轴时水平拖动，绕 X 轴时竖直拖动
        float pos = axisX ? event.getRawY() : event.getRawX();
        int size = axisX ? rootView.getHeight() : rootView.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStart = pos;
                rotationStart = axisX ? rootView.getRotationX() : rootView.getRotationY();
                // ACTION_DOWN is consumed, so the rest of the gesture keeps coming to this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Before layout the size is 0, and moves are ignored rather than divided by zero.
                if (size > 0) {
                    // Example: width 1000, drag 250 px to the right, rotationCount 1 gives 250 /
                    // 1000 * 360 = 90°.
                    float delta = (pos - touchStart) / size * 360f * rotationCount;
                    // 绕 X 轴时向下拖对应负角度，让视图的上边跟着手指走
                    float degrees = axisX ? rotationStart - delta : rotationStart + delta;
                    if (axisX) {
                        rootView.setRotationX(degrees);
                    } else {
                        rootView.setRotationY(degrees);
                    }
                    updateSides(degrees);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float current = axisX ? rootView.getRotationX() : rootView.getRotationY();
                // 停到最近的 180° 的整数倍，即某一面正对屏幕
                float target = Math.round(current / 180f) * 180f;
                // The snap animates for 300 ms, on the same axis as the drag.
                rotate(direction, target, 300, null);
                return true;
            default:
                // Other actions, such as a second finger going down, are not consumed.
                return false;
        }
    }

    private void updateSides(float degrees) {
        // cos > 0 holds in (-90°, 90°) plus any whole number of turns; example: 60° gives 0.5,
        // front shown; 120° gives -0.5, back shown.
        boolean showFront = Math.cos(Math.toRadians(degrees)) > 0;
        if (frontView != null) {
            frontView.setVisibility(showFront ? View.VISIBLE : View.GONE);
        }
        if (backView != null) {
            backView.setVisibility(showFront ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Collects the root, the side ids, the axis and the drag sensitivity; the defaults are the Y
     * axis and one turn per full-width drag.
     */
    public static class Builder {
        private final View rootView;
        private int frontId;
        private int backId;
        private int direction = ROTATE_Y;
        private float rotationCount = 1;

        public Builder(View rootView) {
            this.rootView = rootView;
        }

        /** 正面、反面的 id，两者都在根视图之内 */
        public Builder sides(int frontId, int backId) {
            this.frontId = frontId;
            this.backId = backId;
            return this;
        }

        /** ROTATE_X 或 ROTATE_Y，手指拖动时按这个轴翻转 */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /** 手指拖过整个宽 (高) 度时转的圈数 */
        public Builder rotationCount(float rotationCount) {
            this.rotationCount = rotationCount;
            return this;
        }

        public Rotatable build() {
            return new Rotatable(this);
        }
    }
}
