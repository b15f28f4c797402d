/*
 * Lock-screen container that turns touches into unlock and shortcut actions through a
 * LockScreenCallback. An upward drag scrolls the content with the finger; on release it either
 * snaps back or scrolls fully off and calls flingUp, depending on whether a third of the height
 * was passed. A tap on the phone-call or take-photo icon bounces the content up by mClickShake,
 * scrolls it back and calls flingLeft or flingRight. mState gates all of this, and while it is
 * STATE_ANIM every touch is swallowed. Touch handling is wired in onFinishInflate, so it works
 * only when the layout is inflated from XML, and setHanlder must run before any callback fires.
 */
package com.obraren.wallpaper.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.lockscreen.view.FlingDetector;

public class LockScreenLayout extends ConstraintLayout implements View.OnTouchListener, FlingDetector.OnFlingListener {
	/**
	 * 各移动状态
	 */
	private static final int STATE_NONE = 0x00;
	private static final int STATE_MOVE_X = 0x01;
	private static final int STATE_MOVE_Y = 0x02;
	private static final int STATE_ANIM = 0x03;

	private static final long CAN_SLIDE_TIME = 2000L;

	private static final long DELAY_TIME = 500L;
	private static final int WHOLE_ANIM_DURATION = 1000;
	/**
	 * 退出屏幕的比例
	 */
	private static final float EXIT_SLOP = 1f / 3f;
	private float mStartX;
	private float mStartY;
	private int mTouchSlop;// 判定拖动的最小距离
	/**
	 * Shared by onTouch and the animation listeners; animations set STATE_ANIM on start and reset
	 * it to STATE_NONE at the end unless exiting.
	 */
	int mState = STATE_NONE;
	private float mTranslateX;
	/**
	 * Current upward drag in pixels, never negative; smoothScrollTo starts from this value.
	 */
	float mTranslateY;
	private float mDownX;
	private float mDownY;
	/**
	 * Set on ACTION_DOWN from hit tests on the two icons and cleared when their tap callback
	 * fires.
	 */
	boolean mIsTouchPhoneCall = false;
	boolean mIsTouchTakePhoto = false;
	LockScreenCallback mHanlder;
	private ImageView mIvPhoneCall;
	private ImageView mIvTakePhoto;
	private int mClickShake;//按钮点击状态下的抖动

	public LockScreenLayout(Context context) {
		super(context);
	}

