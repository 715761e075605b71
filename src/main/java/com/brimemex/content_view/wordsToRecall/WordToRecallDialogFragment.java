/*
 * Shows the Words to Recall dialog: an untitled dialog whose background color and email, print and
 * cancel buttons are styled from WordToRecallBehaviour, over an image from the pharma home images
 * folder. Mail copies that image to external storage and hands it to a send intent, print passes
 * the decoded image to PrintHelper, and cancel dismisses the dialog. onCreateView must run before
 * onClick or onConfigurationChanged, since it sets imageName and the button fields they use.
 */
package com.brimemex.content_view.wordsToRecall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.print.PrintHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class WordToRecallDialogFragment extends DialogFragment implements OnClickListener{
	private Button btnMail,btnPrint,btnCancel;
	String imageName;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View wordLsit =inflater.inflate(R.layout.fragment_word_to_recall_dialog, container, false);
		LinearLayout parentLayoutWordList=(LinearLayout) wordLsit.findViewById(R.id.parentLinearLayout);
		// This runs in onCreateView, before the dialog's content is set, because a window feature
		// cannot be requested after that.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);	
		WordToRecallBehaviour wordToRecallBehaviour=WordToRecallBehaviour.getInstance();
		parentLayoutWordList.setBackgroundColor(wordToRecallBehaviour.getWordsToRecallBgColor());
		BitmapsHolder holder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		// The same file name drives the shown image, the mail attachment and the printed bitmap.
		imageName = "bgimg.png";
		holder.setBitmapWithoutBound((ImageView) wordLsit.findViewById(R.id.wordListContentImage), Constants.getPharmaHomeViewImagesPath()+File.separator+imageName );
		
		btnMail = (Button) wordLsit.findViewById(R.id.btnMailContentView);
		wordToRecallBehaviour.getEmailButtonBehaviour().apply(btnMail);
		btnMail.setOnClickListener(this);

		btnPrint = (Button) wordLsit.findViewById(R.id.btnPrintContentView);
		wordToRecallBehaviour.getPrintButtonBehaviour().apply(btnPrint);
		btnPrint.setOnClickListener(this);
		// Print is hidden up to and including KitKat, while dorPrint accepts KitKat and above, so
		// through this button printing happens only on versions after KitKat.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
			btnPrint.setVisibility(View.GONE);
		}
		btnCancel = (Button) wordLsit.findViewById(R.id.btnCancelContentView);
		wordToRecallBehaviour.getCancelButtonBehaviour().apply(btnCancel);
		btnCancel.setOnClickListener(this);

		return wordLsit;
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancelContentView:
			getDialog().dismiss();
			break;
		case R.id.btnMailContentView:
			String path=Environment.getExternalStorageDirectory().toString();

			File imageToMail=new File(Constants.getPharmaHomeViewImagesPath()+File.separator+imageName);

			// The image is copied to external storage so the mail app can attach it
			File newPathAttachment = new File(path+File.separator+imageName);

			try {
				// A file already at the destination is kept and not recopied. If the copy fails,
				// the error is printed and no mail is sent.
				if(!newPathAttachment.exists()){
					copyFile(imageToMail, newPathAttachment);
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
			final Intent sendIntent = new Intent(Intent.ACTION_SEND);
			// The address, subject and text extras are empty strings; only the attached image
			// carries content.
			sendIntent.putExtra(Intent.EXTRA_EMAIL, "");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "");
			sendIntent.setType("image/jpeg");

			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newPathAttachment));
			startActivity(sendIntent);
			break;
		case R.id.btnPrintContentView:
			dorPrint();
			break;
		default:
			break;
		}
	}



	@SuppressLint("NewApi")
	public void dorPrint() {
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT) {
			// The source image is printed, so printing does not wait for the mail action's copy.
			File newPathAttachment = new File(Constants.getPharmaHomeViewImagesPath()+File.separator+imageName);


			PrintHelper photoPrinter = new PrintHelper(getActivity());
			// SCALE_MODE_FIT keeps the whole image on the page, scaling it while keeping its
			// aspect ratio.
			photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);

			photoPrinter.printBitmap("Word to recall printing.....", BitmapFactory.decodeFile(newPathAttachment.getAbsolutePath())); 

		}
	}

	/**
	 * Copies the whole file with one transferTo from position 0 over source.size() bytes. If the
	 * source cannot be opened, the exception leaves before the try. Once the source is open, the
	 * finally closes both channels even when opening the destination or the transfer fails, and
	 * the IOException still reaches the caller.
	 */
	private static void copyFile(File sourceFile, File destFile) throws IOException {
		FileChannel source = new FileInputStream(sourceFile).getChannel();
		FileChannel destination = null;
		try {
			destination = new FileOutputStream(destFile).getChannel();
			source.transferTo(0, source.size(), destination);
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape gets size 10 and every other orientation 12 for all three buttons; these
		// button fields exist only after onCreateView.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			btnCancel.setTextSize(10.0f);
			btnMail.setTextSize(10.0f);
			btnPrint.setTextSize(10.0f);
			
		} else {
			btnCancel.setTextSize(12.0f);
			btnMail.setTextSize(12.0f);
			btnPrint.setTextSize(12.0f);
		
		}		
		
	}
	
	
}
