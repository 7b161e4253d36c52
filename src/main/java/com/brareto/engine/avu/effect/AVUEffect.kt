/*
 * Base for an effect with a render of type T. Reading effectRender the first time calls
 * createRender, and later reads reuse that render. Subclasses supply the render and an order
 * value.
 */
package com.brareto.engine.avu.effect

import com.brareto.engine.util.ObservableDelegate
import com.valtara.time3d.render.GLSDKShaderFilterParam
import java.util.UUID

abstract class AVUEffect<T : EffectBase> {

    lateinit var  params: ArrayList<AVUEffectParam>
        private set

    /**
     * The change callback reads effectRender, so it can build the render if it does not exist yet.
     */
    var visible by ObservableDelegate(true, onChanged = { _, _, value ->
        effectRender.setVisible(value)
    })

    val effectRender by lazy { createRender() }

    var uuid = UUID.randomUUID().toString()
        private set

    var groupName = "default"
        private set

    private val glParamCache = lazy { HashMap<AVUEffectParam, GLSDKShaderFilterParam>() }

    abstract fun createRender(): T

    abstract val order : Int

}
