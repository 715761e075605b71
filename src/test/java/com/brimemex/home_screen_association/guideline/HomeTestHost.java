package com.brimemex.home_screen_association.guideline;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ViewPager;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.toc_module.TocTestHost;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import localserver.LocalServer;

/**
 * Test host standing where MainActivity stands for the home grid: it records the clicks, and hands
 * the storing of a new order and of a deletion to MainActivity's own handlers.
 */
public class HomeTestHost extends TocTestHost implements PagerAdapterData, OnGridItemClickListener,
        OnGridItemDeletedInterface, OnLoadViewInterface {

    public String clickedType;
    public String clickedId;
    /** MainActivity's handlers, run on an instance whose home database is this host's. */
    public MainActivity main;

    /**
     * Makes {@link #main}: a MainActivity on this host's context, home database and loaded TOC, as
     * the start would have set them.
     */
    public void attachMain() throws Exception {
        main = new MainActivity();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(main, this);
        setMainField("homeScreenDatabaseHandler", HomeScreenDatabaseHandler.getInstance(this));
        setMainField("mainCtx", this);
        setMainField("allGLToc", loadedToc);
    }

    private void setMainField(String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(main, value);
    }

    /**
     * Points the installed behaviour file's server URLs at the stand-in server's port and reads it
     * again, as a build with that setting would.
     */
    public void useServerPort(int port) throws Exception {
        File file = new File(Constants.getBehavioralFilePath());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        Files.write(file.toPath(), text.replace("127.0.0.1:" + LocalServer.DEFAULT_PORT, "127.0.0.1:" + port).getBytes("UTF-8"));
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(this);
    }

    @Override
    public void onHomeItemClick(String itemType, String itemID) {
        clickedType = itemType;
        clickedId = itemID;
    }

    @Override
    public void handleHomeFolderIconsClick(String guidelineID) {
        onHomeItemClick("GuidelineFolder", guidelineID);
    }

    @Override
    public void handleSubjectAreaFolderIconsClick(String subjectAreaID) {
        onHomeItemClick("SubjectArea", subjectAreaID);
    }

    @Override
    public void setOnItemDeleted(GridItem item) {
        main.setOnItemDeleted(item);
    }

    @Override
    public ViewPager getPagerAdapter(int pos) {
        return null;
    }

    @Override
    public void setPagerAdapter(int pos) {
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridViewFragmentList) {
        main.editPagerGrid(gridViewFragmentList);
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> grids) {
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String sectionName, List<AllInteractiveLandingPageGridAdapter> list) {
    }

    @Override
    public void editLandingPagePagerGrid(String sectionName, List<LandingPageGridFragment> list) {
    }

    @Override
    public void loadViews(int viewID, int animator) {
    }

    @Override
    public void onFavBookmarksListItemClick(String ID, String content_title, int level, int type) {
    }
}
