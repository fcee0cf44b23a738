/*
 * Looks up a selected word through the wikipedia.org opensearch API and shows the results in a
 * popup near the selection. operateDictionary builds the URL for the chosen language code,
 * LookupRequestThread downloads the XML, LookupParserThread fills the shared WikiDataItem, and
 * constructPopup turns its items into text, description, link and image rows. The worker threads
 * touch no views; they post integer flags to one Handler, where bit 0 marks an error and another
 * bit names the step. Two public flags coordinate work: isManagerDoingSomething marks a lookup in
 * flight and m_bLookupStop asks workers to end early, while a lookup requested during a busy one
 * is parked and started when the stop is handled. The context must be an Activity, since
 * createPopup casts it.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UiWikiDictionary {
	/************************************************************************
	 * Definition
	************************************************************************/
	public interface DicEventDefine {
		// Main Message
		static final int DIC_MSG_ERROR_NOT_OCCURED			= 0x00000000;
		/**
		 * Bit 0 is an error flag that workers OR onto one step flag, and the handler separates
		 * them again, so every step value must stay a single bit above bit 0.
		 */
		static final int DIC_MSG_ERROR_OCCURED				= 0x00000001;
		static final int DIC_MSG_RESULT_REQUEST				= 0x00000002;
		static final int DIC_MSG_RESULT_PARSING				= 0x00000004;
		static final int DIC_MSG_LOOKUP_OTHER				= 0x00000008;
		static final int DIC_MSG_LOOKUP_STOP				= 0x00000010;
		static final int DIC_MSG_SHOW_RESULT				= 0x00000020;
		
		// Additional Messages
		static final int DIC_MSG_NETWORK_FAIL				= 0x00000040;
		static final int DIC_MSG_PARSING_FAIL				= 0x00000080;
		static final int DIC_MSG_DRAW_IMAGE					= 0x00000100;
		static final int DIC_MSG_LAUNCH_BROWSER				= 0x00000200;
	}
	
	/**
	 * Of these names, only LAN_UNKNOWN is read in this class, as the fallback of
	 * getLanguageString; the names shown to the user come from the wiki_language_string_set
	 * resource.
	 */
	public interface DicLanString {
		static final String LAN_DE							= "German";
		static final String LAN_EN							= "English";
		static final String LAN_ES							= "Spanish";
		static final String LAN_FR							= "French";
		static final String LAN_ZH							= "Chinese";
		static final String LAN_TH							= "Thai";
		static final String LAN_IT							= "Italian";
		static final String LAN_KR							= "Korean";
		static final String LAN_RU							= "Russian";
		static final String LAN_PT							= "Portuguese";
		static final String LAN_CS							= "Czech";
		static final String LAN_UNKNOWN						= "Unknown";
	}
	
	/**
	 * These codes become the host's subdomain in the lookup URL. LAN_EN is the starting language,
	 * and LAN_UNKNOWN is what getLanguageDefine returns for a display name it cannot match.
	 */
	public interface DicLanDefine {
		static final String LAN_DE							= "de";
		static final String LAN_EN							= "en";
		static final String LAN_ES							= "es";
		static final String LAN_FR							= "fr";
		static final String LAN_ZH							= "zh";
		static final String LAN_TH							= "th";
		static final String LAN_IT							= "it";
		static final String LAN_KR							= "ko";
		static final String LAN_RU							= "ru";
		static final String LAN_PT							= "pt";
		static final String LAN_CS							= "cs";
		static final String LAN_UNKNOWN						= "unknown";
	}

	public class DicParserDefine {

		/****************************************************************************
		 * Definition : EVENT (WIKIESEARCH)
		 ****************************************************************************/
		public class ParserEvent {
			// XML Parser Tag Define
			private static final String WIKI_PARSER_QUERY_TAG						= "Query";
			/**
			 * Names are matched case-sensitively with equals. Item opens a new result node, and
			 * its end tag commits that node; Image carries its data in attributes rather than in
			 * text.
			 */
			private static final String WIKI_PARSER_ITEM_TAG						= "Item";
			private static final String WIKI_PARSER_IMAGE_TAG						= "Image";
			private static final String WIKI_PARSER_TEXT_TAG						= "Text";
			private static final String WIKI_PARSER_DESCRIPTION_TAG					= "Description";
			private static final String WIKI_PARSER_URL_TAG							= "Url";
		}

		/****************************************************************************
		 * Definition : Parsing Phase (WIKIESEARCH)
		 ****************************************************************************/
		public class ParserPhase {
			// Parsing Phase
			private static final int WIKI_PARSER_SEARCHSUGGESTION_PHASE				= 0;
			/**
			 * Phase values are only compared for equality. The query phase routes text to
			 * m_strQueryText, and the text, description and URL phases route it into the current
			 * node.
			 */
			private static final int WIKI_PARSER_QUERY_PHASE						= 1;
			private static final int WIKI_PARSER_TEXT_PHASE							= 4;
			private static final int WIKI_PARSER_DESCRIPTION_PHASE					= 5;
			private static final int WIKI_PARSER_URL_PHASE							= 6;
		}
	}
	
	/************************************************************************
	 * UX Definition
	************************************************************************/
	// URL Define
	private final String Dictionary_URL_Default_wiki								= "";
	private final String Dictionary_URL_prefix_wiki									= "https://";
	// Setting (default shared preferences) that replaces the scheme prefix, e.g. a local server address in tests
	public static final String PREF_KEY_URL_PREFIX_WIKI							= "wiki_dictionary_url_prefix";
	/**
	 * The infix selects the opensearch action and the postfix asks for XML, the format
	 * LookupParserThread reads.
	 */
	private final String Dictionary_URL_infix_wiki									= ".wikipedia.org/w/api.php?action=opensearch&search=";
	private final String Dictionary_URL_postfix_wiki								= "&format=xml";
	
	// Network Condition Options
	private final int NETWORK_CONNECTION_TIMEOUT									= 5000;	 // 5 secs
	/**
	 * Caches are off for both the lookup and image connections. The timeout covers connect and
	 * read for lookups, but only connect for images.
	 */
	private final boolean NETWORK_CACHE_AVAILABLE									= false; // cache available : false
	
	// UI Collection
	private Context m_oContext														= null;
	private ListView m_oTargetLangListView											= null;
	private LanguageListAdapter m_oTargetLangAdapter								= null;
	private LinearLayout m_oWindowLayout											= null;
	private LinearLayout m_oSelectorHolder 											= null;
	private LinearLayout m_oContentHolder											= null;
	/**
	 * The result window and the language selector are separate focusable popups, and both are
	 * shown over m_oPopupParent.
	 */
	private PopupWindow m_oDictionaryWindow 										= null;
	private PopupWindow m_oTargetLanSelector 										= null;
	private ScrollView m_oScrollView												= null;
	private Button m_oTargetButton													= null;
	
	// Pointer Event Point
	private int m_nSelectPositionX													= 0;
	/**
	 * Screen point of the selection that showPopup anchors to. Only setDictionaryData writes it,
	 * so lookups started through the two-argument operateDictionary reuse the last point.
	 */
	private int m_nSelectPositionY													= 0;

	// Semaphore (Previous Work, Waiting Work)
	public boolean m_bLookupStop													= false;
	/**
	 * Worker threads read m_bLookupStop between steps, and the handler treats any message as a
	 * stop while it is set. isManagerDoingSomething is set by operateDictionary and cancel, and
	 * cleared by the handler and initDictionaryData.
	 */
	public boolean isManagerDoingSomething											= false;
	
	// Popup Size
	private int DIC_POPUP_WIDTH														= 500;
	/**
	 * The constructor replaces these sizes with dimension resources in pixels, so the literals are
	 * only initial values; the popup height is resized later by the layout listener.
	 */
	private int DIC_POPUP_HEIGHT													= 150;
	private final int DIC_POPUP_MARGIN												= 0;
	private int DIC_POPUP_FIX_TOP													= 50;
	private int DIC_SELETOR_WIDTH													= 167;
	private int DIC_SELETOR_HEIGHT													= 300;
	
	// Temp Data Variable
	private String m_strTargetLanguage												= null;
	private String m_strLookupWord													= null;
	private String m_strLookupUrl													= null;
	private String m_strLookupRequestResult											= null;
	/**
	 * A job parked by operateDictionary while another lookup is busy. doIfJobWaiting starts it
	 * only if its word or language differs from the current ones.
	 */
	private String m_strJobWaitingLookupWord										= null;
	private String m_strJobWaitingTargetLanguage									= null;
	private View m_oPopupParent														= null;
	/**
	 * Shared result model: the parser thread fills it, constructPopup reads it, and
	 * initDictionaryData empties it after each display or failure.
	 */
	private WikiDataItem m_oWikiDataItem											= null;
	
	// Thread
	private LookupRequestThread m_oLookupRequestThread								= null;
	private LookupParserThread m_oLookupParserThread								= null;
	private Handler m_oLookupHandler												= null;
	
	// Language Define List
	List<LanguageItem> m_oLangList;
	
	/**
	 * Steps run in order: read the sizes, reset the data, create the handler, then build both
	 * popups.
	 */
	public UiWikiDictionary(Context context, View parentPopup) {
		m_oContext = context;
		m_strTargetLanguage = DicLanDefine.LAN_EN;
		m_strJobWaitingTargetLanguage = DicLanDefine.LAN_EN;
		// The current and waiting words both start as "0" and both languages as en, so
		// doIfJobWaiting finds nothing to run until a job is parked. Calling onLocale before any
		// lookup searches for "0".
		m_strLookupWord = m_strJobWaitingLookupWord = new String("0");
		m_strLookupUrl = new String("");
		
		DIC_POPUP_WIDTH = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_popup_width);
		DIC_POPUP_HEIGHT = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_popup_height);
		DIC_POPUP_FIX_TOP = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_popup_fix_top);
		
		DIC_SELETOR_WIDTH = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_selector_width);
		DIC_SELETOR_HEIGHT = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_selector_height);

		// createPopup builds m_oLangList, which getLanguageString needs, and registers listeners
		// that post to m_oLookupHandler, so the handler is created first.
		initDictionaryData();
		createHandler();
		createPopup();
	}
	
	/**
	 * Returns the raw response text of the latest request. It is "" from the moment a
	 * LookupRequestThread is constructed, and it stays "" after a non-200 response.
	 */
	public String getResult(){
		return m_strLookupRequestResult;
	}
	
	/**
	 * Reuses the existing model, emptying its item list, and clears both coordination flags. It
	 * does not touch the parked job or the popup views.
	 */
	public void initDictionaryData() {
		if(m_oWikiDataItem == null) {
			m_oWikiDataItem = new WikiDataItem();
		} else {
			m_oWikiDataItem.clear();
		}
		m_bLookupStop = false;
		isManagerDoingSomething = false;
	}
	
	/************************************************************************
	 * Handler
	 ************************************************************************/
	public void createHandler() {

		// The Handler is bound to the looper of the thread that calls createHandler, so every
		// branch below, including view updates, runs on that thread.
		m_oLookupHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				int nLookupMessage;
				
				if((message.what & DicEventDefine.DIC_MSG_ERROR_OCCURED) == DicEventDefine.DIC_MSG_ERROR_OCCURED) {
					nLookupMessage = DicEventDefine.DIC_MSG_ERROR_OCCURED;
				} else {
					nLookupMessage = DicEventDefine.DIC_MSG_ERROR_NOT_OCCURED;
				}
				
				// Shifting right then left clears bit 0. Example: a failed request sends 0x1|0x2 =
				// 3, which gives the error flag plus step 2 (DIC_MSG_RESULT_REQUEST); a show
				// request sends 0x20, which gives no error and step 0x20.
				int nMsgQueue = ((message.what >> 1) << 1);
				
				// While the stop flag is set, every message is handled as a stop, including
				// result, image, browser and show requests.
				if(m_bLookupStop) {
					nMsgQueue = DicEventDefine.DIC_MSG_LOOKUP_STOP;
				}
				
				switch(nMsgQueue) {
					case DicEventDefine.DIC_MSG_RESULT_REQUEST: {
						if(nLookupMessage == DicEventDefine.DIC_MSG_ERROR_OCCURED) {
							// A request error ends the job: the data is cleared and the
							// network-failure string is shown. Unlike the stop branch, a parked
							// job is not started here.
							m_bLookupStop = false;
							isManagerDoingSomething = false;
							initDictionaryData();
							constructPopup(m_oContext.getResources().getString(R.string.cm_err_network_fail), true);
						} else {
							// Parsing runs on its own thread and reads m_strLookupRequestResult,
							// which is the empty string when the response status was not 200.
							m_oLookupParserThread = new LookupParserThread(m_strLookupRequestResult);
							m_oLookupParserThread.start();
						}
						break;
					}
					case DicEventDefine.DIC_MSG_RESULT_PARSING: {
						if(nLookupMessage == DicEventDefine.DIC_MSG_ERROR_OCCURED) {
							m_bLookupStop = false;
							isManagerDoingSomething = false;
							initDictionaryData();
							constructPopup("Data parsing failed", true);
						} else {
							// The flags are cleared before drawing. constructPopup reads
							// m_oWikiDataItem, so initDictionaryData must come after it, or the
							// popup would always report no results.
							m_bLookupStop = false;
							isManagerDoingSomething = false;
							constructPopup();
							initDictionaryData();
						}
						break;
					}	
					// This branch is reached from a worker that saw the stop flag, from cancel
					// while idle, or from any message that arrives while the flag is set. It
					// starts the parked job if one differs, and otherwise clears the data.
					case DicEventDefine.DIC_MSG_LOOKUP_STOP : {
						m_bLookupStop = false;
						isManagerDoingSomething = false;
					
						if(!doIfJobWaiting()) {
							initDictionaryData();
						}
						break;
					}
					// Sent by the content layout listener after it resizes the window, so the
					// popup is shown or updated at its new height.
					case DicEventDefine.DIC_MSG_SHOW_RESULT: {
						showPopup(true);
						break;
					}
					case DicEventDefine.DIC_MSG_LOOKUP_OTHER:  {
						m_oTargetLanSelector.dismiss();
						// Repeats the current word using the code whose display name equals the
						// button text; a name not found in m_oLangList yields "unknown". The
						// selection point is unchanged because the two-argument overload is used.
						operateDictionary(m_strLookupWord, getLanguageDefine(m_oTargetButton.getText().toString()));
						break;
					}
					case DicEventDefine.DIC_MSG_DRAW_IMAGE:  {
						// A download that failed carries a null bitmap and is skipped, so the
						// image row stays empty.
						ImageData oImgData = (ImageData) message.obj;
						
						if(oImgData.m_oBitmap != null && oImgData.m_oImageView != null) {
							oImgData.m_oImageView.setImageBitmap(oImgData.m_oBitmap);
						}
						break;
					}
					case DicEventDefine.DIC_MSG_LAUNCH_BROWSER: {
						// Opens the link in its encoded form, as stored in the URL row's tag, with
						// the platform's view intent.
						Intent oIntent = new Intent(Intent.ACTION_VIEW);
						oIntent.setData(Uri.parse((String)message.obj));
						m_oContext.startActivity(oIntent);
						break;
					}
				}
			}
		};
	}
	
	/************************************************************************
	 * UI Creator (Popup)
	 ************************************************************************/
	public void createPopup() {
		// The parent is the document holder view in the activity's current layout. If it is null,
		// showPopup never shows the window.
		m_oPopupParent = ((Activity) m_oContext).findViewById(R.id.holder_layout_word_document_view);
		
		m_oWindowLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_popupwindow, null);
		
		int nWidth = DeviceUtil.getScreenSize((Activity) m_oContext, false).x;
		// The width is capped at the screen width. Example: on a 480-pixel-wide screen with a
		// 500-pixel dimension, the window is 480 wide.
		nWidth = Math.min(nWidth, DIC_POPUP_WIDTH);
		
		// The last argument makes the window focusable. Its height starts at DIC_POPUP_HEIGHT and
		// is replaced later by the layout listener below.
		m_oDictionaryWindow = new PopupWindow(m_oWindowLayout, nWidth, DIC_POPUP_HEIGHT, true);
		m_oDictionaryWindow.setAnimationStyle(-1);
		m_oDictionaryWindow.setClippingEnabled(true);
		m_oDictionaryWindow.setOutsideTouchable(true);
		// An empty bitmap drawable is set as the background, which PopupWindow needs for outside
		// touches to dismiss it.
		m_oDictionaryWindow.setBackgroundDrawable(new BitmapDrawable(m_oContext.getResources()));
		m_oDictionaryWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch reach the window's own views as usual.
				return false;
			}
		});
		
		m_oScrollView = (ScrollView) m_oWindowLayout.findViewById(R.id.dic_scrollview);
		m_oContentHolder = (LinearLayout) m_oWindowLayout.findViewById(R.id.dic_contentholder);
		m_oContentHolder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top,int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {

				// The content height is capped at 300 pixels before the extra dimension is added.
				// Example: content 420 pixels high gives 300 plus wikidictionary_add_height, while
				// content 120 high gives 120 plus that value; the scroll view shows the rest.
				int nPopupHeight = bottom - top;
				
				if(nPopupHeight > 300) {
					nPopupHeight = 300;
				}
				
				int nAddHeight = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_add_height);
				nPopupHeight += nAddHeight;
				
				m_oDictionaryWindow.setHeight(nPopupHeight);
				
				// This fires on every layout of the content holder, so each rebuild of the rows
				// also posts a show request.
				Message message = Message.obtain();
				message.what |= DicEventDefine.DIC_MSG_SHOW_RESULT;
				m_oLookupHandler.sendMessage(message);
			}
		});
		
		m_oSelectorHolder = (LinearLayout) m_oWindowLayout.findViewById(R.id.dic_lanselectholder);
		// The two arrays are paired by index, so the name array must be at least as long as the
		// code array, or the loop throws.
		String[] sDefine = m_oContext.getResources().getStringArray(R.array.wiki_language_define_set);
		String[] sString = m_oContext.getResources().getStringArray(R.array.wiki_language_string_set);
		m_oLangList = new ArrayList<LanguageItem>();
		
		for(int i = 0; i < sDefine.length; i++) {
			LanguageItem oLan = new LanguageItem(sDefine[i], sString[i]);
			m_oLangList.add(oLan);
		}
		
		LinearLayout oFrameButtonTarget = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_lanselector, null);
		m_oTargetButton = (Button) oFrameButtonTarget.findViewById(R.id.dic_btn_target_language);
		
		m_oTargetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int[] location = new int[2];
				
				m_oTargetButton.getLocationOnScreen(location);
				// Shows the selector just below the button, using the button's position on screen
				// and its height.
				m_oTargetLanSelector.showAtLocation(m_oPopupParent, Gravity.NO_GRAVITY, location[0], location[1] + m_oTargetButton.getHeight());
			}
		});
		
		// This must come after m_oLangList is filled, since getLanguageString scans it; the
		// starting code en shows as its name from the resource.
		m_oTargetButton.setText(getLanguageString(m_strTargetLanguage));
		m_oTargetButton.setTextColor(Color.BLACK);
		
		m_oSelectorHolder.addView(oFrameButtonTarget);
		
		LinearLayout oSelectorLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_selectorpopup, null);
		// The selector uses the same popup settings as the result window, with a fixed size from
		// the selector dimensions.
		m_oTargetLanSelector = new PopupWindow(oSelectorLayout, DIC_SELETOR_WIDTH, DIC_SELETOR_HEIGHT, true);
		m_oTargetLanSelector.setAnimationStyle(-1);
		m_oTargetLanSelector.setClippingEnabled(true);
		m_oTargetLanSelector.setOutsideTouchable(true);
		m_oTargetLanSelector.setBackgroundDrawable(new BitmapDrawable(m_oContext.getResources()));
		m_oTargetLanSelector.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		m_oTargetLangListView = new ListView(m_oContext);
		m_oTargetLangAdapter = new LanguageListAdapter(m_oContext, m_oLangList, m_oTargetButton);
		m_oTargetLangListView.setAdapter(m_oTargetLangAdapter);

		m_oTargetLangListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Copies the tapped row's display name to the button, which DIC_MSG_LOOKUP_OTHER
				// later maps back to a code.
				m_oTargetButton.setText(((LanguageListAdapter.ListItemViewHolder)v.getTag()).getNameView().getText());
				
				Message msg = Message.obtain();
				msg.what = DicEventDefine.DIC_MSG_LOOKUP_OTHER;
				m_oLookupHandler.sendMessage(msg);
				
			}});

		LinearLayout oListHolder = (LinearLayout) oSelectorLayout.findViewById(R.id.dic_langlistholder);
		oListHolder.addView(m_oTargetLangListView);
	}
	
	public void constructPopup(String strMessage, boolean bShowPopup) {
		// Replaces all rows with a single text row, used for the loading, error and no-result
		// messages.
		m_oContentHolder.removeAllViews();
		
		LinearLayout oFrameText = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_text, null);
		
		TextView textView = (TextView) oFrameText.findViewById(R.id.dic_text);
		textView.setText(strMessage);
		
		m_oContentHolder.addView(oFrameText);
		
		showPopup(bShowPopup);
	}
	
	
	public void showPopup(boolean isShow) {
		WindowManager m_oWinMgr = (WindowManager)m_oContext.getSystemService(Context.WINDOW_SERVICE);
		int nScreenWidth = m_oWinMgr.getDefaultDisplay().getWidth();
		// The left edge is centred on the selection and then clamped to the screen. Example, with
		// DIC_POPUP_WIDTH 500 and a screen 1080 wide: X=100 gives -150, which becomes 0; X=1000
		// gives 750, and since 750+500 overflows by 170, the left edge becomes 580.
		int nLeft = m_nSelectPositionX - (DIC_POPUP_WIDTH / 2);
		int nTop = m_nSelectPositionY - m_oDictionaryWindow.getHeight();
		
		if(nLeft < 0) {
			nLeft = 0;
		} else if((nLeft + m_oDictionaryWindow.getWidth()) > nScreenWidth) { 
			nLeft -= ((nLeft + m_oDictionaryWindow.getWidth()) - nScreenWidth);
		}
		
		// If there is no room above the selection, the popup goes below it. Example: Y=120 with a
		// height of 300 gives -180, so the top becomes 120; DIC_POPUP_FIX_TOP is added when the
		// window is shown.
		if(nTop < 0) {
			nTop = m_nSelectPositionY;
		}
		
		if(isShow) {
			if(m_oPopupParent != null) {
				m_oScrollView.scrollTo(0, 0);
				
				if(m_oDictionaryWindow.isShowing()) {
					// update with a width and height only resizes a window that is already
					// showing; its position stays where it was first shown.
					m_oDictionaryWindow.update(m_oDictionaryWindow.getWidth(), m_oDictionaryWindow.getHeight());
				} else {
					// Showing a popup on a finishing activity would crash
					if (false == ((Activity)m_oContext).isFinishing())
					{
						m_oDictionaryWindow.showAtLocation(m_oPopupParent, Gravity.NO_GRAVITY, nLeft, nTop + DIC_POPUP_FIX_TOP);
					}
				}
			}
		} else {
			m_oDictionaryWindow.dismiss();
		}
	}
	
	public void constructPopup() {
		// Reached when parsing produced no committed items. The message is the no-result string,
		// the quoted word, " in ", and then the language's display name.
		if(m_oWikiDataItem == null || m_oWikiDataItem.getSize() < 1) {
			constructPopup(	m_oContext.getResources().getString(R.string.string_search_result_no) + "\"" + m_strLookupWord + "\"" + " in " + getLanguageString(m_strTargetLanguage), true);
		} else {
			m_oContentHolder.removeAllViews();

			LinearLayout oFrameText = null;
			LinearLayout oFrameDescription = null;
			LinearLayout oFrameUrl= null;
			LinearLayout oFrameImage = null;
						
			LinearLayout oFrameQuery = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_subject, null);
			TextView oQueryTextview = (TextView) oFrameQuery.findViewById(R.id.dic_query);
			// The query text is shown in square brackets above the result rows, e.g. [Apple].
			oQueryTextview.setText("[" + m_oWikiDataItem.m_strQueryText + "]");
			m_oContentHolder.addView(oFrameQuery);
			
			List<DicParsingNodeItem> list = m_oWikiDataItem.getItemList();
			
			for(DicParsingNodeItem element : list) {
				oFrameText = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_text, null);
				TextView oTextTextview = (TextView) oFrameText.findViewById(R.id.dic_text);
				oTextTextview.setText(element.m_strText);
				m_oContentHolder.addView(oFrameText);
				
				oFrameDescription = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_description, null);
				TextView oDescTextview = (TextView) oFrameDescription.findViewById(R.id.dic_description);
				oDescTextview.setText(element.m_strDescription);
				m_oContentHolder.addView(oFrameDescription);
					
				oFrameUrl = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_url, null);
				TextView oUrlTextview = (TextView) oFrameUrl.findViewById(R.id.dic_url);
				try {
					// The decoded URL is only for display, and on an encoding failure the row
					// keeps its layout text. The encoded original is stored as the tag for the
					// browser.
					oUrlTextview.setText(URLDecoder.decode(element.m_strURL, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				m_oContentHolder.addView(oFrameUrl);
				oFrameUrl.setTag(element.m_strURL);
				
				oFrameUrl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String strUrl = (String)v.getTag();
						
						if(strUrl != null && strUrl.length() > 0) {
							Message message = Message.obtain();
							message.what = DicEventDefine.DIC_MSG_LAUNCH_BROWSER;
							message.obj = strUrl;
							m_oLookupHandler.sendMessage(message);
						}
					}});
				
				if(element.m_strImgSource != null) {
					oFrameImage = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_image, null);
					ImageView oImageview = (ImageView) oFrameImage.findViewById(R.id.dic_image);	
					// The view is sized at five times the image attributes, to match the
					// five-times-larger image requested below.
					oImageview.getLayoutParams().width = element.m_nImgWidth * 5;
					oImageview.getLayoutParams().height = element.m_nImgHeight * 5;
					m_oContentHolder.addView(oFrameImage);
					
					try {
						URL oURL;
						String strFrontPath = element.m_strImgSource.substring(0, element.m_strImgSource.lastIndexOf("/"));
						String strBackPath = element.m_strImgSource.substring(element.m_strImgSource.lastIndexOf("/"));
						// Every occurrence of the width digits in the last path segment is
						// replaced. Example: with width 50, "/50px-A.jpg" becomes "/250px-A.jpg".
						String strNewBackPath = strBackPath.replace(String.valueOf(element.m_nImgWidth), String.valueOf(element.m_nImgWidth * 5));
						oURL = new URL(strFrontPath + strNewBackPath);
						ImageBitmapDownloader oLookupBitmapThread = new ImageBitmapDownloader(oImageview, oURL);
						oLookupBitmapThread.start();
					}
					catch(IOException ex) {
						// MalformedURLException from new URL lands here; it is logged, and the
						// image row stays empty.
						CoLog.e("IMAGE DOWNLOADER", ex.getMessage());
					}
				}
			}
		}
	}
	
	/************************************************************************
	 * Common Operators
	 ************************************************************************/
	public void cancel(){
		// If work is in flight, only the flag is set, and the running worker reports the stop. If
		// idle, the method marks itself busy and posts the stop so that the handler resets the
		// state.
		m_bLookupStop = true;
		
		if(!isManagerDoingSomething) {
			isManagerDoingSomething = true;
			Message message = Message.obtain();
			message.what = DicEventDefine.DIC_MSG_LOOKUP_STOP;
			m_oLookupHandler.sendMessage(message);
		}
	}
	
	public boolean doIfJobWaiting() {
		// Returns true only when a parked job differs from the current word or language and has
		// been started at the stored selection point.
		if(m_strJobWaitingLookupWord == null || m_strJobWaitingTargetLanguage == null) return false;
		if(!m_strJobWaitingLookupWord.equals(m_strLookupWord) || !m_strJobWaitingTargetLanguage.equals(m_strTargetLanguage)) {
			operateDictionary(m_strJobWaitingLookupWord, m_strJobWaitingTargetLanguage,	m_nSelectPositionX, m_nSelectPositionY);
			return true;
		}
		
		return false;
	}
	
	public boolean operateDictionary(String strLookupWord, String strTargetLanguage, int nSelectPosX, int nSelectPosY) {
		// setDictionaryData returns true in every case, so this overload always goes on to the
		// lookup.
		if(!setDictionaryData(strLookupWord, strTargetLanguage, nSelectPosX, nSelectPosY)) return false;
		return operateDictionary(strLookupWord, strTargetLanguage);
	}

	public boolean operateDictionary(String strLookupWord, String strTargetLanguage) {
		// When busy, the request is parked and the method returns true, although nothing starts
		// yet. The parked fields are read later, when the resulting stop message is handled.
		if(isManagerDoingSomething) {
			cancel();

			m_strJobWaitingLookupWord = strLookupWord;
			m_strJobWaitingTargetLanguage = strTargetLanguage;
			return true;
		}
		
		if(strLookupWord != null) {
			m_strLookupWord = strLookupWord;
		}
		
		if(strTargetLanguage != null) {
			m_strTargetLanguage = strTargetLanguage;
		}
		
		isManagerDoingSomething = true;
		
		// The loading text is shown at once, before the network request begins, and replaces any
		// previous results.
		constructPopup(m_oContext.getResources().getString(R.string.string_progress_loading), true);

		// The URL must be built first, because LookupRequestThread copies m_strLookupUrl when it
		// is constructed.
		buildLookupUrl_google();
		requestLookupUrl();
		
		return true;
	}

	public boolean setDictionaryData(String strLookupWord, String strTargetLanguage, int nSelectPosX, int nSelectPosY) {
		if(strLookupWord == null) {
			strLookupWord = m_strLookupWord;
		}
		
		if(strTargetLanguage == null) {
			strTargetLanguage = m_strTargetLanguage;
		}
		
		// Only the selection point is stored here; operateDictionary applies the word and language
		// itself.
		m_nSelectPositionX = nSelectPosX;
		m_nSelectPositionY = nSelectPosY;
		
		return true;
	}
	
	/************************************************************************
	 * Search Functions (Request/Parsing)
	 ************************************************************************/
	public void buildLookupUrl_google() {
		try {
			// The host is built from the target language code. Example: "de" gives
			// "https://de.wikipedia.org/w/api.php?…". The word is URL-encoded as UTF-8.
			m_strLookupUrl = android.preference.PreferenceManager.getDefaultSharedPreferences(m_oContext).getString(PREF_KEY_URL_PREFIX_WIKI, Dictionary_URL_prefix_wiki) + m_strTargetLanguage + Dictionary_URL_infix_wiki + URLEncoder.encode(m_strLookupWord, "UTF-8") + Dictionary_URL_postfix_wiki;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void requestLookupUrl() {
		// Each call starts a new thread. Earlier threads are not joined, and they learn of a stop
		// only through m_bLookupStop.
		m_oLookupRequestThread = new LookupRequestThread(m_strLookupUrl);
		m_oLookupRequestThread.start();
	}
	
	/************************************************************************
	 * Functions
	 ************************************************************************/
	public String getLanguageString(String strDefine) {
		// Returns the display name of the first entry whose code matches, or "Unknown" if none
		// does.
		for(int i = 0; i < m_oLangList.size(); i++) {
			LanguageItem oLan = m_oLangList.get(i);
			
			if(oLan.getLangDefine().equals(strDefine)) {
				return oLan.getLangString();
			}
		}
		
		return DicLanString.LAN_UNKNOWN;
	}
	
	public String getLanguageDefine(String strString) {
		// The reverse of getLanguageString: maps a display name, such as the button text, back to
		// its code, or "unknown".
		for(int i = 0; i < m_oLangList.size(); i++) {
			LanguageItem oLan = m_oLangList.get(i);
			
			if(oLan.getLangString().equals(strString)) {
				return oLan.getLangDefine();
			}
		}
		
		return DicLanDefine.LAN_UNKNOWN;
	}
	
	public void onLocale() {
		// Repeats the lookup for the current word and language, keeping the last selection point.
		if(m_strLookupWord != null &&  m_strTargetLanguage != null) {
			operateDictionary(m_strLookupWord, m_strTargetLanguage);
		}
	}
	
	public boolean isShowing(){
		// Returns false before createPopup has built the window.
		if(m_oDictionaryWindow != null) {
			return m_oDictionaryWindow.isShowing();
		}
		
		return false;
	}
	
	/************************************************************************
	 * Data Base Class
	 ************************************************************************/
	
	public class DicParsingNodeItem {
		/**
		 * One search result. Each string stays null until its tag's text is seen, and the sizes
		 * stay 0 unless an Image tag is read.
		 */
		public String m_strText = null;
		public String m_strDescription = null;
		public String m_strURL = null;
		public String m_strImgSource = null;
		public int m_nImgWidth = 0;
		public int m_nImgHeight = 0;
	}
	
	public class WikiDataItem {
		/**
		 * Written directly by the parser thread; clear leaves it as it is until the next parse
		 * overwrites it.
		 */
		public String m_strQueryText = null;
		private final List<DicParsingNodeItem> m_listParsingItemList = new ArrayList<DicParsingNodeItem>();
		
		public void clear() {
			if(m_listParsingItemList != null) {
				m_listParsingItemList.clear();
			}
		}
		
		public void setItem(DicParsingNodeItem item) {
			if(m_listParsingItemList != null) {
				m_listParsingItemList.add(item);
			}
		}
		
		public List<DicParsingNodeItem> getItemList() {
			return m_listParsingItemList;
		}
		
		public int getSize() {
			return m_listParsingItemList.size();
		}
	}

	/************************************************************************
	 * Background Thread Class
	 ************************************************************************/
	public class LookupRequestThread extends Thread {
		/**
		 * Performs one GET of the lookup URL and reports to the handler when done.
		 */
		String m_strRequestUrl;
		
		public LookupRequestThread(String strRequestUrl) {
			m_strRequestUrl = strRequestUrl;
			// Runs on the constructing thread, so the shared result is emptied before the request
			// starts.
			m_strLookupRequestResult = "";
		}

		public void run() {
			Message message = Message.obtain();
			message.what = 0;
			
			InputStream input = null;
			StringBuilder builder = null;
			BufferedReader reader = null;
			HttpURLConnection connection = null;
			
			try {
				URL url = new URL(m_strRequestUrl);
			    connection = (HttpURLConnection) url.openConnection();
			    
			    if(connection != null) {
			    	connection.setConnectTimeout(NETWORK_CONNECTION_TIMEOUT);
			    	connection.setReadTimeout(NETWORK_CONNECTION_TIMEOUT);
			    	connection.setUseCaches(NETWORK_CACHE_AVAILABLE);
			    	
			    	int nHttpResultCode = connection.getResponseCode();
				    
				    // A non-200 status sets no error bit. The result stays "", and it is passed on
				    // to parsing.
				    if(nHttpResultCode == HttpURLConnection.HTTP_OK) {
				    	builder = new StringBuilder();
				    	input = connection.getInputStream();
				    	reader = new BufferedReader(new InputStreamReader(input));
			    		String strReadInputLine = null;
				  		
				  		// Reading ends at the end of the stream or when the stop flag is seen.
				  		// Lines are joined without line breaks, so the parser receives the XML as
				  		// one line.
				  		while(m_bLookupStop == false && (strReadInputLine = reader.readLine()) != null) {
				  			builder.append(strReadInputLine);
				  		}
				  		
				  		reader.close();
				  		// A partial read after a stop is still stored, but the message below is
				  		// then a stop, so it is never parsed.
				  		m_strLookupRequestResult = builder.toString();
				    }
				    
				    if(connection != null) {
				    	connection.disconnect();
				    	connection = null;
				    }
			    }
		    }catch(Exception e) {
				// Any exception, such as a bad URL, a timeout or a read failure, sets the error
				// bit.
				message.what = DicEventDefine.DIC_MSG_ERROR_OCCURED;
			}
			
			// A stop replaces the whole value, error bit included. Otherwise |= keeps the error
			// bit, so the handler receives 0x2 on success and 0x3 on failure.
			if(m_bLookupStop) {
				message.what = DicEventDefine.DIC_MSG_LOOKUP_STOP;
			} else {
				message.what |= DicEventDefine.DIC_MSG_RESULT_REQUEST;
			}
			
			m_oLookupHandler.sendMessage(message);
		}
	}
	
	public class LookupParserThread extends Thread {
		String m_strResultXml;

		public LookupParserThread(String strResult) {
			m_strResultXml = strResult;
		}
		
		public void run() {
			Message message = Message.obtain();
			message.what = DicEventDefine.DIC_MSG_ERROR_NOT_OCCURED;
			
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new StringReader(m_strResultXml));
				
				int eventType = xpp.getEventType();
				// Until a recognized start tag appears, text events are ignored.
				int nParserPhase = DicParserDefine.ParserPhase.WIKI_PARSER_SEARCHSUGGESTION_PHASE;
				
				DicParsingNodeItem oCurrNodeItem = null;
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							if(xpp.getName() != null) {
								// The names are tested with separate ifs, not else-if, but at most
								// one can match a given tag.
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_QUERY_TAG)) {
									nParserPhase = DicParserDefine.ParserPhase.WIKI_PARSER_QUERY_PHASE;
								}
							
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_ITEM_TAG)) {
									// A new node replaces any node not yet committed; it is added
									// to the result only at its closing Item tag.
									oCurrNodeItem = new DicParsingNodeItem();
								}
								
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_TEXT_TAG)) {
									nParserPhase = DicParserDefine.ParserPhase.WIKI_PARSER_TEXT_PHASE;
								}
								
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_DESCRIPTION_TAG)) {
									nParserPhase = DicParserDefine.ParserPhase.WIKI_PARSER_DESCRIPTION_PHASE;
								}
								
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_URL_TAG)) {
									nParserPhase = DicParserDefine.ParserPhase.WIKI_PARSER_URL_PHASE;
								}
								
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_IMAGE_TAG) &&
										oCurrNodeItem != null) {
									// Attributes are read by position: source, then width, then
									// height. Fewer than three attributes or a non-numeric size
									// throws a runtime exception, which the catch below rethrows.
									oCurrNodeItem.m_strImgSource = xpp.getAttributeValue(0);
									oCurrNodeItem.m_nImgWidth = Integer.valueOf(xpp.getAttributeValue(1));
									oCurrNodeItem.m_nImgHeight = Integer.valueOf(xpp.getAttributeValue(2));
								}
							}
							break;
						case XmlPullParser.TEXT:
							// The phase is not reset at end tags, so text is routed by the last
							// Query, Text, Description or Url start tag seen.
							if(nParserPhase == DicParserDefine.ParserPhase.WIKI_PARSER_QUERY_PHASE) {
								m_oWikiDataItem.m_strQueryText = xpp.getText();
							} else if(nParserPhase == DicParserDefine.ParserPhase.WIKI_PARSER_TEXT_PHASE) {
								if(oCurrNodeItem != null) {
									oCurrNodeItem.m_strText = xpp.getText();
								}
							} else if(nParserPhase == DicParserDefine.ParserPhase.WIKI_PARSER_DESCRIPTION_PHASE) {
								if(oCurrNodeItem != null) {
									oCurrNodeItem.m_strDescription = xpp.getText();
								}
							} else if(nParserPhase == DicParserDefine.ParserPhase.WIKI_PARSER_URL_PHASE) {
								if(oCurrNodeItem != null) {
									oCurrNodeItem.m_strURL = xpp.getText();
								}
							}
							break;
						case XmlPullParser.END_TAG:
							if(xpp.getName() != null) {
								if(xpp.getName().equals(DicParserDefine.ParserEvent.WIKI_PARSER_ITEM_TAG) &&
										oCurrNodeItem != null) {
									m_oWikiDataItem.setItem(oCurrNodeItem);
								}
							}
							break;
					}
					
					eventType = xpp.next();
				}
			} catch (RuntimeException ex) {
				throw ex;
			} catch (Exception e) {
				message.what = DicEventDefine.DIC_MSG_ERROR_OCCURED;
			}
			
			// The same rule as the request thread applies: a stop replaces the value, and
			// otherwise step 0x4 is OR-ed onto the error bit.
			if(m_bLookupStop) {
				message.what = DicEventDefine.DIC_MSG_LOOKUP_STOP;
			} else {
				message.what |= DicEventDefine.DIC_MSG_RESULT_PARSING;
			}
			
			m_oLookupHandler.sendMessage(message);
		}
	}
	
	
	public class ImageBitmapDownloader extends Thread {
		private final ImageView m_oImageView;
		private final URL m_oURL;
		
		public ImageBitmapDownloader(final ImageView imageview, URL url) {
			// The target view is held so that the handler, not this thread, can set the bitmap on
			// it.
			m_oImageView = imageview;
			m_oURL = url;
		}
		
		public void run() {
			try {
				// The message is posted even when the bitmap is null; the handler then skips
				// drawing.
				Bitmap oBitmap = requestImageBitmap(m_oURL);
				ImageData oImgData = new ImageData();
				oImgData.m_oBitmap = oBitmap;
				oImgData.m_oImageView = m_oImageView;
				
				Message message = m_oLookupHandler.obtainMessage();
				message.what = DicEventDefine.DIC_MSG_DRAW_IMAGE;
				message.obj = oImgData;
				
				m_oLookupHandler.sendMessage(message);
			}
			catch(IOException ex) {
				CoLog.e("IMAGE DOWNLOADER", ex.getMessage());
			}
		}
		
		private Bitmap requestImageBitmap(URL remoteURL) throws IOException {
			Bitmap bitmap = null;
			InputStream is = null;
			HttpURLConnection connection = null;
			
			try {
				connection = (HttpURLConnection) remoteURL.openConnection();
				
				if(connection != null) {
					connection.setConnectTimeout(NETWORK_CONNECTION_TIMEOUT);
					connection.setUseCaches(NETWORK_CACHE_AVAILABLE);
					
					// Only status 200 is decoded. Other statuses, and streams the decoder cannot
					// read, leave the bitmap null.
					if (connection.getResponseCode() == 200) {
						is = connection.getInputStream();
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					}
				}
			} catch (MalformedURLException e) {
				CoLog.e("IMAGE DOWNLOADER", e.getMessage());
			} catch (UnsupportedEncodingException e) {
				CoLog.e("IMAGE DOWNLOADER", e.getMessage());
			} catch (IOException e ){
				CoLog.e("IMAGE DOWNLOADER", e.getMessage());
			}
			
			// I/O failures are caught and logged here, so callers see null instead of an
			// exception.
			return bitmap;
		}
	}
	
	/**
	 * Carries a downloaded bitmap and its target view from the download thread to the handler in
	 * message.obj.
	 */
	class ImageData {
		// data collection
		public Bitmap m_oBitmap = null;
		public ImageView m_oImageView = null;
	}

	private class LanguageListAdapter extends ArrayAdapter<LanguageItem> {
		
		private Button m_oDropDownBtn = null;

		public LanguageListAdapter(Context context, List<LanguageItem> itemList, Button headerView) {
			// Resource id 0 is passed because getView inflates frame_wiki_lang_listitem itself.
			super(context, 0, itemList);
			m_oDropDownBtn = headerView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemViewHolder oViewHolder;
			
			// New rows get a holder stored in their tag, and recycled rows reuse it, so the name
			// view is looked up once per row view.
			if (convertView == null) 
			{
				LayoutInflater oInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = oInflater.inflate(R.layout.frame_wiki_lang_listitem, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				oViewHolder = new ListItemViewHolder(convertView);
				convertView.setTag(oViewHolder);
			} else {
				oViewHolder = (ListItemViewHolder) convertView.getTag();
			}

			LanguageItem item = (LanguageItem) getItem(position);
			TextView nameView = oViewHolder.getNameView();
			nameView.setText(item.getLangString());
			nameView.setTextColor(Color.BLACK);

			// A new listener is set on every bind. It does the same as the list's item click:
			// copies the name to the header button and posts DIC_MSG_LOOKUP_OTHER.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_oDropDownBtn.setText(((ListItemViewHolder) v.getTag()).getNameView().getText());
					
					Message msg = Message.obtain();
					msg.what = DicEventDefine.DIC_MSG_LOOKUP_OTHER;
					m_oLookupHandler.sendMessage(msg);
				}
			});

			return convertView;
		}

		class ListItemViewHolder {
			View m_oView;
			TextView m_oNameView;

			ListItemViewHolder(View parentView) {
				m_oView = parentView;
			}

			public TextView getNameView() {
				// The name view is found on first use and cached for later binds.
				if (m_oNameView == null) {
					m_oNameView = (TextView) m_oView.findViewById(R.id.name);
				}

				return m_oNameView;
			}
		}
	}
	
	/**
	 * Pairs a language code (strDefine) with its display name (strString), as loaded in order from
	 * the two resource arrays.
	 */
	public class LanguageItem
	{
		String strString;
		String strDefine;
	
		public LanguageItem(String strDef, String strStr)
		{
			strDefine = strDef;
			strString = strStr;
		}
	
		public String getLangString()
		{
			return strString;
		}
		
		public String getLangDefine()
		{
			return strDefine;
		}
	}

}
