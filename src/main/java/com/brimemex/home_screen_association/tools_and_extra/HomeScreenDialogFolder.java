/*
 * Shows the contents of one home-screen folder as a dialog holding a paged drag-and-drop icon
 * grid, with the folder ID and title taken from the "ID" and "NAME" arguments. onCreateView
 * inflates the layout and calls setHomeDDViews, which sizes the grid for the display, builds the
 * adapter, styles the title and logs the screen view. The static isGLEDit flag switches what taps
 * do. While it is set, a tap stops the grid animations and editFolderGRID writes each icon's
 * position to the database. Otherwise an item tap goes to the host activity and a background tap
 * dismisses the dialog. The host must implement OnGridItemClickListener and OnSaveHistoryListener,
 * and onStop saves the folder into history.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.List;

public class HomeScreenDialogFolder extends DialogFragment implements View.OnClickListener, HomeFolderGridAdapter.MsgSender,
        DragDropGridHomeFolder.ClickMessenger {
    private LinearLayout main_layout;
    public HomeFolderGridAdapter homeviewIconsAdapter;
    public PagedDragDropGridHomeFolder homeIconsGrid;
    /**
     * Static, so every instance shares it; when true, taps save the icon order instead of opening
     * items or closing the dialog.
     */
    public static boolean isGLEDit = false;

    private OnSaveHistoryListener historyListener;
    private OnGridItemClickListener listener;

    private GoogleAnalyticsTracker objGoogleAnalytics;
    private HomeScreenDatabaseHandler dbnbHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the dialog attaches the returned view itself.
        View viewGL = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container, false);

        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());
        // The database handler is kept for the position updates in editFolderGRID and for the
        // background delete.
        dbnbHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

        homeIconsGrid = (PagedDragDropGridHomeFolder) viewGL.findViewById(R.id.gridGLFolder);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        main_layout = (LinearLayout) viewGL.findViewById(R.id.main_layout);

        // Set the Home Drag & drop application views.
        setHomeDDViews(viewGL);
        // Registered after setHomeDDViews, which creates the adapter and also sets this fragment
        // as the grid's plain click listener.
        homeIconsGrid.setClickListener(this);
        viewGL.findViewById(R.id.llHomeFolder).setOnClickListener(this);
        viewGL.setAlpha(0.80f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getDialog().getWindow().setBackgroundDrawableResource(
                    android.R.color.white);
        }

        return viewGL;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog alert = super.onCreateDialog(savedInstanceState);
        return alert;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the dialog title bar so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Recomputes the grid width for the new screen configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // On any density other than the 160 dpi baseline, a dp margin that depends on density is
        // subtracted from the screen width. For example, at 320 dpi the 25 dp margin becomes 50
        // px, so a 1080 px wide screen leaves 1030 px.
        if (dm.densityDpi != 160) {
            int margin;
            switch (dm.densityDpi) {
                case 240:
                    margin = 32;
                    break;
                case 320:
                    margin = 25;
                    break;
                case 480:
                    margin = 20;
                    break;
                default:
                    margin = 20;
            }
            int pixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin, dm);
            width = dm.widthPixels - pixels;
        }
        // In tablet mode the larger of the reduced width and the screen height is used, and the
        // grid takes 35% of it minus 40 px: a value of 1600 px gives 1600 * 35 / 100 - 40 = 520
        // px. Phones use the whole reduced width.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (width < dm.heightPixels) {
                width = dm.heightPixels;
            }
            homeIconsGrid.getLayoutParams().width = (width * 35 / 100) - 40;
        } else {
            homeIconsGrid.getLayoutParams().width = width;
        }
    }

    /**
     * Set the Drag and drop views from here.
     *
     * @param view : is the root view
     */
    private void setHomeDDViews(View view) {
        System.gc();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeIconsGrid
                .getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Height is fixed at 280 dp, which is 560 px at 320 dpi.
        params.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 280, dm);
        if (dm.densityDpi < 320) {
            params.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 325, dm);
        }
        int width = dm.widthPixels;
        // Same margin scheme as onConfigurationChanged but with its own table: at 480 dpi the 20
        // dp margin removes 60 px, and densities from 320 dpi up, other than 480, use 13 dp.
        if (dm.densityDpi != 160) {
            int margin;
            switch (dm.densityDpi) {
                case 240:
                    margin = 32;
                    break;
                case 320:
                    margin = 13;
                    break;
                case 480:
                    margin = 20;
                    break;
                case 560:
                    margin = 13;
                    break;
                case 640:
                    margin = 13;
                    break;
                default:
                    margin = 13;
            }
            int pixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin, dm);
            width = dm.widthPixels - pixels;
        }

        // params is the grid's own LayoutParams object, so both branches change the object that
        // setLayoutParams applies below.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (width < dm.heightPixels) {
                width = dm.heightPixels;
            }
            homeIconsGrid.getLayoutParams().width = (width * 35 / 100) - 40;
        } else {
            // For Mobile Mode
            params.width = width;
        }

        String folderLanguage = Constants.getDensityFolderName();

        // This fragment is passed to the adapter as its message sender, and the folder's items are
        // selected by the "ID" argument.
        homeviewIconsAdapter = new HomeFolderGridAdapter(getActivity(), main_layout, 12, getArguments().getString("ID"), 0, folderLanguage, this, false);

        // The grid starts on its first page and is refreshed once the adapter is attached.
        homeIconsGrid.mActivePage = 0;
        homeIconsGrid.setLayoutParams(params);
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
        homeIconsGrid.notifyDataSetChanged();
        homeIconsGrid.setOnClickListener(this);
        homeIconsGrid.setVisibility(View.VISIBLE);

        TextView tvFolderName = (TextView) view
                .findViewById(R.id.txtGLFolderName);
        // The "NAME" argument is parsed as HTML before display, and its plain text is reused for
        // the styled title below.
        tvFolderName.setText(Html.fromHtml(getArguments().getString("NAME")));

        GuidelineTOCItemDesign guidelineTOCItemDesign = null;
        // Uses the folder's own design, or the design with ID "1" when the folder has no
        // navigation bar colours. If a construction throws or no colours are found, the title
        // keeps its layout style.
        try {
            guidelineTOCItemDesign = new GuidelineTOCItemDesign(getArguments().getString("ID"));
            if (guidelineTOCItemDesign.getNavigationBarColorsArrayList() == null) {
                guidelineTOCItemDesign = new GuidelineTOCItemDesign("1");
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        if (guidelineTOCItemDesign != null && guidelineTOCItemDesign.getNavigationBarColorsArrayList() != null && guidelineTOCItemDesign.getNavigationBarColorsArrayList().size() > 0) {

            // Only the first colour entry sets the title's size, weight and font family.
            NavigationBarColors navigationBarColors = (NavigationBarColors) guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0);

            String fontFamily = navigationBarColors.getTextFontFamily();

            TextViewBehavior textViewBehavior = new TextViewBehavior(Html.fromHtml(getArguments().getString("NAME")).toString(),
                    null,
                    navigationBarColors.getTextSize(),
                    navigationBarColors.getFontWeight(),
                    navigationBarColors.getTextFontFamily());


            textViewBehavior.apply(tvFolderName);

        }

        // The screen name uses the raw "NAME" argument, not the HTML-parsed text.
        objGoogleAnalytics.catchOnLoadedViewScreen("FolderView_"
                + getArguments().getString("NAME"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop of the dialog records it in history, which needs the historyListener set in
        // onAttach.
        saveInHistory();
    }

    @Override
    public void onItemClicked(String tag, String nodeID) {
        // While editing, a tap ends the edit by saving positions; otherwise the tag and node ID go
        // to the host activity.
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        } else {
            listener.onHomeItemClick(tag, nodeID);
        }
    }


    /**
     * this method will save this view in history
     */
    public void saveInHistory() {
        HistoryBase objHistory = new HistoryBase<>(142);
        String nodeID = getArguments().getString("ID");

        // With the subject-area view enabled, the history node also carries the folder's subject
        // area ID looked up from the database; otherwise that field is an empty string.
        if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable())
            objHistory.setDataNode(new FolderViewPageHistoryDataNode(
                    70001, nodeID,
                    HomeScreenDatabaseHandler.getInstance(getActivity())
                            .getGuidelineItemFromID(nodeID)
                            .getSubjectAreaID()));
        else
            objHistory.setDataNode(new FolderViewPageHistoryDataNode(
                    70001, nodeID, ""));

        historyListener.onSaveHistory(objHistory);
    }

    /*
     * (non-Javadoc)
     *
     * @see HomeFolderGridAdapter.MsgSender#onParentClicked()
     */
    @Override
    public void onParentClicked(int iPosition) {
        // Acts only in edit mode, doing the same save-and-stop step as a background tap.
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interfaces
        listener = (OnGridItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    /**
     * Drag and drop grid operations
     */

    @Override
    public void onItemDeleted(String moduleType, HomeFolderGridAdapter homeAdapter) {

        // Deletion runs only when the adapter allows icon deletion, and the database delete
        // happens off the UI thread.
        if (homeAdapter.isIconDeleteAllowed) {

            new DeleteHomeScreenItem().execute(moduleType);
        }
    }

    private ProgressDialog progressDialog;

    private void showProgress(String message) {

        // The dialog reference is kept so that hideProgress can dismiss it after the delete.
        progressDialog = ProgressDialog.show(getActivity(), "", message);
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only "EN" and "DE" have their own strings, and any other code falls back to English;
     * language must not be null, because equals is called on it.
     */
    private String getPleaseWaitMsg(String language) {
        if (language.equals("EN")) {
            return getResources().getString(R.string.EN_please_wait);
        } else if (language.equals("DE")) {
            return getResources().getString(R.string.DE_please_wait);
        }
        return getResources().getString(R.string.EN_please_wait);
    }

    private class DeleteHomeScreenItem extends
            AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog is shown on the UI thread before the background delete starts.
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String moduleType = params[0];
            // Delete the folder item configuration from the database

            dbnbHandler.deleteGuidelineFolderConfig(moduleType);
            // The result is always 0, and onPostExecute only uses the callback to hide the
            // progress dialog.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    @Override
    public void onClick(View v) {


        // A tap on the grid itself does nothing in the switch, while a background tap in edit mode
        // saves positions first.
        switch (v.getId()) {
            case R.id.gridGLFolder:
                break;

            case R.id.llHomeFolder:
                if (isGLEDit) {
                    homeIconsGrid.grid.cancelAnimations();
                    editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
                }

                break;
            default:
        }
        // The dialog, found by its "folder" tag, is then dismissed unless edit mode is on, so
        // every non-edit tap on the grid or on the background closes it.
        DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag("folder");
        if (fragment != null && !isGLEDit) {
            fragment.dismiss();
        }
    }

    /**
     * this method stores the current item positions of the folder grid and
     * stops the grid animations
     *
     * @param onGLEdit
     * @param isClick
     */
    public void editFolderGRID(HomeFolderGridAdapter homeAdapter,
                               PagedDragDropGridHomeFolder gridView, boolean onGLEdit, boolean isClick) {
        // The adapter is re-attached and the grid refreshed before the page contents are read.
        gridView.setAdapter(homeAdapter);
        gridView.notifyDataSetChanged();

        int totalPages = homeAdapter.pageCount();

        int updatedPageLocation = 0;

        // Positions are numbered continuously across pages: if page 0 holds 12 items they get 0 to
        // 11, and page 1 starts at 12.
        for (int active_page = 0; active_page < totalPages; active_page++) {

            // below code is to set the drag and drop home icons position.
            List<com.brimemex.home_screen_association.common.Item> items = homeAdapter
                    .itemsInPage(active_page);

            for (int i = 0; i < items.size(); i++) {
                // Each icon's real ID is stored with its running position; the boolean result is
                // only printed.
                boolean b = dbnbHandler.updateGuidelineFolderHomePosition(items.get(i).getItemRealID(), updatedPageLocation + i);
                System.out.println(b);
            }
            updatedPageLocation = updatedPageLocation + items.size();
        }

        // Animations are cancelled unless both onGLEdit and isClick are true. The callers in this
        // class pass false and true, so they are cancelled.
        if ((!onGLEdit) || !isClick) {
            gridView.grid.cancelAnimations();
        }
    }

    public static boolean isGLEDit() {
        return isGLEDit;
    }
}
