package com.brimemex.faq_toc;

import com.brimemex.content_view.ContentNode;

/**
 * One question of the FAQ with its answer.
 */
public class FAQDataNode extends ContentNode {

	private final String question;
	private final String answer;

	public FAQDataNode(String numTree, String id, String question, String answer) {
		super(numTree, question, null, id, false, FAQTocBehavior.FAQ_GUIDELINE_ID);
		this.question = question;
		this.answer = answer;
	}

	/**
	 * The question as heading and the answer below it, as HTML.
	 */
	public String makeQAHtmlData() {
		return "<h3>" + question + "</h3>\n<div>" + answer + "</div>";
	}
}
