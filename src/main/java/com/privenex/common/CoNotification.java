/*
 * Shows error and confirm dialogs from static helpers and keeps enough state to re-translate the
 * latest one. The Context overloads of Error build a DlgFactory default dialog with an OK button
 * and show it at once; they are not stored, so onLocale never touches them. The Activity overloads
 * build a UiMessageDialog and remember it in m_oMsgDialog together with its dialog type and
 * resource ids. onLocale later rebuilds that dialog's title and body from those fields. All state
 * is static, so only the most recently created UiMessageDialog is tracked.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.Context;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.privenex.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.word.office.document.word.reader.R;

/**
 * UiMessageDialog 생성을 Factory Pattern 으로 관리하는 Class.   
 * Notification Type(Confirm, Error)을 결정해서 사전에 정의된 Umdal 을 시작한다.
 */
public class CoNotification
{
	/**
	 * Dialog type codes stored in m_nDialogType; onLocale switches on them to choose how to
	 * rebuild the body text.
	 */
	public static final int ONLY_TITLE 							= 1;
	public static final int ONLY_MESSAGE 						= 2;
	public static final int TITLE_MESSAGE 						= 3;
	public static final int TITLE_MESSAGE_FORMATSTRING 			= 4;
	public static final int TITLE_MESSAGE_ADDSTRING 			= 5;
	public static final int CUSTOM_MESSAGE 						= 6;
	public static final int TYPE_NONE 							= 0;
	
	/**
	 * Last UiMessageDialog built by an Activity overload; each new one replaces the reference, and
	 * earlier dialogs are no longer refreshed on a locale change.
	 */
	private static UiMessageDialog m_oMsgDialog = null;
	/**
	 * Error overloads set one button and Confirm overloads two; the value is passed to the
	 * UiMessageDialog constructor.
	 */
	private static UiEnum.EUnitStyle m_nButtonType = UiEnum.EUnitStyle.eUS_Dialog1Button;
	private static int m_nDialogType = TYPE_NONE;
	private static int m_nTitleId = 0; 			// UiMessageDialog 의 타이틀을 정의한 String Resource Id
	private static int m_nMessageId = 0; 		// UiMessageDialog 의 본문을 정의한 String Resource Id
	private static String m_strFormatString = null; // UiMessageDialog 의 본문에 포솓된 String Resource 변수.
	private static int m_nSubTitleMessageId = 0; 		// UiMessageDialog 의 Sub Title 을 출력하고자 할 경우 타이틀을 정의한 String Resource Id
	private static String m_strMessage = null;	// UiMessageDialog 의 메시지 Type 별 객체를 통합하기 위한 본문 string
	
	/** Default Error */
	public static void Error( Context context, int nTitleId, int nMsgId )
	{
		// A zero id selects the default error title; a zero message id likewise selects the
		// default error message.
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = nTitleId;
		}

		if ( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
		 
		// The dialog is created and shown in one step and not kept in m_oMsgDialog, so a later
		// locale change leaves its text as it is.
		DlgFactory.createDefaultDialog(
				context, 
				context.getString(m_nTitleId),
				0,
				context.getString(m_nMessageId), 
				context.getString(R.string.cm_btn_ok), null, null, true, null).show();
	}
	
	/** Title String 을 직접 파라미터로 받아서 처리 */
	public static void Error( Context context, String nTitle, int nMsgId )
	{
		// The title is shown exactly as passed, and no static field changes.
		DlgFactory.createDefaultDialog(
				context, 
				nTitle,
				0,
				context.getString(nMsgId), 
				context.getString(R.string.cm_btn_ok), null, null, true, null).show();
	}
	
	/** Custom Error */
	public static void Error( Context context, int nMsgId )
	{
		// There is no zero check here: the title is always the default error title and nMsgId must
		// be a valid string id.
		m_nTitleId = R.string.string_errmsg_title_error;
		m_nMessageId = nMsgId;
		
		DlgFactory.createDefaultDialog(
				context, 
				context.getString(m_nTitleId),
				0,
				context.getString(m_nMessageId), 
				context.getString(R.string.cm_btn_ok), null, null, true, null).show();
	}
	
