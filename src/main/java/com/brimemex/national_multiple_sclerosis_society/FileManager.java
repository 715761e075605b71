/*
 * Handles the app's file and network input: it lists .xml files in an external-storage folder
 * named after the app, fetches URLs over HTTP, copies an app list from a bundled raw resource or a
 * URL onto external storage, and parses such XML into string arrays for display. getFileStream is
 * the shared download step for both the copy and the parser, and resources and system services
 * come from the Context given at construction.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileManager {
	private Context ctxt;
	public FileManager(Context ctx){
		this.ctxt=ctx;
	}
	/**
	 * Returns TelephonyManager's device id as is; it needs the phone-state permission and may be
	 * null on devices without telephony.
	 */
	public String getIMEI(){
		TelephonyManager mTelephonyMgr ;
    	mTelephonyMgr = (TelephonyManager) ctxt.getSystemService(Context.TELEPHONY_SERVICE); 
    	String IMEI=mTelephonyMgr.getDeviceId();
		return IMEI;
	}
	// Returns the xml file names, or {"-2"} if the folder has none, or {"-1"} if the folder is missing.
	public String[]getAppXmlFiles(){
		String [] xmlFiles;
		String Path = Environment.getExternalStorageDirectory() +"/"+getImportExportFolderName()+"/";
		File filePath=new File(Path);
		if(filePath.exists()){
			int n=filePath.listFiles(new XmlFileFilter()).length;
			if(n>0){
				File []filesList=filePath.listFiles(new XmlFileFilter());
				xmlFiles=new String[n];
				int i=0;
				for (File file : filesList) 
				{
					xmlFiles[i]=file.getName();
					i++;
				}
			}else{
				xmlFiles=new String[1];
				xmlFiles[0]="-2";
			}
			
		}else{
			xmlFiles=new String[1];
			xmlFiles[0]="-1";
		}
		return xmlFiles;
	}
	/**
	 * Derives the folder name from the app_name string by dropping '!' and '-' and turning ',' and
	 * spaces into '_'; e.g. "My App, Inc!" becomes "My App, Inc", then "My App_ Inc", then
	 * "My_App__Inc".
	 */
	private String getImportExportFolderName(){
		String fileTitle = ctxt.getString(R.string.app_name);
		fileTitle=fileTitle.replaceAll("!", "");
		fileTitle=fileTitle.replaceAll(",", "_");
		fileTitle=fileTitle.replaceAll(" ", "_");
		fileTitle=fileTitle.replaceAll("-", "");
		return fileTitle;
	}
	public boolean isFileexistsOnSd(String url){
		File f=new File(url);
		return f.exists();
	}
	/**
	 * Returns the raw body stream of a GET to url whatever the HTTP status, or null on any
	 * exception such as a malformed url or no network; the caller must close it.
	 */
	public InputStream getFileStream(String url){
		InputStream is;
		try{
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet, localContext);
			HttpEntity result = response.getEntity();
			is = result.getContent();                   
		}catch(Exception ex ){
			Log.e("ANA", "getfileStream:->error->"+ex.getMessage());
			is=null;
		}
		return is;
	}
	/**
	 * Returns true on failure and false on success. from 0 copies the bundled android_app_list raw
	 * resource, any other value downloads iTunesUrl; the body is read a byte at a time into a
	 * buffer that starts at 5000 bytes and grows, then written over android_app_list.xml at the
	 * external storage root.
	 */
	public boolean writeTosdCard(String iTunesUrl,int from){
		boolean error=false;
		File root = Environment.getExternalStorageDirectory();
	    File wrFile = new File(root, "android_app_list.xml");
		BufferedInputStream bis=null;
		FileOutputStream fos=null;
		try{
			if(from==0){
				bis = new BufferedInputStream(ctxt.getResources().openRawResource(R.raw.android_app_list));
			}else{
				// If the download fails getFileStream gives null, and the first read then throws
				// inside the try, so the method reports failure.
				bis = new BufferedInputStream(getFileStream(iTunesUrl));
			}
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while((current = bis.read()) != -1){
				baf.append((byte)current);
			}
			 
			fos = new FileOutputStream(wrFile);
	    	fos.write(baf.toByteArray());
	    	fos.flush();
	    	fos.close();
	    	error=false;
		}catch(Exception ex ){
			error=true;
			System.out.println("File write to sd card->"+ex.getMessage());
		}finally{
			closeQuietly(bis);
			closeQuietly(fos);
		}
		return error;
	}
	/**
	 * Closing is best effort: null is skipped and close errors are swallowed, so the finally block
	 * can't replace the method's result with an exception.
	 */
	private static void closeQuietly(Closeable c){
		if(c!=null){
			try{ c.close(); }catch(Exception e){}
		}
	}
	/**
	 * Returns false both when nothing exists at filePath and when deletion fails.
	 */
	public boolean delete(String filePath){
		boolean delete=false;
		File f=new File(filePath);
		if(f.exists()){
			delete=f.delete();			
		}
		return delete;
	}
	/**
	 * Parses an app-list document into one String[] per section. from picks the source: 0 the
	 * bundled raw resource, 2 a URL through getFileStream, 1 or any other value a local file path.
	 * Any error is printed and the sections built so far are returned; a root other than bbi gives
	 * an empty list.
	 */
	public ArrayList<String[]> importAppsListXmlFile(String fileName,int from){
		ArrayList<String[]> toolsData=new ArrayList<String[]>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc;
			switch(from){
			case 0:
				doc= db.parse(ctxt.getResources().openRawResource(R.raw.android_app_list));
				break;
			case 1:
				File file = new File(fileName);
				doc = db.parse(file);
				break;
			case 2:
				doc = db.parse(getFileStream(fileName));
				break;
			default:
				file = new File(fileName);
				doc = db.parse(file);
			}
			// Normalizing merges adjacent text nodes, so each item(0) read below holds an
			// element's whole text.
			doc.getDocumentElement().normalize();
			if(doc.getDocumentElement().getNodeName().equals("bbi")){
				Node fstNode ;
				Element fstElmnt ;
				NodeList fstNmElmntLst ;
				NodeList fstNm ;
				String[] news_apps;
				NodeList nodeList = doc.getElementsByTagName("news");
				ArrayList<Node> newsNodes=new ArrayList<Node>();
				for (int s = 0; s < nodeList.getLength(); s++) {
					// Only news elements not nested in another news are kept, and each wraps an
					// inner news element holding the text; e.g. three outer elements give a 5-slot
					// array with " (3)" after the title.
					if (!"news".equals(nodeList.item(s).getParentNode().getNodeName())) newsNodes.add(nodeList.item(s));
				}
				// Layout: [0] = title with count, [1] = count, then the entries.
				news_apps=new String[newsNodes.size()+2];
				news_apps[0]=(ctxt.getString(R.string.tools_news)+" ("+newsNodes.size()+")");
				news_apps[1]=String.valueOf(newsNodes.size());
				for (int s = 0; s < newsNodes.size(); s++) {
					fstNode = newsNodes.get(s);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						fstElmnt = (Element) fstNode;
						fstNmElmntLst =fstElmnt.getElementsByTagName("news");
						fstNm =((Element) fstNmElmntLst.item(0)).getChildNodes();
						news_apps[(s+2)] = (fstNm.item(0).getNodeValue());
					}
				}
				toolsData.add(news_apps);
				nodeList = doc.getElementsByTagName("dict");
				for (int s = 0; s < nodeList.getLength(); s++) {
					fstNode = nodeList.item(s);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						fstElmnt = (Element) fstNode;
						// Each dict needs a header and app elements, each app with app_name,
						// app_price, app_status, app_icon and app_link text children; a missing
						// one makes item(0) null and throws. Two apps give 12 slots, filled 2 to
						// 11 in that field order.
						fstNmElmntLst =fstElmnt.getElementsByTagName("header");
						fstNm =((Element) fstNmElmntLst.item(0)).getChildNodes();
						fstNmElmntLst =fstElmnt.getElementsByTagName("app");
						String header = fstNm.item(0).getNodeValue();
						header=header+" ("+fstNmElmntLst.getLength()+")";
						// Five fields per app after the header and count.
						news_apps=new String[(fstNmElmntLst.getLength()*5)+2];
						news_apps[0]=header;
						news_apps[1]=String.valueOf(fstNmElmntLst.getLength());
						int ind=2;
						for (int k=0;k<fstNmElmntLst.getLength();k++) {
							Node appNode = fstNmElmntLst.item(k);
							if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
								Element appElmnt = (Element) appNode;
								NodeList appNmElmntLst =appElmnt.getElementsByTagName("app_name");
								NodeList appNm =((Element) appNmElmntLst.item(0)).getChildNodes();
								news_apps[ind++] = (((Node) appNm.item(0)).getNodeValue());
								appElmnt = (Element) appNode;
								appNmElmntLst =appElmnt.getElementsByTagName("app_price");
								appNm =((Element) appNmElmntLst.item(0)).getChildNodes();
								news_apps[ind++] = (((Node) appNm.item(0)).getNodeValue());
								appElmnt = (Element) appNode;
								appNmElmntLst =appElmnt.getElementsByTagName("app_status");
								appNm =((Element) appNmElmntLst.item(0)).getChildNodes();
								news_apps[ind++] = (((Node) appNm.item(0)).getNodeValue());
								appElmnt = (Element) appNode;
								appNmElmntLst =appElmnt.getElementsByTagName("app_icon");
								appNm =((Element) appNmElmntLst.item(0)).getChildNodes();
								news_apps[ind++] = (((Node) appNm.item(0)).getNodeValue());
								appElmnt = (Element) appNode;
								appNmElmntLst =appElmnt.getElementsByTagName("app_link");
								appNm =((Element) appNmElmntLst.item(0)).getChildNodes();
								news_apps[ind++] = (((Node) appNm.item(0)).getNodeValue());
								
								
							}
						}
						
				}
					toolsData.add(news_apps);
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return toolsData;
	}
}
