/*
 * Turns a list of NewsToolProfile items into list rows, styling each row with the colours, sizes
 * and fonts held by a NewsToolBehaviour. getView inflates a row or reuses a recycled one, keeps
 * its child views in a ListRowHolder, and fills in the title, date, description, unread marker,
 * icon and navigation arrow. Icons already saved under the news images path are drawn at once.
 * Other icons are fetched through FileDownloaderService, and an ImageDownloadReceiver draws the
 * file when the download reports back. The icon view's tag holds the link the row currently shows,
 * and getView and the receiver both read it, so a late download does not land on a recycled row.
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.utils.network.FileDownloaderService;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.io.File;
import java.util.ArrayList;

/**
 * Raw ArrayAdapter built over the same list that is kept in newsDataNodes, so the item count comes
 * from ArrayAdapter while getView reads items from newsDataNodes by position.
 */
public class NewsToolAdapter extends ArrayAdapter {

	private final Context ctx;
	private final ArrayList<NewsToolProfile> newsDataNodes;
	private final NewsToolBehaviour newsToolBehaviour;
	private final BitmapsHolder bitmapsHolder;
	private final String localBasePath;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

	public NewsToolAdapter(Activity context, int resource,
						   ArrayList<NewsToolProfile> newsDataNodes, NewsToolBehaviour newsToolBehaviour) {
		super(context, resource, newsDataNodes);
		this.ctx = context;
		this.newsDataNodes = newsDataNodes;
		this.newsToolBehaviour = newsToolBehaviour;
		// Obtained once and used for every bitmap this adapter draws, including those drawn later
		// by download receivers.
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(ctx);
		// Directory that isImageFileExist looks in and that downloads are written under.
		localBasePath = Constants.getNewsToolViewImagesPath();
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		LayoutInflater rowInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListRowHolder row = null;
		// A null rowView means there is nothing to recycle, so a new row is inflated (attachToRoot
		// false, because the parent adds it) and its children are cached in the tag. Otherwise the
		// cached holder is reused, and its views still show the previous item, so every field
		// below must be set again.
		if (rowView == null) {
			rowView = rowInflater.inflate(R.layout.new_news_list_item, parent,
					false);
			row = new ListRowHolder();
			row.txtMainlabel = (TextView) rowView
					.findViewById(R.id.txtMainlabelNews);
			row.imgNavigator = (ImageView) rowView
					.findViewById(R.id.imgNavigator);
			row.imgVideoIcon = (ImageView) rowView
					.findViewById(R.id.imgVideoIcon);
			row.txtDate = (TextView) rowView.
					findViewById(R.id.txtMainlabelDate);
			row.viewUnread = rowView.findViewById(R.id.viewUnread);
			row.txtDesc = (TextView) rowView.findViewById(R.id.txtNewsDescription);
			rowView.setTag(row);
		} else {
			row = (ListRowHolder) rowView.getTag();
		}

		// The unread marker shows until the item is visited; INVISIBLE rather than GONE keeps its
		// space, so the row layout does not shift.
		if (!newsDataNodes.get(position).isIsvisited()) {
			row.viewUnread.setVisibility(View.VISIBLE);
		} else {
			row.viewUnread.setVisibility(View.INVISIBLE);
		}

		NewsToolProfile newsToolProfile = newsDataNodes.get(position);

		ResourceManager.setDrawable(rowView,
				newsToolBehaviour.getTocListBgColor_hex());
		// Title may contain HTML tags; render them as plain text
		TextViewBehavior behaviour = new TextViewBehavior(
				Html.fromHtml(newsDataNodes.get(position).getTitle()).toString(),
				newsToolBehaviour.getTocListItemTitleFontColor_hex(),
				newsToolBehaviour.getTocListItemTitleFontSize(), null);
		behaviour.setStyle(newsToolBehaviour.getTocListItemTitleFontStyle());
		behaviour.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		behaviour.apply(row.txtMainlabel);

		// Date comes as yyyyMMdd; shown as yyyy-MM-dd
		String dateStr = newsDataNodes.get(position).getDate();
		// getDate() must have at least eight characters or substring throws
		// StringIndexOutOfBoundsException; characters 0–3, 4–5 and 6–7 are joined with dashes and
		// anything after them is dropped.
		dateStr = new StringBuilder()
				.append(dateStr.substring(0, 4))
				.append("-")
				.append(dateStr.substring(4, 6))
				.append("-")
				.append(dateStr.substring(6, 8))
				.toString();

		row.txtDate.setVisibility(View.VISIBLE);

		// The date reuses the title's colour, size, style and family.
		behaviour = new TextViewBehavior(Html.fromHtml(dateStr).toString(),
				newsToolBehaviour.getTocListItemTitleFontColor_hex(),
				newsToolBehaviour.getTocListItemTitleFontSize(), null);
		behaviour.setStyle(newsToolBehaviour.getTocListItemTitleFontStyle());
		behaviour.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		behaviour.apply(row.txtDate);

		// Strip images and replace the feed's placeholder codes before rendering
		String desc =  Html.fromHtml(
				newsDataNodes.get(position).getContent()
				.replaceAll("<img (.*?) />", "")
				.replace("##1024", "-")
				.replace("##1025", " \" ")
				.replace("##1026", "\ufffd")).toString();

		// desc was built by removing each "<img ... />" tag separately (the non-greedy group stops
		// at the first " />"), then replacing the placeholder codes, then parsing the rest as
		// HTML; it is styled with the title's colour, size and family.
		behaviour = new TextViewBehavior(desc,
				newsToolBehaviour.getTocListItemTitleFontColor_hex(),
				newsToolBehaviour.getTocListItemTitleFontSize(), null);

		behaviour.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		behaviour.apply(row.txtDesc);

		// getType() must be non-null here. A file already stored under localBasePath is shown
		// directly. Otherwise a non-empty link starts a download, and the receiver fills the view
		// later.
		// The tag names the icon this row shows now, so a download finished for the item the row
		// showed before is not drawn on it.
		row.imgVideoIcon.setTag(newsToolProfile.getIconLink());
		if (newsToolProfile.getType().equals("1") && newsToolProfile.getIconLink() != null) {

			row.imgVideoIcon.setVisibility(View.VISIBLE);
			// Checks only that localBasePath/<last path segment of the link> exists, not what the
			// file contains.
			if (isImageFileExist(newsToolProfile.getIconLink())) {
				bitmapsHolder.setBitmapWithoutBound(row.imgVideoIcon, localBasePath + "/" + getImageName(newsToolProfile.getIconLink()));
			} else if (newsToolProfile.getIconLink() != null && newsToolProfile.getIconLink().length() > 0) {
				// Cleared so a recycled row does not keep the previous item's icon while this
				// download runs.
				row.imgVideoIcon.setImageDrawable(null);
				downloadImage(newsToolProfile.getIconLink(), localBasePath, row.imgVideoIcon);
			}else {
				// Reached only for an empty link, because null was excluded by the outer check.
				row.imgVideoIcon.setVisibility(View.GONE);
			}

		} else {
			row.imgVideoIcon.setVisibility(View.GONE);
		}

		// The arrow file name comes from ContentViewBehavior for this tool's colour code and is
		// loaded from the common images directory on every call, with setBitmap rather than the
		// unbounded call used for icons.
		String nextIcon = ContentViewBehavior.getInstance(ctx).getNextButtonImage(newsToolBehaviour.getColorCode());
		String navigatorImagePath = Constants.getCommonImagesPath() + "/" + nextIcon;
		bitmapsHolder.setBitmap(row.imgNavigator, navigatorImagePath);
		row.imgNavigator.setVisibility(View.VISIBLE);
		return rowView;
	}

