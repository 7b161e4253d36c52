/*
 * Carries the options for one rich text edit session to MainActivity. Callers create an instance
 * with builder() and chain the setters, each of which returns this, to switch editing features on
 * or off and to supply styles, tag data and a background. They then call startResult to hand the
 * object to MainActivity. Boolean options default to true, except set-all, default single-word
 * layout, style-from-AV and full width, which default to false. getCanvasWidth is a separate
 * static helper that works out the editor canvas width from the display.
 */
package com.brareto.rich_text_editor;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.android.anima.model.ShotImageTextStyle;
import com.brareto.sticker_controller.bean.TagTextInfoBean;
import com.brareto.rich_text_editor.ui.activity.MainActivity;

import java.io.Serializable;

/**
 * 富文本编辑的参数类,实现序列化接口
 */
public class RichText  implements Serializable {

    /**
     * 得到文本编辑工具的画布宽度
     */
    public static int getCanvasWidth(Context context) {
        // A result of -1 means no window service was available, not a real width.
        WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (mWM != null) {
            // getRealMetrics measures the whole display without subtracting system bars, so
            // widthPixels is the full physical width.
            mWM.getDefaultDisplay().getRealMetrics(outMetrics);
            // 30dp is converted to pixels and rounded. At density 3.0 the margin is (int)(90 +
            // 0.5) = 90, so a screen 1080 px wide yields 990.
            int margin = (int) (30 * outMetrics.density + 0.5f);// 左右边距之和
            return outMetrics.widthPixels - margin;
        } else {
            return -1;
        }
    }
    /**
     * No range check is made; the value is only stored and read back through getMaxCharacters.
     */
    public RichText setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
        return this;
    }
    public int getMaxCharacters() {
        return maxCharacters;
    }

    /**
     * 序列化附带的数据
     */
    public static final String ARG_STR_RICH_TEXT_PARAM = "textParam";//传递的数据key
    public static final String ARG_STR_RICH_TEXT_EDITOR = "ShotImageTextStyle";//文本基本属性key

    /**
     * 本次编辑的请求码
     */
    private int requestCode;
    /**
     * 显示"设为全部"按钮，默认false
     */
    private boolean isSupportSetAll;
    /**
     * 垂直对齐，默认true
     */
    private boolean isSupportVerAlign = true;
    /**
     * 水平对齐，默认true
     */
    private boolean isSupportHorAlign = true;
    /**
     * 加粗，默认true
     */
    private boolean isSupportTxtBold = true;
    /**
     * 文字大小，默认true
     */
    private boolean isSupportTxtSize = true;
    /**
     * 文字描边,默认true
     */
    private boolean isSupportTxtBorder = true;
    /**
     * 文字背景,默认true
     */
    private boolean isSupportTxtBg = true;
    /**
     * 行间距,默认true
     */
    private boolean isSupportTxtLineSpace = true;
    /**
     * 文字间距,默认true
     */
    private boolean isSupportTxtLetterSpace = true;
    /**
     * 字体阴影
     */
    private boolean isSupportShadow = true;
    /**
     * 文字布局
     */
    private boolean isSupportOneWordEdit = true;
    /**
     * 是否默认使用文字布局
     */
    private boolean isDefaultOneWordEdit = false;
    /**
     * 支持渐变色
     */
    private boolean isSupportGradient = true;

    /**
     * 是否支持单字布局样式下的textSize,默认支持
     */
    private boolean isSupportOneWordEditTxtSize = true;
    /**
     * 背景图片路径
     */
    private String contentBgImgPath;
    /**
     * 背景图片
     */
    private int contentBgImgId = 0;
    /**
     * 标签文本消息属性
     */
    private ShotImageTextStyle tagTextStyle1;
    /**
     * Second and third tag styles; like the first, they are only ever set as copies through their
     * setters.
     */
    private ShotImageTextStyle tagTextStyle2;
    private ShotImageTextStyle tagTextStyle3;
    /**
     * Tag info beans are stored by reference, unlike the styles. Because RichText is Serializable,
     * each non-null style and bean field must itself be serializable, or writing the object throws
     * NotSerializableException.
     */
    private TagTextInfoBean tagTextInfoBean1;
    private TagTextInfoBean tagTextInfoBean2;
    private TagTextInfoBean tagTextInfoBean3;
    /**
     * 是否支持文本标签编辑状态
     */
    private boolean isSupportEditText = true;
    /**
     * 富文本的基本属性
     */
    private ShotImageTextStyle textStyle;
    /**
     * 样式是否来自AV
     */
    private boolean isStyleFromAV;
    /**
     * 是否全屏宽度
     */
    private boolean isFullWidth = false;
    /**
     * 最多输入字符数
     */
    private int maxCharacters=299 ;

    public RichText setSupportVerAlign(boolean supportVerAlign) {
        isSupportVerAlign = supportVerAlign;
        return this;
    }

    public RichText setSupportHorAlign(boolean supportHorAlign) {
        isSupportHorAlign = supportHorAlign;
        return this;
    }

    public RichText setSupportTxtBold(boolean supportTxtBold) {
        isSupportTxtBold = supportTxtBold;
        return this;
    }

    public RichText setSupportTxtSize(boolean supportTxtSize) {
        isSupportTxtSize = supportTxtSize;
        return this;
    }
    public RichText setSupportTxtBorder(boolean supportTxtBorder) {
        isSupportTxtBorder = supportTxtBorder;
        return this;
    }
    public RichText setSupportTxtBg(boolean supportTxtBg) {
        isSupportTxtBg = supportTxtBg;
        return this;
    }
    public RichText setSupportTxtLineSpace(boolean supportTxtLineSpace) {
        isSupportTxtLineSpace = supportTxtLineSpace;
        return this;
    }
    public RichText setSupportTxtLstterSpace(boolean supportTxtLstterSpace) {
        isSupportTxtLetterSpace = supportTxtLstterSpace;
        return this;
    }

    public RichText setSupportShadow(boolean supportShadow) {
        isSupportShadow = supportShadow;
        return this;
    }

    /**
     * Also forces isSupportOneWordEdit to true, even when defaultOneWord is false. A later
     * setSupportOneWordEdit(false) turns support off again without clearing the default flag, so
     * call order decides the final state.
     */
    public RichText setDefaultOneWord(boolean defaultOneWord) {
        isSupportOneWordEdit = true;
        isDefaultOneWordEdit = defaultOneWord;
        return this;
    }
    public RichText setSupportGradient(boolean supportGradient) {
        this.isSupportGradient = supportGradient;
        return this;
    }

    public RichText setSupportOneWordEditTxtSize(boolean supportOneWordEditTxtSize) {
        this.isSupportOneWordEditTxtSize = supportOneWordEditTxtSize;
        return this;
    }

    public RichText setSupportSetAll(boolean supportSetAll) {
        this.isSupportSetAll = supportSetAll;
        return this;
    }

    public RichText setSupportOneWordEdit(boolean supportOneWordEdit) {
        this.isSupportOneWordEdit = supportOneWordEdit;
        return this;
    }

    public RichText setContentBgImgPath(String contentBgImgPath) {
        this.contentBgImgPath = contentBgImgPath;
        return this;
    }

    public RichText setContentBgImgId(int contentBgImgId) {
        this.contentBgImgId = contentBgImgId;
        return this;
    }

    /**
     * A non-null style is copied into a new ShotImageTextStyle, so the caller's instance itself is
     * not stored. Null is ignored and keeps any style set earlier rather than clearing it.
     */
    public RichText setTagTextStyle1(ShotImageTextStyle tagTextStyle1) {
        if (tagTextStyle1 != null) {
            this.tagTextStyle1 = new ShotImageTextStyle();
            this.tagTextStyle1.cloneValue(tagTextStyle1, true);
        }
        return this;
    }

    /**
     * Same copy-or-ignore handling as setTagTextStyle1.
     */
    public RichText setTagTextStyle2(ShotImageTextStyle tagTextStyle2) {
        if (tagTextStyle2 != null) {
            this.tagTextStyle2 = new ShotImageTextStyle();
            this.tagTextStyle2.cloneValue(tagTextStyle2, true);
        }
        return this;
    }

    public RichText setTagTextStyle3(ShotImageTextStyle tagTextStyle3) {
        if (tagTextStyle3 != null) {
            this.tagTextStyle3 = new ShotImageTextStyle();
            this.tagTextStyle3.cloneValue(tagTextStyle3, true);
        }
        return this;
    }

    /**
     * Stored by reference; unlike the style setters, null clears the slot.
     */
    public RichText setTagTextInfoBean1(TagTextInfoBean tagTextInfoBean1) {
        this.tagTextInfoBean1 = tagTextInfoBean1;
        return this;
    }

    public RichText setTagTextInfoBean2(TagTextInfoBean tagTextInfoBean2) {
        this.tagTextInfoBean2 = tagTextInfoBean2;
        return this;
    }

    public RichText setTagTextInfoBean3(TagTextInfoBean tagTextInfoBean3) {
        this.tagTextInfoBean3 = tagTextInfoBean3;
        return this;
    }

    public RichText setSupportEditText(boolean supportEditText) {
        this.isSupportEditText = supportEditText;
        return this;
    }

    /**
     * Same copy-or-ignore handling as the tag style setters.
     */
    public RichText setTextStyle(ShotImageTextStyle textStyle) {
        if (textStyle != null) {
            this.textStyle = new ShotImageTextStyle();
            this.textStyle.cloneValue(textStyle, true);
        }
        return this;
    }

    public RichText setStyleFromAV(boolean fromAV) {
        this.isStyleFromAV = fromAV;
        return this;
    }

    public RichText setIsFullWidth(boolean fullWidth) {
        this.isFullWidth = fullWidth;
        return this;
    }


    /**
     * Stored for getRequestCode only. startResult forwards its own int argument, not this field,
     * so the two can differ unless the caller passes the same value.
     */
    public RichText setRequestCode(int code) {
        this.requestCode = code;
        return this;
    }

    /**
     * Hands this whole object to MainActivity; the int argument is forwarded as the request code.
     */
    public void startResult(Activity activity, int REQUEST_CODE_RICH_TEXT_IV_ITEM_EDITOR) {
        MainActivity.startForResult(activity, REQUEST_CODE_RICH_TEXT_IV_ITEM_EDITOR, this);
    }

    /**
     * Fragment variant, delegating to startForResultFromFragment with the same arguments.
     */
    public void startResult(Fragment fg, int REQUEST_CODE_RICH_TEXT_IV_ITEM_EDITOR) {
        MainActivity.startForResultFromFragment(fg, REQUEST_CODE_RICH_TEXT_IV_ITEM_EDITOR, this);
    }



