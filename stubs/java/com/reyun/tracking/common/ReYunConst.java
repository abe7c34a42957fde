// Stand-in for ReYun's Tracking SDK: its debug switch.
package com.reyun.tracking.common;

public class ReYunConst {
    public static boolean DebugMode;
}
