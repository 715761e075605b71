/*
 * Runs DynamicTocLoader once on the shipped data and checks what it leaves behind. It fills the
 * home database with guidelines and tools and removes the inserted JSON files. It hands the TOC to
 * the host's callback and fills the static page and tool indexes. The assertions follow the
 * constructor directly, so the test depends on the load finishing within it.
 */
package com.brimemex.toc_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's TOC load on the shipped TOC data.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTocLoaderTest {
    private TocTestHost host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(TocTestHost.class).setup().get();
        // Builds a fresh host and resets the static behaviour and database state before each load.
        host.installShippedData();
    }

    @Test
    public void loadFillsTheHomeDatabaseAndTheTocIndex() {
        new DynamicTocLoader(host, false);

        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(host);
        // Guideline 3 is listed for download only.
        assertEquals(3, db.getAllTOCGuidelines().size());
        assertEquals(2, db.getAllDownloadedGuidelines().size());
        assertEquals(1, db.getAllTools().size());
        // The inserted JSON files are consumed.
        assertFalse(new File(Constants.getJsonFilesPath(), "tools.json").exists());
        assertFalse(new File(Constants.getJsonFilesPath(), "guidelinesTOC.json").exists());

        // Set through onAsychCompleted: one TOC entry per guideline, the first with three children
        // under its root.
        assertEquals(3, host.loadedToc.size());
        assertEquals(3, host.loadedToc.get(0).chapterTreeView.getRootNode().getChildren().size());

        // Every page that a click opens is indexed with its 0-based place in the tree.
        Hashtable<String, TocItem> index = DynamicTocLoader.getIndexTOCItemHashMap();
        assertEquals(9, index.size());
        TocItem imaging = index.get("gl1_imaging");
        assertEquals("Imaging", imaging.getLastbarHeader());
        // Imaging's place in the tree: ggpar 1, gpar 1 and glIndex 0, all counted from 0.
        assertEquals(1, imaging.ggpar);
        assertEquals(1, imaging.gpar);
        assertEquals(0, imaging.glIndex);
        assertEquals(1, index.get("gl2_rehab").glIndex);
        // gl1_diagnosis has no index entry.
        assertNull(index.get("gl1_diagnosis"));
        // Tools have their own index, keyed by tool id, separate from the page index.
        assertEquals("EDSS Calculator", DynamicTocLoader.getIndexToolItemHashMap().get("interactive_edss").getLastbarHeader());
    }
}
