/*
 * Activity that implements the callbacks DynamicTocLoader, TocFragment and the other screens call
 * on their host. It stores what each callback passes in public fields for tests to assert on, and
 * leaves the unchecked callbacks empty. installShippedData prepares a fresh install: it copies the
 * asset tree under resource into internal storage and resets the AppInfoManager singleton, the
 * static behaviour data and the home database state. It then forces the English locale and reloads
 * the initial data with this activity. Tests call it right after building the activity and before
 * any loader or fragment runs.
 */
package com.brimemex.toc_module;

import android.content.res.AssetManager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.home.ReadHomeDataBaseSchema;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.AppResumeListener;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc.GuidelineSubjectAreaItem;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Test host standing where MainActivity stands for the TOC and library screens: it takes the
 * loader's callback and records the clicks and loads the fragments hand it.
 */
public class TocTestHost extends AppCompatActivity implements DynamicTocLoader.onAsynchTaskConcluded,
        TocFragment.TocItemClickListener, OnSaveHistoryListener, OnLoadFragment, ResourceNotFoundOrCorruptListener,
        Animation.AnimationListener, FragmentChange, AppResumeListener, BaseFragment.FragmentStopListener {

    public ArrayList<TocDataNode> loadedToc;
    public TocDataItemNode clickedItem;
    public String clickedGuidelineId;
    public ArrayList<Object[]> loads = new ArrayList<Object[]>();
    public int resourceProblems;
    public HistoryBase savedHistory;

    /**
     * Copies the shipped assets into internal storage as the start does (schemas to the base
     * folder) and reads the behaviour data in English.
     */
    public void installShippedData() throws Exception {
        // The folder resource itself maps onto the files directory, so
        // resource/EN/TOCJson/GL1/TocTree_1.json lands at EN/TOCJson/GL1/TocTree_1.json there.
        copy(getAssets(), "resource", getFilesDir(), getFilesDir());
        // Points the static context at this activity, replacing any left behind by an earlier
        // test's activity.
        Constants.context = this;
        Field appInfo = AppInfoManager.class.getDeclaredField("instance");
        appInfo.setAccessible(true);
        // The static instance field is set to null by reflection, so the singleton does not carry
        // state from an earlier test.
        appInfo.set(null, null);
        Constants.clearBehaviorStaticData();
        HomeScreenDatabaseHandler.reset();
        ReadHomeDataBaseSchema.reset();
        // Set before initInitialData so that the data is read with the English locale.
        Locale.setDefault(Locale.ENGLISH);
        Constants.initInitialData(this);
    }

    private static void copy(AssetManager assets, String path, File target, File root) throws Exception {
        // An entry with no listed children is treated as a file and copied in 8 KB chunks;
        // otherwise each child is copied recursively. A name ending in DBStructure.json goes
        // straight into root whatever its depth, so resource/DataBaseSchema/HomeDBStructure.json
        // becomes filesDir/HomeDBStructure.json. Every other file keeps its relative path under
        // target.
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            // Creates the parent folders first, since a file may be nested several folders below
            // the files directory.
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
            return;
        }
        // Robolectric lists a folder's files with their sub-paths ("DataBaseSchema/HomeDBStructure.json").
        for (String child : children) {
            // The name is only the last path segment, used for the schema check; the child itself
            // keeps its sub-path when the target file is built.
            String name = child.substring(child.lastIndexOf('/') + 1);
            copy(assets, path + "/" + child, name.endsWith("DBStructure.json") ? new File(root, name)
                    : new File(target, child), root);
        }
    }

    @Override
    public void onAsychCompleted(ArrayList<TocDataNode> allGlToc, Hashtable idxTocHash, Hashtable idxToolHash) {
        // Only the TOC list is kept; tests read both index tables from DynamicTocLoader's static
        // getters instead.
        loadedToc = allGlToc;
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode itemNum, int tocType, int workspace, String guidelineId) {
        clickedItem = itemNum;
        clickedGuidelineId = guidelineId;
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem itemNum, int tocType, int workspace) {
    }

    @Override
    public void onLoadFragment(int current_view, Object... object) {
        // Records each call, in order, as the view code paired with its argument array.
        loads.add(new Object[] {current_view, object});
    }

    @Override
    public void onSaveHistory(HistoryBase history) {
        savedHistory = history;
    }

    @Override
    public void onResourceNotFoundOrCorrupt(String... messages) {
        // Counts the calls and ignores the messages, so a test can assert how many problems were
        // reported.
        resourceProblems++;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onFragmentChange() {
    }

    @Override
    public void onAppResume() {
    }

    @Override
    public void onFragmentStop() {
    }
}
