/*
 * Registers a router entrance at /aiGenerate/entrance that reuses EntranceActivity, supplying
 * TalkManActivity as its target screen and AI_SAD_TALKER as its key.
 */
package com.brareto.ai_generate.ui.talkman

import com.alibaba.android.arouter.facade.annotation.Route
import com.brareto.ai_generate.ui.EntranceActivity

@Route(path = "/aiGenerate/entrance")
class AITalkManEntranceActivity : EntranceActivity() {

    override fun getAiActivityCla(): Class<*> {
        return TalkManActivity::class.java
    }

    override fun getAiKey(): String {
        return "AI_SAD_TALKER"
    }
}
