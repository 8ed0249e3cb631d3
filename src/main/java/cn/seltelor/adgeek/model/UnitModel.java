package cn.seltelor.adgeek.model;

import org.json.JSONObject;

/**
 * One ad unit from the config: its company network, app and unit ids, and ad type.
 */
public class UnitModel extends BaseModel {

	private String accoutId;

	private String appId;

	private String unitId;

	private String myUnitId;

	
	private boolean isOpen;

	private String remark;

	private String companyName;

	private String adType;

	
	/**
	 * Absent keys become "", so a fully parsed model has no null strings. A value that cannot be
	 * converted throws, is printed, and the partly filled model is still returned.
	 */
	public static UnitModel objFromJSON(JSONObject obj) {
		UnitModel model = null;
		if (obj != null) {
			try {
				model = new UnitModel();

				model.setId(obj.has("id") ? obj.getString("id") : "");

				model.setAccoutId(obj.has("accoutId") ? obj
						.getString("accoutId") : "");

				model.setAppId(obj.has("appId") ? obj.getString("appId") : "");

				model.setUnitId(obj.has("unitId") ? obj.getString("unitId")
						: "");
				
				model.setMyUnitId(obj.has("myUnitId") ? obj.getString("myUnitId")
						: "");
				
				
				// A unit counts as open unless the config explicitly says otherwise.
				model.setOpen(obj.has("isOpen") ? obj.getBoolean("isOpen")
						: true);

				model.setRemark(obj.has("remark") ? obj.getString("remark") : "");

				model.setCompanyName(obj.has("companyName") ? obj
						.getString("companyName") : "");

				model.setAdType(obj.has("adType") ? obj.getString("adType")
						: "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	public String getAccoutId() {
		return accoutId;
	}

	public void setAccoutId(String accoutId) {
		this.accoutId = accoutId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getMyUnitId() {
		return myUnitId;
	}

	public void setMyUnitId(String myUnitId) {
		this.myUnitId = myUnitId;
	}
 

}
