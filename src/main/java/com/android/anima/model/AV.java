/*
 * Holds one video's description: the shot list, a parallel list of per-shot text styles, free-form
 * extra settings, the total duration, whether the title shot is hidden, and the aspect ratio.
 * Getters return the live lists and setters store the caller's objects as they are, so a change
 * made through either side is seen by every holder.
 */
package com.android.anima.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A video of shots: the shots with their texts and timing (the first one is the title shot), the
 * text style of each shot at the same index, and extra settings as JSON.
 */
public class AV {
    private List<ShotImage> shotImages = new ArrayList<>();
    /**
     * Matched to shotImages by index; nothing here keeps the two lists the same length.
     */
    private List<ShotImageTextStyle> shotImageTextStyleList = new ArrayList<>();
    private JSONObject extraJson = new JSONObject();
    private float totalTimeS;
    private boolean hideTitleShot;
    /** Width to height, as "9:16". */
    private String screenSize = "9:16";

    public List<ShotImage> getShotImages() { return shotImages; }
    public void setShotImages(List<ShotImage> shotImages) { this.shotImages = shotImages; }
    public List<ShotImageTextStyle> getShotImageTextStyleList() { return shotImageTextStyleList; }
    public void setShotImageTextStyleList(List<ShotImageTextStyle> list) { this.shotImageTextStyleList = list; }
    public JSONObject getExtraJson() { return extraJson; }
    public void setExtraJson(JSONObject extraJson) { this.extraJson = extraJson; }
    public float getTotalTimeS() { return totalTimeS; }
    public void setTotalTimeS(float totalTimeS) { this.totalTimeS = totalTimeS; }
    public boolean isHideTitleShot() { return hideTitleShot; }
    public void setHideTitleShot(boolean hideTitleShot) { this.hideTitleShot = hideTitleShot; }
    public String getScreenSize() { return screenSize; }
    public void setScreenSize(String screenSize) { this.screenSize = screenSize; }
}
