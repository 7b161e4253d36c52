package com.brareto.engine.avu.effect.swing

import com.brareto.engine.avu.effect.base.BaseEffect

/**
 * 摇摆效果类
 */
class SwingEffect: BaseEffect() {
}
