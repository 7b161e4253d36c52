/*
 * Stack of LibActivity instances in a LinkedList: push appends, peek returns the last pushed or
 * null when empty, remove drops the first matching entry.
 */
package com.brareto.architecture.manager

import com.brareto.architecture.base.LibActivity
import java.util.LinkedList

/**
 * Activity 栈工具类
 *
 * 仅做简单的入栈/出栈/查询操作，栈顶为最后入栈的 Activity。
 */
object ActivityStack {
    private val activities = LinkedList<LibActivity<*>>()

    fun push(activity: LibActivity<*>) {
        activities.add(activity)
    }

    fun peek(): LibActivity<*>? = activities.peekLast()

    fun remove(activity: LibActivity<*>) {
        activities.remove(activity)
    }
}
