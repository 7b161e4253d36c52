/*
 * Wraps one SDK track caption behind the caption item interface, sending each call to the caption
 * itself, to a transform helper, to an animation manager or to a keyframe track, all built on the
 * same caption object. applyDraft writes a draft through the setters, and getDraft and outputDraft
 * read the same values back through the getters with the inverse scaling. A suspended flag, set by
 * selectClip and cleared by mirrorClip, decides whether getPoints first syncs keyframes to the
 * playhead. Style, renderer and context packages install asynchronously through AssetPackLoader
 * and apply only in the success callback. Time edits convert units by a factor of 1000 and notify
 * the host's change listener when there is one.
 */
package com.brareto.animation_video.sticker;

import android.graphics.Color;
import android.graphics.PointF;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsTrackCaption;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.audio.caption.CaptionAnimationManager;
import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.base.ClipTimeRange;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.keyframe.CaptionKeyframes;
import com.brareto.animation_video.keyframe.KeyframeTrack;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.sticker2.CaptionSticker;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.utils_standard.util.ColorUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 字幕片段核心实现类，负责：
 * <ul>
 *   <li>包装 {@link NvsTrackCaption} 原生对象，提供统一的字幕操作接口；</li>
 *   <li>维护字幕文本、字体、颜色、动画、关键帧等信息；</li>
 *   <li>处理字幕与时间轴的绑定关系，包括入点/出点刷新；</li>
 *   <li>输出草稿 {@link CaptionDraft}。</li>
 * </ul>
 */
public class CaptionClip extends BaseSticker implements CaptionItem {

    /**
     * 外部依赖的宿主，提供时间轴信息以及跨组件通知能力。
     */
    private final CaptionHost host;

    /**
     * 对应的 SDK 字幕对象，所有业务操作最终都会落实到这里。
     */
    private final NvsTrackCaption caption;

    /**
     * 所属轨道。
     */
    private TrackLayer owner;

    /**
     * 控制字幕的缩放/位移等变换逻辑。
     */
    private final CaptionSticker transform;

    /**
     * 字幕动画管理器，集中处理文本随时间的动画表现。
     */
    private final CaptionAnimationManager animation;

    /**
     * 关键帧轨道，记录属性随时间插值信息。
     */
    private final KeyframeTrack keyFrames;

    /**
     * 是否进入编辑态（编辑态下获取顶点时不再同步关键帧）。
     */
    private boolean suspended;
    /**
     * 投影类型（0 为不绘制投影）。
     */
    private int projectionType;

    /**
     * 默认图层。
     */
    private final int defaultLayer = 500;

    /**
     * Returns the background color as a packed int; both draft methods store it as bgColor, which
     * applyDraft hands back to setBackgroundColor.
     */
    @Override
    public int getLineCount() {
        return new ColorBean(caption.getBackgroundColor()).getIntColor();
    }
    @Override
    public void setStyle(TrackLayer style) {
        owner = style;
    }
    @Override
    public void setTrackIndex(int trackIndex) {
        transform.setTrackIndex(trackIndex);
    }

    /**
     * Outside edit state, keyframes are synced to the playhead position measured from the in point
     * before the points are read, so they reflect the keyframed transform; for example, playhead
     * 5,000,000 with in point 2,000,000 syncs at 3,000,000.
     */
    @Override
    public List<PointF> getPoints() {
        if (!suspended) {
            long pos = host.getCurrentTime() - caption.getInPoint();
            keyFrames.syncKeyframes(pos);
        }
        return transform.getPoints();
    }

    /**
     * applyDraft passes 100 + wordSpace * 100, so wordSpace 0.5 becomes 150; getShadowDx reads it
     * back and the drafts invert it as (150 - 100) / 100 = 0.5.
     */
    @Override
    public void setLetterSpacing(float wordSpacing) {
        caption.setLetterSpacing(wordSpacing);
    }


    /**
     * Returns the outline width; the drafts divide it by 16 to undo the strokeWidth * 16 that
     * applyDraft writes through setOutlineColorValue.
     */
    @Override
    public float getLetterSpacing() {
        return caption.getOutlineWidth();
    }

