/*
 * Presents a save-as dialog in which the user picks a storage location (device storage, SD card,
 * USB or a cloud account), browses its folders, types a file name and confirms a target path. An
 * FmFileOperator held in m_oFileOperator does the folder listing. Whenever the operator is
 * replaced, this fragment registers itself as its event listener, and onEvent and onItemClick copy
 * the operator's list into m_oListItems, which FolderListAdapter renders. The host configures the
 * fragment through newInstance and the setters before it is shown, because onCreateDialog,
 * onActivityCreated and initUI read those values. Confirming builds the full file path and passes
 * it, with the selected storage, to OnSavePathDialogListener; fields and view text survive
 * recreation through the keys in Key, and two static fields carry the operator mode from one
 * instance to the next.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.service.PoStorageSelectSpinner;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.inputfilter.FileInputFilter;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.uicontrol.AddCloudDialog;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiFolderCreateDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The implemented interfaces are the callback points: clicks and list taps, storage spinner
 * selection, file operator events, cloud login results, the folder-create command, and navigator
 * callbacks that are implemented near the end with empty bodies.
 */
@SuppressWarnings("deprecation")
public class UiFileSaveDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PoStorageSelectSpinner.OnStorageSelectListener, FmFileOperator.IEventListener, CloudLoginManager.OnLoginNotifyListener, UiUnitView.OnCommandListener, FmtHomeNavigator.FmtHomeNavigatorListener {
	
	public static final int REQUEST_SAVEAS_UPGRADEACCOUNT = 0x01;
	
    public static final String TAG = "file_save";

	/**
	 * Backing list for FolderListAdapter, which reads this field directly on every call, so
	 * notifyDataSetChanged must follow whenever the field is reassigned or cleared. makeFileList
	 * fills it with item references copied out of the operator's own list, not with that list
	 * itself.
	 */
	private List<FmFileItem> m_oListItems = new ArrayList<FmFileItem>();
	private PoServiceStorageType mOpenStorageType;

	/**
	 * Absolute folder where the file will be saved; onPositiveBtnClick and checkFileExist append
	 * the typed name to it. Its value comes from setCurrentPath, from the operator's current path,
	 * or from storageSelect, which adds a trailing delimiter.
	 */
	private String mCurrentPath = ""; //현재 서비스타입의 상위 디렉토리
	private String m_szFullFileName; // 현재 편집되고 있는 파일의 full PAth
	private String mPoFormatPath;
	/**
	 * Extension without the leading dot, e.g. "pdf"; it feeds the ".ext" label, the
	 * EXPORT_PO_FORMAT title and the final file name.
	 */
	private String m_strExtName;
	private boolean mIsNewDoc;
	private FolderListAdapter m_oFolderPathListAdapter;
	private EditText m_oFileNameEditText;
	private TextView m_oExtTextView;
	private TextView m_oCurrentPathTextView;
	private LinearLayout m_oStorageSelectBackground;
	private PoStorageSelectSpinner m_oStorageSelectSpinner;
	private ImageButton m_oNewFolderButton;
	private ListView m_oFolderListView;
	private ProgressBar mFileListProgress;
	//connectfail(인터넷 체크)레이아웃 
    RelativeLayout	mRlConnectfail;
	
	private RelativeLayout m_RlPremiumBanner;
	private TextView m_TvBannerText;
	private ImageView m_IbBannerClose;
	private ImageButton m_ibAddCloud;
	private ImageButton m_ibPremiumService;
	
	/**
	 * Read only in initUI, so setHideStorageSpinner has an effect only when it is called before
	 * the dialog's activity is created.
	 */
	private boolean mHideStorageSpinner = false; 
	private View m_oView;

	/**
	 * Static, so both modes outlive any one dialog: adjustInitPath builds the starting operator
	 * from INIT_ACCESS_OPERATOR_ADAPTER, and onDestroy writes the last operator's mode into
	 * LAST_ACCESS_OPERATOR_ADAPTER.
	 */
	public static FmOperationMode INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	public static FmOperationMode LAST_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	
	public static boolean SAVE_PATH_INITIALIZED = false;
	
	private FmFileOperator m_oFileOperator;
	private PoServiceStorageData mSelectedStorageData = null;
	
	private OnSavePathDialogListener m_oOnSavePathDialogListener;		// 저장 버튼 인터페이스;
	private PoDocInfoInterface m_oPoLinkDocInfoInterface;
	/**
	 * Defaults to SAVE; onCreateDialog overwrites it from the "mode" argument, onCreate from saved
	 * state, and setSaveMode directly.
	 */
	private SaveMode m_oSaveMode = SaveMode.SAVE;
	
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	
	private MenuItem m_oSaveMenuItem;
	/**
	 * Storage chosen in the spinner, starting as device storage; initSpinnerSelection,
	 * storageSelect and the restore path replace it. It decides the cloud-or-local branches and is
	 * handed to the listener on confirm.
	 */
	private PoServiceStorageData mServiceStorage = new PoServiceStorageData(PoServiceStorageType.LocalStorage);
	
	private USBStorageScanner mUSBStorageScanner;
	/**
	 * Created lazily on the first cloud pick in onClickStorage, with this fragment as its login
	 * listener, so OnLoginNotify and OnGoogleLoginNotify expect it to be non-null.
	 */
	private CloudLoginManager mCloudLoginManager;
	
	/**
	 * 저장모드를 구분하기 위해서
	 * SAVE : 일반 다른이름으로 저장
	 * MAKE_DUPLICATE : 복제본 만들기
	 * 
	 */
	public enum SaveMode {
		/**
		 * Each mode pairs a title string resource with a button string resource. newInstance
		 * passes the mode as its ordinal and onCreateDialog indexes values() with it, so the order
		 * of the constants is what that argument means.
		 */
		SAVE(R.string.string_common_contextmenu_saveas, R.string.string_wordeditor_mainmenu_save),
		EXPORT_PDF(R.string.string_word_menu_pdf_export, R.string.string_wordeditor_mainmenu_save),
		EXPORT_PO_FORMAT(R.string.original_format_export, R.string.string_filesave_button_export),
		MAKE_DUPLICATE(R.string.make_duplicate, R.string.string_filesave_button_export),
		SEND_EMAIL(R.string.string_filesave_button_export, R.string.string_filesave_button_export);
		
		int titleResId;			// dialog title resource Id
		int buttonResId;		// dialog 버튼 string
		
		SaveMode(int titleResId, int buttonResId)
		{
			this.titleResId = titleResId;
			this.buttonResId = buttonResId;
		}
	}
	
	/**
	 * Callbacks to the host. Because onDismiss reports OnSaveDialogDismiss on each dismissal, a
	 * confirm delivers OnFilePathSelected and then OnSaveDialogDismiss, and the cancel button
	 * delivers OnSaveDialogCancelDismiss and then OnSaveDialogDismiss.
	 */
	public interface OnSavePathDialogListener {
		/**
		 * 파일 이름 및 경로가 선택되었을 경우의 콜백 
		 */
		void OnFilePathSelected(SaveMode mode, String path, String fullPath, PoServiceStorageData oServiceStorageData);

