/*
 * Holds the shared static state: the touch coordinates, the buffers exchanged with native code on
 * each render, and the activity that receives callbacks.
 */
package com.torrelix.apachechopperpilot;

public final class MyStaticClass {
	static MyActivity myactivity;
    static float[] x = {0.0f,0.0f,0.0f,0.0f,0.0f};
    static float[] y = {0.0f,0.0f,0.0f,0.0f,0.0f};
    static int[] commonInt = { 0,0,0,0,0,0,0 };
    static float[] commonFloat = { 0.0f,0.0f,0.0f,0.0f,0.0f };
    static byte[] commonByte = new byte[256];
    static byte[] commonText = new byte[36];
};