    @Override
    public TrackLayer getStyle() {
        return owner;
    }

    /**
     * Animation timing lives in the animation manager; this class keeps no copy.
     */
    @Override
    public void setInDuration(int duration) {
        animation.setInDuration(duration);

    }

    /**
     * Replaces the text RGB but copies the current text alpha onto the new color, so changing the
     * color does not reset transparency; alpha is written separately by setLineSpacing.
     */
    @Override
    public void setAlignment(int rgb) {
        NvsColor color = new ColorBean(rgb).getNvsColor();
        color.a = caption.getTextColor().a;
        caption.setTextColor(color);
    }

    @Override
    public int getLayer() {
        return transform.getLayer();
    }
    @Override
    public ClipFlags getFlags() {
        return transform.getFlags();
    }

    /**
     * Returns the shadow feather that setShadowFeather writes.
     */
    @Override
    public float getLineSpacing() {
        return caption.getShadowFeather();
    }

    /**
     * Callbacks into the timeline owner: getCurrentTime feeds getPoints and mirrorClip,
     * wrapCaption serves copy, indexOfCaption fills outputDraft's rowIndex, notifyCaptionChanged
     * is called by release, and getChangeListener by the time edits.
     */
    public interface CaptionHost {
        /**
         * 当前时间轴的播放位置。
         */
        long getCurrentTime();
        /**
         * 根据给定字幕生成新的字幕项。
         */
        CaptionItem wrapCaption(CaptionItem style, NvsTrackCaption captionObj);
        /**
         * 返回字幕所在的行索引。
         */
        int indexOfCaption(CaptionItem captionItem);
        /**
         * 字幕被释放时通知宿主处理。
         */
        void notifyCaptionChanged(CaptionItem captionItem, NvsTrackCaption newCaption);

        /**
         * May return null; every caller in this class checks for null before calling onChanged.
         */
        ChangeListener getChangeListener();
    }
    /**
     * Set to the package path only when a setPair install succeeds and cleared when setPair gets a
     * null name; exported as richWordAsset and returned by getFontStyleName.
     */
    private String fontPath;
    /**
     * Cleared at the start of each setFontPair call and set only after its install succeeds;
     * exported as bubbleAsset and returned by getLanguage.
     */
    private String fontName;

    /**
     * 构造字幕包装类。
     *
     * @param caption 底层 SDK 字幕对象
     * @param style   所属轨道容器
     * @param host    时间轴宿主回调
     */
    public CaptionClip(NvsTrackCaption caption, TrackLayer style, CaptionHost host) {
        // The transform, animation and keyframe helpers are all built on this one caption, so an
        // edit made through any of them changes the same SDK object.
        this.caption = caption;
        this.host = host;
        transform = new CaptionSticker(caption);
        owner = style;
        animation = new CaptionAnimationManager(caption);
        keyFrames = new CaptionKeyframes(caption);
        // 默认图层
        setTrackIndex(defaultLayer);
    }

    @Override
    public double getStartTime() {
        return transform.getStartTime();
    }

    @Override
    public void setShadowColor(int color) {
        // applyDraft calls this after setTextColor because setUnderline, reached through
        // setTextColor, overwrites the shadow color with half-transparent black.
        caption.setShadowColor(new ColorBean(color).getNvsColor());
    }

    @Override
    public String getFontName() {
        // Returns the modular caption context package id applied by setFontPair; exported as
        // bubbleId.
        return caption.getModularCaptionContextPackageId();
    }

    /**
     * Picks a shadow preset by type and records the type for the drafts; setUnderline runs last in
     * each case and sets offset (7, -7) and a half-transparent black color itself, so the cases
     * differ only in feather and in whether the shadow draws. A type outside 0 to 3 only updates
     * projectionType.
     */
    @Override
    public void setTextColor(int type) {
        projectionType = type;
        switch (type) {
            case 1:
                setShadowOffset(new PointF(6, -6));
                setShadowFeather(6);
                setUnderline(true);
                break;
            case 2:
                setShadowOffset(new PointF(6, -6));
                setShadowFeather(0);
                setUnderline(true);
                break;
            case 3:
                setShadowOffset(new PointF(0, 0));
                setShadowFeather(6);
                setUnderline(true);
                break;
            // Type 0 turns shadow drawing off, after which getBackgroundColor reports white.
            case 0:
                setShadowOffset(new PointF(0, 0));
                setShadowFeather(0);
                setUnderline(false);
        }
    }
    /**
     * Sets vertical layout; applyDraft turns it on when the draft's align is 4 or more, and isBold
     * reads it back.
     */
    @Override
    public void setBold(boolean bold) {
        caption.setVerticalLayout(bold);
    }

