package com.brareto.engine.debug_tool

/**
 * Marks the debug overlay that a project holds while debug mode is on.
 */
interface DebugMarker
