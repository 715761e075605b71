package com.brimemex.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The content TOC of one guideline, after the start's TOC load.
 */
@RunWith(RobolectricTestRunner.class)
public class TocFragmentTest {

    @Test
    public void guidelineTocListsChaptersAndALeafClickReachesTheListener() throws Exception {
        TocTestHost host = Robolectric.buildActivity(TocTestHost.class).setup().get();
        host.installShippedData();
        new DynamicTocLoader(host, false);
        TocPresenter.allGuidelineColorConfig = null;

        TocFragment fragment = TocFragment.newInstance("1", TocFragment.TOC_TYPE_CONTENT, TocFragment.WORKSPACE_GUIDELINE, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) fragment.getView().findViewById(R.id.listInformationToc);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Diagnosis", ((TocDataItemNode) list.getAdapter().getItem(1)).getTocNameTree());

        // A chapter opens on click and is not passed on; its first section then is.
        list.performItemClick(null, 1, 1);
        assertNull(host.clickedItem);
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals("gl1_signs", host.clickedItem.getHtmlPage());
        assertEquals("1", host.clickedGuidelineId);
    }
}
