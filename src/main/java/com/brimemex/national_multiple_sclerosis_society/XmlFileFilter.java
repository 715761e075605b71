/*
 * Accepts only names ending in lowercase .xml, so DATA.XML is rejected.
 */
package com.brimemex.national_multiple_sclerosis_society;

import java.io.File;
import java.io.FilenameFilter;

public class XmlFileFilter implements FilenameFilter{

	public boolean accept(File dir, String name) {
		if(name.endsWith(".xml"))
			return true;
		
		return false;
	}

}
