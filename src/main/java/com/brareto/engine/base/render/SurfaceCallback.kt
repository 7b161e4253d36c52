/*
 * Receives creation, change and destruction events for a surface of type T.
 */
package com.brareto.engine.base.render

interface SurfaceCallback<T> {
    fun onSurfaceCreated(surface: T)
    fun onSurfaceChanged(surface: T)
    fun onSurfaceDestroyed(surface: T)
}