	public LockScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The bounce distance comes from the ad SDK's resources, while the icon ids come from this
		// app's R.
		mClickShake = getResources().getDimensionPixelSize(R.dimen.lockersdk_lock_screen_function_button_click_move_distance);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setOnTouchListener(this);
		mIvPhoneCall = findViewById(com.obraren.wallpaper.R.id.lock_screen_phone_call);
		mIvTakePhoto = findViewById(com.obraren.wallpaper.R.id.lock_screen_take_photo);
	}

	public void setHanlder(LockScreenCallback hanlder) {
		mHanlder = hanlder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//正在处在动画，不予以操作
		if (mState == STATE_ANIM) {
			// During an animation the event is consumed without updating any state.
			return true;
		}
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = y;
				// Event coordinates are relative to this layout, so the icons' bounds are
				// converted to the same frame before the hit test.
				mIsTouchTakePhoto = isTouchPointInTheView(mIvTakePhoto, mDownX, mDownY);
				mIsTouchPhoneCall = isTouchPointInTheView(mIvPhoneCall, mDownX, mDownY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On UP, no drag beyond the touch slop counts as a tap. On an icon it bounces by
				// mClickShake and fires the action when the bounce ends.
				if (mState == STATE_NONE) {
					// Only a real UP triggers the bounce; a CANCEL just resets state.
					if ((mIsTouchPhoneCall || mIsTouchTakePhoto) && event.getAction() == MotionEvent.ACTION_UP) {
						smoothScroll_Y_To(this, mClickShake, false, true);
					}
				} else if (mState == STATE_MOVE_Y) {
					// With a measured height of 1800 px the threshold is 600 px: a 500 px drag
					// (0.28) snaps back to 0, while a 700 px drag (0.39) scrolls on to 1800 and
					// then calls flingUp.
					if (mTranslateY / getMeasuredHeight() < EXIT_SLOP) {
						// snap back
						if (mTranslateY != 0) {
							smoothScrollTo(v, 0, false);
						}
					} else {
						if (mTranslateY != getMeasuredHeight()) {
							smoothScrollTo(v, getMeasuredHeight(), true);
						}
					}
				} else if (mState == STATE_MOVE_Y) {
					if (mTranslateY / getMeasuredHeight() < EXIT_SLOP) {
						// snap back
						if (mTranslateY != 0) {
							smoothScroll_Y_To(v, 0, false, false);
						}
					} else {
						if (mTranslateY != getMeasuredHeight()) {
							smoothScroll_Y_To(v, getMeasuredHeight(), true, false);
						}
					}
				}
				// The animation started above replaces this with STATE_ANIM once it begins. A
				// horizontal drag (STATE_MOVE_X) ends here with no effect.
				mState = STATE_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mState == STATE_NONE) { // 本次onTouch序列未进入过滑动
					// 判定拖动
					if (x - mDownX > mTouchSlop) { // 向右滑动
						// Rightward is tested first, so a drag that crosses the slop both
						// rightward and upward counts as horizontal; leftward and downward drags
						// never leave STATE_NONE.
						mState = STATE_MOVE_X;
						mStartX = x;
					} else if (mDownY - y > mTouchSlop) { // 向上滑动
						mState = STATE_MOVE_Y;
						mStartY = y;
					}
				} else if (mState == STATE_MOVE_X) { // 水平移动
				} else if (mState == STATE_MOVE_Y) { // 垂直移动
					if (!canSlideFinishActivity()) {
						mState = STATE_NONE;
					} else {
						// Measured from where the slop was crossed rather than from DOWN, so the
						// content does not jump by the slop distance; dragging back below that
						// point clamps to 0.
						mTranslateY = (mStartY - y);
						if (mTranslateY < 0) {
							mTranslateY = 0;
						}
						v.scrollTo(0, (int) mTranslateY);
					}
				}
				break;
		}
		// Returning true for every action keeps the rest of the gesture coming to this listener.
		return true;
	}

	/**
	 * The target's bounds in this layout's coordinates.
	 */
	private RectF getViewActiveRect(View target) {
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		int[] origin = new int[2];
		getLocationOnScreen(origin);
		// Subtracts this layout's screen origin: an icon at screen (100, 1700) inside a layout at
		// (0, 80) gives a rect starting at (100, 1620).
		location[0] -= origin[0];
		location[1] -= origin[1];
		return new RectF(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
	}

	private boolean isTouchPointInTheView(View target, float x, float y) {
		// A missing icon view never matches, so its tap is never detected.
		if (target == null) {
			return false;
		}
		RectF activeRect = getViewActiveRect(target);
		return activeRect.contains(x, y);
	}

	private void smoothScrollTo(final View v, final int dest, final boolean exit) {
		final float current = mTranslateY;
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Linear blend from the drag offset to dest by the interpolated time; from 700 to
				// 1800, the halfway point gives 1250.
				float newOffset = current - (current - dest) * interpolatedTime;
				v.scrollTo(0, (int) newOffset);
			}
		};
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mState = STATE_ANIM;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 如果需要退出
				if (exit) {
					// On exit mState stays STATE_ANIM, so the layout keeps ignoring touches after
					// flingUp.
					mHanlder.flingUp();
				} else { // 如果拖动未解锁则立即回到上一个状态
					mState = STATE_NONE;
				}
			}
		});
		anim.setDuration(300L);
		if (dest < current) {
			anim.setInterpolator(new LinearOutSlowInInterpolator());
		} else {
			anim.setInterpolator(new LinearOutSlowInInterpolator());
		}
		startAnimation(anim);
	}

	/**
	 * Same scroll as smoothScrollTo, but starting from the target's current scroll offset. With
	 * autoFling, when it ends it scrolls back to 0 and fires the touched icon's callback. The flag
	 * is cleared first, so the callback fires once per tap.
	 */
	final void smoothScroll_Y_To(final View target, final int dest, final boolean exit, final boolean autoFling) {
		// Starts from the real scroll offset rather than mTranslateY, so a tap bounce begins
		// wherever the content currently rests.
		final float current = target.getScrollY();
		Animation anim = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				final float offset = current - (current - dest) * interpolatedTime;
				target.scrollTo(0, (int) offset);
			}
		};
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mState = STATE_ANIM;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 如果需要退出
				if (exit) {
					mHanlder.flingUp();
				} else { // 如果拖动未解锁则立即回到上一个状态
					mState = STATE_NONE;
				}

				// exit is false on the tap path, so mState is already STATE_NONE here and the
				// STATE_MOVE_Y checks pass; the return scroll passes autoFling false, so it does
				// not chain again.
				if (autoFling) {
					if (mIsTouchPhoneCall) {
						//如果是在垂直移动状态下则忽略
						if (mState != STATE_MOVE_Y) {
							mIsTouchPhoneCall = false;
							//进入动画状态
							smoothScroll_Y_To(target, 0, false, false);
							//处理点击事件
							mHanlder.flingLeft();

						}
					}
					if (mIsTouchTakePhoto) {
						//如果是在垂直移动状态下则忽略
						if (mState != STATE_MOVE_Y) {
							mIsTouchTakePhoto = false;
							//进入动画状态
							smoothScroll_Y_To(target, 0, false, false);
							//处理点击事件
							mHanlder.flingRight();
						}
					}
				}
			}
		});
		anim.setDuration(300L);
		if (dest < current) {
			anim.setInterpolator(new LinearOutSlowInInterpolator());
		} else {
			anim.setInterpolator(new LinearOutSlowInInterpolator());
		}
		startAnimation(anim);
	}

	/**
	 * Always returns true, so an upward drag is always tracked once it passes the slop.
	 */
	private boolean canSlideFinishActivity() {
		return true;
	}

	/**
	 * FlingDetector callbacks are left empty because all gestures are handled in onTouch.
	 */
	@Override
	public void onClick() {
	}

	@Override
	public void onHorizontalMove(int dp) {
	}

	@Override
	public void onFlingStart() {
	}

	@Override
	public void onFlingLeft() {
	}

	@Override
	public void onFlingRight() {
	}
}
