/*
 * Builds a dialog of document properties for an FmFileItem that is handed in through newInstance
 * arguments. The host fills in title, author, last editor, counts and the new/restored flags
 * through setters. onCreateDialog then inflates the layout and caches its views, onActivityCreated
 * fills them once through setDetails, and onConfigurationChanged reapplies labels and "unknown"
 * placeholders through refreshTitle. Which optional rows appear depends on the item's numeric file
 * type code. Values are shown in italics through setTextStyleItalic.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.word.office.document.word.reader.R;

import java.util.Locale;

public class UiFileInfoFragment extends DialogFragment implements UDM.USER_DEFINE_MESSAGE {

	public static final String	TAG													= "UiFileInfoFragment";

	/**
	 * Root of the inflated layout; initializeControls searches it for every view, so it must be
	 * inflated first.
	 */
	private View				mView;

	/**
	 * Read from the arguments in onCreate; if it is null, setDetails fills the basic rows with the
	 * unknown label and shows nothing else.
	 */
	private FmFileItem			mFileItem											= null;
	/**
	 * Filled only by setDetails, and only for a saved document that is not restored; refreshTitle
	 * treats null as an unknown location.
	 */
	private String				mPath;
	/**
	 * Null means missing: the setters turn empty strings into null as well, so one null check
	 * covers both cases.
	 */
	private String				mTitle;
	private String				mAuthor;
	private String				mLastModifier;
	/**
	 * The counts stay 0 unless their setters are called, and then display as "0".
	 */
	private int					mPageNumber;
	private int					mWordNumber;
	private int					mCharacterNumber;
	private int					mCharacterNumberWithoutSpace;
	/**
	 * When true, the name, location, size and last-modified rows show the not-saved label instead
	 * of the item's values.
	 */
	private boolean				mbNewDocument;
	/**
	 * Changes only the location row, which then shows the not-saved label and leaves mPath null.
	 */
	private boolean				mbRestoredDocument;

	//title
	private TextView			mTypeTitleView;
	private TextView			mLocationTitleView;
	private TextView			mSizeTitleView;
	private TextView			mDocTitleTitleView;
	private TextView			mWriterTitleView;
	private TextView			mLastModifiedTitleView;
	private TextView			mLastModifiedUserTitleView;
	private TextView			mPageNumberTitleView;
	private TextView			mWordNumberTitleView;
	private TextView			mCharacterNumberTitleView;
	private TextView			mCharacterNumberWithoutSpaceTitleView;
	
	//text
	private TextView			mNameViewTitle;
	private TextView			mNameView;
	private TextView			mTypeView;
	private TextView			mLocationView;
	private TextView			mSizeView;
	private View				mDocTitleHolder;
	private TextView			mDocTitleView;
	private View				mWriterHolder;
	private TextView			mWriterView;
	private View				mLastModifiedHolder;
	private TextView			mLastModifiedView;
	private View				mLastModifiedUserHolder;
	private TextView			mLastModifiedUserView;
	private View				mPageNumberHolder;
	private TextView			mPageNumberView;
	private View				mWordNumberHolder;
	private TextView			mWordNumberView;
	private View				mCharacterNumberHolder;
	private TextView			mCharecterNumberView;
	private View				mCharacterNumberWithoutSpaceHolder;
	private TextView			mCharecterNumberWithoutSpaceView;
	
	// share & created
	private View				mShareCreatedHolder;
	private TextView			mShareCreatedTitleView;
	private TextView			mShareCreateView;

	private Locale				m_oLocaleType										= null;

	/**
	 * Rejects a null item up front and stores the item and the orientation flag in the argument
	 * bundle, which the framework keeps when it re-creates the fragment.
	 */
	public static UiFileInfoFragment newInstance(FmFileItem fileItem, boolean isLandscape) {
		if(fileItem == null) {
			throw new IllegalArgumentException("path should not be null");
		}
		UiFileInfoFragment fragment = new UiFileInfoFragment();
		Bundle args = new Bundle();
		args.putParcelable("fileItem", fileItem);
		args.putBoolean("landscape", isLandscape);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null) {
			// Without arguments mFileItem stays null, and setDetails takes its unknown branch.
			mFileItem = args.getParcelable("fileItem");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated before initializeControls, which looks up every row inside this view.
		mView = layoutInflater.inflate(R.layout.frame_activity_doc_file_info, null);
		// The inflated view is passed in as the dialog's content, so the views cached below are
		// the ones the user sees.
		Dialog dialog = DlgFactory.createDefaultDialogWithView(getActivity(), getString(R.string.file_info_doc_info),0, null,null,null,null,mView, true,null);
		initializeControls();
		return dialog;
	}

	/**
	 * Caches each row's value view, label view and holder; setDetails shows or hides the holders
	 * by file type.
	 */
	private void initializeControls()
	{
		mNameViewTitle = (TextView) mView.findViewById(R.id.info_name_title);
		mNameView = (TextView) mView.findViewById(R.id.info_name);
		mTypeView = (TextView) mView.findViewById(R.id.info_type);
		mLocationView = (TextView) mView.findViewById(R.id.info_location);
		mSizeView = (TextView) mView.findViewById(R.id.info_size);
		
		mDocTitleHolder = (View)mView.findViewById(R.id.info_doc_title_holder);
		mDocTitleView = (TextView) mView.findViewById(R.id.info_doc_title);
		
		mWriterHolder = (View)mView.findViewById(R.id.info_writer_holder);
		mWriterView = (TextView) mView.findViewById(R.id.info_writer);
		
		mShareCreatedHolder = (View)mView.findViewById(R.id.info_share_created_holder);
		mShareCreatedTitleView = (TextView)mView.findViewById(R.id.info_share_created_title);
		mShareCreateView = (TextView) mView.findViewById(R.id.info_share_created);
		
		mLastModifiedHolder = (View)mView.findViewById(R.id.info_last_modified_holder);
		mLastModifiedView = (TextView) mView.findViewById(R.id.info_last_modified);
		
		mLastModifiedUserHolder = (View)mView.findViewById(R.id.info_last_modified_user_holder);
		mLastModifiedUserView = (TextView) mView.findViewById(R.id.info_last_modified_user);
		
		mPageNumberHolder = (View)mView.findViewById(R.id.info_page_number_holder);
		mPageNumberView = (TextView) mView.findViewById(R.id.info_page_number);
		
		mWordNumberHolder = (View)mView.findViewById(R.id.info_word_number_holder);
		mWordNumberView = (TextView) mView.findViewById(R.id.info_word_number);
		
		mTypeTitleView = (TextView) mView.findViewById(R.id.info_type_title);
		mLocationTitleView = (TextView) mView.findViewById(R.id.info_location_title);
		mSizeTitleView = (TextView) mView.findViewById(R.id.info_size_title);
		mDocTitleTitleView = (TextView) mView.findViewById(R.id.info_doc_title_title);
		mWriterTitleView = (TextView) mView.findViewById(R.id.info_writer_title);
		mLastModifiedTitleView = (TextView) mView.findViewById(R.id.info_last_modified_title);
		mLastModifiedUserTitleView = (TextView) mView.findViewById(R.id.info_last_modified_user_title);
		mPageNumberTitleView = (TextView) mView.findViewById(R.id.info_page_number_title);
		mWordNumberTitleView = (TextView) mView.findViewById(R.id.info_word_number_title);
		
		mCharacterNumberHolder = (View)mView.findViewById(R.id.info_character_number_holder);
		mCharacterNumberTitleView = (TextView) mView.findViewById(R.id.info_character_number_title);
		mCharecterNumberView = (TextView) mView.findViewById(R.id.info_character_number);
		
		mCharacterNumberWithoutSpaceHolder = (View)mView.findViewById(R.id.info_character_number_without_space_holder);
		mCharacterNumberWithoutSpaceTitleView = (TextView) mView.findViewById(R.id.info_character_number_without_space_title);
		mCharecterNumberWithoutSpaceView = (TextView) mView.findViewById(R.id.info_character_number_without_space);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateDialog has bound the views, so the host's setters must already have
		// been called; values set later are not shown.
		setDetails();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sets every label again so each string is read from the resources of the new
		// configuration.
		refreshTitle();
	}
	
	public void refreshTitle() {
		mTypeTitleView.setText(R.string.string_fileinfo_type);
		mLocationTitleView.setText(R.string.string_fileinfo_location);
		mSizeTitleView.setText(R.string.string_fileinfo_size);
		mDocTitleTitleView.setText(R.string.string_fileinfo_title);
		mWriterTitleView.setText(R.string.stirng_fileinfo_writer);
		mLastModifiedTitleView.setText(R.string.string_fileinfo_last_modified);
		mLastModifiedUserTitleView.setText(R.string.string_fileinfo_last_modified_user);
		mPageNumberTitleView.setText(R.string.string_fileinfo_page_number);
		mWordNumberTitleView.setText(R.string.string_fileinfo_word_number);
		mCharacterNumberTitleView.setText(R.string.string_fileinfo_character_number);
		mCharacterNumberWithoutSpaceTitleView.setText(R.string.string_fileinfo_character_number_without_space);
		mNameViewTitle.setText(R.string.name);
		mShareCreatedTitleView.setText(R.string.shareCreated);
		
		// Sets the dialog title again for the same reason.
		this.getDialog().setTitle(R.string.file_info_doc_info);
		
		// Location falls back to unknown when there is no item or mPath was never filled; a
		// restored document, first shown as not saved, therefore reads unknown after a
		// configuration change.
		if (mFileItem == null || mPath == null) {
			mLocationView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
		}
		
		// Only rows whose value is null are rewritten; rows that have a value keep the text
		// setDetails gave them.
		if (mTitle == null && mDocTitleView != null) {
			mDocTitleView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
		}
		
		if (mAuthor == null && mWriterView != null) {
			mWriterView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
		}
		
		if (mLastModifier == null && mLastModifiedUserView != null) {
			mLastModifiedUserView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
		}
	}

	/**
	 * Returns the text in italics, or the "unknown" label in italics when the text is null.
	 */
	private CharSequence setTextStyleItalic(CharSequence string) 
	{
		// Null input becomes the unknown label, so the span below always has text to cover.
		CharSequence textString = string;
		
		if(textString == null){
			textString = getActivity().getString(R.string.string_file_info_Unknown);
		}
		
        StyleSpan iss = new StyleSpan(Typeface.ITALIC);
        SpannableString value = new SpannableString(textString);
        // The span covers the whole text; for "docx" it is set on positions 0 up to 4.
        value.setSpan(	iss,							// Span to add 
                		0,								// Start of the span (inclusive) 
                		textString.length(),			// End of the span (exclusive)
                		0);								// Do not extend the span when text is added later
		
		return value;
	}
	
	private void setDetails()
	{
		// No item: the basic rows get the unknown label, and the early return skips every
		// type-specific section below.
		if (mFileItem == null) {
			// The name row is the only basic row here that is not italic.
			mNameView.setText(getActivity().getString(R.string.string_file_info_Unknown));
			mTypeView.setText(setTextStyleItalic(getString(R.string.string_file_info_Unknown)));
			
			mLocationView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_Unknown)));
			mSizeView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_Unknown)));
			mLastModifiedView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_Unknown)));
			return;
		}
		
		// The type comes from the extension name and is shown for new documents as well.
		mTypeView.setText(setTextStyleItalic(mFileItem.getFileExtName()));

		if (mbNewDocument) {
			mNameView.setText(getActivity().getString(R.string.string_file_info_not_save_file));
			mLocationView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_not_save_file)));
			mSizeView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_not_save_file)));
			mLastModifiedView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_not_save_file)));
			
		} else {
			mFileItem.getFileExtType();
			// A saved document shows its full file name; a new one shows the not-saved label
			// instead.
			String fileName = mFileItem.getFullFileName();
			mNameView.setText(fileName);
			
			
			
			if (mbRestoredDocument) 
			{
				mLocationView.setText(setTextStyleItalic(getActivity().getString(R.string.string_file_info_not_save_file)));
			} 
			else 
			{
				// mPath is set only here, which is what refreshTitle later checks.
				mPath = mFileItem.getPath();
				mLocationView.setText(setTextStyleItalic(mPath));
			}
			
			
			mSizeView.setText(setTextStyleItalic(mFileItem.getSizeString()));
			
			// Hidden for every saved document; for a new document it keeps the layout's default
			// visibility.
			mShareCreatedHolder.setVisibility(View.GONE);
			
			
			// A null date string hides the whole last-modified row instead of showing an unknown
			// label.
			if(mFileItem.getDateString(getActivity()) == null){
				mLastModifiedHolder.setVisibility(View.GONE);
			}
			else{
				mLastModifiedHolder.setVisibility(View.VISIBLE);
				mLastModifiedView.setText(setTextStyleItalic(mFileItem.getDateString(getActivity())));
			}
			
		}

		// 공통 항목
		if (mFileItem.getFileExtType() == 18 || mFileItem.getFileExtType() == 19
			|| mFileItem.getFileExtType() == 39
			|| mFileItem.getFileExtType() == 26 || mFileItem.getFileExtType() == 36
			|| mFileItem.getFileExtType() == 20 || mFileItem.getFileExtType() == 25) {
			// Reached for type codes 18, 19, 20, 25, 26, 36 and 39, which show the title, author
			// and last-editor rows, with the unknown label for each missing value.
			if (mTitle == null){
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(mTitle));
			}
			
			if (mAuthor == null) {
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(mAuthor));
			}
			
			if (mLastModifier == null) {
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(mLastModifier));
			}

		}		

		// 각 응용별 항목
		if (mFileItem.getFileExtType() == 4 || mFileItem.getFileExtType() == 24
			|| mFileItem.getFileExtType() == 37 || mFileItem.getFileExtType() == 38
				|| mFileItem.getFileExtType() == 11
				) {
			// 문서 제목
			if (mTitle == null){
				// Reached for type codes 4, 11, 24, 37 and 38, which show the same three rows plus
				// four count rows; the code lists do not overlap, so an item goes through at most
				// one block.
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(mTitle));
			}
			
			if (mAuthor == null) {
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(mAuthor));
			}
			
			if (mLastModifier == null) {
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(mLastModifier));
			}

			// 쪽 수
			mPageNumberHolder.setVisibility(View.VISIBLE);
			// The counts come from the setters, so setPageNumber(12) shows "12" and an unset count
			// shows "0".
			mPageNumberView.setText(setTextStyleItalic(Integer.toString(mPageNumber)));
			// 단어 수
			mWordNumberHolder.setVisibility(View.VISIBLE);
			mWordNumberView.setText(setTextStyleItalic(Integer.toString(mWordNumber)));
			// 문자 수
			mCharacterNumberHolder.setVisibility(View.VISIBLE);
			mCharecterNumberView.setText(setTextStyleItalic(Integer.toString(mCharacterNumber)));
			// 공백 제외 문자 수
			mCharacterNumberWithoutSpaceHolder.setVisibility(View.VISIBLE);
			mCharecterNumberWithoutSpaceView.setText(setTextStyleItalic(Integer.toString(mCharacterNumberWithoutSpace)));
		}

		if (mFileItem.getFileExtType() == 17) {
			// For type code 17 the title comes from the engine singleton, not from mTitle, and
			// only the title row is shown.
			String title = CoCoreFunctionInterface.getInstance().getPdfTitle();
			CoCoreFunctionInterface.getInstance().getPdfAuthor();
			
			// A null title from the engine shows the unknown label.
			if (title == null){
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown)));
			} else {
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(title));
			}
		}
	}

	/**
	 * 페이지 수 설정
	 * 
	 * @param pageNumber
	 */
	public void setPageNumber(int pageNumber) {
		// Only stored; setDetails reads it once, and refreshTitle does not rewrite counts.
		mPageNumber = pageNumber;
	}

	/**
	 * 단어 수 설정
	 * 
	 * @param wordNumber
	 */
	public void setWordNumber(int wordNumber) {
		mWordNumber = wordNumber;
	}

	/**
	 * 문자 수 설정
	 * 
	 * @param characterNumber
	 */
	public void setCharacterNumber(int characterNumber) {
		mCharacterNumber = characterNumber;
	}

	/**
	 * 공백 제외 문자 수 설정
	 * 
	 * @param nWoSNumExt
	 */
	public void setCharacterNumberWithoutSpace(int nWoSNumExt) {
		mCharacterNumberWithoutSpace = nWoSNumExt;
	}

	public void setTitle(String title)
	{
		// Empty and null are treated the same, so setTitle("") makes the title row show unknown.
		if(title == null || title.length() == 0)
		{
			mTitle = null;
			return;
		}
		mTitle = title;
	}
	
	public void setAuthor(String author)
	{
		// Same rule as setTitle: an empty author is stored as null and shown as unknown.
		if(author == null || author.length() == 0)
		{
			mAuthor = null;
			return;
		}
		mAuthor = author;
	}

	public void setLastEditor(String lastEditor)
	{
		// An empty last editor is stored as null, which shows as unknown in setDetails and again
		// in refreshTitle.
		if(lastEditor == null || lastEditor.length() == 0)
		{
			mLastModifier = null;
			return;
		}
		mLastModifier = lastEditor;
	}
	
	public void setNewDocument(Boolean isNewDoc) {
		// The Boolean is unboxed here, so passing null throws a NullPointerException.
		mbNewDocument = isNewDoc;
	}

	public void setRestoredDocument(boolean isRestoredDoc) {
		// Takes effect only for a document that is not new, since the new-document branch in
		// setDetails comes first.
		mbRestoredDocument = isRestoredDoc;
	}

	private Bitmap getThumbnailTextFile() {
		String textFileName = mFileItem.getPath() + "/" + mFileItem.getFileName() + ".txt";
		
		return null;
	}

}
