/*
 * Builds timed subtitle segment styles from the scene's shot images and global subtitle style,
 * then draws them frame by frame through adapter chains that are built on first use. loadSubtitles
 * must run before the first draw, since it fills styleList, globalStyle and the title, desc and
 * time styles that draw turns into adapters. draw builds textDrawer once, picks one adapter kind
 * per segment from the global animation settings, and wraps text drawing in a vertical canvas
 * shift kept in offsetY. Frame numbers come from seconds at 60 frames per second. All segments
 * share bitmapCache, and release recycles it along with the global background bitmap.
 */
package com.android.anima.scene.subtitle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.android.anima.api.SceneManager;
import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.AV;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageCustStyle;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.ShotWordParams;
import com.android.anima.scene.text.effect2.AnimScene;
import com.syrira.common.utils.util.JsonUtils;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.ImageUtils;
import com.syrira.common.utils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleTextDrawer {
    private Context appContext;// 用于校验包名和加载.9图
    /**
     * One entry per shot image after the first, in shot order, with delay and appear frames set by
     * loadSubtitles; draw reads it only while building textDrawer.
     */
    private List<ShotTxtAppStyle> styleList;
    /** 全局字幕样式 */
    private ShotTxtAppStyle globalStyle;
    /**
     * Built once on the first draw from the styleList of that moment; a later loadSubtitles does
     * not change it until release sets it back to null.
     */
    private AniDrawEmpty textDrawer;
    private AniDrawEmpty extraDrawer;// 视频 title desc time
    private ShotImageCustStyle descStyle;
    private ShotImageCustStyle timeStyle;
    private ShotImageCustStyle titleStyle;
    /**
     * Passed by reference to every segment style through bmpCacheHm, so all segments share one
     * cache; release recycles its bitmaps.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * Video length in frames, 60 per second; the last segment's show span is clipped to it.
     */
    private int totalFrames;

    /**
     * Set once while textDrawer is built, and left at 0 when showLineMode is 5 or free move is on;
     * getOffsetY exposes it.
     */
    private float offsetY;

    /**
     * Only recycled here, in release.
     */
    private Bitmap cachedBitmap;

    public SubtitleTextDrawer(){
        appContext = SceneManager.GlobalAppContext;
    }

    public void draw(Canvas canvas, Paint paint, int frameIndex) {

        // 初始化子标题文本的adapter，加载文本、文本样式配置等
        if (textDrawer == null) {
            // Each style gets its own adapter, so the drawer holds one adapter per segment, in
            // styleList order.
            textDrawer = new AniDrawEmpty(null);
            if (styleList !=null  && styleList.size() > 0)
            {
                // Every branch tests only globalStyle, so all segments get the same adapter kind,
                // and the first match wins: showLineMode 5 gives AnimScene even when txtAniStyle
                // is 2, and txtAniStyle 3 gives KadianAdapter only when no looper animation is
                // set.
                for (ShotTxtAppStyle style : styleList)
                {
                    if (globalStyle.showLineMode == 5) {
                        textDrawer.setAdapter(new AnimScene(textDrawer, style,this));
                        continue;
                    } else if (globalStyle.txtAniStyle == 2) {
                        textDrawer.setAdapter(new TypingAdapter(textDrawer, style,this));

                        continue;
                    }
                    else if (globalStyle.txtAniStyle == 4) {
                        textDrawer.setAdapter(new ScrollAdapter(textDrawer, style,this));
                        continue;
                    }
                    else if (globalStyle.isHasLooperAni()) {
                        textDrawer.setAdapter(new LooperAdapter(textDrawer, style,this));
                        continue;
                    }
                    else if (globalStyle.txtAniStyle == 3 || globalStyle.isHasKadianAni()) {
                        textDrawer.setAdapter(new KadianAdapter(textDrawer, style,this));
                        continue;
                    }
                    else if (globalStyle.isHasTransitionAni()) {
                        textDrawer.setAdapter(new TransitionAdapter(textDrawer, style,this));
                        continue;
                    }
                    textDrawer.setAdapter(new DefaultAdapter(textDrawer, style,this));
                }

                if (globalStyle != null && globalStyle.showLineMode != 5 && !globalStyle.supportFreeMove) {
                    //局部字幕-启用内部位置控制-将字幕移动到上或下
                    if (globalStyle.baseLineType == 0) {
                        // The margin times 600 is in units of a 600-high reference, so the margin
                        // works as a fraction of canvas height: marginBottom 0.1 on a 1080-high
                        // canvas gives 60, then 60 * 1080 / 600 = 108, so offsetY is -108 and the
                        // text moves up; other baseline types use the top margin and move down.
                        offsetY = -toCanvasPixels(globalStyle.getMarginBottom() * 600.0F, canvas.getHeight());
                    } else {
                        offsetY = toCanvasPixels(globalStyle.getMarginTop() * 600.0F, canvas.getHeight());
                    }
                }
            }
        }

        // save and restore are paired under the same condition, so the shift applies only to the
        // subtitle text and not to the extra drawer that follows.
        if (offsetY != 0) {
            canvas.save();
            canvas.translate(0, offsetY);
        }

        textDrawer.drawAdapter(canvas, paint, frameIndex);

        if (offsetY != 0) {
            canvas.restore();
        }

        if (extraDrawer == null) {
            // Built once; adapters go in the order time, desc, title, and with no styles set the
            // drawer stays empty and draws nothing.
            extraDrawer = new AniDrawEmpty(null);
            if (timeStyle != null) {
                extraDrawer.setAdapter(new ImageAdapter(extraDrawer, timeStyle));
            }
            if (descStyle != null) {
                if (extraDrawer == null) {
                    extraDrawer = new AniDrawEmpty(null);
                }
                extraDrawer.setAdapter(new CustStyleAdapter(extraDrawer, descStyle));
            }
            if (titleStyle != null) {
                if (extraDrawer == null) {
                    extraDrawer = new AniDrawEmpty(null);
                }
                extraDrawer.setAdapter(new CustStyleAdapter(extraDrawer, titleStyle));
            }
        }
        if (extraDrawer != null) {
            extraDrawer.drawAdapter(canvas, paint, frameIndex);
        }
    }

    /**
     * 所有字标题加载
     */
    public void loadSubtitles() {

        // Cleared first, so any early return below leaves no segments for a textDrawer that has
        // not been built yet.
        styleList = null;

        AV av = SceneManager.getInstance().getAV();

        // Returning here keeps globalStyle and the title, desc and time styles from any earlier
        // call.
        if (av == null || appContext == null) {
            return;
        }

        //仅支持指定包名
        if (!"com.example.studio".equals(appContext.getApplicationInfo().packageName)
                && !"com.example.editor".equals(appContext.getApplicationInfo().packageName)
                && !"com.example.sample".equals(appContext.getApplicationInfo().packageName)) {
            return;
        }

        JSONObject vodjson = av.getExtraJson();

        //字幕  nine_bg title, desc, time///////////////////////////////////////////////////////////
        globalStyle = SceneManager.getInstance().getGlobalSetStyle();
        // A path ending in .9.png loads as a nine-patch drawable and any other as a plain bitmap;
        // a missing or empty path leaves both fields as they were.
        if (!TextUtils.isEmpty(globalStyle.txtBgPath) && FileUtils.isFileExists(globalStyle.txtBgPath)) {
            if (globalStyle.txtBgPath.endsWith(".9.png")) {
                globalStyle.txtBgNineDrawable = NinePatchLoader.load(appContext, globalStyle.txtBgPath);
            } else {
                globalStyle.txtBgBmp = ImageUtils.getBitmap(globalStyle.txtBgPath);
            }
        }

        //打字机本地资源
        if (globalStyle.txtAniStyle == 162
                && !TextUtils.isEmpty(globalStyle.typingBgPath)
                && FileUtils.isFileExists(globalStyle.typingBgPath)) {
            // Writes the same two background fields as the block above, so for txtAniStyle 162
            // with an existing file this image is the one that stays.
            if (globalStyle.typingBgPath.endsWith(".9.png")) {
                globalStyle.txtBgNineDrawable = NinePatchLoader.load(appContext, globalStyle.typingBgPath);
            } else {
                globalStyle.txtBgBmp = ImageUtils.getBitmap(globalStyle.typingBgPath);
            }
        }

        if (globalStyle.shaderHashMap == null) {
            // Created only when absent, so shaders added on an earlier load stay until release
            // clears the map.
            globalStyle.shaderHashMap = new HashMap<String, BitmapShader>();
        }

        //文本蒙版shader本地资源
        if (globalStyle.txtMaskShaderMode != 0 &&
                !FileUtils.isFileExists(globalStyle.txtMaskImgPath_1)) {
            // Mask mode is turned off when the first mask image file is missing, so nothing
            // downstream reads a mask from a path that does not exist.
            globalStyle.txtMaskShaderMode = 0;
        }

        LogUtils.e("subtitles:" + globalStyle.toString());

        // getJsonString returns an empty string for a missing key, so an unset key leaves the
        // style field as it was before.
        String titleJson = getJsonString("key_video_title", vodjson);
        String descJson = getJsonString("key_video_desc", vodjson);
        String timeJson = getJsonString("key_video_time", vodjson);

        if (!TextUtils.isEmpty(titleJson)) {
            titleStyle = JsonUtils.fromJson(titleJson, ShotImageCustStyle.class);
        }
        if (!TextUtils.isEmpty(descJson)) {
            descStyle = JsonUtils.fromJson(descJson, ShotImageCustStyle.class);
        }
        if (!TextUtils.isEmpty(timeJson)) {
            timeStyle = JsonUtils.fromJson(timeJson, ShotImageCustStyle.class);
        }
        //////////////////////////////////////////////////////////////////////////////

        int sectionSizeFirst = av.getShotImages().size() - 1;
        styleList = new ArrayList<>();
        // Shot image 0 is skipped: segment i reads shot image i + 1 and text style i + 1, so n
        // shot images give n - 1 segments, and with none the count is -1 and the loop does not
        // run.
        for (int i = 0; i < sectionSizeFirst; i++) {
            ShotImage image = av.getShotImages().get(i + 1);
            ShotImageTextStyle pic_ins_text_style = av.getShotImageTextStyleList().get(
                    i + 1);
            ShotTxtAppStyle txtAppStyle = new ShotTxtAppStyle();
            txtAppStyle.sectionTxtIndex = i;
            // Per-shot values are applied first and the global overlays after them; margins are
            // then zeroed unless showLineMode is 5, because draw moves the whole layer by offsetY
            // in every other mode.
            txtAppStyle.cloneValue(pic_ins_text_style, true);
            //基于最全局文本样式
            if (globalStyle != null) {
                txtAppStyle.cloneOnlyCustVale(globalStyle);
                if (globalStyle.showLineMode != 5) {
                    txtAppStyle.setMarginBottom(0);
                    txtAppStyle.setMarginTop(0);
                } else {
                    txtAppStyle.setVerticalAlign(globalStyle.getVerticalAlign());
                }
                txtAppStyle.cloneOnlyAppStyle(globalStyle);
            }

            txtAppStyle.bmpCacheHm = bitmapCache;
            //只针对第一个字幕启用知识灯
            if (i == 0 && globalStyle.isZhiShiDengOpen) {
                txtAppStyle.isZhiShiDengOpen = true;
            }

            float startInS = image.getStartTimeS();
            float endInS = image.getEndTimeS();
            // Start is one frame early and clamped at 0: start 2.5 s gives 150 - 1 = 149; ending
            // at 4.0 s makes appear (4.0 - 2.5) * 60 = 90 frames.
            txtAppStyle.setTimeDelayFrame((int) (startInS * 60.0F) - 1);
            if (txtAppStyle.getTimeDelayFrame() < 0) {
                txtAppStyle.setTimeDelayFrame(0);
            }
            txtAppStyle.setTimeAppearFrame((int) ((endInS - startInS) * 60.0F));

            styleList.add(txtAppStyle);
        }

        //视频总帧数
        totalFrames = (int) (60.0F * av.getTotalTimeS());
        int styleCount = styleList.size();
        // Each segment's show span runs up to the next segment's delay, and its appear span is cut
        // to fit: delays 149 and 300 with appear 200 give 149 + 200 = 349 > 300, so appear and
        // show both become 151; the last segment is bounded by totalFrames instead.
        for (int i = 0; i < styleCount; i++) {
            ShotImageCustStyle style = styleList.get(i);
            if (i == (styleCount - 1)) {
                if (style.getTimeAppearFrame() <= 0 || style.getTimeDelayFrame() + style.getTimeAppearFrame() > totalFrames) {
                    style.setTimeAppearFrame(totalFrames - style.getTimeDelayFrame());
                }
                style.setTimeShowFrame(totalFrames - style.getTimeDelayFrame());
            } else {
                ShotImageCustStyle style_n = styleList.get(i + 1);
                if (style.getTimeAppearFrame() <= 0 || style.getTimeDelayFrame() + style.getTimeAppearFrame() > style_n.getTimeDelayFrame()) {
                    style.setTimeAppearFrame(style_n.getTimeDelayFrame() - style.getTimeDelayFrame());
                }
                style.setTimeShowFrame(style_n.getTimeDelayFrame() - style.getTimeDelayFrame());
            }
        }

        // More than one roll line forces line mode 1 unless mode 5 is set.
        if (globalStyle.rollLineNum > 1 && globalStyle.showLineMode != 5) {
            globalStyle.showLineMode = 1;
        }


        // Read after the forced change above, so rolling lines override mode 2.
        boolean hasLineExp = globalStyle.showLineMode == 2;


        if (hasLineExp) {

            int lineStyleNum = styleList.size();

            for (int i = 0; i < lineStyleNum; i++) {
                ShotTxtAppStyle styleNew = styleList.get(i);
                // Even segments get mode 3 and odd ones mode 4, so consecutive segments alternate.
                styleNew.showLineMode = i % 2 == 0 ? 3 : 4;
                ShotImageCustStyle pre = null;
                ShotImageCustStyle next = null;
                if (i > 0) {
                    pre = styleList.get(i - 1);
                }
                if (i < lineStyleNum - 1) {
                    next = styleList.get(i + 1);
                }
                //减少重叠
                if (pre != null) {
                    // The second segment starts early by the whole show span of the first, and
                    // later ones by half of the previous span; each also lingers for half of the
                    // next span: show spans 100, 80, 60 give advances 100 then 40, and lingers 40
                    // then 30.
                    if (i == 1) {//提前显示的帧数取上一段的显示时间
                        styleNew.timeAdvanceShow = pre.getTimeShowFrame();
                    } else {
                        styleNew.timeAdvanceShow = pre.getTimeShowFrame() / 2;
                    }
                }
                if (next != null) {
                    styleNew.timeLastShow = next.getTimeShowFrame() / 2;
                }
            }
        } else {
            // Word-timed animations stretch segment edges so that text has about 30 frames of
            // margin around the first and last word.
            boolean hasWordLooer = globalStyle.txtAniStyle == 2
                    || globalStyle.txtAniStyle == 4
                    || globalStyle.txtAniStyle == 3
                    || globalStyle.isHasKadianAni();
            if (hasWordLooer) {

                //按字延伸
                int lineStyleNum = styleList.size();
                // Stops at the first segment with no word timings, and after the last segment that
                // has word timings, so any later segments keep their timing.
                for (int i = 0; i < lineStyleNum; i++) {
                    ShotTxtAppStyle currentStyle = styleList.get(i);
                    ShotTxtAppStyle styleNew = null;
                    if (i < lineStyleNum - 1) {
                        styleNew = styleList.get(i + 1);
                    }
                    if (currentStyle.getShotWordParams()!=null&&currentStyle.getShotWordParams().size()>0) {
                        ShotWordParams firstWord = currentStyle.getShotWordParams().get(0);
                        // If the first word comes less than 30 frames after the first segment's
                        // delay, the delay moves to 30 frames before that word, not below 0, and
                        // appear grows by the same amount so the end frame stays: delay 100 and
                        // first word 120 give delay 90 and appear plus 10.
                        if (i == 0 && currentStyle.getTimeDelayFrame() > 0 && firstWord.getCharStartFrame() >= currentStyle.getTimeDelayFrame()) {
                            if (firstWord.getCharStartFrame() - currentStyle.getTimeDelayFrame() < 30.0F) {//留白小于30帧
                                //则现有空白少于则增加显示帧数
                                float readS = firstWord.getCharStartFrame() - 30.0F;
                                if (readS < 0) {//前提需要保护
                                    readS = 0;
                                }
                                currentStyle.setTimeAppearFrame((int) (currentStyle.getTimeAppearFrame() + currentStyle.getTimeDelayFrame() - readS));
                                currentStyle.setTimeDelayFrame((int) (readS));
                            }
                        }
                        if (styleNew != null && styleNew.getShotWordParams()!=null&& styleNew.getShotWordParams().size()>0) {

                            ShotWordParams preLastWord = currentStyle.getShotWordParams().get(currentStyle.getShotWordParams().size() - 1);
                            ShotWordParams nextFirstWord = styleNew.getShotWordParams().get(0);
                            // lastWordOverPlus is the tail after the last word and
                            // nextWordOverPlus the lead before the next first word; the gap is
                            // shared only when one exists and at least one side is below 30
                            // frames.
                            float curStyleEnd = currentStyle.getTimeDelayFrame() + currentStyle.getTimeAppearFrame();
                            float lastWordOverPlus = 0;
                            if (preLastWord.getCharEndFrame() < curStyleEnd) {
                                lastWordOverPlus = curStyleEnd - preLastWord.getCharEndFrame();
                            }
                            float nextWordOverPlus = 0;
                            if (nextFirstWord.getCharStartFrame() > styleNew.getTimeDelayFrame()) {
                                nextWordOverPlus = nextFirstWord.getCharStartFrame() - styleNew.getTimeDelayFrame();
                            }
                            if (curStyleEnd < styleNew.getTimeDelayFrame() && (lastWordOverPlus < 30.0F || nextWordOverPlus < 30.0F)) {
                                //可用空闲时间
                                float spaceTime = styleNew.getTimeDelayFrame() - curStyleEnd;
                                // When the gap covers both shortfalls, each short side is brought
                                // to 30: end 200, next delay 260, tail 10, lead 5 need 20 + 25 =
                                // 45 of 60, so appear grows 20 and the next segment starts 25
                                // earlier and appears 25 longer.
                                if (spaceTime >= Math.max(0.0F, 30.0F - lastWordOverPlus) + Math.max(0.0F, 30.0F - nextWordOverPlus)) {//如果够，则按照平衡规则分配
                                    if (lastWordOverPlus < 30.0F) {//占用30
                                        currentStyle.setTimeAppearFrame((int) (currentStyle.getTimeAppearFrame() + 30.0F - lastWordOverPlus));
                                    }
                                    if (nextWordOverPlus < 30.0F) {
                                        styleNew.setTimeDelayFrame((int) (styleNew.getTimeDelayFrame() - 30.0F + nextWordOverPlus));
                                        styleNew.setTimeAppearFrame((int) (styleNew.getTimeAppearFrame() + 30.0F - nextWordOverPlus));
                                    }
                                } else {//如果不够，按剩余空闲分配
                                    // When the gap is too small, a side already at 30 gets nothing
                                    // and the other takes up to 30, else the gap is halved: tail
                                    // 10, lead 5 and gap 30 need 45, so each side gets 15.
                                    float lastAddPlusToHave = 0;
                                    float nextAddPlusToHave = 0;
                                    if (lastWordOverPlus >= 30.0F) {

                                        nextAddPlusToHave = Math.min(spaceTime - nextWordOverPlus, 30.0F);
                                    } else if (nextWordOverPlus >= 30.0F) {
                                        lastAddPlusToHave = Math.min(spaceTime - lastWordOverPlus, 30.0F);
                                    } else {
                                        nextAddPlusToHave = spaceTime / 2;
                                        lastAddPlusToHave = nextAddPlusToHave;
                                    }
                                    currentStyle.setTimeAppearFrame((int) (currentStyle.getTimeAppearFrame() + lastAddPlusToHave));
                                    styleNew.setTimeDelayFrame((int) (styleNew.getTimeDelayFrame() - nextAddPlusToHave));
                                    styleNew.setTimeAppearFrame((int) (styleNew.getTimeAppearFrame() + nextAddPlusToHave));
                                }
                            }
                        } else {//最后一个处理
                            // The limit is the next segment's delay when there is one without word
                            // timings, otherwise the video end.
                            float maxTotal = totalFrames;
                            if (styleNew != null) {//下一个显示之前
                                maxTotal = styleNew.getTimeDelayFrame();
                            }
                            ShotWordParams lastWord = currentStyle.getShotWordParams().get(currentStyle.getShotWordParams().size() - 1);
                            float plusT = 0;
                            float endfram = currentStyle.getTimeDelayFrame() + currentStyle.getTimeAppearFrame();
                            if (lastWord.getCharEndFrame() < endfram) {
                                plusT = endfram - lastWord.getCharEndFrame();
                            }
                            // The tail after the last word is topped up toward 30 frames without
                            // passing the limit: end 500, last word ending at 490 and limit 600
                            // give min(100, 20) = 20 more frames.
                            if (endfram < maxTotal) {//末尾留白最多补到30帧
                                float plus = Math.min(maxTotal - endfram, 30.0F - plusT);
                                currentStyle.setTimeAppearFrame((int) (currentStyle.getTimeAppearFrame() + plus));
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        //知识灯打开时提前显示第一个字幕
        if (globalStyle.isZhiShiDengOpen) {

            int lineStyleNum = styleList.size();
            if (lineStyleNum > 0) {
                // Lead time is 75 frames per counted unit, capped by the first delay: a count of 2
                // gives 150, and with delay 120 the advance is 120.
                float plusKeep = globalStyle.zhiShiDengNum * 75.0F;//每个字保持75帧
                boolean hasEx = globalStyle.showLineMode == 2;
                ShotTxtAppStyle styleNew1 = styleList.get(0);
                //取延迟帧与保持帧中较小的
                styleNew1.timeAdvanceShow = (int) Math.min(styleNew1.getTimeDelayFrame(), plusKeep);

                if (hasEx) {
                    ShotTxtAppStyle styleNew2 = null;
                    if (lineStyleNum > 1) {
                        styleNew2 = styleList.get(1);
                    }
                    if (styleNew2 != null) {
                        //因为现在要第2个字幕保持第一个字幕所要求的长度
                        styleNew2.timeAdvanceShow = styleNew1.timeAdvanceShow + styleNew2.getTimeDelayFrame() - styleNew1.getTimeDelayFrame();
                    }
                }
            }
        }

        if (globalStyle.keepRollUp) {

            int lineStyleNum = styleList.size();

            for (int i = 0; i < lineStyleNum; i++) {
                ShotTxtAppStyle styleNew = styleList.get(i);
                // Each segment lingers until the video ends: totalFrames 600, delay 149 and appear
                // 90 give 600 - 149 - 90 = 361.
                styleNew.timeLastShow = totalFrames - styleNew.getTimeDelayFrame() - styleNew.getTimeAppearFrame();
            }
        } else if (globalStyle.showLineMode == 1 && !hasLineExp && globalStyle.rollLineNum > 1) {
            //单行滚动时候  下面新文本一出来，上面行文本就要消失
            int lineStyleNum = styleList.size();
            int lastLineStart = 0;
            for (int i = 0; i < lineStyleNum; i++) {
                ShotTxtAppStyle styleNew = styleList.get(i);
                styleNew.timeLastShow = 30;//本行移动消失时间30帧

                int prePreIndex = i - globalStyle.rollLineNum;

                if (i > 0) {
                    //有前rollLineNum行
                    if (prePreIndex >= 0) {
                        ShotImageCustStyle preprePre = styleList.get(prePreIndex);
                        styleNew.timeAdvanceShow = styleNew.getTimeDelayFrame() - (preprePre.getTimeDelayFrame() + preprePre.getTimeAppearFrame());
                    } else//否则以第一行的起始为准
                    {
                        styleNew.timeAdvanceShow = styleNew.getTimeDelayFrame() - lastLineStart;
                    }
                } else {
                    // Uses whatever advance the first segment already has, such as the one set
                    // above for the first subtitle.
                    lastLineStart = styleNew.getTimeDelayFrame() - styleNew.timeAdvanceShow;
                }
            }
        }
    }

    /** 释放资源 */
    public void release(){

        // With textDrawer null, the next draw rebuilds the adapters from the current styleList and
        // recomputes offsetY only if it is still 0.
        if(textDrawer!=null) {
            textDrawer.onDestroy();
            textDrawer = null;
        }

        // Each bitmap is recycled only when present and not yet recycled, so calling release twice
        // does no harm.
        if(cachedBitmap!=null&&!cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if(globalStyle!=null)
        {
            if(globalStyle.txtBgBmp!=null&&!globalStyle.txtBgBmp.isRecycled()) {
                globalStyle.txtBgBmp.recycle();
                globalStyle.txtBgBmp = null;
            }

            // The map is only emptied, not set to null, so loadSubtitles keeps using the same
            // instance.
            if(globalStyle.shaderHashMap!=null) {
                globalStyle.shaderHashMap.clear();
            }
        }


        // Bitmaps here may also be held by segment styles through bmpCacheHm; after clear,
        // loadBitmap loads them again on next use.
        if(bitmapCache.size()>0)
        {
            Iterator<Map.Entry<String, Bitmap>> iterator = bitmapCache.entrySet().iterator();
            Map.Entry<String, Bitmap> entry;
            Bitmap bmp;
            while(iterator.hasNext())
            {
                entry = iterator.next();
                bmp = entry.getValue();
                if(bmp!=null&&!bmp.isRecycled())
                {
                    bmp.recycle();
                }
            }
            bitmapCache.clear();
        }
    }

    /** 字幕整体的纵向偏移 */
    public float getOffsetY() {
        // Stays 0 until the first draw computes it.
        return offsetY;
    }

    public static float toCanvasPixels(float itemPixelsVar, int canvasHeight) {
        // Scales from a 600-high reference to the real canvas: 60 on a 1080-high canvas gives 60 *
        // 1080 / 600 = 108.
        return itemPixelsVar * canvasHeight / 600.0F;
    }

    public static String getJsonString(String key, JSONObject json) {
        // Missing keys and JSONException both give an empty string, which loadSubtitles treats as
        // not set.
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //先查缓存，再从文件加载，文件不存在时用资源图
    public static Bitmap loadBitmap(HashMap<String,Bitmap> cacheHashMap,String id, int drawableId, String path){
        // Lookup is by id alone: once an id is stored, later calls return that entry whatever path
        // or drawableId they pass; a missing file falls back to the drawable resource, and either
        // result is stored.
        Bitmap bmp;
        if(cacheHashMap.containsKey(id)){
            bmp = cacheHashMap.get(id);
        }else{
            if (FileUtils.isFileExists(path)){
                bmp = ImageUtils.getBitmap(path);
                cacheHashMap.put(id,bmp);
            }else {
                bmp= ImageUtils.getBitmap(drawableId);
                cacheHashMap.put(id,bmp);
            }
        }
        return bmp;
    }
}
