/*
 * Builds the app's dialogs. Every public creator ends in build, which applies the theme and then
 * adds the title, icon, message, view and buttons only when they are given. All buttons share one
 * click handler that goes through sendClick, which turns the button id into three flags for the
 * DialogListener. When autoDismiss is false, build installs replacement button handlers at show
 * time so that a press leaves the dialog open. The list and password dialogs wrap their own
 * handling around build.
 */
package com.privenex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Builds the app's dialogs (AppCompatAlertDialog). A button press reaches the DialogListener as
 * onClickDialogItem(positive, negative, neutral, which), which being DialogInterface.BUTTON_*;
 * list dialogs pass the picked position as which, with positive set. A null button text leaves
 * the button out; a null listener makes the buttons just close the dialog.
 */
public class DlgFactory
{
	/** Dialog theme in the colour of the open document's type; blue outside a document. */
	public static int getDefaultAlertDialogStyle(Context context)
	{
		// A context that is not a PoDocInfoInterface gets -1, which matches no case and so takes
		// the blue theme.
		int extType = context instanceof PoDocInfoInterface ? ((PoDocInfoInterface)context).getDocExtensionType() : -1;
		switch( extType ) {
			case 5:
			case 20:
				return R.style.Theme_AlertDialog_Green;
			case 1:
			case 19:
				return R.style.Theme_AlertDialog_Orange;
			case 6:
				return R.style.Theme_AlertDialog_Red;
			default:
				return R.style.Theme_AlertDialog_Blue;
		}
	}

	public static Dialog createDefaultDialog(Context context, String title, int iconId, String message,
			String positive, String negative, String neutral, boolean cancelOnTouchOutside, DialogListener listener)
	{
		// Has no custom view, and each button press closes the dialog after it is reported.
		return build(context, getDefaultAlertDialogStyle(context), title, iconId, message, positive, negative, neutral, null,
				cancelOnTouchOutside, true, listener);
	}

	/** A message dialog that shows its icon (warnings, notices). */
	public static Dialog createCustomDialog(Context context, String title, int iconId, String message,
			String positive, String negative, String neutral, boolean cancelOnTouchOutside, DialogListener listener)
	{
		// Builds exactly what createDefaultDialog builds; the icon appears whenever iconId is
		// non-zero, as in every builder here.
		return createDefaultDialog(context, title, iconId, message, positive, negative, neutral, cancelOnTouchOutside, listener);
	}

	public static Dialog createDefaultDialogWithView(Context context, String title, int iconId, String message,
			String positive, String negative, String neutral, View view, boolean cancelOnTouchOutside, DialogListener listener)
	{
		// The same as the full overload with autoDismiss true.
		return createDefaultDialogWithView(context, title, iconId, message, positive, negative, neutral, view,
				cancelOnTouchOutside, true, listener);
	}

	/** With autoDismiss false a button press leaves the dialog open; the listener closes it when done. */
	public static Dialog createDefaultDialogWithView(Context context, String title, int iconId, String message,
			String positive, String negative, String neutral, View view, boolean cancelOnTouchOutside, boolean autoDismiss,
			DialogListener listener)
	{
		return build(context, getDefaultAlertDialogStyle(context), title, iconId, message, positive, negative, neutral, view,
				cancelOnTouchOutside, autoDismiss, listener);
	}

	/** The exit-ad dialog: the ad view alone on a transparent window (the view holds its own buttons). */
	public static Dialog createAdCloseDlg(Context context, String title, int iconId, String message,
			String positive, String negative, String neutral, View adView, boolean cancelOnTouchOutside, DialogListener listener)
	{
		// The transparent theme replaces the document-colour theme; any non-null title, message or
		// button is still added.
		return build(context, R.style.Theme_AlertDialog_TransParent, title, iconId, message, positive, negative, neutral, adView,
				cancelOnTouchOutside, true, listener);
	}

	/** The list of cloud services one can add; a pick closes the dialog and reports its position. */
	public static Dialog createAddCloudDialog(Activity activity, final DialogListener listener)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.dlg_list, null);
		ListView list = (ListView) view.findViewById(R.id.itemlist);
		// The adapter gets a copy of the service name list, so the position it reports is the
		// row's index in WSNameList at the time the dialog was built.
		list.setAdapter(new CloudListAdapter(activity, R.layout.dlg_list_item, new ArrayList<String>(WebStorageAPI.getInstance().WSNameList)));

		// Has no buttons and no listener for build; a choice is reported only by the item click
		// below, which needs this dialog variable in order to close it.
		final Dialog dialog = build(activity, getDefaultAlertDialogStyle(activity), activity.getString(R.string.importAdd), 0, null,
				null, null, null, view, true, true, null);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The dialog closes first, then the listener gets positive true with the row index
				// as which; tapping the third row passes which 2.
				dialog.dismiss();
				if( listener != null )
					listener.onClickDialogItem(true, false, false, position);
			}
		});
		return dialog;
	}

	/** Asks for a password; the listener gets (ok, false, text) from either button. */
	public static Dialog createPasswordInputDialog(Activity activity, String message, String positive, String negative,
			final InputDialogListener listener)
	{
		final EditText edit = new EditText(activity);
		// The password variation hides the typed characters, and the single-line setting keeps
		// Enter from adding a line.
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edit.setSingleLine(true);

		// Touching outside does not cancel the dialog; a press on either button reaches the
		// wrapped listener.
		return build(activity, getDefaultAlertDialogStyle(activity), null, 0, message, positive, negative, null, edit, false, true,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int which) {
						// The typed text is passed for both buttons, so a caller must check the
						// first flag before using it; the second argument is always false.
						if( listener != null )
							listener.onInputResult(bPositive, false, edit.getText().toString());
					}
				});
	}

	private static Dialog build(Context context, int theme, String title, int iconId, String message,
			String positive, String negative, String neutral, View view, boolean cancelOnTouchOutside,
			boolean autoDismiss, final DialogListener listener)
	{
		final AppCompatAlertDialog dialog = new AppCompatAlertDialog(context, theme);
		if( title != null )
			dialog.setTitle(title);
		if( iconId != 0 )
			dialog.setIcon(iconId);
		if( message != null )
			dialog.setMessage(message);
		if( view != null )
			dialog.setView(view);

		// One handler serves all three buttons, and the which value tells them apart in sendClick.
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				sendClick(listener, which);
			}
		};
		if( positive != null )
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, click);
		if( negative != null )
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, click);
		if( neutral != null )
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, click);

		if( !autoDismiss ) {
			// The AlertDialog closes on every button; these handlers replace that once the buttons exist.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					// A button that was never added returns null and is skipped; the new handler
					// reports the same which as the default one but does not close the dialog.
					for( final int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL } ) {
						Button button = dialog.getButton(which);
						if( button != null ) {
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									sendClick(listener, which);
								}
							});
						}
					}
				}
			});
		}

		// Applies only to touches outside the window; the back key can still cancel.
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		return dialog;
	}

	private static void sendClick(DialogListener listener, int which)
	{
		// Exactly one flag is true for a button id: BUTTON_NEGATIVE gives (false, true, false,
		// BUTTON_NEGATIVE).
		if( listener != null )
			listener.onClickDialogItem(which == DialogInterface.BUTTON_POSITIVE, which == DialogInterface.BUTTON_NEGATIVE,
					which == DialogInterface.BUTTON_NEUTRAL, which);
	}
}
