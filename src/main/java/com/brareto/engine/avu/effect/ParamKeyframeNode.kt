package com.brareto.engine.avu.effect

import java.io.Serializable

/**
 * One keyframe of an effect parameter: its time on the timeline and the value there.
 */
data class ParamKeyframeNode(val time: Long, val value: String) : Serializable
