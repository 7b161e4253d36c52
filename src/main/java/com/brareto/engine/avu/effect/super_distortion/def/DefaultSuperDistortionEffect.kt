/*
 * Behaves exactly like BaseEffect and only gives the effect its own type.
 */
package com.brareto.engine.avu.effect.super_distortion.def

import com.brareto.engine.avu.effect.base.BaseEffect

class DefaultSuperDistortionEffect: BaseEffect() {
}
