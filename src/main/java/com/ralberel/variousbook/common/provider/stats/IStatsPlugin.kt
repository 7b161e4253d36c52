package com.ralberel.variousbook.common.provider.stats

import android.app.Application
import android.content.Context

/**
 * 数据统计插件
 */
interface IStatsPlugin {
    /**
     * 预初始化
     * @param application 程序
     */
    fun preInit(application: Application)

    /**
     * 启动方法
     */
    fun init(application: Application)

    /**
     * 上传一些通知，不带有其他参数
     * @param context 上下文
     * @param eventId 事件id
     */
    fun uploadMessage(context: Application, eventId: String)

    /**
     * 上传统计通知
     * @param context 程序
     * @param eventId 事件Id
     * @param eventValue 事件value
     */
    fun uploadMapMessage(context: Application, eventId: String, eventValue: Map<String, Any>)

    /**
     * 进程被杀死时调用
     * @param service 上下文
     */
    fun onKillProcess(service: Context)
}
