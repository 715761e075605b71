/*
 * Inflates a notes and bookmarks panel, makes this fragment the click listener of its bookmark,
 * note, save-note and delete-note images, and keeps isNoted in step with whether the note field
 * holds text. The SDK level read while the view is built later decides which background setter
 * setDrawable calls.
 */
package com.brimemex.notes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.brimemex.national_multiple_sclerosis_society.R;

public class NoteFrameViewFragment extends Fragment implements View.OnClickListener{
	/** Bookmark type constant */
	public static final int TYPE_BOOKMARK=1;
	/** Note type constant */
	public static final int TYPE_NOTE=2;
	/** Normal Mode of bookmark list view */
	public static final int MODE_NORMAL=0;
	/** Edit with specific child row */
	public static final int MODE_EDIT_CHILD=1;
	/** Edit with group row and all child view */
	public static final int MODE_EDIT_GROUP=2;
	/**
	 * Set in onCreateView and 0 until then, so a setDrawable call made before the view exists
	 * takes the pre-16 branch.
	 */
	private int sdk;
	private Drawable drawable;
	private ImageView imgASaveNote;
	/**
	 * Re-evaluated after every edit of the note field by the TextWatcher below.
	 */
	private boolean isNoted;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.notes_bookmarks_frame_layout, container, false);
		sdk=android.os.Build.VERSION.SDK_INT;
		ImageView imgMark=(ImageView)view.findViewById(R.id.imgBookmark);
		// All four image views share this fragment as their listener, so onClick receives each of
		// them and must tell them apart by the view passed in.
		imgMark.setOnClickListener(this);
		ImageView imgNote=(ImageView)view.findViewById(R.id.imgNotes);
		imgNote.setOnClickListener(this);
		EditText editText=(EditText)view.findViewById(R.id.edittextNotes);
		ImageView imgSaveNote=(ImageView)view.findViewById(R.id.btnSaveNote);
		imgSaveNote.setOnClickListener(this);
		ImageView imgDeleteNote=(ImageView)view.findViewById(R.id.btnDeleteNote);
		imgDeleteNote.setOnClickListener(this);
		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// Typing "a" sets the flag true; deleting back to "" sets it false again.
				isNoted=true;
				if(s.toString().equals("")){
					isNoted=false;
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
		});
		return view;
	}
	public void setDrawable(View view) {
		// View.setBackground exists only from API 16, so older devices fall back to the deprecated
		// setBackgroundDrawable.
		if(sdk < 16)
			view.setBackgroundDrawable(drawable);  
		else
			view.setBackground(drawable);
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	/**
	 * @param editText
	 *            hide Keyboard programmatically
	 */
	public void hideKeyboard(EditText editText){
		// getActivity() returns null while the fragment is detached, so call this only when
		// attached; the flag 0 hides the keyboard with no extra conditions.
		InputMethodManager inputmanager=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	public interface DataInterface{
		String getData(String...data);
	}
	@Override
	public void onClick(View view) {
		
	}
}
