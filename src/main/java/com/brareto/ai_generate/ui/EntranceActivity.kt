/*
 * Trampoline activity. On creation it starts whichever activity class the subclass returns, then
 * finishes itself, so Back does not return to it.
 */
package com.brareto.ai_generate.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class EntranceActivity : AppCompatActivity() {

    protected abstract fun getAiActivityCla(): Class<*>

    protected abstract fun getAiKey(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 跳转到对应的ai去
        val intent = Intent(this, getAiActivityCla())
        startActivity(intent)
        finish()
    }
}
