/*
 * Accepts file names ending in ".xml", case-sensitively, regardless of directory.
 */
package com.brimemex.search;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter implements FilenameFilter {

	public boolean accept(final File dir, final String name) {
		return (name.endsWith(".xml"));
	}	
}
