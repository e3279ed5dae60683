/*
 * Runs an opening animation for a course pager and styles each page as it scrolls. transformPage
 * shrinks, fades, shifts and hides pages away from the centre, and on its first call records the
 * pixel distance from the last page back to the start page. runSlideAnimation blocks touch, jumps
 * to the last page and adds a scroll listener. From then on, each scroll posts a handler message
 * that fake-drags the pager back toward the start page in growing steps. Once the pager rests on
 * the start page, the handler ends the drag, removes the listener and scales that page up, which
 * unblocks touch and notifies the fragment.
 */
package com.fenvonia.app.studyroom2.page.course.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonia.app.studyroom2.page.course.CourseItemView;
import com.fenvonia.app.studyroom2.page.course.CoursePagerAdapter;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Kept in each page view's tag, so setCardVisibility runs only when a page crosses between the
     * shown and hidden zones, not on every scroll frame.
     */
    enum STATE {
        SHOW,
        HIDE
    }

    /**
     * STANDARD is the offset, in page widths, beyond which a page counts as hidden.
     */
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float STANDARD = 0.5f;

    private static final int POSITION_UNDEFINED = -1;
    private static final int MESSAGE_ANIM_RUN = 0x0000;
    private static final int MESSAGE_ANIM_END = 0x0001;

    public interface PagerTransAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }


    /**
     * Lets the opening animation start only once per transformer.
     */
    private boolean isInitAnimation = true;
    private boolean isSlideAnimation;
    private boolean isScaleAnimation;
    /**
     * Is -1 until the first transformPage computes the distance to drag. After that it holds the
     * pixels still left to drag, never below 0.
     */
    private float mInitScrollTotalX = -1;
    /**
     * Sets the pixels moved per drag step. Values under 20 count zero-pixel warm-up steps; from 20
     * the step grows by 1 up to 60, then by 5 up to a cap of 100.
     */
    private float mFakeDragValue;
    private int mInitPosition;
    private CourseViewPager mViewPager;
    private PagerTransAnimationListener mPagerTransAnimationListener;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Resting exactly on the start page ends the animation, and any other scroll asks for
            // another step. Nothing is queued while an END is pending. Each fakeDragBy in the
            // handler reports a scroll back here, which keeps the loop going.
            int messageWhat = position == mInitPosition
                    && positionOffsetPixels == 0 ? MESSAGE_ANIM_END : MESSAGE_ANIM_RUN;
            if (!mHandler.hasMessages(MESSAGE_ANIM_END)) {
                mHandler.sendEmptyMessageDelayed(messageWhat, 20);
            }
        }
    };

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_ANIM_RUN) {
                if (mViewPager.beginFakeDrag()) {
                    // Example: with 2000 px left and a step of 21, the pager is dragged 21 px and
                    // 1979 px remain. The last step is clipped to what is left, so it lands on the
                    // start page.
                    if (mFakeDragValue >= 20) {
                        if (mFakeDragValue < 60) {
                            ++mFakeDragValue;
                        } else {
                            if (mFakeDragValue < 100) {
                                mFakeDragValue += 5;
                            } else mFakeDragValue = 100;
                        }

                        if (mInitScrollTotalX < mFakeDragValue) {
                            mViewPager.fakeDragBy(mInitScrollTotalX);
                        } else {
                            mViewPager.fakeDragBy(mFakeDragValue);
                        }

                        mInitScrollTotalX = Math.max(0, mInitScrollTotalX - mFakeDragValue);
                    } else {
                        // Warm-up drags by zero, so a scroll is still reported and the next step
                        // still gets scheduled. This holds the pager at the last page for a while
                        // before it moves.
                        if (mInitScrollTotalX != 0) {
                            mFakeDragValue += 1;
                            mViewPager.fakeDragBy(0);
                        }
                    }
                }
            } else if (msg.what == MESSAGE_ANIM_END) {
                // endFakeDrag needs an active fake drag, so one is begun first. Removing the
                // listener stops later user scrolls from driving the handler.
                mFakeDragValue = 0;
                if (mViewPager.beginFakeDrag()) {
                    mViewPager.endFakeDrag();
                }

                mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
                View itemView = ((CoursePagerAdapter) mViewPager.getAdapter()).getItemView(mInitPosition);
                runScaleAnimation(itemView);
            }
            return false;
        }
    });

    public ZoomOutPageTransformer(Fragment fragment, CourseViewPager viewPager, int initPosition) {
        mViewPager = viewPager;
        mInitPosition = initPosition;

        // After each layout, a zero-pixel fake drag makes the pager report its scroll, so
        // transformPage restyles the newly laid-out pages.
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (viewPager.beginFakeDrag()) {
                    if (viewPager.getChildCount() > 0) {
                        viewPager.fakeDragBy(0);
                        viewPager.endFakeDrag();
                    }
                }
            }
        });
        if (fragment instanceof PagerTransAnimationListener) {
            mPagerTransAnimationListener = (PagerTransAnimationListener) fragment;
        }
    }

    public ZoomOutPageTransformer(Fragment fragment, CourseViewPager viewPager) {
        this(fragment, viewPager, 0);
    }

    @Override
    public void transformPage(View view, float position) {
        if (!(view instanceof CourseItemView)) {
            return;
        }
        int width = view.getWidth();
        // Example: 5 pages, start page 2 and width 1000 give (5 - 1 - 2) * 1000 = 2000 px to drag.
        // A start page past the end is reset to 0.
        if (mInitScrollTotalX == -1) {
            int count = mViewPager.getAdapter().getCount();

            if (mInitPosition > (count - 1)) {
                mInitPosition = 0;
            }

            mInitScrollTotalX = Math.max(count - 1 - mInitPosition, 0) * (width);
        }

        // Offsets position by the right padding in page widths, so the off-centre padded page
        // counts as the centre one.
        position = position - (float) mViewPager.getPaddingRight() / width;
        // Gap left on each side by a page shrunk to MIN_SCALE; width 1000 gives 100 px.
        int margin = (int) (width - width * MIN_SCALE) / 2;

        STATE tag = (STATE) view.getTag();
        if (position < -STANDARD) {
            if (tag != STATE.HIDE) {
                view.setTag(STATE.HIDE);
                ((CourseItemView) view).setCardVisibility(View.INVISIBLE);
            }
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setTranslationX(margin);
            view.setAlpha(MIN_ALPHA);
        } else if (position <= STANDARD) {
            // Example: position 0.1 gives scale 0.9, a translation of 50 px toward the centre and
            // alpha 0.5 + 0.5 * 0.1 / 0.2 = 0.75. During the slide, pages stay at MIN_SCALE and
            // only the final animation enlarges the start page.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float translation = width * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(translation);
            } else {
                view.setTranslationX(-translation);
            }
            if (isSlideAnimation) {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
            if (tag != STATE.SHOW) {
                view.setTag(STATE.SHOW);

                ((CourseItemView) view).setCardVisibility(View.VISIBLE);
            }
            view.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA)
                    * (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE));
        } else if (position > STANDARD) {
            if (tag != STATE.HIDE) {
                view.setTag(STATE.HIDE);
                ((CourseItemView) view).setCardVisibility(View.INVISIBLE);
            }
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setTranslationX(-margin);
            view.setAlpha(MIN_ALPHA);
        }
    }

    /**
     * Later calls do nothing. Jumping to the last page makes the pager report scrolls, and the
     * listener turns these into drag steps.
     */
    public void runSlideAnimation() {
        if (isInitAnimation) {
            isInitAnimation = false;
            isSlideAnimation = true;
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null) {
                mViewPager.setTouchBlock(true);
                mViewPager.addOnPageChangeListener(mOnPageChangeListener);
                mViewPager.setCurrentItem(adapter.getCount() - 1, false);
            }
            if (mPagerTransAnimationListener != null) {
                mPagerTransAnimationListener.onAnimationStart();
            }
        }
    }

    private void runScaleAnimation(View view) {
        if (!isScaleAnimation) {
            isScaleAnimation = true;
            // Only a page that is still shrunk is animated, after 250 ms. Both end and cancel
            // clear the flags, notify the fragment and unblock touch.
            if (view.getScaleX() != 1f && view.getScaleY() != 1f) {
                view.animate()
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                isSlideAnimation = false;
                                isScaleAnimation = false;
                                if (mPagerTransAnimationListener != null) {
                                    mPagerTransAnimationListener.onAnimationEnd();
                                }
                                mViewPager.setTouchBlock(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                isSlideAnimation = false;
                                isScaleAnimation = false;
                                if (mPagerTransAnimationListener != null) {
                                    mPagerTransAnimationListener.onAnimationEnd();
                                }
                                mViewPager.setTouchBlock(false);
                            }
                        })
                        .setStartDelay(250)
                        .scaleX(1f)
                        .scaleY(1f)
                        .start();

            }
        }
    }

    /**
     * Affects the drag distance only if called before the first transformPage. The end check
     * always uses the current value.
     */
    public void setInitPosition(int initPosition) {
        mInitPosition = initPosition;
    }
}
