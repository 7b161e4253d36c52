/*
 * Routed entry point for old-photo repair. It gives EntranceActivity the same AI key that
 * OldPictureRepairActivity uses, and that activity's class.
 */
package com.brareto.ai_generate.ui.old_picture_repair

import com.alibaba.android.arouter.facade.annotation.Route
import com.brareto.ai_generate.ui.EntranceActivity

@Route(path = "/oldPictureRepair/entrance")
class OldPictureRepairEntranceActivity: EntranceActivity() {

    override fun getAiKey(): String {
        return "ZIJIE_REPAIR_AI_DRAW"
    }

    override fun getAiActivityCla(): Class<*> {
        return OldPictureRepairActivity::class.java
    }
}