	/** Custom Error 본문 부분에 Sub title 을 설정해서 표출 할 수 있도록 처리 */
	public static void Error( Context context, int nTitleId, int nTitleMsgId, int nSubTitleMsgId )
	{
		m_nTitleId = nTitleId;
		// The body joins two strings with " : ", so "Save failed" and "Disk full" give "Save
		// failed : Disk full"; nTitleId gets no zero fallback here.
		m_strMessage = context.getString(nTitleMsgId)+" : "+context.getString(nSubTitleMsgId);
		
		DlgFactory.createDefaultDialog(
				context, 
				context.getString(m_nTitleId),
				0,
				m_strMessage, 
				context.getString(R.string.cm_btn_ok), null, null, true, null).show();
	}
	
	/** FormatMessage Error */
	public static void Error( Context context, int nTitleId, int nMsgId, String strFormatString )
	{
		m_strFormatString = strFormatString;
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = nTitleId;
		}
		
		if ( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
			
		// The message resource is a format template, so "Cannot open %s" with "a.docx" gives
		// "Cannot open a.docx".
		DlgFactory.createDefaultDialog(
				context, 
				context.getString(m_nTitleId),
				0,
				String.format(context.getString(m_nMessageId), m_strFormatString), 
				context.getString(R.string.cm_btn_ok), null, null, true, null).show();
	}
	
	/** String Error */
	public static void Error( Context context, int nTitleId, String strMessage )
	{
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = nTitleId;
		}
		
