/*
 * Renders a list of video entries and, in edit mode, lets each row open, download or delete its
 * video file. Whether a file is present is read from disk on every bind and every tap, never
 * cached. Downloads run through VideoDownloaderService and report back through a ResultReceiver.
 * The static VideoManager.videoDownloadingStatus list and videoDownloadStatusHashMap hold the rows
 * that are downloading and their progress bars, so rows rebuilt by getView can reattach the bar.
 * In preview mode a row is a compact entry with a next icon and no description.
 */
package com.brimemex.extra.video_list;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_detail.VideoDetailsViewBehavior;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.VideoDownloaderService;
import com.brimemex.views.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is bound from a VideoManagerListNode; the flags and config given to the constructor
 * decide which of two layouts getView fills in.
 */
public class VideoManagerListAdapter extends ArrayAdapter<VideoManagerListAdapter.VideoManagerListNode>{

	private final LayoutInflater inflater;

	private final BitmapsHolder bitmapsHolder;
	
	private final VideoManagerBehavior.VideoManagerListItem listItemConfig;
	
	private final AppCompatActivity activity;
	
	private final boolean editMode;
	
	/**
	 * Holds the one position whose description is shown in full; tapping a description toggles it,
	 * and getView reads it on the next refresh.
	 */
	private int expandedItem = -1;	//-1 for none item is expanded
	
	private final OnLoadFragment loadFragment;
	
	private final String guidelineId;
	
