package cn.seltelor.adgeek;

public class HandlerCode {
	/**
	 * Message.what values posted by ServerApi to AdGeek's handler.
	 */
	public final static int SUCCESS = 200;

	/**
	 * Sent when the query threw; obj then holds the exception class name.
	 */
	public final static int FAIL = 500;

}
