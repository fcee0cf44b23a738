/*
 * Shows the properties of the document that is currently open: its name, type, location, size,
 * modified date, title, writer, last modifier and counts. onCreate runs a fixed sequence: layout,
 * an action bar coloured by the kind of editor activity held by UiNavigationController, view
 * lookup, reading intent extras and engine statistics into fields, then setDetails, which fills
 * the views. initValue writes mTypeView, so view lookup has to come before it, and setDetails
 * reads the fields that initValue sets. Which optional rows appear depends on the file item's
 * extension type. Every shown value goes through setTextStyleItalic, which turns null into the
 * "unknown" string and italicises it.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.privenex.filemanager.FmFileIcon;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

/**
 * A screen that only displays information: it reads everything once in onCreate, and any menu item
 * closes it.
 */
public class UiFileInfoActivity extends AppCompatActivity {

    /**
     * The engine singleton, taken when the activity is constructed; it supplies the author, last
     * modifier, title and all counts.
     */
    protected CoCoreFunctionInterface m_oCoreInterface 	= CoCoreFunctionInterface.getInstance();
    /** @brief param Info 변수 */
    private int			m_nDocExtensionType;
    /**
     * Parcelled in the "fileItem" extra; setDetails has a branch for null.
     */
    private FmFileItem	m_nFileItem;
    /**
     * When true, the name is shown without its extension and the icon resource is taken from the
     * extension of m_nPoFormatPath.
     */
    private boolean		m_nIsPoFormatFile;
    private String		m_nPoFormatPath;
    /**
     * A new file shows the not-saved text for name, location, size and date, and takes its writer
     * from the file item rather than the engine.
     */
    private	boolean		m_nIsNewFile;
    /**
     * A restored file shows the not-saved text only in place of its location.
     */
    private	boolean 	m_nIsRestoreFile;
    private	boolean		m_nIsTemplateFile;
    /** @brief param 변수 */
    private TextView	mNameView;
    private TextView	mTypeView;
    private TextView	mLocationView;
    private TextView	mSizeView;

    private TextView	mShareCreateView;

    private TextView	mLastModifiedView;
    private TextView	mLastModifiedUserView;
    private TextView	mLastModifiedUserTitleView;
    private TextView	mCharecterNumberView;
    private TextView	mCharecterNumberWithoutSpaceView;
    private TextView	mTypeTitleView;
    private TextView	mLocationTitleView;
    private TextView	mSizeTitleView;

    private TextView	mShareCreatedTitleView;
    private TextView	mWriterTitleView;
    private TextView	mLastModifiedTitleView;
    private TextView	mPageNumberTitleView;

    private TextView	mWordNumberTitleView;
    private TextView	mCharacterNumberTitleView;
    private TextView	mCharacterNumberWithoutSpaceTitleView;

    /**
     * Holder views wrap a title and value pair; setDetails shows or hides a whole row through
     * them.
     */
    private View		mLastModifiedUserHolder;

    private View		mDocTitleHolder;
    private TextView	mDocTitleView;
    private TextView	mDocTitleTitleView;

    private View		mWriterHolder;
    private TextView	mWriterView;

    private View		mShareCreatedHolder;


    private View		mLastModifiedHolder;

    private View		mPageNumberHolder;
    private TextView	mPageNumberView;


    private View		mWordNumberHolder;
    private TextView	mWordNumberView;

    private	View		mCharacterNumberHolder;

    private	View		mCharacterNumberWithoutSpaceHolder;


