/*
 * Holds the styling of the Words to Recall dialog, read from the "WordToRecall" object of
 * Constants.BehaviouralAppModuleExtraObject. It keeps the background color and the email, print
 * and cancel button settings in one lazily created instance; reset discards it so the next
 * getInstance reads the JSON again.
 */
package com.brimemex.content_view.wordsToRecall;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class WordToRecallBehaviour extends HeaderBehavior {
	
	private static WordToRecallBehaviour instance;
	
	private static String BACKGROUND_COLOR = "bgColor";;

	private static String WORD_TO_RECALL = "WordToRecall";

	private int wordsToRecallBgColor;

	private static String EMAIL_BUTTON="emailButton";
	
	private static String PRINT_BUTTOn="printButton";
	
	private static String CANCEL_BUTTON="cancelButton";


	private ButtonBehavior emailButtonBehaviour;


	private ButtonBehavior printButtonBehaviour;


	private ButtonBehavior cancelButtonBehaviour;
	
	
	
	/**
	 * A JSONException is only printed, not rethrown. A missing key therefore leaves that field and
	 * every later one at null or 0, while the instance is still built and cached.
	 */
	public WordToRecallBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleExtraObject,WORD_TO_RECALL);
		try {
			JSONObject wordToRecallJSONObject=Constants.BehaviouralAppModuleExtraObject.getJSONObject(WORD_TO_RECALL);
			// Only the first parsed color is kept.
			wordsToRecallBgColor=getColors(wordToRecallJSONObject.getJSONArray(BACKGROUND_COLOR))[0];
			emailButtonBehaviour=new ButtonBehavior( wordToRecallJSONObject.getJSONObject(EMAIL_BUTTON));
			printButtonBehaviour=new ButtonBehavior( wordToRecallJSONObject.getJSONObject(PRINT_BUTTOn));
			cancelButtonBehaviour=new ButtonBehavior( wordToRecallJSONObject.getJSONObject(CANCEL_BUTTON));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After logging, the exception becomes a RuntimeException with no message; the instance stays
	 * null, so a later call retries.
	 */
	public static WordToRecallBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new WordToRecallBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				LogCatManager.printLog(e);
				throw new RuntimeException();
			}
		}
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
	
	
	public ButtonBehavior getCancelButtonBehaviour() {
		return cancelButtonBehaviour;
	}

	public ButtonBehavior getPrintButtonBehaviour() {
		return printButtonBehaviour;
	}

	
	public ButtonBehavior getEmailButtonBehaviour() {
		return emailButtonBehaviour;
	}
	
	public int getWordsToRecallBgColor() {
		return wordsToRecallBgColor;
	}
	
	
	
	
	

}