	/**
	 * A link shorter than two characters counts as absent, so a one-character link goes to the
	 * download branch in getView.
	 */
	private boolean isImageFileExist(String iconLink) {
		if (iconLink != null && iconLink.length() > 1) {
			File file = new File(localBasePath + "/" + getImageName(iconLink));
			return file.exists();
		}
		return false;
	}

	/**
	 * Returns the text after the last "/", or the whole link when it has none: "a/b/c.png" gives
	 * "c.png", and a link ending in "/" gives "".
	 */
	private String getImageName(String link){
		return link.substring(link.lastIndexOf("/") + 1);
	}

	private void downloadImage(String link, String basePath, ImageView imageView) {

		// The target path is basePath followed directly by getFileName(link), with no separator
		// added here. The receiver is created on the caller's thread, so new Handler() binds it to
		// that thread's Looper, and it records the view's tag at this moment.
		FileDownloaderService.startAction(getContext(), link, basePath + FileDownloaderService.getFileName(link)
				, new ImageDownloadReceiver(imageView, new Handler()));
	}

	/**
	 * Child views of one row, stored as the row's tag so that findViewById runs only when a row is
	 * inflated.
	 */
	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgVideoIcon;
		TextView txtDate;
		View viewUnread;
		TextView txtDesc;
	}

	/**
	 * Inner (non-static) class so that onReceiveResult can use the adapter's bitmapsHolder.
	 */
	class ImageDownloadReceiver extends ResultReceiver {

		final ImageView img;
		final Object iconLink;

		/**
		 * Receives the download result and shows the downloaded image.
		 * {@link #onReceiveResult} is called on the thread running <var>handler</var>.
		 *
		 * @param img     view to show the downloaded image in
		 * @param handler handler to deliver results on
		 */
		public ImageDownloadReceiver(ImageView img, Handler handler) {
			super(handler);
			this.img = img;
			// Snapshot of the tag. getView sets the tag to the icon link before calling
			// downloadImage, so this holds the link being fetched.
			this.iconLink = img.getTag();
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// Only result code 100 with a non-null "targetFilePath" updates the view, and only while
			// the view still shows the item the download is for. Every other result is ignored.
			if (resultCode == 100) {
				String filePath = resultData.getString("targetFilePath");
				if (filePath != null) {
					if (img != null && iconLink.equals(img.getTag())) {
						bitmapsHolder.setBitmapWithoutBound(img, filePath);
					}
					// Logged whether or not the view was updated.
					System.out.println("Downloaded " + filePath);
				}
			}
		}
	}
}