    /**
     * The setters turn empty strings into null, so null here means missing or empty. Counts the
     * engine is not asked for stay 0.
     */
    private String	mTitle;
    private String	mAuthor;
    private String	mLastModifier;
    private int		mPageNumber;
    private int		mWordNumber;
    private int		mCharacterNumber;
    private int		mCharacterNumberWithoutSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_activity_doc_file_info);
        // Keeps the soft keyboard from opening on this screen, which has no input fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initActionBar();
        initalizeControls();
        initValue();
        setDetails();

    }

    private void initActionBar() {
        // Sets up a back arrow with the title shown and no logo; onOptionsItemSelected handles the
        // arrow tap.
        getSupportActionBar().setTitle(getString(R.string.string_common_mainmenu_about));
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.appbar_ico_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        // Picks the bar and status colours from the class of the controller's current activity.
        // Anything that is not a sheet, slide or pdf viewer activity, including null (instanceof
        // is false for null), falls through to the word colours.
        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        int colorId = 0;
        int statusColorId = 0;
        if(activity instanceof UxSheetEditorActivity) {
            colorId = R.color.actionbar_bg_sheet;
            statusColorId = R.color.status_bg_green_m;
        } else if(activity instanceof UxSlideEditorActivity) {
            colorId = R.color.actionbar_bg_slide;
            statusColorId = R.color.status_bg_orange_m;
        } else if(activity instanceof UxPdfViewerActivity) {
            colorId = R.color.actionbar_bg_pdf;
            statusColorId = R.color.status_bg_red_m;
        } else {
            colorId = R.color.actionbar_bg_word;
            statusColorId = R.color.status_bg_blue_m;
        }

        // Turns the colour resource into a drawable, because setBackgroundDrawable takes a
        // Drawable rather than a colour int.
        ColorDrawable cd = new ColorDrawable(getResources().getColor(colorId));
        getSupportActionBar().setBackgroundDrawable(cd);

        setStatusBarColor(statusColorId);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int sBarColor) {

        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default bar. The NoSuchMethodError catch lets the screen open even if the call is
        // unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = getResources().getColor(sBarColor);
            try{
                getWindow().setStatusBarColor(statusBarColor);
            }catch (NoSuchMethodError e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view used later. It must run before initValue and setDetails, which write into
     * these references.
     */
    private void initalizeControls( )
    {
        mNameView 	= (TextView)findViewById( R.id.info_name );
        mTypeView 	= (TextView)findViewById( R.id.info_type );
        mLocationView 	= (TextView)findViewById( R.id.info_location );
        mSizeView 		= (TextView)findViewById( R.id.info_size );

        mDocTitleHolder = (View)findViewById(R.id.info_doc_title_holder);
        mDocTitleView =(TextView)findViewById( R.id.info_doc_title );
        mWriterHolder = (View)findViewById(R.id.info_writer_holder);
        mWriterView =(TextView)findViewById( R.id.info_writer );
        mShareCreatedHolder = (View)findViewById(R.id.info_share_created_holder);
        mShareCreateView 		= (TextView)findViewById( R.id.info_share_created );


        mLastModifiedHolder = (View)findViewById(R.id.info_last_modified_holder);
        mLastModifiedView 	= (TextView)findViewById( R.id.info_last_modified );

        mLastModifiedUserHolder = (View)findViewById(R.id.info_last_modified_user_holder);
        mLastModifiedUserView 		= (TextView)findViewById( R.id.info_last_modified_user );


        mPageNumberHolder = (View)findViewById(R.id.info_page_number_holder);
        mPageNumberView =(TextView)findViewById( R.id.info_page_number );


        mWordNumberHolder = (View)findViewById(R.id.info_word_number_holder);
        mWordNumberView =(TextView)findViewById( R.id.info_word_number );



        mTypeTitleView =(TextView)findViewById( R.id.info_type_title );
        mLocationTitleView =(TextView)findViewById( R.id.info_location_title );
        mSizeTitleView =(TextView)findViewById( R.id.info_size_title );

        mDocTitleTitleView =(TextView)findViewById( R.id.info_doc_title_title );
        mWriterTitleView =(TextView)findViewById( R.id.info_writer_title );


        mLastModifiedTitleView=(TextView)findViewById( R.id.info_last_modified_title );
        mLastModifiedUserTitleView=(TextView)findViewById( R.id.info_last_modified_user_title );
        mPageNumberTitleView =(TextView)findViewById( R.id.info_page_number_title );

        mWordNumberTitleView =(TextView)findViewById( R.id.info_word_number_title );



        mCharacterNumberHolder = (View)findViewById(R.id.info_character_number_holder);
        mCharacterNumberTitleView = (TextView)findViewById( R.id.info_character_number_title );
        mCharecterNumberView=(TextView)findViewById( R.id.info_character_number);



        mCharacterNumberWithoutSpaceHolder = (View)findViewById(R.id.info_character_number_without_space_holder);
        mCharacterNumberWithoutSpaceTitleView = (TextView)findViewById( R.id.info_character_number_without_space_title );
        mCharecterNumberWithoutSpaceView=(TextView)findViewById( R.id.info_character_number_without_space);

    }

    private void initValue()
    {

        // Assumes getExtras() is non-null. Missing keys yield Bundle defaults: false for the
        // flags, 0 for docExtensionType and null for the path.
        m_nFileItem 			= (FmFileItem) getIntent().getExtras().getParcelable("fileItem");
        m_nIsPoFormatFile 		= getIntent().getExtras().getBoolean("isPoFormatFile");
        m_nPoFormatPath 		= getIntent().getExtras().getString("PoFormatPath");
        m_nIsNewFile 			= getIntent().getExtras().getBoolean("isNewFile");
        m_nIsRestoreFile 		= getIntent().getExtras().getBoolean("isRestoreFile");
        m_nIsTemplateFile 		= getIntent().getExtras().getBoolean("isTemplateFile");
        m_nDocExtensionType 	= getIntent().getExtras().getInt("docExtensionType");

        // New and template files use the file item's ownerName as writer; every other file asks
        // the engine for its author.
        if(m_nIsNewFile == true || m_nIsTemplateFile == true)
            setAuthor(m_nFileItem.ownerName);
        else
            setAuthor(m_oCoreInterface.getAuthor());


        // Passed through setLastEditor so that an empty name is stored as null and later shown as
        // unknown.
        setLastEditor(m_oCoreInterface.getModifiedBy());

        mWordNumber = m_oCoreInterface.getNumberOfWords();
        // For docExtensionType 6 the page count is not requested and stays 0.
        if(m_nDocExtensionType != 6)
        {
            mPageNumber = m_oCoreInterface.getNumberOfPages();
        }
        // Character counts are fetched only for types 2, 18 and 3. For any other type both stay 0,
        // and the first row group in setDetails would show them as "0".
        if ( (m_nDocExtensionType == 2)
                || (m_nDocExtensionType == 18)
                || (m_nDocExtensionType == 3) ) {
            mCharacterNumber = m_oCoreInterface.getNumberOfCharactors();
            mCharacterNumberWithoutSpace = m_oCoreInterface.getNumberOfCharactorsWithoutSpace();
        }



        setTitle(m_oCoreInterface.getTitle());

        // Fills the type row early from the file item; setDetails writes the same text again in
        // its non-null branch.
        mTypeView.setText(setTextStyleItalic((m_nFileItem.getFileExtName())));
    }

    private void setDetails()
    {

        // With no file item, the name, type, location, size and modified rows show the unknown
        // text. The optional rows are left as the layout declares them.
        if( m_nFileItem == null )
        {
            mNameView.setText( getString( R.string.string_file_info_Unknown ) );
            mTypeView.setText(setTextStyleItalic((getString( R.string.string_file_info_Unknown )) ) );
            mLocationView.setText(setTextStyleItalic( getString( R.string.string_file_info_Unknown )) );
            mSizeView.setText(setTextStyleItalic((getString( R.string.string_file_info_Unknown )) ));
            mLastModifiedView.setText(setTextStyleItalic( getString( R.string.string_file_info_Unknown ) ) );
        }
        else
        {

            mTypeView.setText(setTextStyleItalic((m_nFileItem.getFileExtName())));

            // For an unsaved new file, the not-saved text replaces the name and every file-system
            // value, since none exists yet.
            if( m_nIsNewFile == true )
            {
                String strNotSavedFileName = getString( R.string.string_file_info_not_save_file );
                mNameView.setText( strNotSavedFileName );
                mLocationView.setText(setTextStyleItalic( strNotSavedFileName ));
                mSizeView.setText(setTextStyleItalic((strNotSavedFileName) ));
                mLastModifiedView.setText(setTextStyleItalic( strNotSavedFileName) );
            }
            else
            {
                m_nFileItem.getFileExtType();
                // Starts from the full name, with its extension.
                String fullFileName = m_nFileItem.getFullFileName();
                // For a po format file the shown name loses its extension, e.g. "report.ext"
                // becomes "report". The item's icon resource is switched to match the extension of
                // m_nPoFormatPath.
                if( m_nIsPoFormatFile == true )
                {
                    String strPoExt = FmFileUtil.getFileExtString( m_nPoFormatPath );
                    FmFileUtil.getExtType( m_nPoFormatPath );
                    fullFileName = FmFileUtil.getFilenameWithoutExt( fullFileName );
                    int resID = FmFileIcon.getFileResID( strPoExt );
                    m_nFileItem.m_nResourceID = resID;
                }
                mNameView.setText( fullFileName );

                // A restored file shows the not-saved text as its location, but its size and date
                // still come from the file item.
                if( m_nIsRestoreFile == true )
                {
                    String strNotSavedFileName = getString( R.string.string_file_info_not_save_file );
                    mLocationView.setText(setTextStyleItalic( strNotSavedFileName ));
                }
                else
                    mLocationView.setText(setTextStyleItalic( m_nFileItem.getPath()));

                mSizeView.setText(setTextStyleItalic((m_nFileItem.getSizeString()) ));

                // The share-created row is always hidden for files that are not new.
                mShareCreatedHolder.setVisibility(View.GONE);


                // The modified row is hidden when the item has no date string. getDateString is
                // called a second time to fill the text.
                if( (m_nFileItem.getDateString(this)) == null )
                {
                    mLastModifiedHolder.setVisibility(View.GONE);
                } else{
                    mLastModifiedHolder.setVisibility(View.VISIBLE);
                    mLastModifiedView.setText(setTextStyleItalic( m_nFileItem.getDateString(this) ));

                }


            }


            // Extension types 4, 24, 37, 38 and 11 get the fullest set: title, writer and last
            // modifier (each falling back to the unknown text), plus page, word and character
            // counts.
            if( m_nFileItem.getFileExtType() == 4 || m_nFileItem.getFileExtType() == 24
                    || m_nFileItem.getFileExtType() == 37
                    || m_nFileItem.getFileExtType() == 38
                    || m_nFileItem.getFileExtType() == 11 ){
                // mTitle is null both when the engine returned nothing and when it returned an
                // empty string, because setTitle normalises empty to null.
                if( mTitle == null ){
                    mDocTitleHolder.setVisibility(View.VISIBLE);
                    mDocTitleView.setText(setTextStyleItalic( getResources().getString(R.string.string_file_info_Unknown )));

                }
                else{

                    mDocTitleHolder.setVisibility(View.VISIBLE);
                    mDocTitleView.setText(setTextStyleItalic( mTitle ));


                }
                if( mAuthor == null ){
                    mWriterHolder.setVisibility(View.VISIBLE);
                    mWriterView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown )));

                }
                else{

                    mWriterHolder.setVisibility(View.VISIBLE);
                    mWriterView.setText(setTextStyleItalic(mAuthor));


                }

                if( mLastModifier == null ){
                    mLastModifiedUserHolder.setVisibility(View.VISIBLE);
                    mLastModifiedUserView.setText(setTextStyleItalic( getResources().getString(R.string.string_file_info_Unknown )));

                }
                else{
                    mLastModifiedUserHolder.setVisibility(View.VISIBLE);
                    mLastModifiedUserView.setText(setTextStyleItalic( mLastModifier ));

                }

                // The counts come from initValue. Any count the engine was not asked for shows as
                // "0", e.g. a page count when docExtensionType was 6.
                mPageNumberHolder.setVisibility(View.VISIBLE);
                mPageNumberView.setText(setTextStyleItalic( Integer.toString(mPageNumber )));

                mWordNumberHolder.setVisibility(View.VISIBLE);
                mWordNumberView.setText(setTextStyleItalic( Integer.toString(mWordNumber )));

                mCharacterNumberHolder.setVisibility(View.VISIBLE);
                mCharecterNumberView.setText(setTextStyleItalic(Integer.toString(mCharacterNumber)));


                mCharacterNumberWithoutSpaceHolder.setVisibility(View.VISIBLE);
                mCharecterNumberWithoutSpaceView.setText(setTextStyleItalic(Integer.toString(mCharacterNumberWithoutSpace)));

            }
            else if(m_nFileItem.getFileExtType() == 18
                    || m_nFileItem.getFileExtType() == 19
                    || m_nFileItem.getFileExtType() == 39
                    || m_nFileItem.getFileExtType() == 19
                    || m_nFileItem.getFileExtType() == 26
                    || m_nFileItem.getFileExtType() == 36
                    || m_nFileItem.getFileExtType() == 20
                    || m_nFileItem.getFileExtType() == 25){

                if( mTitle == null ){
                    mDocTitleHolder.setVisibility(View.VISIBLE);
                    mDocTitleView.setText(setTextStyleItalic( getResources().getString(R.string.string_file_info_Unknown) ));

                }
                else{
                    mDocTitleHolder.setVisibility(View.VISIBLE);
                    mDocTitleView.setText(setTextStyleItalic( mTitle));

                }

                if( mAuthor == null ){
                    mWriterHolder.setVisibility(View.VISIBLE);
                    mWriterView.setText(setTextStyleItalic(getResources().getString(R.string.string_file_info_Unknown )));

                }
                else{
                    mWriterHolder.setVisibility(View.VISIBLE);
                    mWriterView.setText(setTextStyleItalic(mAuthor));


                }

                if( mLastModifier == null ){
                    mLastModifiedUserHolder.setVisibility(View.VISIBLE);
                    mLastModifiedUserView.setText(setTextStyleItalic( getResources().getString(R.string.string_file_info_Unknown )));

                }
                else{
                    mLastModifiedUserHolder.setVisibility(View.VISIBLE);
                    mLastModifiedUserView.setText(setTextStyleItalic( mLastModifier ));

                }

            }
            else if(m_nFileItem.getFileExtType() == 17)
            {
                String strPdfTitle = CoCoreFunctionInterface.getInstance().getPdfTitle();
                CoCoreFunctionInterface.getInstance().getPdfAuthor();

                if( strPdfTitle == null ){
                    mDocTitleHolder.setVisibility(View.VISIBLE);
                    mDocTitleView.setText(setTextStyleItalic( getResources().getString(R.string.string_file_info_Unknown )));

                }
                else{
                    mDocTitleHolder.setVisibility(View.VISIBLE);
                    mDocTitleView.setText(setTextStyleItalic( strPdfTitle ));
                }


            }

        }
    }
    /**
     * param 문서 타이틀을 받는다.
     *
     * @param title 문서 타이틀
     */
    public void setTitle( String title )
    {
        // Empty and null both become null, so setDetails needs only one null check. For example,
        // setTitle("") leaves mTitle null, and the title row then shows the unknown text.
        if( title == null || title.length() == 0 )
            mTitle = null;
        else
            mTitle = title;
    }

    /**
     * 통계정보.작성자를 받는다.
     *
     * @param author 작성자
     */
    public void setAuthor( String author )
    {
        // Same normalisation as setTitle; initValue feeds this either the file owner name or the
        // engine author.
        if( author == null || author.length() == 0 )
            mAuthor = null;
        else
            mAuthor = author;
    }

    /**
     * 통계정보.최종작성자를 받는다.
     *
     * @param lastEditor 최종작성자
     */
    public void setLastEditor( String lastEditor )
    {
        // Same normalisation, applied to the engine's modified-by value.
        if( lastEditor == null || lastEditor.length() == 0 ) {
            mLastModifier = null;
        }
        else{
            mLastModifier = lastEditor;
        }

    }

    /**
     * Null input becomes the unknown string before styling, so callers can pass raw getters. The
     * italic span covers the whole text, from 0 to its length.
     */
    private CharSequence setTextStyleItalic(CharSequence title){

        if (title==null){
            title = getString(R.string.string_file_info_Unknown);
        }

        StyleSpan style = new StyleSpan(Typeface.ITALIC);
        SpannableString sp = new SpannableString(title);
        sp.setSpan(style, 0, title.length(), 0);

        return sp;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, including the home-as-up arrow, closes the screen. No item id is checked.
        finish();
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is enabled but holds no
        // items.
        return true;
    }

}
