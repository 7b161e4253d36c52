/*
 * Shows a subclass layout as a panel that slides up from the bottom over a dimming backdrop,
 * inside the hosting activity's content view. onCreateView builds a FrameLayout with the backdrop
 * at alpha 0 and the content placed off screen by translationY, sized from the argument Bundle.
 * The first onResume posts a runnable that slides the content up to the bottom edge and fades the
 * backdrop in, both over 220 ms. dismiss reverses both animators and removes the fragment when
 * they end, or removes it at once if they were never created.
 */
package com.brareto.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brareto.utils_standard.util.ScreenUtils;

import java.lang.reflect.Method;

public abstract class BaseDialogFragment extends Fragment {
    /**
     * Argument keys: width and height default to MATCH_PARENT and WRAP_CONTENT and the left offset
     * to 0 in onCreateView; the bottom offset is read in onResume and defaults to 0.
     */
    public static final String ARG_INT_WIDTH = "width";
    public static final String ARG_INT_HEIGHT = "height";
    public static final String ARG_INT_OFFSET_LEFT = "offsetLeft";
    public static final String ARG_INT_OFFSET_BOTTOM = "offsetBottom";

    /**
     * Set by the first dismiss and never reset, so repeated taps or back presses start only one
     * exit.
     */
    private boolean dismissing = false;

    protected View mView;
    protected View mBg;

    /**
     * Both are created together in the runnable posted by the first onResume, so they stay null
     * until that runnable has run; dismiss uses this to choose between an animated and an
     * immediate removal.
     */
    private ObjectAnimator mBgAnimation, mStartAnimator;
    /**
     * Keeps the key listener and entry animation to the first resume, so returning from the
     * background does not slide the panel in again.
     */
    private boolean hasResume;

    private View.OnClickListener mOnClickListener = v -> {
        dismiss();
    };

    /**
     * The backdrop must stay child 0, because onCreateView fetches it with getChildAt(0).
     */
    private ViewGroup createMainView() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#99000000"));
        view.setAlpha(0);
        frameLayout.addView(view);
        return frameLayout;
    }

    /**
     * Returning -1 keeps the semi-transparent black backdrop; any other value replaces its colour.
     */
    public int getBgColor() {
        return -1;
    }

    /**
     * "1" hides the navigation bar
     * "0" forces the navigation bar
     *
     * @return String
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is not public API, so its get method is called by reflection;
                // any failure leaves null, which hasNavBar treats as no override.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sNavBarOverride;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Without the framework resource, the bar is assumed present exactly when the device has
        // no permanent menu key.
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public boolean isDismissing() {
        return dismissing;
    }

    public void dismiss() {
        if (dismissing) {
            return;
        }

        dismissing = true;
        // The end listener is added before reversing, so removal waits until the panel has slid
        // back down.
        if (mStartAnimator != null) {
            Log.e(getClass().getSimpleName(), "mStartAnimator !== null");
            mStartAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The exit animation can finish after the activity is gone, so the removal is
                    // skipped then.
                    if (getActivity() != null) {
                        getFragmentManager().beginTransaction().remove(BaseDialogFragment.this).commit();
                    }
                }
            });
            // reverse runs from the current point, so a dismiss during the entry slide turns back
            // from where the panel is.
            mBgAnimation.reverse();
            mStartAnimator.reverse();
        } else {
            getFragmentManager().beginTransaction().remove(BaseDialogFragment.this).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus lets the back-key listener set in onResume receive key events.
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        bindView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int offsetLeft = 0;
        Bundle arg = getArguments();
        if (arg != null) {
            width = arg.getInt(ARG_INT_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
            height = arg.getInt(ARG_INT_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);
            offsetLeft = arg.getInt(ARG_INT_OFFSET_LEFT, 0);
        }
        ViewGroup mainView = createMainView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        mBg = mainView.getChildAt(0);
        if (getLayoutId() > 0) {
            // Inflating with a null parent drops the XML root's layout params; the params built
            // from the arguments replace them below.
            mView = inflater.inflate(getLayoutId(), null);
        } else {
            throw new IllegalArgumentException("layout id不能小于等于0");
        }
        int bgColor = getBgColor();
        if (bgColor != -1) {
            mBg.setBackgroundColor(bgColor);
        }
        mView.setLayoutParams(params);

        // Starts the panel below the visible area, for example 2340 - 126 = 2214 px down on a 2340
        // px screen with a 126 px navigation bar.
        mView.setTranslationY(ScreenUtils.getScreenHeight() - getNavigationBarHeight(getContext()));

        mView.setTranslationX(offsetLeft);
        mainView.addView(mView);
        mBg.setOnClickListener(mOnClickListener);
        // An empty listener makes the content clickable, so taps on it are consumed and do not
        // reach the backdrop, which dismisses.
        mView.setOnClickListener(v -> {

        });
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResume) {
            mView.setOnKeyListener((v, keyCode, event) -> {
                // Only the release of the back key is consumed and dismisses; the press returns
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!isDetached() && !isRemoving()) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            });
            // Posted so it runs after layout, when the parent's bottom and the content height are
            // known.
            mView.post(() -> {
                int offsetBottom = 0;
                Bundle arg = getArguments();
                if (arg != null) {
                    offsetBottom = arg.getInt(ARG_INT_OFFSET_BOTTOM, 0);
                }
                int bottom = ((View) mView.getParent()).getBottom();
                // The target puts the panel's bottom on the parent's bottom, raised by
                // offsetBottom: parent bottom 2214, height 800 and offset 0 give translationY
                // 1414.
                mStartAnimator = ObjectAnimator.ofFloat(mView, "translationY", mView.getTranslationY(), bottom - mView.getHeight() - offsetBottom)
                        .setDuration(220);
                mBgAnimation = ObjectAnimator.ofFloat(mBg, "alpha", 0.0f, 1.0f).setDuration(220);
                mStartAnimator.start();
                mBgAnimation.start();
            });
        }
        hasResume = true;
    }


    protected abstract int getLayoutId();

    protected abstract void bindView();


    /**
     * Valid only once onCreateView has returned, since getView is null before that.
     */
    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Returns 0 when there is no bar or the system dimension is missing.
     */
    public int getNavigationBarHeight(Context context) {
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }


    /**
     * Taken from the base class, so every subclass is added under the same tag.
     */
    public static final String NAME = BaseDialogFragment.class.getSimpleName();


    /**
     * Adds the panel on top of the activity's content view; like any commit it takes effect
     * asynchronously.
     */
    public void show(FragmentManager fm) {
        fm.beginTransaction()
                .add(android.R.id.content, this, NAME).commit();
    }
}
