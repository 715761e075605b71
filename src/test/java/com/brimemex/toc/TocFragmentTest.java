/*
 * Tests guideline 1's content TOC list as built by TocFragment and the TocList adapter after the
 * TOC load. showToc adds the fragment and returns its list. Opening and closing rows is driven by
 * performItemClick and checked through the row count and the names the rows hold. Some tests edit
 * the installed TOC JSON or the behaviour JSON before showing the list, and others build one
 * subject-area row directly to check its colours. setUp clears TocPresenter's static colour
 * configuration so no test starts with one set by another.
 */
package com.brimemex.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocList;
import com.brimemex.toc_module.TocTestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The content TOC of one guideline, after the start's TOC load.
 */
@RunWith(RobolectricTestRunner.class)
public class TocFragmentTest {

    private TocTestHost host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(TocTestHost.class).setup().get();
        host.installShippedData();
        new DynamicTocLoader(host, false);
        TocPresenter.allGuidelineColorConfig = null;
    }

    /** Shows guideline 1's content TOC and returns its list. */
    private ListView showToc() {
        TocFragment fragment = TocFragment.newInstance("1", TocFragment.TOC_TYPE_CONTENT, TocFragment.WORKSPACE_GUIDELINE, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        // Idling before the lookup lets the fragment finish filling the list.
        return (ListView) fragment.getView().findViewById(R.id.listInformationToc);
    }

    private static String row(ListView list, int position) {
        // Reads the displayed name of the TOC node that the adapter holds at that position.
        return ((TocDataItemNode) list.getAdapter().getItem(position)).getTocNameTree();
    }

    @Test
    public void guidelineTocListsChaptersAndALeafClickReachesTheListener() throws Exception {
        ListView list = showToc();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Diagnosis", row(list, 1));

        // A chapter opens on click and is not passed on; its first section then is.
        list.performItemClick(null, 1, 1);
        assertNull(host.clickedItem);
        assertEquals(5, list.getAdapter().getCount());
        // Position 2 is now the first section under Diagnosis, so its page gl1_signs and guideline
        // "1" reach onSingleTocItemClick.
        list.performItemClick(null, 2, 2);
        assertEquals("gl1_signs", host.clickedItem.getHtmlPage());
        assertEquals("1", host.clickedGuidelineId);
    }

    @Test
    public void closingASectionKeepsTheOpenSubsectionsOfTheNextChapter() throws Exception {
        // This install's TOC has a third level: one subsection under "Imaging" and one under
        // "Relapse therapy".
        File toc = new File(host.getFilesDir(), "EN/TOCJson/GL1/TocTree_1.json");
        // The file is read, extended and written back before showToc, so the fragment builds its
        // list from the edited tree. Each numtree places its new row under the section named in
        // the comment above.
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(toc.toPath()), "UTF-8"));
        rows.put(new JSONObject().put("numtree", "2.2.1.0").put("htmlpage", "gl1_mri").put("tocnametree", "MRI"));
        rows.put(new JSONObject().put("numtree", "3.1.1.0").put("htmlpage", "gl1_steroids").put("tocnametree", "Steroids"));
        Files.write(toc.toPath(), rows.toString().getBytes("UTF-8"));
        ListView list = showToc();

        // Diagnosis > Imaging, then Treatment > Relapse therapy, are opened.
        for (int position : new int[] {1, 3, 5, 6}) {
            // Positions shift as rows open, so each is where that row sits after the clicks before
            // it. Count trace: 3, then 5 (Diagnosis opens), 6 (Imaging opens MRI), 8 (Treatment
            // opens two sections), 9 (Relapse therapy opens Steroids at 7).
            list.performItemClick(null, position, position);
        }
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Steroids", row(list, 7));

        // Imaging closes; only its own subsection goes.
        list.performItemClick(null, 3, 3);
        // Closing Imaging removes only MRI, 9 to 8: Treatment moves from 5 to 4, Steroids from 7
        // to 6, and Long-term therapy sits at 7.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Treatment", row(list, 4));
        assertEquals("Steroids", row(list, 6));
        assertEquals("Long-term therapy", row(list, 7));
    }

    @Test
    public void aCorruptTocSectionIsReportedInsteadOfCrashing() throws Exception {
        // the header bar items of the TOC section are names instead of objects
        Constants.BehaviouralAppModuleObject.getJSONObject("TOC").put("topHeaderBarItems", new JSONArray().put("home"));
        showToc();
        assertEquals(1, host.resourceProblems);
    }

    /** One row as TocLoader's subject-area list builds it: level 1, its design in the design list. */
    private View subjectAreaRow() {
        // Blue and yellow appear both in this design and in the adapter's per-row lists, so the
        // assertions below expect them whichever source the row draws from.
        NavigationBarColors design = new NavigationBarColors(0, Color.GRAY, Color.BLUE, 0, 16, new int[] {Color.YELLOW}, null, 0);
        design.setTextFontFamily("");
        design.setDownloaded(true);
        // Each per-row list holds a single entry because the adapter shows exactly one row; one()
        // supplies them as mutable ArrayLists.
        TocList adapter = new TocList(host, one("Relapsing MS"), one(1), one(2), one(true), one(0), one(Color.YELLOW),
                one(Color.BLUE), 0, new ArrayList<int[]>(), new int[6], one(""), null, false, new ArrayList<String>(), one(design),
                TocViewBehaviour.getInstance().isImageForNavigator());
        return adapter.getView(0, null, new ListView(host));
    }

    @Test
    public void aSubjectAreaRowTakesItsOwnDesign() throws Exception {
        View row = subjectAreaRow();
        TextView text = (TextView) row.findViewById(R.id.txtChapter);
        assertEquals("Relapsing MS", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // The row background is a LayerDrawable whose first layer is a GradientDrawable; the first
        // colour of that gradient is expected to be yellow.
        assertEquals(Color.YELLOW, ((GradientDrawable) ((LayerDrawable) row.getBackground()).getDrawable(0)).getColors()[0]);
    }

    @Test
    public void aDrawnNavigatorTakesTheRowsTextColour() throws Exception {
        View row = subjectAreaRow();
        // NavigationButton keeps its Paint in a private field, so it is read by reflection and its
        // colour compared with the chapter text's colour.
        Field paint = NavigationButton.class.getDeclaredField("paint");
        paint.setAccessible(true);
        int textColour = ((TextView) row.findViewById(R.id.txtChapter)).getCurrentTextColor();
        assertEquals(textColour, ((Paint) paint.get(row.findViewById(R.id.btn_navigator))).getColor());
    }

    private static <T> ArrayList<T> one(T item) {
        // Collections.singletonList is immutable, so the item is copied into an ArrayList that the
        // adapter may change.
        return new ArrayList<T>(Collections.singletonList(item));
    }
}