    @Override
    public double getEndTime() {
        return transform.getEndTime();
    }

    @Override
    public void addItem(String name, String pair) {
        animation.addItem(name, pair);
    }

    /**
     * The alpha carried in the int is later replaced in applyDraft by setRotation with bgAlpha,
     * which is why the color is set first.
     */
    @Override
    public void setBackgroundColor(int color) {
        caption.setBackgroundColor(new ColorBean(color).getNvsColor());

    }

    @Override
    public void setSize(double translateX, double translateY) {
        transform.setSize(translateX, translateY);
    }

    /**
     * Returns the text color's alpha; drafts store it as textAlpha, and applyDraft writes it back
     * with setLineSpacing.
     */
    @Override
    public float getShadowRadius() {
        return new ColorBean(caption.getTextColor()).a;
    }

    @Override
    public float getAlpha() {
        return transform.getAlpha();
    }

    /**
     * Writes the outline width; applyDraft passes strokeWidth * 16 truncated to int, so 1.3
     * becomes 20 and reads back as 20 / 16 = 1.25.
     */
    @Override
    public void setOutlineColorValue(int row) {
        caption.setOutlineWidth(row);
    }

    /**
     * Reports whether the outline is drawn; drafts keep it as enableStroke and setItalic writes
     * it.
     */
    @Override
    public boolean isItalic() {
        return caption.getDrawOutline();
    }
    /**
     * Returns the shadow offset, which setUnderline sets to (7, -7) on every call.
     */
    @Override
    public PointF getPosition() {
        return caption.getShadowOffset();
    }

    /**
     * Returns the background color's alpha; drafts store it as bgAlpha and setRotation writes it.
     */
    @Override
    public float getOutlineWidth() {
        return caption.getBackgroundColor().a;
    }

    @Override
    public void resetTransform() {
        transform.resetTransform();

    }
    @Override
    public void setOpacity(float v) {
        transform.setOpacity(v);
    }
    /**
     * Returns the modular renderer package id applied by setPair; exported as richWordId.
     */
    @Override
    public String getFontPath() {
        return caption.getModularCaptionRendererPackageId();
    }

    /**
     * Returns the font file path set by setText; exported as fontAsset.
     */
    @Override
    public String getFontFamily() {
        return caption.getFontFilePath();
    }
    /**
     * Multiplies by 1000 before adding, so callers pass the same units as setStart;
     * removeTimestamp applies the same factor so one time value adds and removes the same
     * keyframe.
     */
    @Override
    public void addTimestamp(long time) {
        keyFrames.addKeyframe(time * 1000);
    }
    /**
     * Changes only the outline alpha and keeps its RGB; drafts store it as strokeAlpha.
     */
    @Override
    public void setOutlineWidth(float alpha) {
        NvsColor color = caption.getOutlineColor();
        color.a = alpha;
        caption.setOutlineColor(color);
    }
    /**
     * Fixed media type code for captions.
     */
    public int getMediaType() {
        return 106;
    }

