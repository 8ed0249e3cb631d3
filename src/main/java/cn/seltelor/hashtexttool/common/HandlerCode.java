/*
 * Result codes: 200 means success and 500 means failure.
 */
package cn.seltelor.hashtexttool.common;

public class HandlerCode {

    /**
     * 执行成功
     */
    public static final int SUCCESS = 200;

    /**
     * 执行失败
     */
    public static final int FAIL = 500;

}
