/*
 * Plain mutable triple of floats with public fields and no behaviour.
 */
package com.valtara.time3d.math;

public class Vector3 {

    public float X;
    public float Y;
    public float Z;
}