    /**
     * Applies each color before its alpha (outline RGB then alpha, background color then alpha,
     * text color then alpha), since the alpha setters keep the RGB and the RGB setters keep or
     * reset the alpha. A color string that Color.parseColor rejects throws and stops the apply
     * partway.
     */
    @Override
    public void applyDraft(CaptionDraft draft) {
        if (draft == null) return;
        setItalic(draft.enableStroke);
        setRowCount(Color.parseColor(draft.strokeColor));
        setOutlineColorValue((int) (draft.strokeWidth * 16));
        setOutlineWidth(draft.strokeAlpha);
        setBackgroundColor(Color.parseColor(draft.bgColor));
        setRotation(draft.bgAlpha);
        setTextColor(draft.projectionType);
        setShadowColor( Color.parseColor(draft.projectionColor));
        setLetterSpacing(100 + draft.wordSpace * 100);
        // Drafts store alignment plus 1, so align 2 gives alignment 1 with horizontal layout,
        // while align 4 or more also switches on vertical layout.
        setBold(draft.align >= 4);
        setMaxWidth(draft.align - 1);
        setAlignment(Color.parseColor(draft.textColor));
        setLineSpacing(draft.textAlpha);
        // setPair and setFontPair below install asynchronously, so the renderer and context may be
        // applied after applyDraft has returned.
        if(null != draft.fontAsset){
            setText(draft.fontAsset);
        }
        if (null != draft.richWordId && null != draft.richWordAsset) {
            setPair(draft.richWordId, draft.richWordAsset);
        }
        if (null != draft.bubbleId && draft.bubbleAsset != null) {
            setFontPair(draft.bubbleId, draft.bubbleAsset);
        }
        // Out point is set first, then in point, and the values go to the SDK without the factor
        // of 1000 that setStart and setEnd apply.
        if (null != draft.axis) {
            caption.changeOutPoint(draft.axis.outPoint);
            caption.changeInPoint(draft.axis.inPoint);
        }
        // Visible maps to opacity 1 or 0, z of 0 falls back to layer 500, scaleX and scaleY go to
        // setPivot and rotate to setAlpha; when mirror is set, resetTransform runs after the
        // position has been set.
        if (null != draft.transform) {
            transform.setOpacity(draft.transform.visible ? 1f : 0f);
            transform.setTrackIndex(draft.transform.z == 0 ? defaultLayer : draft.transform.z);
            transform.setPivot(draft.transform.scaleX, draft.transform.scaleY);
            transform.setAlpha(draft.transform.rotate);
            transform.setPosition(draft.transform.translateX, draft.transform.translateY);
            if(draft.transform.mirror){
                transform.resetTransform();
            }
        }
        if (null != draft.animationDraft) {
            animation.applyDraft(draft.animationDraft);
        }
        // Called even when the draft has no keyframes, so the track always receives the draft's
        // value.
        keyFrames.setKeyframeDrafts(draft.keyFrame);
    }

    @Override
    public void updateItem(String name, String path) {
        animation.updateItem(name, path);
    }

    /**
     * Uses the same factor of 1000 as addTimestamp.
     */
    @Override
    public void removeTimestamp(long time) {
        keyFrames.removeKeyframe(time * 1000);
    }

    @Override
    public void setPeriodDuration(int duration) {
        animation.setPeriodDuration(duration);
    }

    @Override
    public void replaceItem(String name, String pair) {
        animation.replaceItem(name, pair);
    }

    /**
     * Returns the letter spacing; drafts turn it back into wordSpace.
     */
    @Override
    public float getShadowDx() {
        return caption.getLetterSpacing();
    }

    /**
     * Returns the shadow color, or white while shadow drawing is off, so a disabled shadow exports
     * as a white projectionColor.
     */
    @Override
    public int getBackgroundColor() {
        if (!caption.getDrawShadow()) {
            return Color.WHITE;
        }
        return new ColorBean(caption.getShadowColor()).getIntColor();
    }

    /**
     * The flag only controls whether the shadow draws; each call also resets offset to (7, -7) and
     * color to half-transparent black, replacing earlier setShadowOffset or setShadowColor values.
     */
    @Override
    public void setUnderline(boolean background) {
        setShadowOffset(new PointF(7, -7));// 设置投影的偏移量
        caption.setShadowColor(new NvsColor(0f, 0f, 0f, 0.5f));// 设置投影的颜色（这里设置的是黑色半透明）
        caption.setDrawShadow(background);// 是否绘制投影
    }

    /**
     * 设置字幕阴影羽化度。
     *
     * @param feather 羽化半径
     */
    public void setShadowFeather(float feather) {
        this.caption.setShadowFeather(feather);
    }

    /**
     * Writes the caption text; outputDraft exports the text through getText, and applyDraft does
     * not write it back.
     */
    @Override
    public void setFontPath(String path) {
        caption.setText(path);
    }

