/*
 * Discovers module components declared in the application's manifest meta-data. loadModules picks
 * each meta-data key whose value is the string ModuleConfig, treats the key as a class name and
 * asks loadModule to create it through its no-argument constructor. A class that cannot be found,
 * is not a ModuleComponent or cannot be instantiated is skipped.
 */
package com.brareto.architecture.manager

import android.content.Context
import android.content.pm.PackageManager
import com.brareto.architecture.module.ModuleComponent

/**
 * Module 加载器 -> 单例
 */
object ModuleLoader {

    private fun loadModule(className: String): ModuleComponent? {
        val targetClass: Class<*> = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            return null
        }

        if (!(ModuleComponent::class.java.isAssignableFrom(targetClass))) {
            return null
        }

        return when (val moduleComponent = (try {
            targetClass.newInstance()
        } catch (e: InstantiationException) {
            return null
        } catch (e: IllegalAccessException) {
            return null
        })) {
            !is ModuleComponent -> null
            else -> moduleComponent
        }
    }

    fun loadModules(context: Context): List<ModuleComponent> = mutableListOf<ModuleComponent>().also { list ->
        try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .also { info ->
                    info.metaData?.let {
                        it.keySet().forEach { key ->
                            if ("ModuleConfig" == info.metaData[key]) {
                                loadModule(key)?.let { module ->
                                    list.add(module)
                                }
                            }
                        }
                    }
                }
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }
}
