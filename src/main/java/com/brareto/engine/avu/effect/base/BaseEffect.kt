package com.brareto.engine.avu.effect.base

import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.effect.EffectBase

/**
 * Open so concrete effects can extend it; its render keeps EffectBase's default stages.
 */
open class BaseEffect : AVUEffect<EffectBase>() {

    override fun createRender(): EffectBase = object : EffectBase() {}

    override val order: Int = 0
}