		/**
		 * 저장 대화상자에서 취소 버튼을 클릭하거나 백키를 눌려서 종료될 경우의 콜백
		 */
		void OnSaveDialogCancelDismiss();

		/**
		 * 저장 대화상자에서 저장 정상 처리 후 dismiss 된 경우 콜백
		 */
		void OnSaveDialogDismiss();
	}

	/**
	 * Only the mode travels in the arguments; the file name, path, listener and other settings
	 * must be given through the setters on the returned instance. For example,
	 * newInstance(SaveMode.EXPORT_PDF) stores 1 under "mode".
	 */
	public static UiFileSaveDialogFragment newInstance(SaveMode mode) {

		UiFileSaveDialogFragment f = new UiFileSaveDialogFragment();

		Bundle args = new Bundle();
		args.putInt("mode", mode.ordinal());
		f.setArguments(args);
		
		return f;
	}

	/**
	 * On recreation this restores the plain fields that onSaveInstanceState wrote and tells a
	 * UxOfficeBaseActivity host about the restored instance. The listener and document info are
	 * not in the bundle, so after recreation they hold only what a setter supplies.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if( savedInstanceState != null )
		{
			if( getActivity() instanceof UxOfficeBaseActivity )
				((UxOfficeBaseActivity)getActivity()).notifyRestoreSaveDialog(this);
			
			mIsNewDoc 			= savedInstanceState.getBoolean(Key.NEW_DOC);
			m_szFullFileName 	= savedInstanceState.getString(Key.FILENAME);
			mCurrentPath 		= savedInstanceState.getString(Key.PATH);
			m_strExtName		= savedInstanceState.getString(Key.EXTNAME);
			mPoFormatPath 		= savedInstanceState.getString(Key.POFORMAT_PATH);
			m_oSaveMode			= (SaveMode)savedInstanceState.getSerializable(Key.SAVE_MODE);
		}
	}
	
	/**
	 * Reads the views and m_oFileOperator, so it relies on onActivityCreated having run initUI and
	 * created an operator. Besides the fields, it stores the path label, the typed text with its
	 * selection, the storage data, and the operator's mode and current path.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(Key.NEW_DOC, mIsNewDoc);
		outState.putString(Key.FILENAME, m_szFullFileName);
		outState.putString(Key.PATH, mCurrentPath);
		outState.putString(Key.EXTNAME, m_strExtName);
		outState.putString(Key.POFORMAT_PATH, mPoFormatPath);
		outState.putSerializable(Key.SAVE_MODE, m_oSaveMode);
		
		outState.putString(Key.PO_PATH_VIEW_TXT, m_oCurrentPathTextView.getText().toString());
		outState.putString(Key.EDIT_TXT, m_oFileNameEditText.getText().toString());
		outState.putInt(Key.SELECTION_START, m_oFileNameEditText.getSelectionStart());
		outState.putInt(Key.SELECTION_END, m_oFileNameEditText.getSelectionEnd());
		outState.putParcelable(Key.SERVICE_STORAGE, mServiceStorage);
		
		outState.putSerializable(Key.OPERATOR, m_oFileOperator.getOperationMode());
		outState.putString(Key.OPERATOR_CURRENT, m_oFileOperator.getCurrentPath());
		
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * In dialog use, onCreateDialog has already inflated m_oView, so this returns whatever the
	 * superclass returns and the layout is shown inside the dialog built there. The layout is
	 * inflated into the container only when m_oView is still null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(m_oView != null) {
			setCancelable(true);
			setStyle(STYLE_NO_FRAME, 0);
			return super.onCreateView(inflater, container, savedInstanceState);
		} else {
			m_oView = inflater.inflate(R.layout.frame_dialog_save, container);
			return m_oView;
		}
	}
	
	/**
	 * Needs m_oView, which exists once onCreateDialog or onCreateView has run.
	 */
	public boolean isShow() {
		return m_oView.isShown();
	}

