/*
 * Holds the style of text drawn on an image: size, color, font, border, shadow, shader, spacing
 * and alignment, plus child styles for each word of the main text and of the English text. The
 * bulk setters (setAll, setAllWordColor, setAllWordBorderColor, setAllLineSpaceInCnAndEn,
 * resetAll) write into this object and into every entry of wordStyles and englishWordStyles, so
 * they only reach children that already exist. There are three copy levels. cloneSimpleStyle
 * copies color, border, shadow and the gradient flag. cloneValue(style) copies the whole
 * configuration. cloneValue(style, true) also deep-copies the text, the child lists and moveParam.
 */
package com.brareto.engine.avu.element.txtimg.style

import android.graphics.Color
import android.text.TextUtils
import java.io.Serializable
import kotlin.math.max

/**
 * 手机镜头智能识别 图片文字的 样式
 */
class ShotImageTextStyle @JvmOverloads constructor(
    var size: Float = DEFAULT_SIZE.toFloat(),
    var color: String = ShotImageTextStyle.DEFAULT_COLOR,
    var fontName: String = DEFAULT_FONTNAME,
    var typeface: String = DEFAULT_TYPEFACE
) : Serializable {

    /**
     * Starts at 6, but resetAll sets it to 0. isHasBorderColor and isHasBorderShader both need it
     * above zero, so after a reset neither reports a border.
     */
    var borderWidth: Float = 6f

    var typeFaceFilePath: String? = null

    var typeFaceUrl: String? = null

    var isTxtStyleBold: Boolean = false
    var isTxtStyleItalics: Boolean = false
    var isTxtStyleUnderline: Boolean = false
    var isTxtStyleDeleteLine: Boolean = false

    /**
     * isHasBorderColor passes this to Color.parseColor only when it is non-empty. A non-empty
     * value that Color.parseColor cannot parse throws IllegalArgumentException from that getter. A
     * value that parses to 0, fully transparent black, counts as no border.
     */
    var borderColor: String? = null

    var borderShaderImg: String? = null

    /**
     * isHasBorderShader treats null, an empty string and "0" here as no border shader, even when
     * borderShaderImg is set.
     */
    var borderType: String? = null

    var align: String? = null
    var lineSpaceAdd = 0f
    var lineSpaceMult = 0f
    var lineSpaceInCnAndEn = 0f
    var letterSpace = 0f

    var verticalAlign: String? = null

    // 阴影
    var shadowColor: String? = null
    var shadowType: String? = null
    var shadowAlpha: Float = 1f
    var shadowRadius: Float = 0f
    var shadowDx: Float = 0f
    var shadowDy: Float = 0f

    // shader
    var shaderPath: String? = null
    var shaderType: String? = null


    var isEnableEnglish = false
    var englishTxt: String? = null
    var photoDesc: String? = null

    /**
     * The bulk setters update these child lists together with this object. A null list is skipped,
     * not created.
     */
    var wordStyles: MutableList<ShotImageTextStyle>? = null
    var shotWordParams: MutableList<ShotWordParams>? = null
    var englishWordStyles: MutableList<ShotImageTextStyle>? = null
    var moveParam: MoveParam? = null

    /**
     * The single-argument cloneValue always clears this flag. Only cloneValue(style, true) copies
     * it from the source.
     */
    var isHasOneWordEdit = false

    var type: String? = null
    var isLocalGradient: Boolean = false
    var isKeyWord = false
    var normalSize = 0f
    var keySize = 0f
    var gradientItemJson: String? = null

    var txtBgColor: String? = null


    /**
     * Holds only simple-style copies. setLocalArrStyles stores null for an empty input, while
     * cloneValue(style, true) stores an empty list when the source has none.
     */
    private var localArrStyles: ArrayList<ShotImageTextStyle>? = null


    /**
     * 只保存每项的简单样式副本；传入 null 或空列表时清空
     */
    fun setLocalArrStyles(`val`: ArrayList<ShotImageTextStyle>?) {
        // Each item is copied into a new object, so later edits to the caller's items do not show
        // up here. Size, font, spacing and text are not carried over.
        if (`val` != null && `val`.size > 0) {
            localArrStyles = ArrayList()
            for (item in `val`) {
                val styleBean = ShotImageTextStyle()
                styleBean.cloneSimpleStyle(item)
                localArrStyles?.add(styleBean)
            }
        } else {
            localArrStyles = null
        }
    }

    /**
     * 简单调用，只复制 style的配置，不复制 内容
     */
    fun cloneSimpleStyle(style: ShotImageTextStyle) {
        // Only the color, border, shadow and gradient flag fields are copied. Size, font, spacing,
        // alignment, shader and text stay as they were.
        color = style.color
        borderColor = style.borderColor
        borderWidth = style.borderWidth
        borderShaderImg = style.borderShaderImg
        borderType = style.borderType
        shadowColor = style.shadowColor
        shadowType = style.shadowType
        shadowAlpha = style.shadowAlpha
        shadowRadius = style.shadowRadius
        shadowDx = style.shadowDx
        shadowDy = style.shadowDy
        isLocalGradient = style.isLocalGradient
    }


    /**
     * 彻底复制，包括文本框
     */
    fun cloneValue(style: ShotImageTextStyle?, isClonePrivate: Boolean) {
        // A null source leaves this object unchanged, even when isClonePrivate is true.
        if (style == null) {
            return;
        }
        // This overload clears isHasOneWordEdit, which is why it is restored from the source on
        // the next lines.
        cloneValue(style)
        if (isClonePrivate) {
            englishTxt = style.englishTxt
            photoDesc = style.photoDesc
            isHasOneWordEdit = style.isHasOneWordEdit
            // Each list is replaced by a new list even when the source list is null, so the result
            // is an empty list, not null. Children are copied with the single-argument cloneValue,
            // so a child's own nested lists are not copied.
            wordStyles = mutableListOf()
            style.wordStyles?.forEach { item ->
                ShotImageTextStyle().apply {
                    cloneValue(item)
                }.let {
                    wordStyles?.add(it)
                }
            }
            englishWordStyles = mutableListOf()
            style.englishWordStyles?.forEach { item ->
                ShotImageTextStyle().apply {
                    cloneValue(item)
                }.let {
                    englishWordStyles?.add(it)
                }
            }
            shotWordParams = mutableListOf()
            style.shotWordParams?.forEach { item ->
                ShotWordParams().apply {
                    cloneValue(item)
                    this@ShotImageTextStyle.shotWordParams?.add(this)
                }
            }
            // Each entry is rebuilt with cloneSimpleStyle, the same as in setLocalArrStyles.
            localArrStyles = ArrayList()
            style.localArrStyles?.forEach { localArrStyles?.add(ShotImageTextStyle().apply { cloneSimpleStyle(it) }) }

            // A non-null source gets a new MoveParam filled by cloneFrom, so the two styles do not
            // share it. The null check below clears moveParam when the source has none.
            style.moveParam?.let { ashWidth ->
                MoveParam().apply {
                    cloneFrom(ashWidth)
                }.let { mashWidth ->
                    moveParam = mashWidth
                }
            }
            if (style.moveParam == null) {
                moveParam = null
            }
        }
    }

    /**
     * 获取当前 最大的字体大小
     */
    fun getMaxSize(): Float {
        // The child maxima start at 0, so null or empty lists never lower the result below size.
        // Example: size 40, word sizes 30 and 52, and English size 48 give max(max(40, 52), 48) =
        // 52.
        var mainSize = size
        var maxWordSize = 0f
        if (wordStyles != null && wordStyles!!.size > 0) {
            for (child in wordStyles!!) {
                if (child.size > maxWordSize) {
                    maxWordSize = child.size
                }
            }
        }
        var maxEnglishWordSize = 0f
        if (englishWordStyles != null && englishWordStyles!!.size > 0) {
            for (child in englishWordStyles!!) {
                if (child.size > maxEnglishWordSize) {
                    maxEnglishWordSize = child.size
                }
            }
        }
        return max(max(mainSize, maxWordSize), maxEnglishWordSize)
    }

    /**
     * 是否 有描边色
     */
    val isHasBorderColor: Boolean
        get() = !TextUtils.isEmpty(borderColor) && borderWidth > 0 && Color.parseColor(borderColor) != 0

    /**
     * 是否有 描边的shader效果
     */
    val isHasBorderShader: Boolean
        get() = borderWidth > 0 && !TextUtils.isEmpty(borderShaderImg) && !TextUtils.isEmpty(borderType) && "0" != borderType

    /**
     * Border, shader and typeface path fields are reset to empty strings or null, and border width
     * to 0, on this object and on every child. Shadow, spacing, alignment and typeface are left
     * unchanged.
     */
    fun resetAll() {
        size = DEFAULT_SIZE.toFloat()
        color = DEFAULT_COLOR
        borderColor = ""
        borderShaderImg = ""
        borderType = ""
        shaderPath = null
        shaderType = null
        fontName = DEFAULT_FONTNAME
        typeFaceFilePath = ""
        typeFaceUrl = ""
        borderWidth = 0f
        wordStyles?.forEach {
            it.size = DEFAULT_SIZE.toFloat()
            it.color = DEFAULT_COLOR
            it.borderColor = ""
            it.borderShaderImg = ""
            it.borderType = ""
            it.shaderPath = null
            it.shaderType = null
            it.fontName = DEFAULT_FONTNAME
            it.typeFaceFilePath = ""
            it.typeFaceUrl = ""
            it.borderWidth = 0f
        }
        englishWordStyles?.forEach {
            it.size = DEFAULT_SIZE.toFloat()
            it.color = DEFAULT_COLOR
            it.borderColor = ""
            it.borderShaderImg = ""
            it.borderType = ""
            it.shaderPath = null
            it.shaderType = null
            it.fontName = DEFAULT_FONTNAME
            it.typeFaceFilePath = ""
            it.typeFaceUrl = ""
            it.borderWidth = 0f
        }
    }


    /**
     * Applies the same values through applyStyle to this object, then to each word style, then to
     * each English word style. borderWidth is a string parsed with toFloat, so a non-empty value
     * that is not a number throws NumberFormatException, possibly after some children were already
     * changed.
     */
    fun setAll(
        txtColor: String,
        borderColor: String,
        borderWidth: String,
        fontName: String,
        fontFilePath: String,
        shadowType: String,
        shadowColor: String,
        shadowAlpha: Float,
        shadowDx: Float,
        shadowDy: Float,
        shadowRadius: Float
    ) {
        applyStyle(
            this,
            txtColor,
            borderColor,
            borderWidth,
            fontName,
            fontFilePath,
            shadowType,
            shadowColor,
            shadowAlpha,
            shadowDx,
            shadowDy,
            shadowRadius
        )
        wordStyles?.forEach {
            applyStyle(
                it,
                txtColor,
                borderColor,
                borderWidth,
                fontName,
                fontFilePath,
                shadowType,
                shadowColor,
                shadowAlpha,
                shadowDx,
                shadowDy,
                shadowRadius
            )
        }
        englishWordStyles?.forEach {
            applyStyle(
                it,
                txtColor,
                borderColor,
                borderWidth,
                fontName,
                fontFilePath,
                shadowType,
                shadowColor,
                shadowAlpha,
                shadowDx,
                shadowDy,
                shadowRadius
            )
        }
    }

    /**
     * Sets only the English children's sizes. This object's own size is not touched.
     */
    fun setEnglish(size: Int) {
        englishWordStyles?.forEach { it.size = size.toFloat() }
    }

    fun setAllWordColor(color: String) {
        this.color = color
        wordStyles?.forEach {
            it.color = color
        }
        englishWordStyles?.forEach {
            it.color = color
        }
    }

    /**
     * Also clears shaderPath and shaderType on each child, but not on this object.
     */
    fun setAllWordBorderColor(color: String?) {
        borderColor = color
        wordStyles?.forEach {
            it.borderColor = color
            it.shaderPath = null
            it.shaderType = null
        }
        englishWordStyles?.forEach {
            it.borderColor = color
            it.shaderPath = null
            it.shaderType = null
        }
    }

    /**
     * The Int is converted to Float by multiplying by 1f. For example, 12 becomes 12.0 on this
     * object and on every child.
     */
    fun setAllLineSpaceInCnAndEn(lineSpaceInCnAndEn: Int) {
        this.lineSpaceInCnAndEn = lineSpaceInCnAndEn * 1f
        wordStyles?.forEach {
            it.lineSpaceInCnAndEn = lineSpaceInCnAndEn * 1f
        }
        englishWordStyles?.forEach {
            it.lineSpaceInCnAndEn = lineSpaceInCnAndEn * 1f
        }
    }

    private fun applyStyle(
        info: ShotImageTextStyle,
        txtColor: String,
        borderColor: String,
        borderWidth: String,
        fontPath: String,
        fontFilePath: String,
        shadowType: String,
        shadowColor: String,
        shadowAlpha: Float,
        shadowDx: Float,
        shadowDy: Float,
        shadowRadius: Float
    ) {
        // Color and border color are always overwritten, and the shader is always cleared. The
        // font changes only when fontFilePath is non-empty, and then the name comes from fontPath.
        // Border width changes only when its string is non-empty. All six shadow fields are
        // written together, and only when shadowType is non-empty.
        info.apply {
            color = txtColor
            this.borderColor = borderColor
            shaderPath = null
            shaderType = null
            if (!TextUtils.isEmpty(fontFilePath)) {
                this.fontName = fontPath
                this.typeFaceFilePath = fontFilePath
            }
            if (!TextUtils.isEmpty(borderWidth)) {
                this.borderWidth = borderWidth.toFloat()
            }
            if (!TextUtils.isEmpty(shadowType)) {
                this.shadowType = shadowType
                this.shadowColor = shadowColor
                this.shadowAlpha = shadowAlpha
                this.shadowDx = shadowDx
                this.shadowDy = shadowDy
                this.shadowRadius = shadowRadius
            }
        }
    }

    /**
     * These are the defaults for the constructor and for resetAll. DEFAULT_SIZE is an Int and is
     * converted to Float wherever it is assigned.
     */
    companion object {
        const val DEFAULT_TYPEFACE = "苹方-常规.ttc"
        const val DEFAULT_FONTNAME = "苹方-常规"
        const val DEFAULT_COLOR = "#ffffff"
        const val DEFAULT_SIZE = 40
    }


    /**
     * Copies every configuration field, but not englishTxt, photoDesc, the child lists,
     * localArrStyles or moveParam. That makes it safe to use per child without recursion.
     */
    fun cloneValue(style: ShotImageTextStyle) {
        style.let {
            size = it.size
            color = it.color
            txtBgColor = it.txtBgColor
            fontName = it.fontName
            typeface = it.typeface
            typeFaceFilePath = it.typeFaceFilePath
            typeFaceUrl = it.typeFaceUrl

            isTxtStyleBold = it.isTxtStyleBold
            isTxtStyleItalics = it.isTxtStyleItalics
            isTxtStyleUnderline = it.isTxtStyleUnderline
            isTxtStyleDeleteLine = it.isTxtStyleDeleteLine

            borderColor = it.borderColor
            borderWidth = it.borderWidth
            borderShaderImg = it.borderShaderImg
            borderType = it.borderType
            align = it.align
            lineSpaceAdd = it.lineSpaceAdd
            lineSpaceMult = it.lineSpaceMult
            lineSpaceInCnAndEn = it.lineSpaceInCnAndEn
            letterSpace = it.letterSpace
            verticalAlign = it.verticalAlign

            shadowColor = it.shadowColor
            shadowType = it.shadowType
            shadowAlpha = it.shadowAlpha
            shadowRadius = it.shadowRadius
            shadowDx = it.shadowDx
            shadowDy = it.shadowDy
            shaderPath = it.shaderPath
            shaderType = it.shaderType

            isEnableEnglish = it.isEnableEnglish
            // Always set to false rather than copied. The two-argument cloneValue overwrites it
            // when isClonePrivate is true.
            isHasOneWordEdit = false
            type = it.type
            isLocalGradient = it.isLocalGradient
            isKeyWord = it.isKeyWord
            keySize = it.keySize
            normalSize = it.normalSize
            gradientItemJson = it.gradientItemJson
        }
    }

}
