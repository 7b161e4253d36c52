package com.ralberel.variousbook.common.provider.stats

import android.content.Context
import com.brareto.architecture.provider.BaseProvider

/**
 * app的统计模块
 */
interface StatsProvider : BaseProvider ,IStatsPlugin{
    /**
     * 初始化
     * @param context 上下文
     */
    override fun init(context: Context) = super<BaseProvider>.init(context)

    /**
     * 动态插入
     * @param plugin 统计插件
     */
    fun registerPlugin(plugin: IStatsPlugin)
}
