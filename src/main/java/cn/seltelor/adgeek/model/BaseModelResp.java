package cn.seltelor.adgeek.model;

import java.io.Serializable;

/**
 * Common head of a server answer: ret 200 is success. Serializable, since the config is cached.
 */
public class BaseModelResp implements Serializable {

	private int ret;

	private String msg;

	private String arg1;

	private String arg2;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

}
