/*
 * Describes one effect parameter: its UI label, range and step, its current and default values,
 * its type and its keyframes. It implements Parcelable by hand, and writeToParcel and
 * createFromParcel must use the same field order. A new field has to go in at the same position in
 * both methods, or every field after it is read wrongly.
 */
package com.brareto.engine.avu.effect

import android.os.Parcel
import android.os.Parcelable
import com.brareto.engine.avu.engine.ParamType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * As a data class, equals and hashCode cover every constructor property, including the mutable
 * value and the keyframe list. Changing value therefore changes the hash of an instance already
 * stored in a hash-based collection.
 */
data class AVUEffectParam(
    /** 参数名称 */
    val name: String? = null,
    /** 对应UI上的名称 */
    val labelName: String? = null,
    /** 英文名与labelName对应 */
    private val labelNameEN: String? = null,
    /** 当前值 */
    var value: String = "",
    /** 默认值 */
    private val defaultVal: Float = 0f,
    /**默认值,String类型*/
    val defaultValStr: String = "",
    /** 最小值 */
    val min: Float = 0f,
    /** 最大值 */
    val max: Float = 0f,
    /** UI上的移动步长 */
    private val step: Float = 0f,
    /** 对齐点 */
    private val ticks: String? = null,
    /** 对齐点吸附偏移范围 */
    private val snap: String? = null,
    /** 分组名称 */
    private val groupName: String? = null,
    /** 是否隐藏 */
    private val isHidden: Int = 0,
    /** 参数类型 */
    val type: ParamType = ParamType.Unknown,
    /** 是否是GL参数*/
    private val isGLParam: Boolean = true,
    /**关键帧参数*/
    private val keyFrames: CopyOnWriteArrayList<ParamKeyframeNode> = CopyOnWriteArrayList<ParamKeyframeNode>()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(labelName)
        parcel.writeString(labelNameEN)
        parcel.writeString(value)
        parcel.writeFloat(defaultVal)
        parcel.writeString(defaultValStr)
        parcel.writeFloat(min)
        parcel.writeFloat(max)
        parcel.writeFloat(step)
        parcel.writeString(ticks)
        parcel.writeString(snap)
        parcel.writeString(groupName)
        parcel.writeInt(isHidden)
        // The enum is stored by its constant name rather than its ordinal.
        parcel.writeString(type.name)
        // The Boolean is written as 1 or 0, and on reading any non-zero number means true.
        parcel.writeInt(if (isGLParam) 1 else 0)
        parcel.writeSerializable(keyFrames)
    }

    companion object CREATOR : Parcelable.Creator<AVUEffectParam> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AVUEffectParam {
            return AVUEffectParam(
                name = parcel.readString(),
                labelName = parcel.readString(),
                labelNameEN = parcel.readString(),
                value = parcel.readString()!!,
                defaultVal = parcel.readFloat(),
                defaultValStr = parcel.readString()!!,
                min = parcel.readFloat(),
                max = parcel.readFloat(),
                step = parcel.readFloat(),
                ticks = parcel.readString(),
                snap = parcel.readString(),
                groupName = parcel.readString(),
                isHidden = parcel.readInt(),
                type = ParamType.valueOf(parcel.readString()!!),
                isGLParam = parcel.readInt() != 0,
                keyFrames = parcel.readSerializable() as CopyOnWriteArrayList<ParamKeyframeNode>
            )
        }

        override fun newArray(size: Int): Array<AVUEffectParam?> = arrayOfNulls(size)
    }
}
