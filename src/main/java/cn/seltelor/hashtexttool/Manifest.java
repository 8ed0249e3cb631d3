/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package cn.seltelor.hashtexttool;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.seltelor.hashtexttool.permission.C2D_MESSAGE";
    }
}
