/*
 * Loads note items off the UI thread and hands them to the fragment that shows them.
 * LoadNotes.doInBackground parses a category and a note type from its string parameters, queries
 * NotesBookmarksDatabaseHandler for type 1, 2 or 3, and wraps the result in an ExpandNotes
 * adapter. onPostExecute then passes that adapter, the outer noteItems field and the availability
 * flag to the fragment's SetListAdapterInterface callback. The constructor sets up the database
 * handler and that callback, and the field noteItems is shared between the background step and the
 * UI-thread step.
 */
package com.brimemex.notes;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.newstool.NewsToolBehaviour;

import java.util.ArrayList;

class NotesManager {
	private final Context context;
	private ArrayList<NoteItem> noteItems;
	private final NotesViewFragment notesViewFragment;
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private SetListAdapterInterface setListAdapter;

	public interface SetListAdapterInterface {
		void setNotesListAdapter(ExpandNotes notesAdapter,
								 final ArrayList<NoteItem> noteItems, boolean notesAvaliable);
	}

	public class LoadNotes extends AsyncTask<String, Void, ExpandNotes> {
		private boolean notesAvailable;

		@Override
		protected ExpandNotes doInBackground(String... params) {
			// params[0] is the category and params[1] the note type; a non-numeric value throws
			// NumberFormatException and fewer than two parameters throw
			// ArrayIndexOutOfBoundsException.
			int category = Integer.valueOf(params[0]);
			int typeofNotes = Integer.valueOf(params[1]);

			// Reset on every load so that a type other than 1, 2 or 3 yields an empty list instead
			// of the previous load's items.
			noteItems = new ArrayList<>();
			switch (typeofNotes) {
				case 1:
					// Type 1 checks availability first and only then fetches, so an empty result
					// skips the query and sets the flag false explicitly.
					if (notesBookmarksDatabaseHandler.isNotesAvailable(Constants.LANGUAGE_NAME)) {
						noteItems = notesBookmarksDatabaseHandler.giveAllNotes(String.valueOf(1), Constants.LANGUAGE_NAME);
						notesAvailable = true;
					} else
						notesAvailable = false;
					break;
				case 2:
					noteItems = notesBookmarksDatabaseHandler.giveAllToolNotes(String.valueOf(2), Constants.LANGUAGE_NAME);
					// Types 2 and 3 set the flag only when the result is non-empty; otherwise it
					// keeps its default false.
					if (noteItems != null && noteItems.size() > 0)
						notesAvailable = true;
					break;
				case 3:
					NewsToolBehaviour newsToolBehaviour = NewsToolBehaviour.getInstance();
					noteItems = notesBookmarksDatabaseHandler.giveAllNewsNotes(noteItems,
							newsToolBehaviour.getNoteBookmarkListItemBgColor(), newsToolBehaviour.getNoteBookmarkLlistItemTextColor());
					if (noteItems != null && noteItems.size() > 0)
						notesAvailable = true;
					break;
			}
			return new ExpandNotes(context, notesViewFragment, category, noteItems);
		}

		@Override
		protected void onPostExecute(final ExpandNotes result) {
			super.onPostExecute(result);
			// Runs on the UI thread and reads the outer noteItems field, which doInBackground
			// replaced just before.
			setListAdapter.setNotesListAdapter(result, noteItems,
					notesAvailable);
		}
	}

	public NotesManager(Activity activity, NotesViewFragment notesViewFragment) {
		// Keeps the application context rather than the activity itself.
		this.context = activity.getApplicationContext();
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(activity);
		this.notesViewFragment = notesViewFragment;
		try {
			// When the fragment does not implement SetListAdapterInterface, the cast fails, the
			// exception is swallowed and setListAdapter stays null.
			setListAdapter = (SetListAdapterInterface) notesViewFragment;
		} catch (ClassCastException e) {
		}
	}
}
