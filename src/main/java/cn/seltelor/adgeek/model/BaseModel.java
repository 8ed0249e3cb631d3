package cn.seltelor.adgeek.model;

import java.io.Serializable;

/**
 * Base of the config's models. Serializable, since the config is cached by CacheObjUtil.
 */
public class BaseModel implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
