/*
 * Plays one news video, reading the server URL, device path, news id and progress drawable from
 * the launching Intent. If the file already exists on the device it is played from disk; otherwise
 * the video is streamed from the server and, unless the news database marks it as downloading,
 * VideoDownloaderService saves it to the device path and reports progress through a
 * ResultReceiver. With no file and no connection a non-cancellable dialog closes the activity.
 * Playback completion, the done button and that dialog each cancel any VideoLoadTask and finish.
 * VideoLoadTask shares the request, stream, output file and progress counters with the activity
 * through fields and downloads resumably into an ".obb" file that is renamed to ".mp4".
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.DialogWrapper;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.VideoDownloaderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class VideoPlayer extends Activity implements View.OnClickListener {
	private VideoView vidView; 
	private Button btnFertig;
	/**
	 * Playback position in milliseconds recorded by the error listener; when nonzero, onPrepared
	 * seeks to it instead of starting from the beginning.
	 */
	private int playerCompletionPosition;
	private boolean mobileconnectionallowed,isliveconnection;
	private ProgressBar probardownloadProgress;
	private ProgressDialog pDialog;
	private NewsDataBaseHandler newsDataBaseHandler;
	private String vidDevicePath, vidServerPath;
	private String videoNewsID;
	private int playerPosition;
	private HttpGet httpgetRequest;
	private FileOutputStream fOut;
	private HttpResponse downloadResponse;
	private AndroidHttpClient client;
	private VideoLoadTask videoLoadTask;
	private int no_internet;
	private int byteCount;					// to calculate download progress
	private InputStream input;
	private long filesize;					// to calculate download progress
	private MediaPlayer mediaPlayer;
	NetworkManager networkManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		probardownloadProgress=(ProgressBar)findViewById(R.id.pbarVDProgress);
		vidView = (VideoView) findViewById(R.id.myVideo);
		// VideoView holds a single completion listener, so this one is replaced by the one set in
		// initiateViews.
		vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(videoLoadTask !=null)
					videoLoadTask.cancel(true);
				finish();  
			}
		});
		vidServerPath = getIntent().getStringExtra("video_download_path_link");
		vidDevicePath = getIntent().getStringExtra("video_device_path");
		videoNewsID = getIntent().getStringExtra("video_news_id");
		// Defaults to the blue bar when the Intent carries no drawable extra.
		int progressBarColor = getIntent().getIntExtra("video_progress_drawable", R.drawable.blue_pro_bar);
		probardownloadProgress.setProgressDrawable(getResources().getDrawable(progressBarColor));
		btnFertig = (Button)findViewById(R.id.btnFertig);
		networkManager=new NetworkManager(Constants.context);
		ContextThemeWrapper contextThemeWrapper=DialogWrapper.getThemeForDefaultDialog(this);
		pDialog = new ProgressDialog(contextThemeWrapper);

		newsDataBaseHandler = new NewsDataBaseHandler(this);
		initiateViews();
	}
	private void initiateViews(){
		try {
			MediaController mc = new MediaController(this);
			// The progress bar is hidden when the file is already on the device and shown when it
			// still has to be downloaded; failures while setting up the media controller are
			// swallowed.
			if (vidDevicePath != null && new File(vidDevicePath).exists()) {
				probardownloadProgress.setVisibility(View.GONE);
			} else {
				probardownloadProgress.setVisibility(View.VISIBLE);
			}
			mc.setAnchorView(vidView);
			vidView.setMediaController(mc);
		} catch (Exception e) { }
		
		vidView.requestFocus();
		// Dismisses the dialog, keeps the MediaPlayer, and resumes at playerPosition when one was
		// recorded.
		vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				pDialog.dismiss();
				vidView.start(); 
				mediaPlayer = mp;
				if (playerPosition == 0) {
					mp.start();
				} else {
					vidView.seekTo(playerPosition);
				}
			}
		});
		
		vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playerPosition = mp.getCurrentPosition();
				if(videoLoadTask !=null)
					videoLoadTask.cancel(true);
				finish();
			}
		});
		// Keeps the larger of the saved and current position so a later error cannot move the
		// resume point backwards; returning true marks the error as handled so VideoView does not
		// run its own error handling.
		vidView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				int tempPos = mp.getCurrentPosition();
				playerPosition = playerPosition>tempPos? playerPosition : tempPos;
				return true;
			}
		});
		
		// Created per activity and closed in onDestroy.
		client = AndroidHttpClient.newInstance("Android", this);	
		File file=new File(vidDevicePath);
		if(file.exists())  {
			playVideoWithNewData(vidDevicePath);
		} 
		else {

			// isliveconnection is only updated by checkConnection, which runs inside
			// VideoLoadTask, so before any check it is false and the NetworkManager test decides.
			if(!isliveconnection && !networkManager.isConnectedToInternet()){
				showPopUp();
			}

			else {
				// Stream from the server while the file is downloaded in the background
				playVideoWithNewData(vidServerPath);
				// The database flag keeps a second download of the same news id from starting when
				// the player is reopened while one is still running.
				if(!newsDataBaseHandler.isVideoDownloading(videoNewsID)){
					newsDataBaseHandler.setVideoDownloading(videoNewsID);
					VideoDownloaderService.startAction(this, vidServerPath, vidDevicePath, new ResultReceiver(new android.os.Handler()) {
						@Override
						protected void onReceiveResult(int resultCode, Bundle resultData) {
							// Code 100 means the download finished, so the bar is hidden and the
							// news is marked downloaded; code 101 carries a float percentage, for
							// example 42.7 shown as 42.
							if (resultCode == 100) {
								probardownloadProgress.setVisibility(View.GONE);
								newsDataBaseHandler.setVideoDownloaded(videoNewsID);

							} else if (resultCode == 101) {
								float progress = resultData.getFloat("targetFileDownloadProgress");
								probardownloadProgress.setProgress((int) progress);
							}
							super.onReceiveResult(resultCode, resultData);
						}
					});
				}
			}
		}
		btnFertig.setOnClickListener(this);
	}

	private void showPopUp() {

		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
		builder.setPositiveButton(CommonStringBehavior.getInstance().getOkButtonTitle(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(videoLoadTask !=null)
					videoLoadTask.cancel(true);
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Posted to the UI thread because the VideoView must be touched there; an open download stream
	 * is flushed first so the bytes written so far are on disk.
	 */
	private void playVideoWithNewData(String dataSource) {
		final String uri = dataSource;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (fOut != null) {
						fOut.flush();
					}
					vidView.setVideoPath(uri);
					vidView.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A connection counts as live only when the active network is mobile, mobile use is allowed by
	 * mobileconnectionallowed and the network is connected; with no ConnectivityManager it is not
	 * live.
	 */
	private void checkConnection() {
		ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		isliveconnection = false;
		if (connectionManager == null){
			isliveconnection = false;
		} else {
			NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
			isliveconnection = networkInfo.getType() ==ConnectivityManager.TYPE_MOBILE && mobileconnectionallowed && networkInfo.isConnected();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFertig:
			if(videoLoadTask !=null)
				videoLoadTask.cancel(true);
			finish();
			break;
	}
	}
	
	/**
	 * Downloads params[0] into a partial ".obb" file, appending on retries, and returns false on
	 * any failure so that onPostExecute starts another attempt.
	 */
	private class VideoLoadTask extends AsyncTask<String, Integer, Boolean>{
		File tempVideoFile;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) {
            try {
                String path = params[0];
                try {
                    // The partial file is "<video dir>/<news id>.obb", separate from the ".mp4"
                    // name used once the download completes.
                    File f = new File(Constants.getNewsToolViewVideoPath() + File.separator + videoNewsID + ".obb");
                    httpgetRequest = new HttpGet(path);

                    // With 1048576 bytes already on disk the header becomes "bytes=1048576-",
                    // asking the server only for the remainder, which the append-mode stream below
                    // adds to the end of the file.
                    if (f.exists()) {
                        // Resume a partial download
                        httpgetRequest.addHeader("Range", "bytes=" + f.length() + "-");
                    } else {
                        if (!f.getParentFile().exists()) {
                            f.getParentFile().mkdirs();
                        }
                        f.createNewFile();
                    }

                    // The connection is checked again after the response, before reading and
                    // before every 1024-byte write; a failed check publishes 90 and, while
                    // no_internet is below 100, tears down and returns false.
                    checkConnection();
                    if (isliveconnection) {
                        downloadResponse = client.execute(httpgetRequest);
                        checkConnection();

                        if (downloadResponse != null) {
                            if (isliveconnection) {
                                // A Content-Length header is required because filesize drives the
                                // progress percentage; without it the attempt is abandoned.
                                Header contentLength = downloadResponse.getFirstHeader("Content-Length");
                                if (contentLength != null) {
                                    checkConnection();
                                    if (isliveconnection) {
                                        filesize = Long.parseLong(contentLength.getValue());
                                        input = downloadResponse.getEntity().getContent();

                                        byte[] buffer = new byte[1024];
                                        try {
                                            fOut = new FileOutputStream(f, true);
                                            for (int n; (n = input.read(buffer)) != -1; ) {
                                                checkConnection();
                                                if (isliveconnection) {
                                                    fOut.write(buffer, 0, n);
                                                    byteCount = byteCount + n;
                                                    publishProgress(0);										// To Update the Progress
                                                } else {
                                                    publishProgress(90);
                                                    if (no_internet < 100) {
                                                        destroyDownloadTools();
                                                        return false;
                                                    } else {
                                                        return true;
                                                    }
                                                }
                                                // Cancellation only breaks the loop, so the streams
                                                // are closed in finally and the rename below still
                                                // runs, returning true.
                                                if (isCancelled()) {
                                                    break;
                                                }
                                                fOut.flush();
                                            }
                                        } catch (Exception e) {
                                            destroyDownloadTools();
                                            publishProgress(500);
                                            return false;
                                        } finally {
                                            if (input != null) {
                                                input.close();
                                            }
                                            if (fOut != null) {
                                                fOut.flush();
                                                fOut.close();
                                            }
                                        }
                                        // Renames "<id>.obb" to "<id>.mp4"; f itself still holds
                                        // the ".obb" path, so vidDevicePath ends in ".obb" and
                                        // onPostExecute swaps the extension when storing it.
                                        File toFile = new File(f.getPath().replace(".obb", "") + ".mp4");
                                        f.renameTo(toFile);
                                        vidDevicePath = f.getPath();
                                        return true;
                                    } else {
                                        publishProgress(90);
                                        if (no_internet < 100) {
                                            destroyDownloadTools();
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                } else {
                                    destroyDownloadTools();
                                    return false;
                                }
                            } else {
                                publishProgress(90);
                                if (no_internet < 100) {
                                    destroyDownloadTools();
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        } else {
                            return false;
                        }
                    } else {
                        publishProgress(90);
                        if (no_internet < 100) {
                            destroyDownloadTools();
                            return false;
                        } else {
                            return true;
                        }
                    }
                } catch (IOException e) {
                    destroyDownloadTools();
                    e.printStackTrace();
                    return false;
                }

            } catch (Exception e) {
                destroyDownloadTools();
                e.printStackTrace();
                return false;
            }
        }

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (values[0] == 0) {
				// Percentage of this response's Content-Length, for example 512000 of 2048000
				// bytes gives 25.
				float downloadProgress = (float) byteCount * 100 / filesize;
				probardownloadProgress.setProgress((int) downloadProgress);
				System.out.println(String.valueOf(downloadProgress));
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// A failed attempt immediately starts a new task on the same server path, which
			// resumes from the partial file through the Range header; a successful one records the
			// ".mp4" path for the news id.
			if (!result) {
				videoLoadTask=new VideoLoadTask();
				videoLoadTask.execute(vidServerPath);
			} else {
				NewsDataBaseHandler newsDataBaseHandler=new NewsDataBaseHandler(getApplicationContext());
				newsDataBaseHandler.updateNewsVideoDownloadedPath(videoNewsID,vidDevicePath.replace(".obb", ".mp4"));
			}
		}

		/**
		 * Aborts the request, drops the response and stream references, and flushes and closes the
		 * output file so a later attempt can reopen it in append mode.
		 */
		private void destroyDownloadTools() {
			if (httpgetRequest != null) {
				httpgetRequest.abort();
			}
			httpgetRequest = null;
			if (input != null) {
				input = null;
			}
			if (downloadResponse != null) {
				downloadResponse = null;
			}
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * cancel(true) interrupts the task, and the download loop also stops once isCancelled reports
	 * true.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(videoLoadTask !=null)
			videoLoadTask.cancel(true);
	}

	/**
	 * Releases the HTTP client created in initiateViews.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.close();
			client = null;
		}
	}
}