	public VideoManagerListAdapter(AppCompatActivity activity, 
			List<VideoManagerListNode> videoListData,
			VideoManagerBehavior.VideoManagerListItem listItemConfig, boolean editMode, OnLoadFragment loadFragment, String guidelineId){
		super(activity,
				R.layout.layout_video_manager_list_item,
				videoListData);
		inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
		this.listItemConfig = listItemConfig;
		this.activity = activity;
		this.editMode = editMode;
		this.loadFragment = loadFragment;
		this.guidelineId = guidelineId;
		// The list is static and shared by every adapter instance, so it is created only once; the
		// contains() checks in the click handlers and in getView need it to be non-null.
		if(VideoManager.videoDownloadingStatus == null){
			VideoManager.videoDownloadingStatus = new ArrayList<Integer>();
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final VideoListItemHolder holder;
		// Recycled rows keep their VideoListItemHolder in the view tag, so findViewById runs once
		// per inflated row.
		if( convertView == null){
			convertView = inflater.inflate(
					R.layout.layout_video_manager_list_item,
					parent,
					false);
			holder = new VideoListItemHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (VideoListItemHolder) convertView.getTag();
		}
		
		// Styling is applied again on every bind because a recycled row may still carry the look
		// it had at another position.
		holder.apply(listItemConfig, bitmapsHolder, editMode);
		
		final VideoManagerListNode node = getItem(position);
		
		holder.title.setText( node.getTitle());
		
		holder.description.setText( node.getDesc());
		
		if(editMode){	//Edit and delete option
			
			// With expandedItem 3, row 3 shows its whole description and every other row is cut to
			// two lines.
			if( expandedItem == position){
				holder.description.setMaxLines(Integer.MAX_VALUE);
			}else{
				holder.description.setMaxLines(2);
			}

			final String localFilePath = Constants.getVideoManagerViewVideoPath();
			// The file name is the last segment of the video link, so the link "a/b/c.mp4" is
			// looked for as c.mp4 under the video folder.
			final String localFile = localFilePath + "/" + node.getVideoFileName();

			// A file on disk gives the delete and available icons; a missing file gives the
			// download and not-available icons.
			if( new File(localFile).exists()){
				bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getDeleteIcon());
				bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoAvailIcon());
			}else{
				bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath() + "/" +  listItemConfig.getDownloadicon());
				bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoNotAvailIcon());
			}

			holder.videoImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// While this position is downloading, taps on the row are ignored, so a second
					// download of the same file can't start.
					if(VideoManager.videoDownloadingStatus.contains(position)){
						return;
					}

					if( new File(localFile).exists()){
						
							// The file exists, so the position and guidelineId are handed to
							// loadFragment.
							loadFragment.onLoadFragment(64, position, guidelineId);
						
					}else{
						
						// The file is missing, so the user is asked whether to download it; the
						// positive callback starts the download and refreshes the list, and the
						// negative one does nothing.
						MessageDialog videoNotAvailableDialog = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();

						MessageAlertDialog dialog = new MessageAlertDialog(videoNotAvailableDialog.getMessage(), new Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								
								downloadVideo(position, node, v);
								
								notifyDataSetChanged();

								return null;
							}
						}, new Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								return null;
							}
						});
						dialog.setTitle(videoNotAvailableDialog.getTitle().getText());
						dialog.setButtonsBehavior(videoNotAvailableDialog.getButtons());
						dialog.show(activity.getSupportFragmentManager(), "videoNotAvailAlert");
					}
				}
			});

			// The operation icon deletes a stored file after confirmation, or offers the same
			// download prompt as the video icon when the file is missing.
			holder.operationImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(VideoManager.videoDownloadingStatus.contains(position)){
						return;
					}

					if( new File(localFile).exists()){
						MessageDialog deleteVideoDialog = VideoManagerBehavior.getInstance().getDeleteVideoDialog();

						MessageAlertDialog dialog = new MessageAlertDialog(deleteVideoDialog.getTitle(),
								new Callback<Boolean, Object>() {

									@Override
									public Boolean callback(Object... params) {
										// The return value of delete() is ignored; the refresh
										// rebinds the row, and the file check then decides which
										// icons it shows.
										new File(localFile).delete();
										notifyDataSetChanged();
										return null;
									}
								},
								new Callback<Boolean, Object>() {

									@Override
									public Boolean callback(Object... params) {
										return null;
									}
								});

						dialog.setMessage(deleteVideoDialog.getMessage());
						dialog.setButtonsBehavior(deleteVideoDialog.getButtons());
						dialog.show(activity.getSupportFragmentManager(), "deleteVideoAlert");

					}else{

                        MessageDialog videoNotAvailableDialog = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();

                        MessageAlertDialog dialog = new MessageAlertDialog(videoNotAvailableDialog.getMessage(), new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
								
								downloadVideo(position, node, v);
								
								notifyDataSetChanged();

                                return null;
                            }
                        }, new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setTitle(videoNotAvailableDialog.getTitle().getText());
                        dialog.setButtonsBehavior(videoNotAvailableDialog.getButtons());
                        dialog.show(activity.getSupportFragmentManager(), "videoNotAvailAlert");
					}
				}
			});

			// A tap on the description first toggles its expansion, then acts like a tap on the
			// video icon.
			holder.description.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(editMode){
						// Tapping the expanded row 3 again sets -1 and collapses it; tapping row 5
						// instead moves the expansion to row 5.
						if( position == getExpandedItem()){
							setExpandedItem(-1);
						}else{
							setExpandedItem(position);
						}
						notifyDataSetChanged();
					}
					if(VideoManager.videoDownloadingStatus.contains(position)){
						return;
					}
						
						
					if( new File(localFile).exists()){
							loadFragment.onLoadFragment(64, position, guidelineId);
						
					}else{
						
						MessageDialog videoNotAvailableDialog = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();

						MessageAlertDialog dialog = new MessageAlertDialog(videoNotAvailableDialog.getMessage(), new Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								
								downloadVideo(position, node, v);
								
								notifyDataSetChanged();

								return null;
							}
						}, new Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								return null;
							}
						});
						dialog.setTitle(videoNotAvailableDialog.getTitle().getText());
						dialog.setButtonsBehavior(videoNotAvailableDialog.getButtons());
						dialog.show(activity.getSupportFragmentManager(), "videoNotAvailAlert");
					}
				}
			});
			
			// A running download's progress bar is shared through the static map, and a recycled
			// row may have held it before. Android throws if a view is added while it still has a
			// parent, so the bar is first detached from its old parent, then placed in this row's
			// container in place of the operation icon.
			if(VideoManager.videoDownloadingStatus.contains(position)){
				CircularProgressBar bar ;
				// If the map has no bar for this position, only the downloading icon and the text
				// colours are set.
				if(VideoManager.videoDownloadStatusHashMap != null && VideoManager.videoDownloadStatusHashMap.get(position) != null){
					bar = VideoManager.videoDownloadStatusHashMap.get(position);
					
					if(bar != null && bar.getParent() != null){
						((ViewGroup)(bar.getParent())).removeView(bar);
					}
					holder.circularProgressBarContainer.removeAllViews();
					holder.circularProgressBarContainer.addView(bar);
					holder.circularProgressBarContainer.setVisibility(View.VISIBLE);
					holder.operationImage.setVisibility(View.GONE);
				}
				bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoDownloadingIcon());
				holder.title.setTextColor(listItemConfig.getTitleColorForDownloaded());
				holder.description.setTextColor(listItemConfig.getTitleColorForDownloaded());
			}else{
				// A recycled row may still show a bar from another position, so the container is
				// hidden and the operation icon restored.
				holder.circularProgressBarContainer.setVisibility(View.GONE);
				holder.operationImage.setVisibility(View.VISIBLE);
			}

		}else{		//preview section for user
			
			// Preview rows hide the description and use a fixed 55dp row height with a 25dp next
			// icon; clicks are not wired here.
			holder.description.setVisibility(View.GONE);

			bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getNextIcon());

			holder.v.getLayoutParams().height = Constants.dpToPx(55);
			holder.operationImage.getLayoutParams().height = Constants.dpToPx(25);
			holder.operationImage.getLayoutParams().width = Constants.dpToPx(25);
			
			if( new File(Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName()).exists()){
				bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoAvailIcon());
			}else{
				bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoNotAvailIcon());
			}
		}
		return convertView;
	}
	
	/**
	 * Starts a download when the file is missing and the device is online, shows an error message
	 * when it is offline, and offers deletion when the file already exists. The position is
	 * registered in the shared list and map before the service starts, so the next getView already
	 * shows the progress bar.
	 */
	private void downloadVideo(final int position, final VideoManagerListNode node, final View v){
        String localFilePath = Constants.getVideoManagerViewVideoPath();
		final String localFile = localFilePath + "/" + node.getVideoFileName();
		if( !new File(localFile).exists()){
        	boolean isInternetAvailable = new NetworkManager(getContext()).isConnectedToInternet();

            if( isInternetAvailable ){
                
                final CircularProgressBar circularProgressBar = new CircularProgressBar(getContext());
				
				circularProgressBar.setFinishedProgressColor(listItemConfig.getTitleColorForDownloaded());
				circularProgressBar.setUnFinishedProgressColor(Color.TRANSPARENT);
				
				circularProgressBar.setClickable(true);
				
				// This entry blocks further taps on the row; the result handler removes it when
				// the download ends.
				VideoManager.videoDownloadingStatus.add(position);
				circularProgressBar.setVisibility(View.VISIBLE);
				circularProgressBar.setProgress(0);
				circularProgressBar.setMax(100);
				// The map is static and created lazily; it maps a list position to the bar that
				// shows that position's progress.
				if(VideoManager.videoDownloadStatusHashMap == null){
					VideoManager.videoDownloadStatusHashMap = new HashMap<Integer, CircularProgressBar>();
				}
				VideoManager.videoDownloadStatusHashMap.put( position, circularProgressBar);
				
                // A Handler built without a Looper binds to the calling thread's Looper, so
                // onReceiveResult runs on the thread that called downloadVideo. Progress and
                // completion both arrive through this one receiver.
                VideoDownloaderService.startAction(activity, node.getVideoLink(), localFile, new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultData != null) {

                        	switch (resultCode) {
                        	// Code 100 ends the download, and state 500 marks it as successful;
                        	// only success makes v visible again.
                        	case 100:	//download finished
                        		int downloadTaskState = resultData.getInt("downloadTaskState");
                        		// Every finishing state clears the position, so a failed
                        		// download can be tried again.
                        		if(downloadTaskState == 500){		//Successful download
                        			v.setVisibility(View.VISIBLE);
                        		}
									// indexOf is used because remove(int) on a List<Integer>
									// removes by index, not by value; passing position directly
									// would drop the wrong entry. The -1 check skips removal when
									// progress code 101 has already cleared it.
									if(VideoManager.videoDownloadingStatus.indexOf(position) != -1){
                        				VideoManager.videoDownloadingStatus.remove(VideoManager.videoDownloadingStatus.indexOf(position));
									}
								//Common for both successful and failure download (for updating list view)
	                        	VideoManager.adapterTemp.notifyDataSetChanged();
								// Refreshing this adapter rebinds the rows, so the finished row
								// drops its bar and picks up its icons from the file check.
								notifyDataSetChanged();


                        		break;
                        		
                        	// The percentage is truncated to an int, so 99.7 shows as 99 and the
                        	// row counts as done only once 100 or more is reported.
                        	case 101:	//download progress
                        		final float perc = resultData.getFloat("targetFileDownloadProgress");
								int intPerc = (int)perc;
								circularProgressBar.setProgress(intPerc);
								// Reaching 100 here already frees the row, so a later code 100
								// finds no entry to remove.
								if(intPerc >= 100){
	                        		notifyDataSetChanged();
									v.setVisibility(View.VISIBLE);
	                        		
									if(VideoManager.videoDownloadingStatus.indexOf(position) != -1){
                        				VideoManager.videoDownloadingStatus.remove(VideoManager.videoDownloadingStatus.indexOf(position));
									}
								}
                        		break;
                        	}
                        }
                    }
                });
            } else {
                
                // Nothing is registered when offline, so the row stays tappable and the download
                // can be asked for again.
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
            }
        }else{
            
            
            // The file already exists, so instead of downloading again the user gets the same
            // delete confirmation as the operation icon.
            MessageDialog deleteVideoDialog = VideoManagerBehavior.getInstance().getDeleteVideoDialog();
            
            MessageAlertDialog dialog = new MessageAlertDialog(deleteVideoDialog.getTitle(), 
            		new Callback<Boolean, Object>(){
						
						@Override
						public Boolean callback(Object... params) {
							new File(localFile).delete();
							notifyDataSetChanged();
							return null;
						}
					}, 
					new Callback<Boolean, Object>() {
						
						@Override
						public Boolean callback(Object... params) {
							return null;
						}
					});
            
            dialog.setMessage(deleteVideoDialog.getMessage());
            dialog.setButtonsBehavior(deleteVideoDialog.getButtons());
            dialog.show( activity.getSupportFragmentManager(), "deleteVideoAlert");
        }
	}
	
    /**
     * Read by the description tap handler to decide whether to collapse the row or move the
     * expansion to it.
     */
    public int getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(int expandedItem) {
        this.expandedItem = expandedItem;
    }
	
	
	/**
	 * Caches the child views of one inflated row so that rebinding a recycled row needs no further
	 * lookups.
	 */
	public static class VideoListItemHolder{
		final View v;

		final TextView title;

		final TextView description;

		final ImageView videoImage;

		final ImageView operationImage;
		
		final ViewGroup circularProgressBarContainer;

		public VideoListItemHolder(View v) {
			this.v = v;
			title = (TextView) v.findViewById( R.id.textTitle);
			description = (TextView) v.findViewById( R.id.textDesc);

			videoImage = (ImageView) v.findViewById( R.id.imageVideoIcon);

			operationImage = (ImageView) v.findViewById( R.id.imageOpeIcon);
			
			circularProgressBarContainer = (ViewGroup) v.findViewById(R.id.circularProgressVideoContainer);
		}
		
		/**
		 * Background and title are styled in both modes; the description is styled only in edit
		 * mode, since preview rows hide it.
		 */
		public void apply( VideoManagerBehavior.VideoManagerListItem item, BitmapsHolder holder, boolean editMode){
			item.backgroundBehavior.apply(v);
			
			item.titleBehavior.apply(title);
			
			if(editMode){
				item.descriptionBehavior.apply(description);
			}
		}
	}
	
	
	/**
	 * One video entry; title, description and link are fixed at construction, while the image
	 * path, thumbnail and guideline id can be replaced later.
	 */
	public static class VideoManagerListNode{

		private static final String DESC = "description";

		private static final String VIDEO_LINK = "videoLink";

		private static final String IMAGE_THUMB_BASE64 = "imageThumbBase64";

		private static final String GUIDELINE_ID = "guidelineID";

		private final String title;
		private final String desc;
		private final String videoLink;
		private String imagePath;
		private String imageThumbBase64;
		private String guidelineId;
		
		public VideoManagerListNode( String title,
								String desc,
								String videoLink,
								String imageThumbBase64,
								String guidelineId){
			this.title = title;
			this.desc = desc;
			this.videoLink = videoLink;
			// The default image path is built from the title, so the title "Intro" gives
			// "/files/Image/VideoManager/Intro.png".
			imagePath = "/files/Image/VideoManager/" + title +".png";
			this.imageThumbBase64 = imageThumbBase64;
			this.guidelineId = guidelineId;
		}
		
		/*
				for initialization from json
					*/
		public static VideoManagerListNode init( JSONObject object) throws JSONException {
			// All five keys are required; getString throws JSONException when any one of them is
			// absent, and no node is built.
			return new VideoManagerListNode(object.getString("title"),
											object.getString(DESC),
											object.getString(VIDEO_LINK),
											object.getString(IMAGE_THUMB_BASE64),
											object.getString(GUIDELINE_ID));
		}
		
		/*============GETTERS==========*/
		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getVideoLink() {
			return videoLink;
		}
		
		public String getVideoFileName(){
			// Takes everything after the last '/', so "a/b/c.mp4" gives "c.mp4"; a link with no
			// '/' has lastIndexOf -1 and is returned whole.
			return videoLink.substring(videoLink.lastIndexOf("/") + 1);
		}
		
		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public String getImageThumbBase64() {
			return imageThumbBase64;
		}

		public void setImageThumbBase64(String imageThumbBase64) {
			this.imageThumbBase64 = imageThumbBase64;
		}

		public String getGuidelineId() {
			return guidelineId;
		}

		public void setGuidelineId(String guidelineId) {
			this.guidelineId = guidelineId;
		}


	}
}
