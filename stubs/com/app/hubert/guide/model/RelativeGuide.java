// Stand-in for NewbieGuide (not served by any registry): shows guide pages over an activity, once per label.
package com.app.hubert.guide.model;

/** A layout placed beside a highlight. */
public class RelativeGuide {
    public final int layout;
    public final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
