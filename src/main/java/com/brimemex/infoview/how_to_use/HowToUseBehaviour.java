/*
 * Lazily builds one shared object from the "selectView" section of the user guide behaviour JSON.
 * The constructor takes the coming-soon message from CommonStringBehavior. It turns each entry of
 * the "howToUseProfile" array into a HowToUseProfile holding its id and image, keeping array
 * order. A JSONException is logged and rethrown as ResourceNotFoundOrCorruptException, which
 * getInstance wraps in a RuntimeException. reset clears the cached instance, so the next
 * getInstance reads the JSON again.
 */
package com.brimemex.infoview.how_to_use;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseBehaviour extends HeaderBehavior{

	private static final String HOW_TO_USE = "selectView";
	private static final String How_TO_Use_ProFile= "howToUseProfile";
	private static final String IMAGE= "image";
	private static final String ID = "id";
	private static HowToUseBehaviour instance;
	private ArrayList<HowToUseProfile> list;
	private String comingSoonMsg;
	private HowToUseBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleUserGuideObject, HOW_TO_USE);
		JSONObject jsonObject = null;
		try {
			jsonObject =  Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(HOW_TO_USE); 
			comingSoonMsg = CommonStringBehavior.getInstance().getVideoComingSoonMSG();
			JSONArray arr = jsonObject.getJSONArray(How_TO_Use_ProFile);
			// A missing "id" or "image" in any entry throws from getInt or getString, so the whole
			// build fails rather than keeping a partial list.
			list = new ArrayList<HowToUseProfile>() ;
			for (int i = 0; i < arr.length(); i++) {
				JSONObject k = arr.getJSONObject(i);
				HowToUseProfile pr = new HowToUseProfile(k.getInt(ID),k.getString(IMAGE));
				list.add(pr);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * If construction throws, instance stays null, so a later call tries the build again.
	 */
	public static HowToUseBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new HowToUseBehaviour();
			} catch (ResourceNotFoundOrCorruptException ex) {				
				throw new RuntimeException(ex);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public ArrayList<HowToUseProfile> getHowtouseItemList(){
		return list;
	}

	public String getComingSoonMsg() {
		return comingSoonMsg;
	}

	public void setComingSoonMsg(String comingSoonMsg) {
		this.comingSoonMsg = comingSoonMsg;
	}
}
