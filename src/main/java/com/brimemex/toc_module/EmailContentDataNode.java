/*
 * Stores the attachment path, subject, body, To and Cc lists, and three flags for an outgoing
 * email: dynamic PDF, show an alert first, and text taken from HTML; it does no validation or
 * sending.
 */
package com.brimemex.toc_module;

/**
 * Holds the data used when sending an email.
 * **/
public class EmailContentDataNode {
	
	private boolean showAlertFirst=false;
	private String filePath;
	private String subjectText;
	private String bodyText;
	private  String[] toEmailId;
	private   String[] ccEmailId;
	private boolean isDynamicPDF;
	private boolean emailTextFromHtml;
	
	/**
	 * A null argument leaves its field at the default null. The arrays are stored by reference, so
	 * later changes made by the caller are seen here.
	 */
	public EmailContentDataNode(String filePath, String subjectText, String bodyText, String[] toEmailId, String[] ccEmailId, boolean isDynamicPDF,boolean showAlertFirst,boolean emailTextFromHtml) {
		super();
		if(filePath!=null)
		this.filePath = filePath;
		if(subjectText!=null)
		this.subjectText = subjectText;
		if(bodyText!=null)
		this.bodyText = bodyText;
		if(toEmailId!=null)
		this.toEmailId = toEmailId;
		if(ccEmailId!=null)
		this.ccEmailId = ccEmailId;
		this.isDynamicPDF = isDynamicPDF;
		this.showAlertFirst = showAlertFirst;
		this.emailTextFromHtml = emailTextFromHtml;
	}

	
	/**
	 * Set only through the constructor; there is no setter.
	 */
	public boolean isShowAlertFirst() {
		return showAlertFirst;
	}

	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getSubjectText() {
		return subjectText;
	}
	public void setSubjectText(String subjectText) {
		this.subjectText = subjectText;
	}
	public String getBodyText() {
		return bodyText;
	}
	public void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}
	/**
	 * gettoEmailId and getToEmailId, along with their setters, read and write the same field.
	 */
	public String[] gettoEmailId() {
		return toEmailId;
	}
	public void settoEmailId(String[] toEmailId) {
		this.toEmailId = toEmailId;
	}
	public String[] getccEmailId() {
		return ccEmailId;
	}
	public void setccEmailId(String[] ccEmailId) {
		this.ccEmailId = ccEmailId;
	}
	
	public boolean isDynamicPDF() {
			return isDynamicPDF;
	}
	
	
public void setDynamicPDF(boolean isDynamicPDF) {
		this.isDynamicPDF = isDynamicPDF;
	}

/**
 * Same field as gettoEmailId; the two spellings are interchangeable.
 */
public String[] getToEmailId() {
	return toEmailId;
}

public void setToEmailId(String[] toEmailId) {
	this.toEmailId = toEmailId;
}

/**
 * Same field as getccEmailId.
 */
public String[] getCcEmailId() {
	return ccEmailId;
}

public void setCcEmailId(String[] ccEmailId) {
	this.ccEmailId = ccEmailId;
}


	public boolean isEmailTextFromHtml() {
		return emailTextFromHtml;
	}


	public void setEmailTextFromHtml(boolean emailTextFromHtml) {
		this.emailTextFromHtml = emailTextFromHtml;
	}
	
}
