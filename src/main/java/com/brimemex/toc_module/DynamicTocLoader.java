/*
 * Loads the guideline table of contents at startup. It copies tool, subject-area, guideline and
 * extra-icon entries from the parsed JSON holders into the home screen database, and deletes each
 * JSON file whose import reported success. It then reads the database back to build guideline
 * nodes and two lookup tables keyed by HTML page. Either constructor runs this whole sequence on
 * the calling thread: reset singletons, import, read config flags, build the tables, publish them
 * to static fields, and pass them to the activity through onAsynchTaskConcluded unless fromNB is
 * set.
 */
package com.brimemex.toc_module;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.ExtraIconItem;
import com.brimemex.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public class DynamicTocLoader {
    
    private Activity  context;
    public static final String TOOL_ITEM="Tool";
    public static final String EXTRA_ITEM="Extra";
    public static final String CUSTUM_FRAGMENT_ITEM="CustumFragment";
    public static final String GUIDELINE_ITEM="Guideline";
    public static final String GL_TEXT_COLOR="glTextColor";
    public static final String GUIDELINE_FOLDER_ITEM = "GuidelineFolder";
    public static final String SUBJECT_AREA_ITEM = "SubjectArea";
    /**
     * When true, the tables are still built and stored in the static fields, but commitTocState
     * skips the activity callback.
     */
    private boolean fromNB=false;
    private boolean initialGLICcongigSaved;
   
    private  TemporaryDataManager tempdataManager;
    /**
     * Static, so shared by all instances: it holds the table from the last loader that finished
     * commitTocState and stays null until one has.
     */
    private static Hashtable indexTOCHashMap;
    private static Hashtable indexToolHashMap;
    private ProgressDialog progressDialog;
   
    /**
     * The constructing activity cast to the callback interface, so construction throws
     * ClassCastException if the activity does not implement it.
     */
    private final onAsynchTaskConcluded objonAsynchTaskConcluded;
    private final int itemsinSGLPage;
    /**
     * Scratch reference reused for every entry created while building the tool and TOC tables.
     */
    private TocItem tocitem;
    
    /**
     * One node per guideline row, in database order; a node's list index becomes its static number
     * and is stored in each TocItem built from it.
     */
    private ArrayList< TocDataNode > allGlToc;
    private ArrayList <  SubjectAreaViewItem > arrlist;
    private GuidelinesInfoBehaviour glInfoViewBehaviour;
    private SubjectAreaTOCViewBehaviour subAreaTOCviewBehaviour;
    private  HomeScreenDatabaseHandler  homeScreenDatabaseHandler;
    private  GuidelineDatabaseHandler guidelineDatabaseHandler;
    
    private  Hashtable indexTocHash;
    private  Hashtable indexToolHash;
    /**
     * Set once after the matching JSON file is removed following a successful import; nothing here
     * resets it, so it stays true for the rest of the process.
     */
    private static boolean isToolsFileDeleted=false ; 
    private static boolean isGuidelineTocDeleted=false;

    /**
     * The manager passed in is used only until DynamicTocAsync, which replaces it with a new
     * TemporaryDataManager on the same context; the constructor returns only after import, table
     * building and the callback have finished.
     */
    public DynamicTocLoader(final  Activity context,TemporaryDataManager tempdataManager){   	
    	this.context=context;
    	Constants.setItemsInSinglePage(context);
    	this.tempdataManager=tempdataManager;
		this.context=context;
		Constants.setItemsInSinglePage(this.context);
		this.itemsinSGLPage=Constants.itemsinSGLPage;
		objonAsynchTaskConcluded=(DynamicTocLoader.onAsynchTaskConcluded)context;
    	DynamicTocAsync();
    }
      
      
    /**
     * Creates its own TemporaryDataManager; with fromNB true the static tables are refreshed but
     * onAsychCompleted is not called.
     */
    public DynamicTocLoader (final  Activity context, boolean fromNB){
    	 
    	this.fromNB=fromNB;
    	this.context=context;
    	Constants.setItemsInSinglePage(context);
    	tempdataManager=new TemporaryDataManager(this.context);
    	Constants.setItemsInSinglePage(this.context);
		 this.itemsinSGLPage=Constants.itemsinSGLPage;
		 objonAsynchTaskConcluded=(DynamicTocLoader.onAsynchTaskConcluded)context;
		 DynamicTocAsync();
    	
    }

    
	/**
	 * Singletons are reset before the import, and the insert methods then read their item lists
	 * through getInstance; the import must finish before commitTocState reads the database, or the
	 * tables would show the earlier contents.
	 */
	private void DynamicTocAsync() {
		allGlToc=new ArrayList< TocDataNode >();
		homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(context);

		if(SubjectAreaTOCViewBehaviour.getInstance()!=null){
			SubjectAreaTOCViewBehaviour.getInstance().reset();
			subAreaTOCviewBehaviour=SubjectAreaTOCViewBehaviour.getInstance();
		}

		if(GuidelinesInfoBehaviour.getInstance()!=null){
			GuidelinesInfoBehaviour.getInstance().reset();
			glInfoViewBehaviour=GuidelinesInfoBehaviour.getInstance();
		}

		if(ToolsHandler.getInstance()!=null){
			ToolsHandler.getInstance().reset();
		}
		insertDataInDataBase() ; //inserting data from the json files
		tempdataManager= new TemporaryDataManager(context);
		tempdataManager.connectDB();
		tempdataManager.getString("guidelines_config");
		// This value is read again in commitTocState after being written as true, so on return it
		// reflects that write.
		initialGLICcongigSaved=tempdataManager.getBoolean("initial_gl_ic_config");
		tempdataManager.closeDB();
		commitTocState() ;
	}

	/**
	 * Order matters: getTocDataModelDB fills allGlToc, which generateTocHashTable then walks.
	 * indexToolHash is null when the database returns no tool list, and that null is published and
	 * passed to the callback. Both flags are set to true on every run, each write inside its own
	 * connect and close pair.
	 */
	private void commitTocState(){
		indexToolHash=getToolDataModelDB();
		getTocDataModelDB();
		indexTocHash=generateTocHashTable();
		tempdataManager.connectDB();
		tempdataManager.setBoolean("is_initial_package_downloaded",true);
		tempdataManager.closeDB();
		tempdataManager.connectDB();
		tempdataManager.setBoolean("initial_gl_ic_config", true);
		initialGLICcongigSaved= tempdataManager.getBoolean("initial_gl_ic_config");
		tempdataManager.closeDB();
		indexTOCHashMap=indexTocHash;
		indexToolHashMap=indexToolHash;

		if(!fromNB){
			objonAsynchTaskConcluded.onAsychCompleted(allGlToc, indexTocHash, indexToolHash);
		}
	}
      
    public static Hashtable<String, TocItem> getIndexTOCItemHashMap(){
     	return indexTOCHashMap;
     }
      
    public static Hashtable<String, TocItem> getIndexToolItemHashMap(){
      	return indexToolHashMap;
       } 	
      
     /**
      * Each tool becomes a TocItem keyed by its HTML page, with ggpar set to its row position and
      * glIndex fixed at 1; for example, the third tool gets ggpar 2. When two tools share a page,
      * the later row replaces the earlier one. An empty list gives an empty table, and a null list
      * gives null.
      */
     private Hashtable getToolDataModelDB(){
      	 indexToolHash= new Hashtable();                                     
      	 ArrayList<ToolInfo> data=HomeScreenDatabaseHandler.getInstance(context).getAllTools();
      	 if(data!=null){
                 int size=data.size();
                 for(int i=0;i<size;i++){
                      ToolInfo toolItem=data.get(i);
                      tocitem=new TocItem();
                      tocitem.isblocked=toolItem.isBlocked();
                      tocitem.isDownloaded= toolItem.isDownloaded();
                      tocitem.isDeleted=toolItem.isDelete();
                      tocitem.ggpar=i;
                      tocitem.lastbarHeader=toolItem.getNameTree();
                      tocitem.glIndex=1;
                      indexToolHash.put(toolItem.getHtmlPage(), tocitem);
                 }
                return indexToolHash;
          }
          return null;
  	}
   	 
   	 
   	 /**
   	  * Builds one TocDataNode per guideline row, with nodeType 1 and static number equal to its
   	  * row position. The result is always true here because allGlToc is created in DynamicTocAsync
   	  * before this method runs.
   	  */
   	 private boolean getTocDataModelDB(){
   	    	 
   	    	 ArrayList<GuidelineItem> data= homeScreenDatabaseHandler.getAllTOCGuidelines();
   	    	 int size=data.size();
   	    	 
   	    	 for(int i=0; i<size;i++){
   	    	  TocDataNode node=new TocDataNode();
   	    	  GuidelineItem setupService=data.get(i);
   	    	  node.nodeType= 1;
   	    	 
   	    	  node.guidelineID=setupService.getGuidelineID();
   	    	  node.glBitmap=DrawableManager.getGuidelineFolderDrawableBitmapPath(node.guidelineID,setupService.iconName,"hdpi",new MainActivity());
   	    	  node.isselected=false;
   	    	  node.isblocked=setupService.isBlocked();
   	    	  
   	    	  node.isdownlodedonstartup=setupService.isDownloaded();
   	    	  node.setGuidelineStaticNo(i);
   	    	  node.setGuidelineName(setupService.getProductName());
   	    	  node.setGuidelineLiteraturePage(setupService.getLiteraturePage());
   	    	  node.isFolder = setupService.isFolderView();
   	    	  node.isdownloaded=setupService.isDownloaded;
   	    	  
   	    	  node.guidelineIndentifier=setupService.getCMSUniqueKey();
   	    	  // A failure while building the item design or sticker colour is logged, and the node
   	    	  // is still added without those values.
   	    	  try{
   	    	  GuidelineTOCItemDesign  itemDesign=new GuidelineTOCItemDesign(setupService.getGuidelineID());
   	    	  itemDesign.setDownloaded(setupService.isDownloaded());
   	    	  node.setGuidelineTOCItemDesign(itemDesign);
   	    	  
   	    	  if(!node.isdownloaded){
   	    		  // Only guidelines that are not downloaded get a sticker colour, chosen by row
   	    		  // position.
   	    		  node.permanentglStickerColor= DrawableManager.getGuidelineSticker(i);
   	    	  }
   	    	  
   	    	  }catch(Exception e){
   	    		  LogCatManager.printLog(e);
   	    	  }
   	    	  // The chapter tree is parsed from the guideline's TOC file only for guidelines that
   	    	  // are neither blocked nor deleted; no tree is loaded for the others.
   	    	  if(!node.isblocked &&  !setupService.isDeleted())
   	    	  {
   	    		node.  chapterTreeView=JsonTocParser.getTocNumFromJSonFile( Constants.getTOCTreeFilePath(setupService.getGuidelineID()));
   	    	  }
   	    	  
   	    	  allGlToc.add(node);
   	    	 }
   	    	 
   	    if(allGlToc!=null){
   	  	 return true;
   	  	 }
   	  	 return false;
   	 }
   	
   	 
   	 /**
   	  * For each unblocked guideline, every TreeViewNode in its chapter tree's last-clicked
   	  * children list becomes a TocItem keyed by that node's HTML page. The item carries four
   	  * zero-based level positions, the tree name, the guideline's list index, its sticker colour
   	  * and its bitmap. A page that appears in more than one guideline keeps the entry from the
   	  * later guideline.
   	  */
   	 private Hashtable generateTocHashTable(){
   	    	 
   	    	 final int size=allGlToc.size();
   	    	 int grandPar;
   	    	 int Par;
   	    	 int child;
   	    	 int grandChild;
   	    	 indexTocHash=new Hashtable();
   	    	 
   	    	 for(int i=0;i<size;i++){
   	    	 
   	    	 TocDataNode node=allGlToc.get(i);
   	    	 
   	    	 if(!node.isblocked){
   	    		 for( TreeViewNode trnode  :node.chapterTreeView.getLastClickedChildernList()){  
   	    			  
   	    			 
   	    	    	  // Level values are shifted down by one through givePositiveValue. For
   	    	    	  // example, levels 3, 2, 0, 0 become 2, 1, 0, 0, and both 1 and 0 become 0.
   	    	    	  grandPar=givePositiveValue(trnode.getLevelVlaue(0));
   	    	    	  Par=givePositiveValue(trnode.getLevelVlaue(1));
   	    	    	  child=givePositiveValue(trnode.getLevelVlaue(2));
   	    	    	  grandChild=givePositiveValue(trnode.getLevelVlaue(3));
   	    	    	  tocitem=new TocItem();
   	    	    	  tocitem.setData(node.guidelineStaticNo, grandPar, Par, child, grandChild, trnode.getNameTree(), i, node.permanentglStickerColor, node.glBitmap,node.isblocked);
   	    	    	  indexTocHash.put( trnode.getHtmlPage(), tocitem);
   	    		       }
   	    		
   	    	  }
   	    	 }
   	    	 return indexTocHash;
   	 }
      
    
    
    /**
     * Tools are imported before guidelines because insertGuidelinesData reads each guideline's
     * tools back from the database through insertToolsInGLFolderConfigData. A JSON file is deleted
     * only when its import returns true, so a failed or empty import leaves the file on disk. The
     * method always returns true.
     */
    private boolean insertDataInDataBase()
    {		     
		 if(insertToolsData()){
		    	
		    	File toolDestfile1 =new File(Constants.getJsonFilesPath() +"/tools.json");
				 if (toolDestfile1.exists()) {
				     if(toolDestfile1.delete()){
				    	 System.out.print("delete status=");  // to know if file is deleted
				    	 isToolsFileDeleted=true;
				     }
				  }   
		           
		    }	
		    // Subject areas are imported only when the subject-area view is enabled; otherwise
		    // subjectAreasTOC.json is left untouched.
		    if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()){ //inserting data from subjectAreaTOC.json
		    	
			    	if(insertSubjectAreasData()){
			    		
			    	File toolDestfile1 =new File(Constants.getJsonFilesPath() +"/subjectAreasTOC.json");
					 if (toolDestfile1.exists()) {
					     if(toolDestfile1.delete()){
					    	 System.out.print("delete status=");  // to know if file is deleted
					     }
					  }   
			           
			    	}
		    }		    
		    if(insertGuidelinesData()){ //inserting data from guidelinesTOC.json
		    	
		    	File guidelineTocFile =new File(Constants.getJsonFilesPath() +"/guidelinesTOC.json");
				 if (guidelineTocFile.exists()) {
				     if(guidelineTocFile.delete()){
				    	 System.out.print("delete status=");  // to know if file is deleted
				    	 isGuidelineTocDeleted=true;
				     }
				  }   
		           
		    }		    
		    if(insertGLFolderExtraIconData()){ //inserting data from extraLinksTOC.json
		    	
		    	File guidelineFolderExtraLinkFile =new File(Constants.getJsonFilesPath() +"/extraLinksTOC.json");
				 if (guidelineFolderExtraLinkFile.exists()) {
				     if(guidelineFolderExtraLinkFile.delete()){
				    	 System.out.print("delete status=");  // to know if file is deleted
				     }
				  }   
		           
		    }
		    
		    return true;
		}


    
    /**
     * Returns the result of the last addSubjectArea call only. An earlier failure followed by a
     * success still reports true, and an empty or null list reports false. The guard checks the
     * raw array's length, but the loop runs over the item list's size.
     */
    private boolean insertSubjectAreasData(){ //inserting data from subjectAreaTOC.json
    	
		 subAreaTOCviewBehaviour=subAreaTOCviewBehaviour!=null ? subAreaTOCviewBehaviour:SubjectAreaTOCViewBehaviour.getInstance();
		 homeScreenDatabaseHandler=homeScreenDatabaseHandler!=null ? homeScreenDatabaseHandler:HomeScreenDatabaseHandler.getInstance(context);
		 
		 boolean subjectAreaInsertionStatus=false;
		
		 if(subAreaTOCviewBehaviour.getArrSubjectAreasItem()!=null && subAreaTOCviewBehaviour.getArrSubjectAreasItem().length()>0){
			 for(int i=0; i<subAreaTOCviewBehaviour.getSubjectAreasItemList().size();i++ ) {
				 
				SubjectAreaViewItem saitem= (SubjectAreaViewItem) subAreaTOCviewBehaviour.getSubjectAreasItemList().get(i);
				     if(saitem!=null){
				    	 
				    	   subjectAreaInsertionStatus=homeScreenDatabaseHandler.addSubjectArea(saitem.getSubjectAreaID(),saitem.getSubjectName(),
								saitem.getPositionOnHomeScreen(),saitem.getPositionOnTOC(),saitem.isDownloaded(),true,
								saitem.isFolderView(),saitem.isLandingPageView(),saitem.isBlocked(),saitem.isFree(),false, saitem.isDeleted(),//isUpdated 
								saitem.getViewID(), saitem.getExtraParameter(),saitem.getIconName(),saitem.getGoogleAnalyticsName(),saitem.objInteractiveTools);
				     }
				 
			       }
		 
		    }
    	
    	return subjectAreaInsertionStatus;
    }
    
    
    /**
     * The result becomes true as soon as any addGuideline call succeeds and stays true; with no
     * items it is false.
     */
    private boolean insertGuidelinesData(){ //inserting data from guidelinesTOC.json
    	
		 glInfoViewBehaviour=glInfoViewBehaviour!=null ? glInfoViewBehaviour:GuidelinesInfoBehaviour.getInstance();
		 homeScreenDatabaseHandler=homeScreenDatabaseHandler!=null ? homeScreenDatabaseHandler:HomeScreenDatabaseHandler.getInstance(context);
		 
		 boolean guidelineinsertionStatus=false;
		 
		
		 if(glInfoViewBehaviour.getArrProductsListItem()!=null && glInfoViewBehaviour.getArrProductsListItem().length()>0){
			 
			 // The loop is bounded by the JSON array's length but reads from productsItemList, so
			 // both must hold the same number of entries.
			 for(int i=0; i<glInfoViewBehaviour.getArrProductsListItem().length();i++ ) {
				 
				 GuidelineItem glitem=glInfoViewBehaviour.productsItemList.get(i);
				     if(glitem!=null && homeScreenDatabaseHandler.addGuideline(     
				                                                           glitem.getGuidelineID(),
				    	                                                   glitem.getProductName()	,
				    	                                                   glitem.getLogName(),
				    	                                                   glitem.getAbbrName(),
				    	                                                   glitem.getPositionOnHomeScreen(),
				    	                                                   glitem.getPositionOnTOC(),
				    	                                                   glitem.getLiteraturePage(),
				    	                                                   glitem.isDownloaded(),
				    	                                                   true,//isSynced
				    	                                                   glitem.isFolderView(), 
				    	                                                   glitem.isLandingPageView(), 
				    	                                                   glitem.isBlocked(), 
				    	                                                   glitem.isFree(), 
				    	                                                   false, //isUpdated 
				    	                                                   glitem.isDeleted(),
				    	                                                   glitem.getCMSUniqueKey(), 
				    	                                                   glitem.viewID,
				    	                                                   glitem.extraParameter, 
				    	                                                   glitem.iconName,
				    	                                                   glitem.getGoogleAnalyticsName(),
				    	                                                   glitem.getSubjectAreaID(),
				    	                                                   glitem.getLanguage(),
				    	                                                   glitem.objInteractiveTools)){
				    		   		 
						    	   // Only guidelines with a TOC position of 0 or more get a
						    	   // "Guideline_<id>" folder config row, at home position 0 and
						    	   // marked downloaded. When that row is added, the guideline's
						    	   // tools are added as rows too. For example, position -1 stores
						    	   // the guideline but adds no folder row.
						    	   if( glitem.getPositionOnTOC()>=0){
									        String glvfileTitle="Guideline"+"_"+glitem.getGuidelineID();
									        String glName=glitem.getProductName();
									        String activityName = "guideline_icon";
									        String  moleculeType= "Guideline";  
										           
									        if(homeScreenDatabaseHandler.addGuidelineFolderConfig(glvfileTitle, 
									                                                                                             glitem.getGuidelineID(),
									                                                                                             glName,
									                                                                                             activityName, 
									                                                                                             moleculeType,
									                                                                                             0,
									                                                                                             true,
									                                                                                             glitem.getViewID(),
									                                                                                             glitem.getExtraParameter(),
									                                                                                             glitem.getGoogleAnalyticsName())){
									    	
									    	insertToolsInGLFolderConfigData(glitem.getGuidelineID() );  // tools guideline by guideline
									    	
									       }
					              
				    		   }
				    	 
				    	 guidelineinsertionStatus=true;
				      
				    }
			     }
		 }
		 
		 return guidelineinsertionStatus;
	  }
    
    
    /**
     * Returns the status of the last addTool call only; a null handler or an empty list gives
     * false. A "Tool_<id>" folder config row is added only for tools that were stored and are not
     * deleted, with view ID -1 and no extra parameter. The result of that add is ignored.
     */
    private boolean insertToolsData(){ //inserting data from tools.json
    	
    	
    	ToolsHandler tlshandler=ToolsHandler.getInstance();
    	homeScreenDatabaseHandler=homeScreenDatabaseHandler!=null ? homeScreenDatabaseHandler:HomeScreenDatabaseHandler.getInstance(context);
   	    boolean toolsInsertionStatus=false;
   	    
   	    if(tlshandler!=null){
   	    	ToolInfo toolFrUpdate;
   	    	ArrayList<ToolInfo>arrtools=tlshandler.getListFromJson();
   	    	if(arrtools!=null && arrtools.size()>0){
   	    	
   	    	for(int i=0; i<arrtools.size();i++ ) {
   	    		
   	           toolFrUpdate=arrtools.get(i);		     
			     if(toolFrUpdate!=null){
				   
			    	  toolsInsertionStatus= homeScreenDatabaseHandler.addTool(String.valueOf(toolFrUpdate.getId()), 
			    			                                      toolFrUpdate.getGuidelineID(),   
			    			                                      toolFrUpdate.getNameTree(),
			    			                                      toolFrUpdate.getNumTree(), 
			    			                                      toolFrUpdate.getHtmlPage(), 
			    			                                      toolFrUpdate.getInteractiveTypeIcon(),
			    			                                      toolFrUpdate.getPositionOnHomeScreen(),
			    			                                      toolFrUpdate.getPositionOnTOC(), 
			    			                                      toolFrUpdate.isDownloaded(),
			    			                                      true, //isSynced
			    			                                      toolFrUpdate.isBlocked(),
			    			                                      toolFrUpdate.isDelete(),
			    			                                      toolFrUpdate.isHasPdf(), 
			    			                                      toolFrUpdate.getEmailTool(),
			    			                                      toolFrUpdate.getIcon(),
			    			                                      toolFrUpdate.isFree(), 
			    			                                      toolFrUpdate.getgAName());
			    	  
		        	  if(toolsInsertionStatus){
		        		  
		        		        if(!toolFrUpdate.isDelete()){
			    		   		  
				    	    	 String glvfileTitle="Tool_"+toolFrUpdate.getId();
				    	    	 String glName=toolFrUpdate.getNameTree();
				    	         String activityName = toolFrUpdate.getIcon();
				    	         String  moleculeType= "Tool";
				    	         String googleAnalyticsLogName=toolFrUpdate.getgAName();
					           
					             homeScreenDatabaseHandler.addGuidelineFolderConfig(glvfileTitle, 
					                                                                   toolFrUpdate.getGuidelineID(),                     
					                                                                   glName,
					                                                                   activityName, 
					                                                                   moleculeType,
					                                                                   toolFrUpdate.getPositionOnHomeScreen(),
					                                                                   toolFrUpdate.isDownloaded(),
					                                                                   -1,
					                                                                   null,
					                                                                   googleAnalyticsLogName);
					        
					            }
		        	        }
		        	 
			       }
		      }
   	    	}
   	    
   	    }
     	
    	return toolsInsertionStatus;
    }


    /**
     * Reads the guideline's tools back from the database, so insertToolsData must have run first.
     * Adds one "Tool_<id>" row per tool, the same title format insertToolsData uses. Returns true
     * if at least one add succeeded; a null or empty list gives false.
     */
    private boolean insertToolsInGLFolderConfigData(String guidelineId){
    	homeScreenDatabaseHandler=homeScreenDatabaseHandler!=null ? homeScreenDatabaseHandler:HomeScreenDatabaseHandler.getInstance(context);
    	
    	 boolean isToolsinsertionStatus=false;
	     ArrayList<ToolInfo>arrtoolsInGuideline=homeScreenDatabaseHandler.getToolsFromGL(guidelineId);
    		
    		if(arrtoolsInGuideline!=null && arrtoolsInGuideline.size()>0){ 
    		
	    		 for(int i=0; i<arrtoolsInGuideline.size();i++){
			                        	 
					        ToolInfo toolData=arrtoolsInGuideline.get(i); 
					        	
					              String glvfileTitle="Tool"+"_"+String.valueOf(toolData.getId());
					              String glName=toolData.getNameTree();
					              String activityName = toolData.getIcon();
					              String  moleculeType= "Tool";
					              String googleAnalyticsLogName=toolData.getgAName();
					              
					             if(homeScreenDatabaseHandler.addGuidelineFolderConfig(glvfileTitle,    //for each of the items  
					            		                                                       toolData.getGuidelineID(),
					                                                                           glName,
					                                                                           activityName, 
					                                                                           moleculeType,
					                                                                           toolData.getPositionOnHomeScreen(),
					                                                                           toolData.isDownloaded(),
					                                                                           -1,
					                                                                           null,
					                                                                           googleAnalyticsLogName)){
					            	 isToolsinsertionStatus=true;
					             }
					       
					             }
					        }
       return isToolsinsertionStatus;
     	
     }
    
     /**
      * Each extra item becomes an "Extra_<id>" folder config row with its own view ID and extra
      * parameter. Only the status of the last add is returned, and an empty or null list gives
      * false.
      */
     private boolean insertGLFolderExtraIconData(){ //inserting data from extraLinksTOC.json in GuidelineFolderConfig table
    	
		 homeScreenDatabaseHandler=homeScreenDatabaseHandler!=null ? homeScreenDatabaseHandler:HomeScreenDatabaseHandler.getInstance(context);
		 
		 boolean extraIconsinsertionStatus=false;
		ArrayList<ExtraIconItem> extraIconsItemList= GuidelinesExtraIconsBehaviour.getInstance().getExtraItemList();
		
		
		 if( extraIconsItemList!=null && extraIconsItemList.size()>0){
			 
			
			 for(int i=0; i<extraIconsItemList.size();i++ )   {
				     
				 ExtraIconItem itemObj = extraIconsItemList.get(i);
				    	 
			              String glvfileTitle="Extra"+"_"+String.valueOf(itemObj.getId());
				          String glName=itemObj.getName();
				          String activityName = itemObj.getIcon();
				          String  moleculeType= "Extra";
				          String extraParameter= itemObj.getExtraParameter();
				          String googleAnalyticsLogName= itemObj.getGoogleAnalyticsLogName();
				          
				          extraIconsinsertionStatus=homeScreenDatabaseHandler.addGuidelineFolderConfig(glvfileTitle, 
				                                                                        itemObj.getGuidelineID(),
				                                                                        glName,
				                                                                        activityName, 
				                                                                        moleculeType,
				                                                                        itemObj.getPositionOnHome(),
				                                                                        itemObj.isDownloaded(),
				                                                                        itemObj.getViewID(),
				                                                                        extraParameter,
				                                                                        googleAnalyticsLogName);
		       
			     }
		 }
		 
		 return extraIconsinsertionStatus;
	  }
    
	
	
    
    /**
     * True once guidelinesTOC.json has been deleted after a successful guideline import in this
     * process.
     */
    public static boolean isGuidelineTocDeleted() {
		return isGuidelineTocDeleted;
	}


	public static boolean isToolsFileDeleted() {
		return isToolsFileDeleted;
	}


	/**
	 * The activity is given the guideline nodes and both tables once loading finishes; idxToolHash
	 * may be null.
	 */
	public interface onAsynchTaskConcluded
     {
    	 void onAsychCompleted(ArrayList<TocDataNode> allGlToc,Hashtable idxTocHash,Hashtable idxToolHash);
     }
    
     /**
      * Converts a 1-based level to 0-based: 5 becomes 4 and 1 becomes 0, while 0 stays 0, so a
      * level of 1 and an absent level look the same afterwards. Negative input is also lowered by
      * one.
      */
     private int givePositiveValue(int val){
    	 if(val!=0){
    		 return val-1;
    	 }
    	 else{
    		 return val;
         }
     } 
    
    

}
