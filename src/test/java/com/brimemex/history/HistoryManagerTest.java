/*
 * Drives HistoryManager through its public calls and checks its navigation and storage rules.
 * Every test starts from an empty manager, because restart clears the singleton by reflection
 * before calling getInstance; the same helper also stands for a process restart in the database
 * test. Small builders make content pages of type 124 that differ only by HTML page, and TOC
 * entries of type 101 carrying a TocHistoryPiece. The tests cover back and forward moves with the
 * exceptions at each end, repeated entries, dropping the oldest entry when the list is full, and a
 * save and reload of each piece type.
 */
package com.brimemex.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.TocHistoryPiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The history rules as MainActivity drives HistoryManager: each screen saves itself when it is
 * left, the back button saves the current screen with setSaveOnHistoryBack(true) and then moves.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

	/**
	 * Replaced before each test, and again inside the restart test.
	 */
	private HistoryManager manager;

	@Before
	public void newProcess() throws Exception {
		manager = restart();
	}

	// a new process: the singleton is gone and the next getInstance builds an empty manager
	public static HistoryManager restart() throws Exception {
		// Nulls the private static field instance, so the next getInstance cannot return the
		// manager and history left by an earlier test.
		Field instance = HistoryManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return HistoryManager.getInstance(RuntimeEnvironment.getApplication(), false);
	}

	private static ContentViewHistoryPiece page(String htmlPage) {
		// Every argument except htmlPage is fixed, so two pages built with the same htmlPage are
		// alike in all fields.
		return new ContentViewHistoryPiece(124, "1", 0, htmlPage, -1);
	}

	private static HistoryBase toc(String guidelineId) {
		HistoryBase toc = new HistoryBase(101);
		toc.setDataNode(new TocHistoryPiece(guidelineId, 1, 2, "1.2"));
		return toc;
	}

	private static String htmlPage(HistoryBase piece) {
		return ((ContentViewHistoryPiece) piece).getHtmlPage();
	}

	@Test
	public void backAndForwardThroughThreeEntriesStopAtBothEnds() throws Exception {
		try {
			manager.previous();
			fail("empty history");
		} catch (EmptyHistoryException expected) {
		}
		HomeScreenHistoryPiece home = new HomeScreenHistoryPiece();
		HistoryBase toc = toc("7");
		manager.saveHistory(home);
		manager.saveHistory(toc);
		// With this set, the page saved last acts as the current screen, and the first previous()
		// steps to the TOC before it rather than returning the page.
		manager.setSaveOnHistoryBack(true);
		manager.saveHistory(page("a.html"));

		assertSame(toc, manager.previous());
		assertSame(home, manager.previous());
		assertFalse(manager.hasPrevious());
		try {
			manager.previous();
			fail("back from the first entry");
		} catch (FirstElementReachedException expected) {
		}
		// next() walks forward over the same entries, TOC then page, and after that hasNext is
		// false.
		assertSame(toc, manager.next());
		assertEquals("a.html", htmlPage(manager.next()));
		assertFalse(manager.hasNext());
		try {
			manager.next();
			fail("forward from the last entry");
		} catch (LastElementReachedException expected) {
		}
	}

	@Test
	public void repeatedEntriesAreRefusedOrMovedToTheEnd() throws Exception {
		manager.saveHistory(new HomeScreenHistoryPiece());
		manager.saveHistory(page("a.html"));
		try {
			manager.saveHistory(page("a.html"));
			fail("the same page twice");
		} catch (RepeatedEntryException expected) {
		}
		// the home screen stands once in the history, at its latest place
		manager.saveHistory(new HomeScreenHistoryPiece());

		// The first step back gives type 100, the home piece saved again last, and then a.html
		// with nothing before it, so the second home save moved the entry rather than adding one.
		assertEquals(100, manager.previous().getType());
		assertEquals("a.html", htmlPage(manager.previous()));
		assertFalse(manager.hasPrevious());
	}

	@Test
	public void aFullListDropsItsOldestEntry() throws Exception {
		// Saves MAX_SIZE + 1 pages, p0 to pMAX_SIZE. For example, with a MAX_SIZE of 3, p0 to p3
		// are saved, p0 is dropped, and going back yields p3, p2, p1.
		for (int i = 0; i <= HistoryList.MAX_SIZE; i++)
			manager.saveHistory(page("p" + i + ".html"));

		ArrayList<String> pages = new ArrayList<String>();
		// Collects pages newest first; setSaveOnHistoryBack(true) is not called here, so the
		// newest page is returned as well.
		while (manager.hasPrevious())
			pages.add(htmlPage(manager.previous()));
		assertEquals(HistoryList.MAX_SIZE, pages.size());
		assertEquals("p" + HistoryList.MAX_SIZE + ".html", pages.get(0));
		assertEquals("p1.html", pages.get(pages.size() - 1));
	}

	@Test
	public void historySurvivesARestartThroughTheDatabase() throws Exception {
		try {
			// An empty history throws EmptyHistoryException here instead of writing nothing.
			manager.saveHistoryInDatabase();
			fail("nothing to save");
		} catch (EmptyHistoryException expected) {
		}
		manager.saveHistory(toc("7"));
		ContentViewHistoryPiece page = page("b.html");
		// A non-default PDF flag and scroll offset, so the reload can show that they were stored
		// and not defaulted.
		page.setPdfVisible(true);
		page.setWebviewYScroll(40);
		manager.saveHistory(page);
		InfoviewHistoryPiece bbTools = new InfoviewHistoryPiece(119);
		// A list-valued field, to check that expanded items 1 and 3 survive the database in order.
		bbTools.setExpandedItem(new ArrayList<Integer>(Arrays.asList(1, 3)));
		manager.saveHistory(bbTools);
		manager.saveHistoryInDatabase();

		// A fresh manager from a cleared singleton, so everything read below must come from
		// loadHistory.
		manager = restart();
		manager.loadHistory();

		// Entries come back newest first: the info view, then the page, then the TOC, with nothing
		// before it.
		assertEquals(Arrays.asList(1, 3), ((InfoviewHistoryPiece) manager.previous()).getExpandedItem());
		ContentViewHistoryPiece loadedPage = (ContentViewHistoryPiece) manager.previous();
		assertEquals("b.html", loadedPage.getHtmlPage());
		assertEquals("1", loadedPage.getGuidelineId());
		assertTrue(loadedPage.isPdfVisible());
		assertEquals(40, loadedPage.getWebviewYScroll());
		HistoryBase loadedToc = manager.previous();
		assertEquals(101, loadedToc.getType());
		TocHistoryPiece tocNode = (TocHistoryPiece) loadedToc.getDataNode();
		assertEquals("7", tocNode.id);
		assertEquals(1, tocNode.tocType);
		assertEquals(2, tocNode.workspace);
		assertEquals("1.2", tocNode.activeItemNumTree);
		assertFalse(manager.hasPrevious());
	}
}
