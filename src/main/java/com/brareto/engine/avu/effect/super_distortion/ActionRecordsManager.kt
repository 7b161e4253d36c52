/*
 * Keeps one lazily created ActionRecord per key name, so every caller using the same key shares
 * one undo history.
 */
package com.brareto.engine.avu.effect.super_distortion

import java.util.HashMap

object ActionRecordsManager {
    private val records =  HashMap<String, ActionRecord>()

    fun getRecord(actionGroupKey: ActionRecordKey): ActionRecord{
        return records[actionGroupKey.name] ?: ActionRecord().apply {
            records[actionGroupKey.name] = this
        }
    }

    enum class ActionRecordKey{
        SuperDistortion,
    }
}
