/*
 * Reads the "ratgeberView" section of the behavioural module JSON into a lazily created singleton.
 * It builds six list-item styles from the design of guideline "4" and stores the webservice link,
 * the webservice parameter and the PDF download link. Two loaders turn the "guidebooks" array of
 * the guide TOC file on the device into RatgeberNode objects: one adds them as children of a
 * TreeView, the other returns a flat list. Nodes are numbered in file order. Calling clear() drops
 * the singleton so that the next getInstance rebuilds it from the current module object.
 */
package com.brimemex.ratgeber_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatgeberTocBehavior extends HeaderBehavior {

    // //////////////////////////////////////////////////
    // Static Fields
    // //////////////////////////////////////////////////
    public static final String LABEL = "label";
    public static final String LIST_ITEM = "listItems";

    private static final String RATGEBER_VIEW = "ratgeberView";
    private static RatgeberTocBehavior instance = null;
    private static final String WEBSERVICEINFO = "webserviceInfo";
    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final java.lang.String PDF_DOWNLOAD_LINK = "pdfDownloadLink";
    /**
     * Used three ways in this class: it picks the design in GuidelineTOCItemDesign, it is passed
     * to every RatgeberNode's ContentNode, and it prefixes the content id struct, as in "4_17".
     */
    public static final String RATGEBER_GUIDELINE_ID = "4";

    // **********EXCEPTION START*****************//
    public static RatgeberTocBehavior getInstance() {
        // The instance is built on the first call. A ResourceNotFoundOrCorruptException from the
        // constructor is printed and rethrown as a RuntimeException with no message, so callers
        // never declare it.
        if (instance == null)
            try {
                instance = new RatgeberTocBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException();
            }

        return instance;
    }

    /**
     * An instance method that resets the static field, so every holder of the old instance keeps
     * it while later getInstance calls build a new one.
     */
    public void clear() {
        instance = null;
    }

    // *********EXCEPTION END*******************//

    static class RatgeberListItem {

        ViewBehavior background;
        TextViewBehavior label;
		/**
		 * Set after construction rather than in the constructor; RatgeberTocAdapter uses it to
		 * pick the arrow image file.
		 */
		String colorCode;

		public RatgeberListItem(final ViewBehavior background,
                                final TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }

    // //////////////////////////////////////////////////
    // Fields
    // //////////////////////////////////////////////////
    private RatgeberListItem[] listItem;
    private String webserviceLink;
    private String webserviceParameter;
    private String pdfDownloadLink;


    // //////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////
    private RatgeberTocBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, RATGEBER_VIEW);

        JSONObject ratgeberObject;
        // A JSONException is printed and swallowed, so the instance is still created, and any
        // field not yet assigned when the exception occurred stays null; for example, a missing
        // "ratgeberView" leaves listItem and all three links null.
        try {
            ratgeberObject = Constants.BehaviouralAppModuleObject
                    .getJSONObject(RATGEBER_VIEW);

            // Fixed at six entries, so the design's colour list needs at least six elements. With
            // fewer, get(i) throws IndexOutOfBoundsException, which this catch does not handle; a
            // text colour that is not a decimal integer likewise throws NumberFormatException from
            // Integer.valueOf.
            listItem = new RatgeberListItem[6];
            GuidelineTOCItemDesign designInformation = new GuidelineTOCItemDesign(RatgeberTocBehavior.RATGEBER_GUIDELINE_ID);
            for (int i = 0; i < listItem.length; i++) {
                NavigationBarColors navigationBarColors = (NavigationBarColors) designInformation.getNavigationBarColorsArrayList().get(i);
                listItem[i] = new RatgeberListItem(new ViewBehavior(navigationBarColors.getListItemBgColor()),
                        new TextViewBehavior(null, Integer.valueOf(navigationBarColors.getTextColor()), navigationBarColors.getTextSize(), null, navigationBarColors.getFontWeight(), navigationBarColors.getTextFontFamily()));
                listItem[i].colorCode = navigationBarColors.getColorCode();
            }


            // All three values come from the same "webserviceInfo" object, and a missing key
            // throws there and skips the remaining assignments.
            webserviceLink = ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
            pdfDownloadLink = ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist. When reading or parsing fails partway through, it
     * returns the tree holding the nodes added so far. A NoNodeFoundException is printed and the
     * current rootNode is returned.
     */
    public static TreeView<ContentNode> loadRatgeberToc() {
        TreeView<ContentNode> rootNode = null;
        try {
            File ratgeberTocJsonFile = new File(Constants.getRatgeberTocJsonFilePath());
            if (ratgeberTocJsonFile.exists()) {
                rootNode = new TreeView<ContentNode>();
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONReader.readJsonFileToObject(ratgeberTocJsonFile);
                    JSONArray nodeList = jsonObject.getJSONArray("guidebooks");
                    for (int i = 0; i < nodeList.length(); i++) {
                        JSONObject object = nodeList.getJSONObject(i);
                        RatgeberNode node = new RatgeberNode(object.getString("text"),
                                object.getString("id"),
                                new Date(FAQTocBehavior.getTimestampFromStr(object.getString("updatedAt"))),
                                ((i + 1) + ".0.0.0"),
                                RatgeberTocBehavior.RATGEBER_GUIDELINE_ID + "_" + object.getString("id")
                        );
                        rootNode.addChild(node);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }

        return rootNode;
    }

    /**
     * Parses the same file in the same way as loadRatgeberToc but returns a flat list and leaves
     * the content id struct null. It is an instance method, returns null when the file is missing
     * and returns a partial list if reading or parsing fails.
     */
    public ArrayList<RatgeberNode> loadFAQTocFromDevice(){
        ArrayList<RatgeberNode> rootNode = null;
        File ratgeberTocJsonFile = new File(Constants.getRatgeberTocJsonFilePath());
        if(ratgeberTocJsonFile.exists()){
            rootNode = new ArrayList<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONReader.readJsonFileToObject(ratgeberTocJsonFile);
                JSONArray nodeList = jsonObject.getJSONArray("guidebooks");
                for(int i = 0; i< nodeList.length(); i++){
                    JSONObject object = nodeList.getJSONObject(i);
                    RatgeberNode node = new RatgeberNode(object.getString("text"),
                            object.getString("id"),
                            new Date(FAQTocBehavior.getTimestampFromStr(object.getString("updatedAt"))),
                            ((i+1) + ".0.0.0"), null
                    );
                    rootNode.add(node);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rootNode;
    }

    /**
     * Returns the internal array itself, so changing its elements changes the styles that every
     * user of this singleton sees.
     */
    public RatgeberListItem[] getListItem() {
        return listItem;
    }


    public String getWebserviceLink() {
        return webserviceLink;
    }

    public void setWebserviceLink(String webserviceLink) {
        this.webserviceLink = webserviceLink;
    }

    public String getWebserviceParameter() {
        return webserviceParameter;
    }

    public void setWebserviceParameter(String webserviceParameter) {
        this.webserviceParameter = webserviceParameter;
    }

    public String getPdfDownloadLink() {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink) {
        this.pdfDownloadLink = pdfDownloadLink;
    }

    /**
     * The constructor takes the name and id first, then reorders them in the super call to
     * ContentNode as content id, name, id struct and id, always with false and guideline "4".
     */
    public static class RatgeberNode extends ContentNode {

        /**
         * Holds the guidebook's "updatedAt" value from the TOC file, converted to a Date by the
         * loaders.
         */
        private Date updatedAt;

        public RatgeberNode(String name, String id, Date updatedAt,
                            String contentId, String contentIDStruct) {
            super(contentId, name, contentIDStruct, id, false, RATGEBER_GUIDELINE_ID);
            this.updatedAt = updatedAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

}