    @Override
    public void setItalic(boolean drawOutline) {
        caption.setDrawOutline(drawOutline);
    }

    /**
     * Installs package type 2 from the given path and applies the style only on success; a failure
     * shows a toast and leaves the current style, and a null name clears the style at once without
     * any install.
     */
    @Override
    public void setStyleInfo(String styleName, String stylePackageId) {
        if (styleName != null) {
            AssetPackLoader.unzipAndInstall(2, styleName, new File(stylePackageId), new AssetPackLoader.InstallCallback() {
                @Override
                public void onSuccess(String pathName) {
                    caption.applyCaptionStyle(styleName);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                }
            });
        } else {
            caption.applyCaptionStyle(null);
        }
    }

    public void setShadowOffset(PointF point) {
        this.caption.setShadowOffset(point);
    }

    /**
     * Writes the background alpha: the given value when shadow is true, otherwise 0.
     */
    @Override
    public void setShadow(boolean shadow, float backgroundAlpha) {
        if (shadow) {
            setRotation(backgroundAlpha);
        } else {
            setRotation(0);
        }
    }

    @Override
    public String getFontStyleName() {
        return fontPath;
    }

    @Override
    public List<ClipTimeRange> getItems() {
        return animation.getItems();
    }
    /**
     * Converts the SDK length with integer division, so out 2,000,500 and in 500,000 give 1500 and
     * any remainder is dropped.
     */
    @Override
    public int getClipDuration() {
        return (int) ((caption.getOutPoint() - caption.getInPoint()) / 1000);
    }

    /**
     * Builds the same fields as outputDraft except rowIndex, text, axis and keyframes.
     */
    @Override
    public CaptionDraft getDraft() {
        CaptionDraft draft = new CaptionDraft();
        draft.enableStroke = isItalic();
        draft.textAlpha = getShadowRadius();
        draft.textColor = ColorUtils.toColorString(getStrokeWidth());
        draft.projectionType = projectionType;
        draft.projectionColor = ColorUtils.toColorString(getBackgroundColor());
        // Inverse of applyDraft's 100 + wordSpace * 100.
        draft.wordSpace = (getShadowDx() - 100) / 100;
        draft.strokeColor = ColorUtils.toColorString(getOutlineColor());
        // Inverse of applyDraft's strokeWidth * 16, up to the truncation done there.
        draft.strokeWidth = getLetterSpacing() / 16;
        draft.strokeAlpha = getShadowDy();
        draft.bgColor = ColorUtils.toColorString(getLineCount());
        draft.bgAlpha = getOutlineWidth();
        draft.fontAsset = getFontFamily();
        draft.richWordId = getFontPath();
        draft.richWordAsset = fontPath;
        draft.bubbleId = getFontName();
        draft.bubbleAsset = fontName;
        // Undoes the minus 1 that applyDraft applies before setMaxWidth.
        draft.align = getTextAlignment() + 1;
        draft.animationDraft = animation.toDraft();
        draft.transform = new TransformDraft(transform, transform);
        return draft;
    }
    /**
     * Enters edit state so getPoints stops syncing keyframes; mirrorClip is the call that resumes
     * syncing.
     */
    @Override
    public void selectClip() {
        suspended = true;
        keyFrames.clearKeyframes();
    }

