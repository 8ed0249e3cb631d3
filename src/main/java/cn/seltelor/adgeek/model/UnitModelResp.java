package cn.seltelor.adgeek.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitModelResp extends BaseModelResp {

	private ArrayList<UnitModel> units;

	/**
	 * A missing ret becomes 0, which AdGeek does not accept as success. Units stays null when the
	 * key is absent.
	 */
	public static UnitModelResp objFromJSON(JSONObject obj) {
		UnitModelResp modelResp = null;
		if (obj != null) {
			try {
				modelResp = new UnitModelResp();

				modelResp.setRet(obj.has("ret") ? obj.getInt("ret") : 0);
				modelResp.setMsg(obj.has("msg") ? obj.getString("msg") : "");

				modelResp.setArg1(obj.has("arg1") ? obj.getString("arg1") : "");
				modelResp.setArg2(obj.has("arg2") ? obj.getString("arg2") : "");

				JSONArray jsonArray = obj.has("units") ? obj
						.getJSONArray("units") : null;
				if (jsonArray != null) {
					ArrayList<UnitModel> list = new ArrayList<UnitModel>();
					// A non-object entry throws and ends parsing before setUnits, leaving units
					// null.
					for (int i = 0; i < jsonArray.length(); i++) {
						UnitModel unit = UnitModel.objFromJSON(jsonArray
								.getJSONObject(i));
						if (unit != null) {
							list.add(unit);
						}
					}
					modelResp.setUnits(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return modelResp;
	}

	public ArrayList<UnitModel> getUnits() {
		return units;
	}

	public void setUnits(ArrayList<UnitModel> units) {
		this.units = units;
	}

}
