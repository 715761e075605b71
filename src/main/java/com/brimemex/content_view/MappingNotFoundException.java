package com.brimemex.content_view;

/**
 * Thrown when an html page has no entry in the page to numtree mapping.
 */
public class MappingNotFoundException extends Exception {

	public MappingNotFoundException(String message) {
		super(message);
	}
}