	/**
	 * Inflates the layout without a parent, takes the mode from the arguments and builds the
	 * dialog around the layout. EXPORT_PDF forces the extension to "pdf". EXPORT_PO_FORMAT fills
	 * its title format with the extension set earlier by setFileName and upper-cases the whole
	 * result; e.g. a format holding %s with "docx" yields a title in capitals containing DOCX.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_dialog_save, null, false);
		
		Bundle args = getArguments();

		if (args != null) {
			m_oSaveMode = SaveMode.values()[args.getInt("mode")];
			
			CMLog.w("PDF_EXPORT", "UiFileSaveDialogFragment - onCreateDialog() - m_oSaveMode : [" + m_oSaveMode + "]");
			
			if(m_oSaveMode == SaveMode.EXPORT_PDF) {
				m_strExtName = "pdf";
			}
		}
		
		String title = "";
		if (m_oSaveMode == SaveMode.EXPORT_PO_FORMAT)
			title = String.format(getString(m_oSaveMode.titleResId), m_strExtName).toUpperCase();
		else
			title = getString(m_oSaveMode.titleResId);

		final Dialog dialog = DlgFactory.createDefaultDialogWithView(getActivity(), title, 0, null, 
																	getString(R.string.string_filesave_save), 
																	getString(android.R.string.cancel), 
																	null, m_oView, false, false, new DialogListener() {

																		@Override
																		public void onClickDialogItem(boolean bIsPositiveButton, boolean bIsNegativeButton, boolean bIsNeutralButton, int nClickedView) {
																			
																			// When onPositiveBtnClick returns false, this
																			// returns before dismiss(), so the listener does not
																			// close the dialog and the user can change the name
																			// or location.
																			if(bIsPositiveButton)
																			{																				
																				if( onPositiveBtnClick() == false )
																					return;
																			}
																			else if(bIsNegativeButton)
																			{
																				if(m_oOnSavePathDialogListener != null)
																					m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();	
																			}

																			dismiss();																			
																		}
																	});
		
		return dialog;
	}

	/**
	 * The order matters. The operator must exist before initUI, which reads its mode and lists its
	 * folder. Restored text is applied after initUI because initUI resets the name field and the
	 * storage. Listeners are attached after that, so restoring the text does not fire the watcher.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if( savedInstanceState != null )
		{
			// The saved mode is already a folder mode, which getFileOperator passes through
			// unchanged.
			FmOperationMode mode 	= (FmOperationMode)savedInstanceState.getSerializable(Key.OPERATOR);
			m_oFileOperator 		= getFileOperator(mode);
		}
		else
		{
			adjustInitPath();
		}
		
		initUI();
		
		if( savedInstanceState == null )
		{
			setCurrentFolderText(mCurrentPath);					
		}
		else
		{
			// Overwrites the storage that initSpinnerSelection inside initUI derived from the
			// path, so the saved selection wins.
			mServiceStorage = savedInstanceState.getParcelable(Key.SERVICE_STORAGE);
			
			m_oCurrentPathTextView.setText(savedInstanceState.getString(Key.PO_PATH_VIEW_TXT));
			m_oFileNameEditText.setText(savedInstanceState.getString(Key.EDIT_TXT));
			m_oFileNameEditText.setSelection(savedInstanceState.getInt(Key.SELECTION_START), savedInstanceState.getInt(Key.SELECTION_END));
			
			String path = savedInstanceState.getString(Key.OPERATOR_CURRENT);
			// The list is rebuilt from the operator's saved absolute path; mCurrentPath keeps that
			// absolute path for building the save path, and the label shows it relative to the file
			// manager root.
			m_oListItems = makeFileList( m_oFileOperator, path);
			m_oFolderPathListAdapter.notifyDataSetChanged();
			
			mCurrentPath = path;
			setCurrentFolderText(FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, path) + "/");
			
			// Hides the list progress, which also re-evaluates the save button.
			setListProgress(false);
		}
		setListeners();
		
		checkButtonEnable();
		
		// Because this fragment is now the operator's listener, list updates from the refresh
		// arrive in onEvent.
		m_oFileOperator.refresh();
		
		/** 네트워크 상태 확인을 위해 리스너 추가 */
		CommonContext.addNetworkStatusListener(mNetworkStatusListener);
	}
	
	/**
	 * Runs for each dismissal, including those after a confirm or the cancel button, so
	 * OnSaveDialogDismiss follows the other listener callback.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		
		if(m_oOnSavePathDialogListener != null)
			m_oOnSavePathDialogListener.OnSaveDialogDismiss();
	}

	/**
	 * 시작시 경로 설정 
	 * 이 값은 다른 이름으로 저장 기본 호출시에 사용 한다.      
	 */
	private void adjustInitPath() {

		// Maps the static starting mode to its folder mode through getFileOperator. The operator's
		// current path is used only when setCurrentPath gave no non-empty path; a null result is
		// only logged and leaves mCurrentPath null.
		m_oFileOperator = getFileOperator(INIT_ACCESS_OPERATOR_ADAPTER);		
		if( TextUtils.isEmpty( mCurrentPath) == true )
		{						
			mCurrentPath = m_oFileOperator.getCurrentPath();
			if( mCurrentPath == null )
			{
				CMLog.e( "ssy79", "UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath == null - m_oFileOperator : [" + m_oFileOperator + "]" );
			}
			else
			{
				CMLog.i( "ssy79", "UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath : [" + mCurrentPath + "]" );
			}
		}
	}

	/**
	 * Binds the views and fills them from the values set before creation. It must run before
	 * checkButtonEnable, setListProgress or onSaveInstanceState, which use the views found here.
	 */
	private void initUI() {
		m_RlPremiumBanner = (RelativeLayout) m_oView.findViewById(R.id.premiumbanner);	
		m_TvBannerText = (TextView) m_oView.findViewById(R.id.tvBanner);
		m_IbBannerClose = (ImageView) m_oView.findViewById(R.id.ivBanner_close);
		
		setPremiumBannerVisibility();
		
		m_oFileNameEditText 				= (EditText) m_oView.findViewById(R.id.holder_edit_common_filesave_filename);
		
		m_oExtTextView 						= (TextView) m_oView.findViewById(R.id.ext_name);
		m_oStorageSelectBackground 			= (LinearLayout) m_oView.findViewById(R.id.select_storage_bg);
		m_oStorageSelectSpinner 			= (PoStorageSelectSpinner) m_oView.findViewById(R.id.select_storage);
		m_oStorageSelectSpinner.setSaveMode(m_oSaveMode == SaveMode.MAKE_DUPLICATE);
		m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();
		
		if (mHideStorageSpinner)
			m_oStorageSelectSpinner.setVisibility(View.GONE);
		
		initSpinnerSelection( m_oFileOperator.getOperationMode(), mCurrentPath );
		
		m_oCurrentPathTextView = (TextView)m_oView.findViewById(R.id.current_path);

		m_oNewFolderButton = (ImageButton) m_oView.findViewById(R.id.new_folder_button);
		m_oFolderListView = (ListView) m_oView.findViewById(R.id.folder_list);
		
		mRlConnectfail = (RelativeLayout) m_oView.findViewById(R.id.rlConnectfail);

		m_ibAddCloud = (ImageButton)m_oView.findViewById( R.id.ibAddCloud );
		m_ibAddCloud.setVisibility(View.GONE);
		
		// A name that fails isAvailableFilename and contains ':' keeps only the text after the
		// first ':'; e.g. "Notes:Draft" becomes "Draft", and "a:b:c" becomes "b:c".
		String szFullFileNameWithoutExt = EditorUtil.getFileNameWithoutExtension(m_szFullFileName);
		if(FmFileUtil.isAvailableFilename(szFullFileNameWithoutExt) == false		// 특수문자를 포함된 경우 
				&& szFullFileNameWithoutExt.contains(":"))
		{
			// ':' 앞부분을 제외하고 뒷부분만 파일명으로 사용한다
			int nIndexOf = szFullFileNameWithoutExt.indexOf(":");
			szFullFileNameWithoutExt = szFullFileNameWithoutExt.substring(nIndexOf + 1, szFullFileNameWithoutExt.length());
		}
		// For duplicates, the cleaned name is inserted into the make_duplicate_filename format
		// string.
		if( m_oSaveMode == SaveMode.MAKE_DUPLICATE )
			szFullFileNameWithoutExt = String.format(getString(R.string.make_duplicate_filename), szFullFileNameWithoutExt);
		
		
		m_oFileNameEditText.setFocusableInTouchMode(true);
		// The filter that caps the name at 80 characters is installed before the initial text is
		// set, and the caret is then moved to the end of the name.
		FileInputFilter oFileInputFilter = new FileInputFilter(getActivity(), false);
		oFileInputFilter.setMaxLength(80);
		m_oFileNameEditText.setFilters(oFileInputFilter.getFilters());		
		m_oFileNameEditText.setText(szFullFileNameWithoutExt);
		m_oFileNameEditText.setSelection(m_oFileNameEditText.getText().length());
		
		/*
		 * 태블릿모드일 경우 파일명 입력창을 누르면 키보드를 올려준다 
		 */
		if(DeviceUtil.isTablet(getActivity()))
		{
			// On tablets, a tap forces plain text input and asks the input method to show the
			// keyboard; on phones, onResume hides the keyboard instead.
			m_oFileNameEditText.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						if (m_oFileNameEditText.getInputType() != InputType.TYPE_CLASS_TEXT)
							m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
						InputMethodManager imm = ( InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(m_oFileNameEditText, InputMethodManager.SHOW_IMPLICIT);					
					}
			});
		}
		// The label is the extension with a dot, e.g. "pdf" shows ".pdf"; checkFileExist reads
		// this label back for modes other than MAKE_DUPLICATE and EXPORT_PDF.
		m_oExtTextView.setText("." + m_strExtName);

		// The first listing is built synchronously here, before the adapter that reads
		// m_oListItems exists.
		m_oListItems = makeFileList(m_oFileOperator, mCurrentPath);
		m_oFolderPathListAdapter = new FolderListAdapter(getActivity());
		m_oFolderListView.setAdapter(m_oFolderPathListAdapter);

		// Looked up last, yet checkButtonEnable and setListProgress depend on it, so neither may
		// run until initUI has finished.
		mFileListProgress = (ProgressBar) m_oView.findViewById(R.id.pbStorageLoading);
	}
	
	
	@Override
	public void onResume() {
		if (DeviceUtil.isPhone(getActivity()))
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		if(m_oFileOperator != null) {
			// Records the mode of the last operator in the static field, so it survives this
			// instance.
			LAST_ACCESS_OPERATOR_ADAPTER = m_oFileOperator.getOperationMode();
		}
        
        // Mirrors the registration at the end of onActivityCreated.
        CommonContext.removeNetworkStatusListener(mNetworkStatusListener);
		if(mCloudLoginManager != null)
			mCloudLoginManager.onDestroy();
		super.onDestroy();
	}
	
	/**
	 * Acts only while the selected storage is a cloud one, toggling the offline layout through
	 * checkNetworkConnect; network changes are ignored for local storage.
	 */
	private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = new NetworkStatusReceiver.NetworkStatusListener(){

		@Override
		public void onNetworkStatusChangeReceived(boolean isNetworkEnabled, int networkType, int networkSubType) {
			if (mServiceStorage.getServiceStorageType().isCloudStorage()) {
				checkNetworkConnect(isNetworkEnabled);
			}			
		}
		
	};
	
	
	private void setListeners() {
		
		// Each edit re-evaluates the save button, which disables it once the name field is empty.
		m_oFileNameEditText.addTextChangedListener(new CustumedTextWatcher());
		m_oStorageSelectSpinner.setOnStorageSelectListener(this);		
		
		m_oNewFolderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For cloud storage, creating a folder while offline only shows a toast. Otherwise
				// UiFolderCreateDialog opens for the current operator mode and returns the entered
				// name through onCommand.
				if(mServiceStorage.getServiceStorageType().isCloudStorage()) {
					if (!DeviceUtil.isNetworkEnable(CommonContext.getFmActivity())) {
						Toast.makeText(getActivity(), getString(R.string.string_info_Offline), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				UiFolderCreateDialog folderCreate = new UiFolderCreateDialog(getActivity(), m_oFileOperator.getOperationMode());
				folderCreate.createView();
				folderCreate.registerCommandListener(UiFileSaveDialogFragment.this);
				folderCreate.show(true);
			}
		});

		m_oFolderListView.setOnItemClickListener( this );

		// Each newly created operator needs these two calls, which is why storageSelect, the
		// refresh methods and onActivityResult repeat them after replacing m_oFileOperator.
		m_oFileOperator.setEventListener( this );
		m_oFileOperator.initFileOperatorThreadEvent();
	}
	
	/**
	 * Ignored once the current storage type is Other. While the field still holds another type, a
	 * call is applied; a call that passes Other data makes every later call a no-op.
	 */
	public void setPoServiceStorageData(PoServiceStorageData oStorageData)
	{
		if( mServiceStorage.getServiceStorageType() != PoServiceStorageType.Other )
			mServiceStorage = oStorageData;
	}
	
	public void setSaveMenuItem(MenuItem oMenuItem) {
		m_oSaveMenuItem = oMenuItem;
	}

	/**
	 * Maps the base storage modes to their folder variants, e.g. LocalUSB to LocalUSBFolder. Any
	 * other mode, the folder variants included, goes to createOperator unchanged.
	 */
	private FmFileOperator getFileOperator(final FmOperationMode szStorageType) {
		FmOperationMode mode = szStorageType;
		
		if (szStorageType == FmOperationMode.WebStorage) {
			mode = FmOperationMode.WebStorageFolder;
		} else if (szStorageType == FmOperationMode.LocalStorage) {
			mode = FmOperationMode.LocalStorageFolder;
		} else if (szStorageType == FmOperationMode.LocalExtSDcard) {
			mode = FmOperationMode.LocalExtSDCardFolder;
		} else if (szStorageType == FmOperationMode.LocalUSB) {
			mode = FmOperationMode.LocalUSBFolder;
		}
		
		return FmFileDomain.instance().createOperator(getActivity(), mode);
	}

	/**
	 * Returns null when there is no operator or no list data, the latter after a toast. Otherwise
	 * it resets the operator's list, points it at szPath when that is non-empty, lists that path
	 * and copies the item references into a new list, so later additions or removals in the
	 * operator's list do not alter the returned one.
	 */
	private List<FmFileItem> makeFileList(FmFileOperator oFileOperator, String szPath) {
		if (oFileOperator == null)
			return null;

		int nIdx = 0;
		List<FmFileItem> oListItems = new ArrayList<FmFileItem>();
		oFileOperator.clearFileList();
		if (szPath != null && szPath.length() > 0)
			oFileOperator.getFileListData().setCurrentPath(szPath);
		oFileOperator.makeFileList(szPath);
		FmFileListData oFileListData = oFileOperator.getFileListData();
		if (oFileListData == null) {
			Toast.makeText(getActivity(), getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
			return null;
		}

		oListItems.clear();
		List<FmFileItem> oListSource = oFileListData.m_oFileAdapter.getFileList();		
		for (nIdx = 0; nIdx < oListSource.size(); nIdx++)
			oListItems.add(oListSource.get(nIdx));		
			
		return oListItems;
	}

	/**
	 * Lets the operator handle the tapped item and reacts to its result code. Result 12 shows a
	 * network error, chosen by airplane mode, and leaves path and list unchanged; otherwise the
	 * path label is refreshed. Result 0 rebuilds the list at once; any other result empties it,
	 * and onEvent rebuilds it when the operator reports.
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {

		int result = m_oFileOperator.onSelect(m_oListItems.get(position));
		if (m_oFileOperator.getOperationMode() == FmOperationMode.WebStorageFolder)
		{
			// In web folder mode, result 3 shows the progress, which also disables the save button
			// until onEvent hides it.
			if (result == 3) 
			{
				setListProgress(true);
			} 

		}

		// 네트워크 오류
		if (result == 12) {
			
			if (FmFileUtil.isAirplaneModeOn(getActivity())) {
				CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_airplane_mode);
			} else {
				CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_not_connect);
			}

			return;
		}
		if (m_oFileOperator.getFileListData() == null) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
			return;
		}
		
		mCurrentPath = m_oFileOperator.getCurrentPath();
		// The label shows the path relative to ROOT_FILE_MANAGER_PATH plus a trailing "/", while
		// mCurrentPath keeps the operator's full path.
		setCurrentFolderText(FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, mCurrentPath) + "/");
		
		if( result == 0 )
		{
			m_oListItems = makeFileList(m_oFileOperator, mCurrentPath );	
		}
		else  // 프로그래스를 보여야 하므로 목록을 지워준다.
		{
			m_oListItems.clear();
		}
		
		m_oFolderPathListAdapter.notifyDataSetChanged();
		checkButtonEnable();
	}

	/**
	 * Does nothing while detached or before initUI has found the label.
	 */
	private void setCurrentFolderText(String szCurrentPath) {
		
		if(getActivity() == null)
			return;
		
		if (m_oCurrentPathTextView != null) {
			m_oCurrentPathTextView.setText(szCurrentPath);
		}
	}

	/**
	 * Outside EXPORT_PDF the extension is taken from the path, e.g. a path ending in Report.docx
	 * gives docx; with EXPORT_PDF it is "pdf". setSaveMode must come first for that check, and
	 * onCreateDialog forces "pdf" again when the mode argument is EXPORT_PDF.
	 */
	public void setFileName(String filename) {
		m_szFullFileName = filename;
		
		if(m_oSaveMode != SaveMode.EXPORT_PDF) {
			m_strExtName = FmFileUtil.getFileExtFromPath(m_szFullFileName);
		} else {
			m_strExtName = "pdf";
		}
	}
	
	/**
	 * The index is used as an ordinal of PoServiceStorageType; a value outside values() throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setOpenStorageType(int storageTypeIndex) {
		mOpenStorageType = PoServiceStorageType.values()[storageTypeIndex];
	}
	
	/**
	 * For MAKE_DUPLICATE, checkFileExist appends this path's extension.
	 */
	public void setPoFormatPath(String path) {
		mPoFormatPath = path;
	}

	/**
	 * A non-empty path set before the activity is created keeps adjustInitPath from replacing it
	 * with the operator's path.
	 */
	public void setCurrentPath(String path) {
		mCurrentPath = path;
	}
	
	public void setSaveMode(SaveMode mode) {
		m_oSaveMode = mode;
	}
	
	public void setNewDoc(boolean isNew) {
		mIsNewDoc = isNew;
	}
	
	/**
	 * 문서 정보와 저장 리스너를 설정한다
	 **/
	public void setOnSaveListener(PoDocInfoInterface docinfo, OnSavePathDialogListener listener) {
		// checkEnablePenSave reads the document info on every confirm, so it must be set before
		// the user can press save.
		m_oPoLinkDocInfoInterface = docinfo;
		m_oOnSavePathDialogListener = listener;
	}
	

	private PoServiceInterface mServiceInterface;	
	public void setServiceInterface( PoServiceInterface servicInterface )
	{
		mServiceInterface = servicInterface;	
	}
		
	/**
	* 저장소 선택 스피너를 숨긴다
	**/
	public void setHideStorageSpinner() {
		// Takes effect only before initUI, which hides the spinner when this flag is set.
		mHideStorageSpinner = true;
	}
	
	/**
	 * True only when the core's converted type of the document extension is 1, 2 or 3, the mode is
	 * not EXPORT_PDF, and the core does not report a 2003-format document.
	 */
	private boolean checkEnablePenSave() {
		
		int extType = m_oPoLinkDocInfoInterface.getDocExtensionType();
		extType = m_oCoreInterface.convetToEvDocType(extType);
		if((extType == 3 || extType == 2 || extType == 1)
			&& m_oSaveMode != SaveMode.EXPORT_PDF
			&& m_oCoreInterface.isDocType2003() == false) {
			return true;
		}		
		return false;
	}

	/**
	 * A false result makes both callers skip dismiss(); true comes after the path has been
	 * reported. The checks run in a fixed order: offline cloud, an existing file of that name,
	 * then name validity. The pen-save flag is set after the existence check and before the name
	 * check.
	 */
	private boolean onPositiveBtnClick(){
		CMLog.d("PDF_EXPORT", "UiFileSaveDialogFragment - onPositiveBtnClick()");
		// The static cloud flag is set for any cloud storage, even when the offline check below
		// then stops the save.
		if( mServiceStorage.getServiceStorageType().isCloudStorage() )
			FmWebStorageAccount.m_isStorageTypeSelect = true;
		
		if( mServiceStorage.getServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(CommonContext.getFmActivity()) ) {
			Toast.makeText(getActivity(), getString(R.string.string_info_Offline), Toast.LENGTH_SHORT).show();
			return false;
		}
					
		if( checkFileExist() == true )
		{	
			if( getActivity() != null )
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filesave_file_exist_error_msg), Toast.LENGTH_SHORT).show();

			return false;
		}
		
		if(checkEnablePenSave()) {
			m_oCoreInterface.setPenSave(true);
		}
		
		// The final name is the typed text, a dot and m_strExtName; e.g. "Report" and "docx" give
		// "Report.docx". isAvailableFilename checks this whole name, extension included.
		String newFileName = m_oFileNameEditText.getText().toString() + "." + m_strExtName;
		
		if( FmFileUtil.isAvailableFilename(newFileName) == false )
		{
			CoNotification.Error(getActivity(), R.string.string_common_contextmenu_saveas, R.string.filemanager_file_fine_name_error);
			return false;
		}
		
		String strFilePath = null;
		// Cloud saves go to a temporary path built from the static current service type and the
		// name. Local saves join mCurrentPath, "/" and the name, e.g. "/sdcard/Docs" gives
		// "/sdcard/Docs/Report.docx".
		if( mServiceStorage.getServiceStorageType().isCloudStorage() ) {
			strFilePath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, newFileName);
		} else {
			strFilePath = mCurrentPath + "/" + newFileName;
		}
		
		// Without a listener nothing is reported, yet true is still returned and the callers
		// dismiss the dialog.
		if( m_oOnSavePathDialogListener != null )
			m_oOnSavePathDialogListener.OnFilePathSelected(m_oSaveMode, mCurrentPath, strFilePath, mServiceStorage); 
		
		return true;
	}
	
	/**
	 * Builds the target path and asks the operator whether a file exists there. The extension
	 * comes from mPoFormatPath for MAKE_DUPLICATE, is "pdf" for EXPORT_PDF, and otherwise is
	 * parsed from the ".ext" label text.
	 */
	private boolean checkFileExist(){
		String strCompareFilePath = FmFileUtil.addPathDelemeter(mCurrentPath) + m_oFileNameEditText.getText().toString();
		if(m_oSaveMode == SaveMode.MAKE_DUPLICATE) {
			strCompareFilePath += "." + FmFileUtil.getFileExtString( mPoFormatPath );			
		} else if(m_oSaveMode == SaveMode.EXPORT_PDF) {
			strCompareFilePath += ".pdf";
		} else {
			strCompareFilePath += "." + FmFileUtil.getFileExtString(m_oExtTextView.getText().toString());
		}
		
		return m_oFileOperator.isExist(strCompareFilePath);
	}

	/**
	 * The save button is enabled only when a name is typed and no list is loading. The cast
	 * assumes the dialog built in onCreateDialog is an AppCompatAlertDialog, and nothing changes
	 * while getButton returns null.
	 */
	private void checkButtonEnable() {
		
		boolean enableBtn = false;
		
		// Example: the text "a" with the progress gone enables the button and lets it take focus;
		// empty text or a visible progress disables it and removes its focus.
		if( m_oFileNameEditText.getText().length() > 0 && mFileListProgress.getVisibility() != View.VISIBLE ) 
			enableBtn = true;
	
		if( getDialog() != null && ((AppCompatAlertDialog)getDialog()).getButton(Dialog.BUTTON_POSITIVE) != null )
		{
			((AppCompatAlertDialog)getDialog()).getButton(Dialog.BUTTON_POSITIVE).setEnabled(enableBtn);
			((AppCompatAlertDialog)getDialog()).getButton(Dialog.BUTTON_POSITIVE).setFocusable(enableBtn);
		}
	}

	@Override
	public void onClick(View v)  {
		
		onClick(v.getId());
	}
	
	/**
	 * Maps a view id to an action after hiding the keyboard. The ok and cancel ids behave like the
	 * dialog's buttons. The add-cloud id opens AddCloudDialog and returns without closing. Any
	 * other id falls through to dismiss().
	 */
	public void onClick(int nIdId) {
		// 키보드를 감춘다.
		if(getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null)
		{
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(inputManager != null)
				inputManager.hideSoftInputFromWindow(m_oFileNameEditText.getWindowToken(), 0);
		}
		
		if( nIdId == R.id.button_ok )
		{
			if( onPositiveBtnClick() == false )
				return;
		}
		else if( nIdId == R.id.button_cancel )
		{
			if(m_oOnSavePathDialogListener != null)
				m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();
		}
		else if( nIdId == R.id.ibAddCloud )
		{
			mAddCloudDialog = AddCloudDialog.createAddCloudListDialog( UiFileSaveDialogFragment.this.getActivity(), UiFileSaveDialogFragment.this ); 
			mAddCloudDialog.show();
			
			return;
		}

		dismiss();
	}
	
	private Dialog mAddCloudDialog;
	
	/**
	 * Handles only cloud drive types. They are refused with a wait message while a list is
	 * loading; otherwise they go to the lazily created login manager, and the account is then
	 * stored on the storage type constant. Other types do nothing here.
	 */
	@Override
	public void onClickStorage(EStorageType eStorageType, Account account, boolean nAction) {
		
		if(eStorageType.isCloudDriveType() && mFileListProgress.getVisibility() == View.VISIBLE){
			Toast.makeText(getActivity(),getActivity().getString(R.string.string_progress_pleasewait),Toast.LENGTH_SHORT).show();
			return;
		}
		if(eStorageType.isCloudDriveType()){
			if(mCloudLoginManager == null) {
				mCloudLoginManager = new CloudLoginManager(getActivity());
				mCloudLoginManager.setOnLoginNotifyListener(this);
			}
			mCloudLoginManager.checkAccount(eStorageType.toString(), account, nAction);
			eStorageType.setCloudAccount(account);
		}
	}
	
	/**
	 * Handles only eUC_File_NewFolder, whose first argument must be the new folder name as a
	 * String.
	 */
	@Override
	public void onCommand( final UiUnitView oView, final UiEnum.EUnitCommand eCmd, final Object... args ) {
		
		switch( eCmd )
		{
			case eUC_File_NewFolder:
				String szNewFolderName = (String)args[0];
				makeNewFolder( szNewFolderName );
				break;
			default:
				break;
		}
	}

	/**
	 * Returns 1 without creating anything when the name is a duplicate, when the operator's
	 * current folder does not exist, or when the activity is finishing; otherwise it returns 0. A
	 * zero result from the operator notifies the adapter at once, any other result shows the list
	 * progress, and either way the list is rebuilt from the operator afterwards.
	 */
	private int makeNewFolder( String szNewFolderName ) {

		// check duplicated folder name
		if( m_oFileOperator.getFileListData().existFolderName( szNewFolderName ) == true ) 
		{
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filemanager_file_errmsg_duplication), Toast.LENGTH_SHORT).show();
			return 1;
		}
		
		if(!m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true)) {
			return 1;
		}
		
		if( getActivity().isFinishing() ) {
			return 1;
		}			
			
		if( m_oFileOperator.makeNewFolder( m_oFileOperator.getCurrentPath(), szNewFolderName ) == 0 )
			m_oFolderPathListAdapter.notifyDataSetChanged();
		else
			setListProgress(true);
		
		m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
		
		return 0;
	}

	/**
	 * Ignored once detached. Events 1 and 256 are both handled as a finished listing: they hide a
	 * visible progress, re-enable the save menu item, give tablets text input back, then rebuild
	 * the list, path and label from the operator. Event 2097171 shows the noAuthority message for
	 * results -47 and -42 and a general error message for the rest; other events are ignored.
	 */
	@Override
	public void onEvent(FmOperationMode operationMode, int event, int result, Object data) {
		
		if(getActivity() == null)
			return;
		
		switch (event) {
		
		case 1:
		case 256:
			
			if(mFileListProgress.getVisibility() == View.VISIBLE)
			{
				setListProgress(false);
				if(m_oSaveMenuItem != null && m_oSaveMenuItem.isEnabled() != true)				
					m_oSaveMenuItem.setEnabled(true);
				
				FragmentActivity act = getActivity();
				
				if(act == null)
					return;

				if( DeviceUtil.isTablet(act) && m_oFileNameEditText != null)
					m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
			m_oFolderPathListAdapter.notifyDataSetChanged();
			mCurrentPath = m_oFileOperator.getCurrentPath();
			setCurrentFolderText(FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, mCurrentPath) + "/"); 
			checkButtonEnable();
			break;
		case 2097171: 
			if(result == -47 || result == -42) {
				Toast.makeText(getActivity(), getResources().getString(R.string.noAuthority), Toast.LENGTH_SHORT).show();
			} else {
				if(getActivity() != null && !getActivity().isFinishing() && getResources() != null) {
					Toast.makeText(getActivity(),getResources().getString(R.string.string_common_msg_dialog_message_error), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		
	}

	/**
	 * Picking the storage that is already selected does not switch anything; on Lollipop and later
	 * it only re-checks SD card write access and may show the SafHelper prompt. Any other pick
	 * goes to storageSelect.
	 */
	@Override
	public void onStorageSelect(PoServiceStorageData selectedStorageType) {
		
		if(mServiceStorage.equals(selectedStorageType)) {
			
			 if (DeviceUtil.isOverLollipop() && (mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard)){
				boolean fileAvail = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
				boolean isExtenalSdCardAvailableWriteNormalOrSaf = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
				
				if (fileAvail && !isExtenalSdCardAvailableWriteNormalOrSaf) {
					SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
				}
			 }
			 return;
		}
		
		storageSelect(selectedStorageType);
	}
	
	/**
	 * Switches to the picked storage. Each branch builds an operator rooted at its storage unless
	 * it returns early, and the shared tail then registers the listener, sets mCurrentPath and
	 * refreshes.
	 */
	private void storageSelect(PoServiceStorageData selectedStorageType) {
		
		// Moving between two cloud storages first records the outgoing account as the previous
		// one, found by its id and converted storage type.
		if(this.mServiceStorage.getServiceStorageType().isCloudStorage() && selectedStorageType.getServiceStorageType().isCloudStorage() ) {
			int findAccountIndex = FmWebStorageAccount.findAccountIndex(getActivity(), mServiceStorage.getStorageAccountId(), CloudFileUtil.convertWSStorageType(
					mServiceStorage.getServiceStorageType()));
			FmWebStorageAccount.setPrevCurrentAccount(getActivity(), findAccountIndex);
		}
		
		// The new-folder button is re-enabled on every switch.
		if(m_oNewFolderButton != null) {
			m_oNewFolderButton.setEnabled(true);
			m_oNewFolderButton.setAlpha(1.0f);
		}
		this.mServiceStorage = selectedStorageType;
		// The offline layout is shown only for a cloud storage with no network; every other case
		// hides it.
		boolean isNetworkEnable = DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext());
		if (!isNetworkEnable && this.mServiceStorage.getServiceStorageType().isCloudStorage()) {
			checkNetworkConnect(false);
		} else {
			checkNetworkConnect(true);
		}
		
		if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.LocalStorage) {
			m_oFileOperator = getFileOperator(FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.ROOT_FILE_MANAGER_PATH);
	        
		} else if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard) {
			
			// On KitKat the SD card is refused: a limitation dialog appears and the spinner is set
			// back to device storage.
			if (DeviceUtil.isKitkat()) {
				PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(), null);
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
				return;
			}
			
			 if (DeviceUtil.isOverLollipop()){
				boolean fileAvail = false;					
				fileAvail = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();				
				
				boolean isExtenalSdCardAvailableWriteNormalOrSaf = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
				
				// When isAvailableGrantExtSdcardWritePermission is true but isWritableNormalOrSaf
				// is false, the prompt appears and no operator is built.
				if (fileAvail && !isExtenalSdCardAvailableWriteNormalOrSaf) {
					SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
					return;
				}
			}		
			
			// The SD card and USB both reuse the plain local folder mode and differ only in their
			// root path.
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH()); 
		} else if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.USB) {
			// From Android M on, USB is refused the same way the SD card is on KitKat.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(), null);
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
				return;
			}
			
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			
			m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());
		} else if(mServiceStorage.getServiceStorageType().isCloudStorage()) {
			// The progress and the disabled menu item appear only when online, but the list is
			// emptied either way, so folders from the previous storage are not shown.
			if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
				setListProgress(true);
				if(m_oSaveMenuItem != null && m_oSaveMenuItem.isEnabled())				
					m_oSaveMenuItem.setEnabled(false);
			}
			
			m_oListItems.clear();
			m_oFolderPathListAdapter.notifyDataSetChanged();
			
			// Makes the picked account the static current one, then creates the web operator and
			// resets its path.
			int findAccountIndex = FmWebStorageAccount.findAccountIndex(getActivity(), this.mServiceStorage.getStorageAccountId(), CloudFileUtil.convertWSStorageType(
					this.mServiceStorage.getServiceStorageType()));

			FmWebStorageAccount.setCurrentAccount(getActivity(), findAccountIndex);
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorageFolder);					

			m_oFileOperator.initializePath();

		}
		
		if(m_oFileOperator != null) {
			m_oFileOperator.setEventListener(this);
			m_oFileOperator.initFileOperatorThreadEvent();
			
			// mCurrentPath takes the operator's folder with a trailing delimiter when that folder
			// exists; otherwise it becomes the fixed literal below.
			if( m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true) )
			{
				mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
			}
			else
			{				
				mCurrentPath = "PATH://drive/";
			}
			
			// Listing results come back through onEvent.
			m_oFileOperator.refresh();
		}
	}
	

	/**
	 * Replaces the operator with a local one rooted at the SD card path and relists it. The
	 * storage data and spinner are left as they are, and mCurrentPath keeps its old value when the
	 * operator's folder does not exist.
	 */
	public void refreshFolderList() {
		
		m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
		m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());
		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();

		if( m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true) )
		{
			mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
		}
		
		m_oFileOperator.refresh();
	}
	/**
	 * Same as refreshFolderList, but rooted at the USB path.
	 */
	public void refreshFolderListForUSB() {
		
		m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
		m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());
		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();

		if( m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true) )
		{
			mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
		}
		
		m_oFileOperator.refresh();
	}
	
	
	
	/**
	 * Only moves the spinner back to device storage, and only when the spinner exists.
	 */
	public void refreshPODriveFolderList() {
		
		if(m_oStorageSelectSpinner != null) {
			m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
		}		
	}
	
	/*
	 *  목록을 불러오는 동안 progress를 표시한다
	 */
	private void setListProgress(boolean show)
	{
		// Each change of the progress re-evaluates the save button, since a visible progress
		// disables it.
		if(show) {
			mFileListProgress.setVisibility(View.VISIBLE);
		}
		else{
			mFileListProgress.setVisibility(View.GONE);
		}
        
        checkButtonEnable();
	}
	
	
	/**
	 * Only afterTextChanged does any work, re-checking the save button after each edit.
	 */
	class CustumedTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			checkButtonEnable();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}		
	}
	
	
	/**
	 * Reads the enclosing fragment's m_oListItems on each call, so it reflects whatever list the
	 * field currently holds; item ids are positions.
	 */
	public class FolderListAdapter extends BaseAdapter {

		private final Context m_oContext;

		public FolderListAdapter(Context oContext) {
			m_oContext = oContext;
		}

		@Override
		public int getCount() {
			return m_oListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return m_oListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given, and hides the info block for every row. Files show
		 * their name with or without extension according to the "fm_setting_file_extension"
		 * preference, which defaults to true, while folders always show the full name; e.g. with
		 * the preference off, "Report.docx" shows "Report".
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FmFileItem data = (FmFileItem)getItem(position);

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.frame_select_folder_lisitem_layout, null);
			}

			ImageView iconFolder = (ImageView) convertView.findViewById(R.id.folder_icon);
			TextView textName = (TextView) convertView.findViewById(R.id.folder_name);
			ImageView iconShare = (ImageView) convertView.findViewById(R.id.share_icon);
			View layoutInfo = convertView.findViewById(R.id.folder_info);
			layoutInfo.setVisibility(View.GONE);
			TextView textDate = (TextView) convertView.findViewById(R.id.folder_modified);
			TextView textSize = (TextView) convertView.findViewById(R.id.size);
			// The preference is read again for each row, so a change takes effect on the next
			// redraw.
			SharedPreferences pref = m_oContext.getSharedPreferences("FmSetting", Context.MODE_PRIVATE);
			boolean isExt = pref.getBoolean("fm_setting_file_extension", true);

			String fullName = FmFileUtil.getFileName(data.getFullFileName());
			String name = FmFileUtil.getFilenameWithoutExt(fullName);

			if (isExt || data.m_bIsFolder)
				textName.setText(fullName);
			else 
				textName.setText(name);

			// The ".." parent entry gets the up-folder icon and a blank date and size; other
			// folders show only a date, and files also get their type icon and size.
			if (data.m_strName.compareTo("..") == 0) {
				textDate.setText("");
				iconFolder.setBackgroundResource(R.drawable.ico_file_folder_upfolder);
				textSize.setText("");
			}
			else if (data.m_bIsFolder) {
				textDate.setText(data.getDateString(m_oContext));
				iconFolder.setBackgroundResource(R.drawable.ico_file_folder_normal_normal);
				textSize.setText("");
			} else {
				textDate.setText(data.getDateString(m_oContext));
				iconFolder.setBackgroundResource(data.getFileResID());
				textSize.setText(data.getSizeString());
			}
			return convertView;
		}
	}

	/**
	 * In local folder mode the storage follows the path prefix: USB is tested first, then the SD
	 * card, else device storage; e.g. a path under SD_CARD_PATH() selects SDCard. Web folder mode
	 * uses the static current service type and account id. Any other mode changes neither the
	 * spinner nor the storage.
	 */
	private void initSpinnerSelection(FmOperationMode fmStorageType, String currPath) {
		if(fmStorageType == FmOperationMode.LocalStorageFolder) {
			
			if( FmFileDefine.USB_PATH() != null && currPath != null && currPath.startsWith( FmFileDefine.USB_PATH() ) ) {
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.USB);
				mServiceStorage = new PoServiceStorageData(PoServiceStorageType.USB);
				
			} else if( FmFileDefine.SD_CARD_PATH() != null && currPath != null && currPath.startsWith( FmFileDefine.SD_CARD_PATH() ) ) {
				
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.SDCard);
				mServiceStorage = new PoServiceStorageData(PoServiceStorageType.SDCard);
				
			} else {
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
				mServiceStorage = new PoServiceStorageData(PoServiceStorageType.LocalStorage);
			}
		
		} else if( fmStorageType == FmOperationMode.WebStorageFolder ) {
			m_oStorageSelectSpinner.setSelection( CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID );
			mServiceStorage = new PoServiceStorageData( CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID );
		}
	}
	
	/**
	 * Offline shows the failure layout and hides the list and progress; online hides the failure
	 * layout and shows the list, but leaves the progress as it is.
	 */
	public void checkNetworkConnect( boolean isAvailable ) {
		if(isAvailable) {
			mRlConnectfail.setVisibility(View.GONE);
			m_oFolderListView.setVisibility(View.VISIBLE);
		}else {
			mRlConnectfail.setVisibility(View.VISIBLE);
			mFileListProgress.setVisibility(View.GONE);
			m_oFolderListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called by the login manager after a cloud login. The account is checked again. A known
	 * service name is matched to its EStorageType; an unknown one leaves it null and skips
	 * setCloudAccount. The spinner's storage list is then rebuilt and the logged-in account
	 * selected. Every path returns false.
	 */
	@Override
	public boolean OnLoginNotify(String serviceName, int nCurrentServiceType,String id) {
		EStorageType changedStorage = null;
		Account account = new Account(nCurrentServiceType, id, null);
		if(!mCloudLoginManager.checkAccount(serviceName, account, false)) return false;
		if(serviceName.equals("Dropbox"))
			changedStorage = EStorageType.DropBox;
		else if(serviceName.equals("Box"))
			changedStorage = EStorageType.Box;
		else if(serviceName.equals("ucloud"))
			changedStorage = EStorageType.ucloud;
		else if(serviceName.equals("OneDrive"))
			changedStorage = EStorageType.OneDrive;
		else if(serviceName.equals("SugarSync"))
			changedStorage = EStorageType.SugarSync;
		else if(serviceName.equals("WebDAV"))
			changedStorage = EStorageType.WebDAV;
		else if(serviceName.equals("\u767e\u5ea6\u4e91\u76d8"))
			changedStorage = EStorageType.Frontia;
		else if(serviceName.equals("\u5fae\u76d8"))
			changedStorage = EStorageType.Vdisk;
		else if(serviceName.equals("Amazon Drive"))
			changedStorage = EStorageType.AmazonCloud;
		if(changedStorage != null)
			changedStorage.setCloudAccount(account);
		m_oStorageSelectSpinner.initAvailableStorageTypes();
		m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(nCurrentServiceType),id);
		m_oStorageSelectSpinner.invalidate();
		return false;
	}
	/**
	 * Regenerates the account store through the singleton adapter, then reads the accounts from a
	 * second getInstance call.
	 */
	private List<Account> loadAccount() {
		
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter dbHelper = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity());
		dbHelper.regenerateAccounts();

		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity()).getAccounts();
	}
	/**
	 * Searches WSNameList for the fixed service name, and its index becomes the Account's service
	 * type. If the name is absent or the account check fails, nothing changes; on success the
	 * account is set on the matching storage type and selected. Every path returns false.
	 */
	@Override
	public boolean OnGoogleLoginNotify(String id) {
		int index = 0;
		ArrayList<String> wsNamesList = WebStorageAPI.getInstance().WSNameList;
		int wsIdx = -1;

		// 해당 아이템의 인덱스 찾기...
		for (index = 0; index < wsNamesList.size(); index++) {
			if (wsNamesList.get(index).equals("Google Drive")) {
				wsIdx = index;
				break;
			}
		}
		if (wsIdx < 0)
			return false;
		Account account = new Account(wsIdx, id, null);
		if(!mCloudLoginManager.checkAccount("Google Drive", account, false)) return false;
		EStorageType.GoogleDrive.setCloudAccount(account);
		m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();
		m_oStorageSelectSpinner.setSelection(PoServiceStorageType.Google, id);
		m_oStorageSelectSpinner.invalidate();
		return false;
	}
	
	/**
	 * Nothing happens on login failure, so the spinner keeps its current selection.
	 */
	@Override
	public void onLoginFail() {
	}
	
	/**
	 * Re-applies the banner rule after rotation or any other configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setPremiumBannerVisibility();
	}
	
	/**
	 * Hides the premium banner only while isVisible() is true; otherwise it returns and the banner
	 * keeps its current visibility.
	 */
	private void setPremiumBannerVisibility(){		
		if(isVisible() == false){
			return;
		} else 
		 m_RlPremiumBanner.setVisibility(View.GONE);
	}

	/**
	 * Branches on the result code, not the request code, and handles only 11000. The returned Uri,
	 * which must be present, is resolved to a USB path by a lazily created scanner, and a local
	 * folder operator rooted there replaces the current one and is relisted.
	 */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg1 == 11000) {

			Uri uri = arg2.getData();

			String scheme = uri.getScheme();
			if (mUSBStorageScanner == null) {
				mUSBStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
			}
			String usbPath = mUSBStorageScanner.getFilePathFromUri(UiFileSaveDialogFragment.this.getActivity(), uri);

			String otgFileExt = FmFileUtil.getFileExtFromPath( uri.getPath() );
			
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			
			m_oFileOperator.setRootPath(usbPath);
			m_oFileOperator.setEventListener(this);
			m_oFileOperator.initFileOperatorThreadEvent();

			if( m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true) )
			{
				mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
			}

			m_oFileOperator.refresh();
		}
	}

	/**
	 * The navigator callbacks have empty bodies, so this dialog takes no action on them.
	 */
	@Override
	public void onClickAdFreeBanner() {
	}

	@Override
	public void onClickHomeScreen() {
	}

	@Override
	public void onClickSetting() {
	}

	@Override
	public void onClickAddCloud() {
	}
	
	
	/**
	 * Bundle keys shared by onSaveInstanceState and the restore code in onCreate and
	 * onActivityCreated. Each key needs a distinct value, since two equal values would overwrite
	 * each other in the bundle.
	 */
	private static class Key {
		private static final String NEW_DOC 		= "file_save_new_doc";
		private static final String FILENAME		= "file_save_file_name";
		private static final String PATH 			= "file_save_current_path";
		private static final String EXTNAME 		= "file_save_ext_name";
		private static final String POFORMAT_PATH 	= "file_save_po_format_path";
		private static final String PO_PATH_VIEW_TXT= "file_save_po_path_view_text";
		private static final String EDIT_TXT		= "file_save_edit_text";
		private static final String SELECTION_START = "file_save_selection_start";
		private static final String SELECTION_END 	= "file_save_selection_end";
		private static final String OPERATOR_CURRENT= "file_save_operator_current_path";
		private static final String SERVICE_STORAGE = "file_save_service_storage";
		private static final String OPERATOR 		= "file_save_operator";
		private static final String SAVE_MODE 		= "file_save_save_mode";
	}
	
}
