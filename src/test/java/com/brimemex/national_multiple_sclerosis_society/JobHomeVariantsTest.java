package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_pharma.CustomButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Jobs 2 and 3 in the other home variants, each chosen in this install's copy of the behaviour
 * data: the pharma home, the subject-area home, and the subject-area table of contents.
 */
@RunWith(RobolectricTestRunner.class)
public class JobHomeVariantsTest {

    /**
     * The shipped behaviour data with these switches (paths such as "theme/flag") turned on,
     * stored where the start reads it; then the start to the home screen.
     */
    private static MainActivity startWith(String... switches) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InputStream in = app.getAssets().open("resource/EN/BehavioralFile/BehavioralFile.json");
        JSONObject behaviour = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        for (String path : switches) {
            String[] names = path.split("/");
            JSONObject section = behaviour;
            for (int i = 0; i < names.length - 1; i++) {
                section = section.getJSONObject(names[i]);
            }
            section.put(names[names.length - 1], true);
        }
        File copy = new File(app.getFilesDir(), "EN/BehavioralFile/BehavioralFile.json");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(behaviour.toString().getBytes("UTF-8"));
        }
        return Jobs.startToHome();
    }

    /** Taps the row of the table of contents with this name. */
    private static String tapRow(MainActivity activity, String name) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listInformationToc);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Jobs.find(list.getChildAt(i), name) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                return AppStart.settle(activity);
            }
        }
        throw new AssertionError("no row " + name + "\n" + AppStart.screen(activity));
    }

    /** The button of the pharma home whose title is text, or null. */
    private static View button(View view, String text, View button) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return button;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text, view instanceof CustomButton ? view : button);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void job02_pharmaHome() throws Exception {
        MainActivity activity = startWith("theme/showPharmaHomeScreenForAssociation");
        View home = activity.findViewById(R.id.llHome);
        String screen = AppStart.screen(activity);
        assertTrue(screen, button(home, "Notes", null) != null && button(home, "Search", null) != null);

        // the button of the guideline opens its table of contents
        button(home, "Diagnosis and Treatment of MS", null).performClick();
        screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("\"Introduction\"") && screen.contains("\"Treatment\""));
    }

    /** The guideline ids of the icons shown under view (their tags end in "#id"). */
    private static List<String> icons(View view, List<String> ids) {
        if (view instanceof ImageView && view.isShown() && view.getTag() instanceof String) {
            ids.add(((String) view.getTag()).substring(((String) view.getTag()).indexOf('#') + 1));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            icons(((ViewGroup) view).getChildAt(i), ids);
        }
        return ids;
    }

    @Test
    public void job02_subjectAreaHome() throws Exception {
        MainActivity activity = startWith("appModules/Home/SubjectAreaHome/enable");
        // the icons of both subject areas
        GridView grid = SubjectAreaGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertEquals(2, grid.getChildCount());
        assertEquals("Multiple sclerosis", grid.getChildAt(0).findViewById(R.id.item_img).getTag());
        assertEquals("Relapses", grid.getChildAt(1).findViewById(R.id.item_img).getTag());

        // the first subject area opens as a folder with the icons of its two guidelines
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("txtGLFolderName \"Multiple sclerosis\""));
        View folder = ((SubjectAreaDialogFolder) activity.getSupportFragmentManager().findFragmentByTag("folder")).getView();
        assertEquals("[1, 2]", icons(folder, new ArrayList<String>()).toString());
    }

    @Test
    public void job03_subjectAreaToc() throws Exception {
        MainActivity activity = startWith("appModules/Home/SubjectAreaHome/enable", "appModules/TOC/hideSubjectAreaTOC");
        activity.loadView(1, 0);
        String screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("\"Multiple sclerosis\"") && screen.contains("\"Relapses\""));
        assertFalse(screen, screen.contains("\"Symptom Management\""));

        // a subject area lists its guidelines
        screen = tapRow(activity, "Multiple sclerosis");
        assertTrue(screen, screen.contains("\"Diagnosis and Treatment of MS\"") && screen.contains("\"Symptom Management\""));
        assertFalse(screen, screen.contains("\"Relapse Management\""));
    }
}
