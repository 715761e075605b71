/*
 * Hosts LibraryFragment in a TocTestHost activity that holds the shipped data and checks two
 * cases. With the data as shipped, the fragment's list shows two entries, and a click on the
 * second records a page load on the host. With the Library section's "tabsTitle" key removed, the
 * host counts one resource problem instead of the fragment throwing.
 */
package com.brimemex.library;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc_module.TocTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library on the shipped library data.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    @Test
    public void libraryListsItsItemsAndOpensALocalPage() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit; the data is installed before the fragment is added, so the fragment's view is
        // built from it.
        TocTestHost host = Robolectric.buildActivity(TocTestHost.class).setup().get();
        host.installShippedData();

        LibraryFragment fragment = LibraryFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView().findViewById(R.id.listLibraryToc);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Therapy overview", ((TocDataItemNode) list.getAdapter().getItem(1)).getTocNameTree());

        list.performItemClick(null, 1, 1);
        // host.loads keeps every load as an Object[]; only the last is read, so earlier loads from
        // the host's own start don't matter.
        Object[] load = host.loads.get(host.loads.size() - 1);
        assertEquals(1009, load[0]);
        assertEquals("GLProfessional/prof_therapy_overview", ((Object[]) load[1])[0]);
    }

    @Test
    public void aLibrarySectionWithoutTabsIsReportedInsteadOfCrashing() throws Exception {
        TocTestHost host = Robolectric.buildActivity(TocTestHost.class).setup().get();
        host.installShippedData();
        // This edits the static module object in place after installShippedData, so the fragment
        // added next sees the Library section without its tabsTitle key.
        Constants.BehaviouralAppModuleObject.getJSONObject("Library").remove("tabsTitle");

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LibraryFragment.newInstance()).commitNow();
        assertEquals(1, host.resourceProblems);
    }
}
