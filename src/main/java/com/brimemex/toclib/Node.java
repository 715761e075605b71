package com.brimemex.toclib;

/**
 * This Class holds the HTML_PAGE and other required information of the Node.
 *
 * 
 */

public class Node extends NumberedNode {

	private String	NumTree;

	private String	NameTree;

	private String	HtmlPage;

	private String	Id;

	private boolean	EmailContent;

	/**
	 * The guideline Id
	 */
	private String	guidelineId;

	/**
	 * Node instantiates the given parametrs as data members
	 * 
	 * @param numTree
	 *            Tree Number : This param is used to initiating the local member & as well as passed to Super Class
	 *            Constructor
	 * @param nameTree
	 *            Tree Name
	 * @param htmlPage
	 *            Html Data
	 * @param id
	 *            ID of the html page
	 * @param emailContent
	 *            This is the email part content of HTML.
	 * @param guidelineId
	 *            The guideline Id.
	 */
	Node (String numTree, String nameTree, String htmlPage, String id, boolean emailContent,
			String guidelineId) {
		// numTree is parsed by NumberedNode into level values and is also kept verbatim in
		// NumTree.
		super(numTree);
		NumTree = numTree;
		NameTree = nameTree;
		HtmlPage = htmlPage;
		Id = id;
		EmailContent = emailContent;
		this.guidelineId = guidelineId;
	}

	/**
	 * returns Id of HTML Page
	 * 
	 * @return {@link String}
	 */
	public String getId () {
		return Id;
	}

	/**
	 * Sets ID for HTML Page
	 * 
	 * @param id
	 */
	public void setId (String id) {
		Id = id;
	}

	/**
	 * returns Tree Name
	 * 
	 * @return {@link String}
	 */
	public String getNameTree () {
		return NameTree;
	}

	/**
	 * set Tree Name
	 * 
	 * @param nameTree
	 */
	public void setNameTree (String nameTree) {
		NameTree = nameTree;
	}

	/**
	 * returns whole html page
	 * 
	 * @return {@link String}
	 */
	public String getHtmlPage () {
		return HtmlPage;
	}

	/**
	 * set value of Html page
	 * 
	 * @param htmlPage
	 */
	public void setHtmlPage (String htmlPage) {
		HtmlPage = htmlPage;
	}

	/**
	 * Returns String format number which represents tree level
	 * 
	 * @return {@link String}
	 */
	public String getNumTree () {
		return NumTree;
	}

	/**
	 * This method sets String format, which represents the tree level
	 * 
	 * @param numTree
	 *            level representing String object
	 */
	public void setNumTree (String numTree) {
		// This changes only the stored string. The level values parsed in the constructor stay as
		// they were, so getIndex, getParentNode and equals still follow the original number.
		NumTree = numTree;
	}

	/**
	 * get the email content flag of the Node.
	 * 
	 * @return boolean Email content flag.
	 */
	public boolean getEmailContent () {
		return EmailContent;
	}

	/**
	 * Set the email content.
	 * 
	 * @param boolean EmailContent
	 */
	public void setEmailContent (boolean emailContent) {
		EmailContent = emailContent;
	}

	/**
	 * Get the guidelineId from the Node.
	 * 
	 * @return guideline Id
	 */
	public String getGuidelineId () {
		return guidelineId;
	}

	/**
	 * Set guideline Id for the Node.
	 * 
	 * @param String
	 *            guidelineId.
	 */
	public void setGuidelineId (String guidelineId) {
		this.guidelineId = guidelineId;
	}

}
