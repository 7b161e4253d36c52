/*
 * Plain mutable pair of floats with public fields and no behaviour.
 */
package com.valtara.time3d.math;

public class Vector2 {

    public float X;
    public float Y;
}
