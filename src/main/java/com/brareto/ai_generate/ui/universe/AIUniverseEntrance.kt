/*
 * Routed entrance at /aiUniverse/entrance that tells the shared entrance base which introduction
 * screen to open and its AI key.
 */
package com.brareto.ai_generate.ui.universe

import com.alibaba.android.arouter.facade.annotation.Route
import com.brareto.ai_generate.ui.EntranceActivity

@Route(path = "/aiUniverse/entrance")
class AIUniverseEntrance : EntranceActivity() {
    override fun getAiActivityCla(): Class<*> {
        return AIUniverseActivity::class.java
    }

    override fun getAiKey(): String {
        return "FLASHING_AI_DRAW"
    }
}