    /**
     * Converts to SDK units, so 1500 becomes 1,500,000; an unchanged in point returns before
     * trimming keyframes or notifying, otherwise keyframes are trimmed to the new range before
     * listeners hear of it.
     */
    @Override
    public void setStart(long time) {
        long inPoint = time * 1000;
        if (inPoint == caption.getInPoint()) {
            return;
        }
        caption.changeInPoint(inPoint);
        keyFrames.trimKeyframes();
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    /**
     * Integer division drops any part below 1000 SDK units.
     */
    @Override
    public long getEnd() {
        return caption.getOutPoint() / 1000;
    }

    @Override
    public String getLanguage() {
        return fontName;
    }

    @Override
    public float getRotationAngle() {
        return transform.getRotationAngle();
    }

    @Override
    public boolean isBold() {
        return caption.getVerticalLayout();
    }

    /**
     * Hands this item and its caption to the host and makes no SDK call here.
     */
    @Override
    public void release() {
        host.notifyCaptionChanged(this, caption);
    }

    /**
     * Installs package type 9; the renderer is applied and fontPath recorded only on success, so a
     * failed install leaves the previous fontPath. A null name clears both right away.
     */
    @Override
    public void setPair(String styleName, String styleId) {
        if (styleName != null) {
            AssetPackLoader.unzipAndInstall(9, styleName, new File(styleId), new AssetPackLoader.InstallCallback() {
                @Override
                public void onSuccess(String pathName) {
                    fontPath = styleId;
                    caption.applyModularCaptionRenderer(styleName);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                }
            });
        } else {
            fontPath = null;
            caption.applyModularCaptionRenderer(null);
        }
    }

    @Override
    public long getOffset() {
        return 0;
    }

    /**
     * Returns the outline alpha; drafts store it as strokeAlpha.
     */
    @Override
    public float getShadowDy() {
        return caption.getOutlineColor().a;
    }
    /**
     * Full export including row index, text, time axis and keyframes, each field matching what
     * applyDraft reads, with the inverse scaling for word space, stroke width and alignment.
     */
    @Override
    public CaptionDraft outputDraft() {
        CaptionDraft draft = new CaptionDraft();
        draft.rowIndex = host.indexOfCaption(this);
        draft.enableStroke = isItalic();
        draft.text = getText();
        draft.textAlpha = getShadowRadius();
        draft.textColor = ColorUtils.toColorString(getStrokeWidth());
        draft.projectionType = projectionType;
        draft.projectionColor = ColorUtils.toColorString(getBackgroundColor());
        draft.wordSpace = (getShadowDx() - 100) / 100;
        draft.strokeColor = ColorUtils.toColorString(getOutlineColor());
        draft.strokeWidth = (getLetterSpacing() / 16);
        draft.strokeAlpha = getShadowDy();
        draft.bgColor = ColorUtils.toColorString(getLineCount());
        draft.bgAlpha = getOutlineWidth();
        draft.fontAsset = getFontFamily();
        draft.richWordId = getFontPath();
        draft.richWordAsset = fontPath;
        draft.bubbleId = getFontName();
        draft.bubbleAsset = fontName;
        draft.axis = new AxisDraft(this);
        draft.transform = new TransformDraft(transform, transform);
        draft.keyFrame = keyFrames.getKeyframeDrafts();
        draft.animationDraft = animation.toDraft();
        draft.align = getTextAlignment() + 1;
        return draft;
    }

    /**
     * Leaves edit state and applies keyframes at the host's current time.
     */
    @Override
    public void mirrorClip() {
        suspended = false;
        long currentTime = host.getCurrentTime();
        keyFrames.applyKeyframes(currentTime);
    }


    /**
     * Writes only the background alpha and keeps its RGB.
     */
    @Override
    public void setRotation(float alpha) {
        NvsColor color = caption.getBackgroundColor();
        color.a = alpha;
        caption.setBackgroundColor(color);
    }
    /**
     * Writes only the text alpha and keeps its RGB; drafts read it back through getShadowRadius.
     */
    @Override
    public void setLineSpacing(float alpha) {
        NvsColor color = caption.getTextColor();
        color.a = alpha;
        caption.setTextColor(color);
    }

    @Override
    public long getPadding() {
        return 100;
    }

    /**
     * Delegates to the host with this item and the same caption object; what the copy holds
     * depends on wrapCaption.
     */
    @Override
    public CaptionItem copy() {
        return host.wrapCaption(this, caption);
    }

    @Override
    public void setVisible(boolean visible) {
        transform.setVisible(visible);

    }
    @Override
    public int getOutlineColor() {
        return new ColorBean(caption.getOutlineColor()).getIntColor();
    }

    @Override
    public String getText() {
        return caption.getText();
    }

    /**
     * Raw SDK alignment; drafts add 1 to it.
     */
    @Override
    public int getTextAlignment() {
        return caption.getTextAlignment();
    }

    @Override
    public long getStart() {
        return caption.getInPoint() / 1000;
    }

    /**
     * Sets bold on the caption.
     */
    @Override
    public void setBorderVisible(boolean animation) {
        caption.setBold(animation);
    }
    /**
     * Loads the font from a file path; getFontFamily returns that path.
     */
    @Override
    public void setText(String fontPath) {
        caption.setFontByFilePath(fontPath);
    }

    @Override
    public boolean isVisible() {
        return transform.isVisible();
    }
    @Override
    public float getScale() {
        return transform.getScale();
    }
    /**
     * fontName is cleared before the install starts, so it stays null while the install runs or if
     * it fails, and takes the pair path only on success; a null name applies a null context right
     * away.
     */
    @Override
    public void setFontPair(String name, String pair) {
        fontName = null;
        if (name != null) {
            AssetPackLoader.unzipAndInstall(8, name, new File(pair), new AssetPackLoader.InstallCallback() {
                @Override
                public void onSuccess(String pathName) {
                    caption.applyModularCaptionContext(name);
                    fontName = pair;
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                }
            });
        } else {
            caption.applyModularCaptionContext(name);
        }
    }

    /**
     * Long.MAX_VALUE places no upper limit on the length.
     */
    @Override
    public long getDuration() {
        return Long.MAX_VALUE;
    }
    /**
     * Returns the text color as a packed int; drafts store it as textColor.
     */
    @Override
    public int getStrokeWidth() {
        return new ColorBean(caption.getTextColor()).getIntColor();
    }

    /**
     * Sets the SDK text alignment; applyDraft passes align minus 1.
     */
    @Override
    public void setMaxWidth(int alignment) {
        caption.setTextAlignment(alignment);
    }
    @Override
    public List<Long> getTimestamps() {
        return keyFrames.getKeyframeTimes();
    }
    @Override
    public void setScale(float scale) {
        transform.setScale(scale);

    }

    @Override
    public void setPivot(double scaleX, double scaleY) {
        transform.setPivot(scaleX, scaleY);

    }

    @Override
    public float getOpacity() {
        return transform.getOpacity();
    }

    /**
     * Reports whether the shadow is drawn.
     */
    @Override
    public boolean isEnabled() {
        return caption.getDrawShadow();
    }

    @Override
    public void setRotationAngle(float size) {
        transform.setRotationAngle(size);

    }

    @Override
    public int getInDuration() {
        return animation.getInDuration();
    }

    /**
     * Same flow as setStart, applied to the out point.
     */
    @Override
    public void setEnd(long time) {
                long outPoint = time * 1000;
        if (outPoint == caption.getOutPoint()) {
            return;
        }
        caption.changeOutPoint(outPoint);
        keyFrames.trimKeyframes();
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void setPosition(double translateX, double translateY) {
        transform.setPosition(translateX, translateY);

    }

    @Override
    public String getTextStyle() {
        return caption.getCaptionStylePackageId();
    }

    @Override
    public int getPeriodDuration() {
        return animation.getPeriodDuration();
    }

    @Override
    public void setOutDuration(int duration) {
        animation.setOutDuration(duration);

    }
    /**
     * Replaces the outline RGB but copies the current outline alpha onto the new color.
     */
    @Override
    public void setRowCount(int color) {
        NvsColor nColor = new ColorBean(color).getNvsColor();
        nColor.a = caption.getOutlineColor().a;
        caption.setOutlineColor(nColor);
    }

    @Override
    public int getOutDuration() {
        return animation.getOutDuration();
    }
    /**
     * The keyframe shift uses the in point actually reached after movePosition, not the requested
     * distance, so keyframes follow whatever move the SDK applied.
     */
    @Override
    public void setOffset(long distance) {
        long inPoint = caption.getInPoint();
        caption.movePosition(distance * 1000);
        long delta = caption.getInPoint() - inPoint;
        keyFrames.shiftKeyframes(delta);
        // Listeners are told after the keyframes have been shifted.
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void setGlowEnabled(boolean reverse) {
        caption.setItalic(reverse);
    }
    /**
     * Forwards to the transform's setAlpha, which applyDraft feeds with the draft's rotate value.
     */
    @Override
    public void setAlpha(float textRotation) {
        transform.setAlpha(textRotation);
    }


}