		// strMessage is shown literally and is never looked up or formatted.
		DlgFactory.createDefaultDialog(
				context, 
				context.getString(m_nTitleId),
				0,
				strMessage, 
				context.getString(R.string.cm_btn_ok), null, null, true, null).show();
	}
	
	/** FormatMessage Error */
	public static void Error( Activity activity, OnCommandListener a_oListener,  int nTitleId, int nMsgId, 
							String strFormatString, EUnitCommand command )
	{
		// Recording the type lets onLocale format the body again later with the stored
		// m_strFormatString.
		m_nDialogType = TITLE_MESSAGE_FORMATSTRING;
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = nTitleId;
		}
		
		if ( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
		
		m_strFormatString = strFormatString;
		m_nButtonType = EUnitStyle.eUS_Dialog1Button;
		
		// Formatting uses the current locale's template; onLocale repeats it with the same
		// argument, so only the template text is re-translated.
		String sMessage = String.format(activity.getString(m_nMessageId), m_strFormatString);
		// The dialog is built, its view created, the positive-button command and listener
		// attached, and then it is shown; each Confirm overload follows the same order.
		m_oMsgDialog = new UiMessageDialog(activity , activity.getText(m_nTitleId), sMessage, m_nButtonType);
		m_oMsgDialog.createView();
		m_oMsgDialog.setPositiveDismissCommand(command, 0);
		m_oMsgDialog.registerCommandListener(a_oListener);
		m_oMsgDialog.show(true);
	}

	public static void Error( Activity activity, int nTitleId, int nMsgId, CharSequence cs )
	{
		// The body is the message with cs appended and no separator, so "Error: " and "x.doc" give
		// "Error: x.doc".
		m_nDialogType = TITLE_MESSAGE_ADDSTRING;
		
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = nTitleId;
		}
		
		if ( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
		
		// cs must not be null; its text is kept so onLocale can append it again.
		m_strFormatString = cs.toString();
		m_nButtonType = EUnitStyle.eUS_Dialog1Button;
		
		String sMessage = activity.getString(m_nMessageId)+m_strFormatString;
		m_oMsgDialog = new UiMessageDialog(activity , activity.getText(m_nTitleId), sMessage, m_nButtonType);
		m_oMsgDialog.createView();
		// This overload attaches no command and registers no listener.
		m_oMsgDialog.show(true);
	}
	
	/** Message 에 nMsgId을 Setting 해서 사용자에게 보여준다.
	 * 
	 * @param activity : Activity Object
	 * @param a_oListener : Listener Object
	 * @param nMsgId : Message Resource ID
	 * @param command : 확인 Button 클릭시 실행될 Command
	 * 
	 */
	public static void Confirm( Activity activity, OnCommandListener a_oListener, int nMsgId, EUnitCommand command )
	{
		// The title is always the confirm title; only the message id has a zero default.
		m_nDialogType = ONLY_MESSAGE;
		m_nTitleId = R.string.string_common_msg_dialog_title_confirm;
		if( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_confirm;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
		
		// Two buttons are used; command is attached to the positive one.
		m_nButtonType = EUnitStyle.eUS_Dialog2Button;
		
		m_oMsgDialog = new UiMessageDialog(activity , activity.getText(m_nTitleId), activity.getText(m_nMessageId), m_nButtonType);
		m_oMsgDialog.createView();
		m_oMsgDialog.setPositiveDismissCommand(command, 0);
		m_oMsgDialog.registerCommandListener(a_oListener);
		m_oMsgDialog.show(true);
	}
	
	public static void Confirm( Activity activity, OnCommandListener a_oListener,
								int nTitleId, int nMsgId, EUnitCommand command )
	{
		m_nDialogType = TITLE_MESSAGE;
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_common_msg_dialog_title_confirm;
		}
		else
		{
			m_nTitleId = nTitleId;
		}
		
		if( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_confirm;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
		
		m_nButtonType = EUnitStyle.eUS_Dialog2Button;
		
		m_oMsgDialog = new UiMessageDialog(activity , activity.getText(m_nTitleId), 
												activity.getText(m_nMessageId), m_nButtonType);
		m_oMsgDialog.createView();
		m_oMsgDialog.setPositiveDismissCommand(command, 0);
		m_oMsgDialog.registerCommandListener(a_oListener);
		m_oMsgDialog.show(true);
	}
	
	public static void Confirm( Activity activity, OnCommandListener a_oListener,
			int nTitleId, int nMsgId, EUnitCommand command, EUnitCommand nagativeCommand )
	{
		m_nDialogType = TITLE_MESSAGE;
		if ( nTitleId == 0 )
		{
			m_nTitleId = R.string.string_common_msg_dialog_title_confirm;
		}
		else
		{
			m_nTitleId = nTitleId;
		}
		
		if( nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_confirm;
		}
		else
		{
			m_nMessageId = nMsgId;
		}
		
		m_nButtonType = EUnitStyle.eUS_Dialog2Button;
		
		m_oMsgDialog = new UiMessageDialog(activity , activity.getText(m_nTitleId), 
				activity.getText(m_nMessageId), m_nButtonType);
		m_oMsgDialog.createView();
		m_oMsgDialog.setPositiveDismissCommand(command, 0);
		// Unlike the five-argument overload, the negative button is also given a command for the
		// listener.
		m_oMsgDialog.setNegativeDismissCommand(nagativeCommand, 0);
		m_oMsgDialog.registerCommandListener(a_oListener);
		m_oMsgDialog.show(true);
	}
	
	/**
	 * UiMessageDialog 의 Locale 변경이 발생 될 경우 String Resource 의 변경을 적용하기 위해 text 를 재 Setting 한다.
	 * @param activity : Activity Object
	 */
	public static void onLocale( Activity activity )
	{
		// Only the tracked dialog is refreshed, and only while it is still visible.
		if ( m_oMsgDialog != null && m_oMsgDialog.isVisiable() )
		{
			switch( m_nDialogType )
			{
				// These types reload title and body straight from their stored resource ids.
				case TYPE_NONE :
				case ONLY_TITLE:
				case ONLY_MESSAGE:
				case TITLE_MESSAGE:
					m_oMsgDialog.setTitle(activity.getText(m_nTitleId));
					m_oMsgDialog.setTextMessage(activity.getText(m_nMessageId));
					break;
				case TITLE_MESSAGE_FORMATSTRING: //Format String 적용해서 본문 메시지를 완성한다.
				{
					m_oMsgDialog.setTitle(activity.getText(m_nTitleId));
					String sMessage;
					// With a null argument the raw template is shown, so placeholders such as %s
					// stay visible.
					if( m_strFormatString != null )
						sMessage = String.format(activity.getString(m_nMessageId), m_strFormatString);
					else
						sMessage = activity.getString(m_nMessageId);
					m_oMsgDialog.setTextMessage(sMessage);
					break;
				}
				case TITLE_MESSAGE_ADDSTRING://입력받은 string 을 본문으로 사용한다.
				{
					m_oMsgDialog.setTitle(activity.getText(m_nTitleId));
					String sMessage;
					if( m_strFormatString != null)
						sMessage = activity.getString(m_nMessageId)+m_strFormatString;
					else
						sMessage = activity.getString(m_nMessageId);
					m_oMsgDialog.setTextMessage(sMessage);
					break;
				}
				// The body is built as the subtitle, then " : ", then the message, from
				// m_nSubTitleMessageId and m_nMessageId.
				case CUSTOM_MESSAGE: // Title 과 sub title 을 결합해서 본문으로 사용.
					m_oMsgDialog.setTitle(activity.getText(m_nTitleId));
					m_strMessage = activity.getString(m_nSubTitleMessageId)+" : "+activity.getString(m_nMessageId);
					m_oMsgDialog.setTextMessage(m_strMessage);
					break;
			}
		}
	}
}
