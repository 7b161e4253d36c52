/*
 * An effect that adds nothing to BaseEffect's render or order.
 */
package com.brareto.engine.avu.effect.super_distortion

import com.brareto.engine.avu.effect.base.BaseEffect

class SuperDistortionEffect: BaseEffect() {

}
