/*
 * Dialog for viewing and editing the text of a PDF annotation note. setAnnotation must be called
 * before the dialog is shown, because onCreateDialog, initLayout and onDismiss use the activity,
 * annotation and manager it stores. The dialog holds one edit field filled with the note text; for
 * an empty note, the soft keyboard is requested after 300 ms unless the document is read-only. On
 * dismiss the field's contents are written back to the annotation and pushed through the
 * annotation manager, so closing the dialog saves the edit.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.privenex.common.objects.Annotation;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

public class UiPdfAnnotationNoteFragment extends DialogFragment {
	
	private UxPdfViewerActivity mActivity;
	private EditText mPageMoveEditText;
	private Annotation annotation;
	private EvAnnotationManager annotationManager;
	
	public UiPdfAnnotationNoteFragment() {
		
	}

	@Override
    public void onStart() {
        super.onStart();
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system, the fragment never got setAnnotation: there is no note to show,
		// so it builds no dialog and closes.
		if(mActivity == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mActivity != null && mActivity.isReadOnly()) {
			// In read-only documents the soft keyboard is kept hidden when the window opens.
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View currentView = inflater.inflate(R.layout.fragment_annotation_note, null);

		mPageMoveEditText = (EditText) currentView.findViewById(R.id.edit_page_number);	
		mPageMoveEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus in touch mode is turned on at the first touch, so a field made
				// non-focusable in initLayout becomes focusable once tapped; returning false lets
				// the field handle the touch as usual.
				v.setFocusableInTouchMode(true);
				return false;
			}
		});
		
		// Read-only documents get a disabled field.
		if(mActivity.isReadOnly()) {
			mPageMoveEditText.setEnabled(false);
		}
		
		initLayout();
		
		alertDialog.setView(currentView);

		return alertDialog.create();
	}

	protected void initLayout() {

		// Existing text is shown non-focusable at first; an empty note instead waits 300 ms and
		// then requests the keyboard.
		if(! TextUtils.isEmpty(annotation.getText())) {
			mPageMoveEditText.setText(annotation.getText());
			mPageMoveEditText.setFocusable(false);
		}
		else {
			// A Handler built with no arguments posts to the current thread's looper, which is the
			// thread that creates the dialog.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!mActivity.isReadOnly()) {
						InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(mPageMoveEditText, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}, 300);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The field text is saved even when unchanged, and an emptied field stores an empty
		// string.
		String changeText = mPageMoveEditText.getText().toString();
		annotation.setText(changeText);
		annotationManager.updateAnnotation(annotation);
		super.onDismiss(dialog);
	}

	public void setAnnotation(UxPdfViewerActivity activity, Annotation annotation) {
		this.annotation = annotation;
		mActivity = activity;
		// The manager is fetched once here and reused by onDismiss.
		annotationManager = mActivity.getAnnotationManager();
	}
	
}
