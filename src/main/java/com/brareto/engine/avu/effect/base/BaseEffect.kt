package com.brareto.engine.avu.effect.base

import com.brareto.engine.avu.effect.AVUEffect

/**
 * Open so concrete effects can extend it; adds nothing to AVUEffect.
 */
open class BaseEffect : AVUEffect() {
}