//外部可访问get方法
    public static RichText builder() {
        // A fresh instance with all field defaults, for example maxCharacters 299 and most feature
        // flags true.
        return new RichText();
    }


    public boolean isSupportHorAlign() {
        return isSupportHorAlign;
    }
    public boolean isSupportTxtBg() {
        return isSupportTxtBg;
    }

    public boolean isSupportShadow() {
        return isSupportShadow;
    }

    public boolean isSupportGradient() {
        return isSupportGradient;
    }
    public boolean isSupportOneWordEditTxtSize() {
        return isSupportOneWordEditTxtSize;
    }

    public boolean isSupportSetAll() {
        return isSupportSetAll;
    }

    public boolean isSupportVerAlign() {
        return isSupportVerAlign;
    }

    public boolean isSupportTxtSize() {
        return isSupportTxtSize;
    }

    public boolean isSupportTxtBold() {
        return isSupportTxtBold;
    }

    public boolean isSupportTxtBorder() {
        return isSupportTxtBorder;
    }

    public boolean isSupportTxtLineSpace() {
        return isSupportTxtLineSpace;
    }

    public boolean isSupportTxtLetterSpace() {
        return isSupportTxtLetterSpace;
    }

    public boolean isDefaultOneWordEdit() {
        return isDefaultOneWordEdit;
    }

    public String getContentBgImgPath() {
        return contentBgImgPath;
    }

    public int getContentBgImgId() {
        return contentBgImgId;
    }

    /**
     * Like the other style getters, returns the held copy directly, not a new one.
     */
    public ShotImageTextStyle getTagTextStyle1() {
        return tagTextStyle1;
    }

    public ShotImageTextStyle getTagTextStyle2() {
        return tagTextStyle2;
    }

    public ShotImageTextStyle getTagTextStyle3() {
        return tagTextStyle3;
    }

    public boolean isSupportOneWordEdit() {
        return isSupportOneWordEdit;
    }

    public boolean isStyleFromAV() {
        return isStyleFromAV;
    }

    public TagTextInfoBean getTagTextInfoBean1() {
        return tagTextInfoBean1;
    }

    public TagTextInfoBean getTagTextInfoBean2() {
        return tagTextInfoBean2;
    }
    public boolean isFullWidth() {
        return isFullWidth;
    }

    public TagTextInfoBean getTagTextInfoBean3() {
        return tagTextInfoBean3;
    }

    public boolean isSupportEditText() {
        return isSupportEditText;
    }

    /**
     * Returns the stored copy itself, so changes a caller makes to it also change this object's
     * style.
     */
    public ShotImageTextStyle getTextStyle() {
        return textStyle;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
