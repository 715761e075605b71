package com.brimemex.appbehavior;

import java.io.File;

/**
 * Per-level TOC item styling of a library or resource centre TOC, read like a guideline's from
 * its navigation info file under Json/GL&lt;id&gt;.
 */
public class LibraryTOCItemDesign extends GuidelineTOCItemDesign {

    public LibraryTOCItemDesign(String tocType) throws ResourceNotFoundOrCorruptException {
        super(new File(Constants.getLibraryNavigationInfoFilePath(tocType)));
    }
}
