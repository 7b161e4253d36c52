// Stand-in for NewbieGuide (not served by any registry): shows guide pages over an activity, once per label.
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/** Puts the pages one after another over the activity's content and counts the shows. */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int pageIndex = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
    }

    void show() {
        int shown = prefs.getInt(builder.label, 0);
        if (builder.guidePages.isEmpty() || (!builder.alwaysShow && shown >= builder.showCounts)) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
    }

    public void showPage(int position) {
        removeCurrent();
        // An index out of range just clears the guide here and returns, where the library's
        // showPage throws for it.
        if (position < 0 || position >= builder.guidePages.size()) {
            return;
        }
        pageIndex = position;
        GuidePage page = builder.guidePages.get(position);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        current = new GuideLayout(builder.activity, page);
        if (page.layoutResId != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.layoutResId, current, false);
            current.addView(view);
            for (int id : page.clickToDismissIds) {
                View dismiss = view.findViewById(id);
                if (dismiss != null) {
                    dismiss.setOnClickListener(v -> showNextOrRemove());
                }
            }
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view, this);
            }
        }
        current.setOnClickListener(v -> {
            if (page.everywhereCancelable) {
                showNextOrRemove();
            }
        });
        // The page goes up at once with no enter or exit animation, unlike the library, which
        // plays the animations set on a page.
        content.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showNextOrRemove() {
        if (pageIndex + 1 < builder.guidePages.size()) {
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        removeCurrent();
        pageIndex = -1;
    }

    private void removeCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Lets the guide show again under the same label. */
    public void resetLabel(String label) {
        prefs.edit().putInt(label, 0).apply();
    }
}
