package com.brareto.architecture

import android.content.res.Resources
import java.lang.reflect.ParameterizedType

/**
 * Derives layout resource ids from the data binding class named in a generic superclass.
 */
object LayoutIdResolver {

    /**
     * @param resources [Resources] used to resolve the layout resource id by name.
     * @param packageName resource package that owns the layout.
     * @param cla class whose generic superclass takes the binding class as its first type argument,
     * e.g. a binding named `ActivityMainBinding` maps to `activity_main`.
     * @return layout resource id, or `0` if none.
     */
    fun getLayoutId(resources: Resources, packageName: String, cla: Class<*>): Int {
        // The direct superclass of cla must be parameterized, with a concrete class as its first
        // type argument. Otherwise a cast here throws ClassCastException.
        val bindingClass = (cla.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        val bindingName = bindingClass.simpleName
        val sb = StringBuilder()

        // drop the "Binding" suffix and turn CamelCase into snake_case
        for ((i, char) in bindingName.substring(0, bindingName.length - 7).withIndex()) {
            // Every uppercase letter except the first character gets an underscore in front of it.
            char.takeIf { char -> char in 'A'..'Z' && i != 0 }?.also { sb.append("_") }
            sb.append(char.toString().lowercase())
        }

        // getIdentifier returns 0 when no layout has that name.
        return resources.getIdentifier(sb.toString(), "layout", packageName)
    }
}
