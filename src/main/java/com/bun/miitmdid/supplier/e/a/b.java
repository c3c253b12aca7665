/*
 * Declares a class whose private constructor keeps other classes from creating it, so instances
 * can only come from code inside the class, such as the static a(Context), which is declared to
 * return a b; its state lives in static fields and its behaviour in native methods.
 */
package com.bun.miitmdid.supplier.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

// All methods are implemented in the SDK's native library.
public class b {
    private static Context a;
    private static boolean b = false;
    private static b c = null;
    private static a d = null;
    private static c e = null;
    private static c f = null;
    private static c g = null;
    /**
     * h is the only field given a new object when the class loads; every other field starts as
     * null or false.
     */
    private static Object h = new Object();
    private static HandlerThread i = null;
    private static Handler j = null;
    private static String k = null;
    private static String l = null;
    private static String m = null;
    private static String n = null;

    private b() {}

    public static native b a(Context p0);

    public static native String a(String p0, String p1);

    private static native void a(Context p0, int p1, String p2);

    private native void b(int p0, String p1);

    static native String access$3000(String p0);

    public static native void c();

    static native a access$3200();

    static native Object access$3300();

    private static native void f();

    public native String a(String p0);

    public native void a(int p0, String p1);

    public native boolean a();

    public native String b();

    public native String b(String p0);
}
