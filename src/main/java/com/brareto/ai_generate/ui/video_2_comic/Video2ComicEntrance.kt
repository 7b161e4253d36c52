/*
 * Routed entrance at /videoToComic/entrance that maps the shared entrance base onto
 * Video2ComicActivity and the ANIME_VIDEO_AI_DRAW key.
 */
package com.brareto.ai_generate.ui.video_2_comic

import com.alibaba.android.arouter.facade.annotation.Route
import com.brareto.ai_generate.ui.EntranceActivity

@Route(path = "/videoToComic/entrance")
class Video2ComicEntrance : EntranceActivity() {
    override fun getAiActivityCla(): Class<*> {
        return Video2ComicActivity::class.java
    }

    override fun getAiKey(): String {
        return "ANIME_VIDEO_AI_DRAW"
    }
}
