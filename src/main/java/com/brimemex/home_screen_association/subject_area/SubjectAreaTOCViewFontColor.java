/*
 * Loads the per-subject-area style file at the JSON files path, under the folder named by the ID,
 * as SubjectAreaInfo_ plus the ID plus .json. It builds one SubjectAreaTOCViewFontColorItem from
 * that file's SubjectAreaInfo object. If the reader returns null, or reading or parsing fails,
 * getItem returns null, and failures are only printed.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaTOCViewFontColor  extends Behavior {

	private SubjectAreaTOCViewFontColorItem item= null;
    private int noOfPublishedSubjectAreas;


    public SubjectAreaTOCViewFontColor(String subjecAreaId) {

		try {
			
			JSONObject folder = JSONReader.readJsonFileToObject(Constants.getJsonFilesPath() +"/" + subjecAreaId +"/SubjectAreaInfo_" + subjecAreaId + ".json");
			if(folder != null){
				
				JSONObject objSubjectAreaInfo = folder.getJSONObject("SubjectAreaInfo");
				// textSize, textFontFamily and the SubjectAreaInfo object are required. The colour
				// arrays are optional and go through getColors. The text and navigation colours
				// take only entry 0 of the returned array.
				item = new SubjectAreaTOCViewFontColorItem(objSubjectAreaInfo.getInt("textSize") , objSubjectAreaInfo.getString("textFontFamily") , Behavior.getColors(objSubjectAreaInfo.optJSONArray("textColor"))[0], Behavior.getColors(objSubjectAreaInfo.optJSONArray("itemBgColor")), Behavior.getColors(objSubjectAreaInfo.optJSONArray("itemNavigationColor"))[0], Behavior.getColors(objSubjectAreaInfo.optJSONArray("stickerColor")));
			}
		} catch (JSONException | IOException e) {
            e.printStackTrace();
		}
	}
	
	public SubjectAreaTOCViewFontColorItem getItem() {
		return item;
	}
}
