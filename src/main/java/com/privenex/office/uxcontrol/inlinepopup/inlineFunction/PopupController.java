/*
 * Routes inline popup menu actions to either a document editor or the PDF viewer. The constructor
 * sets exactly one of the two activity fields, and excute stores the action and selection type,
 * then picks the editor or viewer path by which field is non-null. The editor path calls
 * notifyObservers after every action, but java.util.Observable only informs observers once
 * setChanged has run, which here happens only in showMorePopup and in delete for a sheet cell. The
 * viewer path never notifies observers.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineFunction;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.word.office.document.word.reader.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Observable;

public class PopupController extends Observable {

	/**
	 * Set by excute and read by both dispatchers and getAction, so it must be assigned before
	 * either dispatcher runs.
	 */
	private UiInlineFunction.FunctionType m_nCurrentAction;
	private final CoCoreFunctionInterface mCoreInterface;
	/**
	 * Exactly one of mActivity and mViewerActivity is non-null after construction; the other stays
	 * null for the controller's lifetime.
	 */
	private UxDocEditorBase mActivity;
	private UxPdfViewerActivity mViewerActivity;
	/**
	 * Used as an index into InlineType.values(), so a value outside that array's range throws
	 * ArrayIndexOutOfBoundsException in delete and isHideKeepRatioControl.
	 */
	private int m_nSelectedType;

	GoogleTranslationHelper mTranslationHelper;

	static final String BAIDU_SEARCH_QUERY = "http://baidu.mobi/s?vit=union&from=124l&word=";

	/**
	 * Any activity that is not a UxPdfViewerActivity is cast to UxDocEditorBase, so it must be an
	 * editor subclass or the cast fails.
	 */
	public PopupController(final UxDocViewerBase activity) {

		if (activity instanceof UxPdfViewerActivity) {
			mViewerActivity = (UxPdfViewerActivity) activity ;

		} else {
			mActivity = (UxDocEditorBase) activity;
		}
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mTranslationHelper = new GoogleTranslationHelper(activity);
	}

	public UiInlineFunction.FunctionType getAction() {
		return m_nCurrentAction;
	}

	/**
	 * Both fields are stored first because editorExcute, viewerExcute and the helpers they call
	 * read them rather than taking parameters.
	 */
	public void excute(final UiInlineFunction.FunctionType action, final int nSelectedType) {
		m_nCurrentAction = action;
		m_nSelectedType = nSelectedType;

		if (mActivity != null) {
			editorExcute();
		} else if (null != mViewerActivity) {
			viewerExcute();
		}
	}

	/**
	 * Switches on enum constants, unlike the editor path; attributes and drawing property share
	 * one handler, and delete hands the action's ordinal back to the viewer.
	 */
	private void viewerExcute() {
		switch (m_nCurrentAction) {
		case COPY:
			mCoreInterface.copy();
			break;
		case ANNOTATION_ATTRIBUTES:
			showAnnotationAttributes();
			break;
		case ANNOTATION_DELETE:
			mViewerActivity.onInlineMenuClick(m_nCurrentAction.ordinal());
			break;
		case ANNOTATION_NOTE:
			showAnnotationNote();
			break;
		case ANNOTATION_DRAWING_PROPERTY:
			showAnnotationAttributes();
			break;
		default:
			break;
		}
	}

	/**
	 * Cases match FunctionType ordinals by number, so reordering or inserting enum constants
	 * silently changes which handler runs; for example ordinals 9 and 21 both reach delete.
	 */
	private void editorExcute() {
		int id = m_nCurrentAction.ordinal();
		switch (id) {
		case 0:
			selectAll();
			break;
		case 1:
			copy();
			break;
		case 2:
			cut();
			break;
		case 3:
			paste();
			break;
		case 4:
			formatCopy();
			break;
		case 5:
			formatPaste();
			break;
		case 6:
			runHyperlink();
			break;
		case 7:
			editHyperlink();
			break;
		case 8:
			removeHyperlink();
			break;
		case 16:
			showAnnotationNote();
			break;
		case 10:
			pasteValue();
			break;
		case 11:
			pasteFormula();
			break;
		case 12:
			showMorePopup(true);
			break;
		case 17:
			translate();
			break;
		case 18:
			showMemo();
			break;
		case 19:// hide
			sheetCellVsiable(false);
			break;
		case 20:// show
			sheetCellVsiable(true);
			break;
		case 9://delete
		case 21:
			delete();
			break;
		default:
			break;
		}

		// Has an effect only after showMorePopup (ordinal 12) or a sheet-cell delete, since those
		// are the only places that call setChanged; Observable clears the flag after notifying.
		notifyObservers();
	}

	/**
	 * With whole columns selected, column visibility changes and showing also triggers a
	 * recalculation; any other selection changes row visibility instead.
	 */
	private void sheetCellVsiable(boolean isShow) {
		if (CoCoreFunctionInterface.getInstance().isWholeCols()) {
			CoCoreFunctionInterface.getInstance().setColumnVisiable(isShow, false);

			if (isShow) {
				CoCoreFunctionInterface.getInstance().recalculate();
			}
		} else {
			CoCoreFunctionInterface.getInstance().setRowVisiable(isShow, false);
		}


	}

	public void onConfigurationChanged() {
	}

	/**
	 * Only marks the observable changed; isShow is ignored, and displaying the popup is left to
	 * observers reached through editorExcute's notifyObservers.
	 */
	private void showMorePopup(boolean isShow) {
		setChanged();
	}

	/**
	 * Chooses the delete behaviour from the selected inline type.
	 */
	private void delete() {
		UiInlineFunction.InlineType eType = UiInlineFunction.InlineType.values()[m_nSelectedType];

		switch(eType) {
		// The video view is removed from the activity before the engine deletes the object.
		case VIDEO:
			mActivity.removeVideoView();
			mCoreInterface.setObjectDelete();
			break;
		case TABLE_CELL:
			mCoreInterface.charInsert(2, 46, 1);
			break;
		case SHEET_CELL:
			// Sheet-cell deletion is left to observers, which are notified when editorExcute
			// finishes.
			setChanged();
			break;

		default:
			mCoreInterface.setObjectDelete();
			// After an object delete in a document of type 1, the caret is refreshed when a caret
			// task exists.
			if((mActivity != null) && (mActivity.getDocType() == 1) && (mActivity.getCaretTask() != null)) {
				mActivity.getCaretTask().updateCaret();
			}
			break;
		}
	}

	/**
	 * Returns true only for sheet and table cell selections.
	 */
	private boolean isHideKeepRatioControl(){
		UiInlineFunction.InlineType eType = UiInlineFunction.InlineType.values()[m_nSelectedType];

		switch(eType) {

		case SHEET_CELL:
		case TABLE_CELL:
			return true;
		default:
			return false;
		}
	}
	// / translate by Google
	private void translate() {
		String res;
		UxDocViewerBase activity;
		if (mActivity != null) {
			activity = mActivity;
		} else {
			activity = mViewerActivity;
		}
		// Type 2 documents take the formula bar text and assume the activity is a
		// UxSheetEditorActivity; others use the engine's current selection.
		res = activity.getDocType() == 2 ? ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString() : mCoreInterface.getSelectedString();
		Intent translateIntent = mTranslationHelper.createProcessTextIntentForResolveInfo(res, mActivity.isViewerMode());
		// Request code 111 is what the activity receives back in its activity result.
		mActivity.startActivityForResult(translateIntent, 111);
	}

	private void showMemo() {
		if (mActivity != null) {
			if (mActivity.getDocType() != 2) {
				// Non-sheet documents activate the memo by id in the engine before it is shown.
				mCoreInterface.setMemoActivated(mActivity.getHasMemoId());
			}
			mActivity.showMemo();
			return;
		}
	}

	// / search by wikipedia
	private void wikipedia() {
		String res;
		UxDocViewerBase activity;
		if (mActivity != null) {
			activity = mActivity;
		} else {
			activity = mViewerActivity;
		}
		// Sheets use formula bar text, the PDF viewer uses the whole selection, and other
		// documents use getSelectedSeparateString.
		if (activity.getDocType() == 2) {
			res = ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString();
		} else if (activity instanceof UxPdfViewerActivity) {
			res = mCoreInterface.getSelectedString();
		} else {
			res = mCoreInterface.getSelectedSeparateString();
		}
		UiWikiDictionary wikiDictionary = activity.getWikiDictionary();
		if (activity instanceof UxDocEditorBase) {
			UxDocEditorBase editor = (UxDocEditorBase) activity;
			// The dictionary popup is placed at the touch point, 63 below its y coordinate.
			wikiDictionary.operateDictionary(res, null, editor.getObjectHandler().getTouchPosition().x,
					editor.getObjectHandler().getTouchPosition().y + 63);
		} else if (activity instanceof UxPdfViewerActivity) {
			UxPdfViewerActivity viewer = (UxPdfViewerActivity) activity;
			wikiDictionary.operateDictionary(res, null, viewer.getPDFObjectProc().getTouchPosition().x,
					viewer.getPDFObjectProc().getTouchPosition().y + 63);
		} else {
			wikiDictionary.operateDictionary(res, null, activity.getObjectHandler().getTouchPosition().x,
					activity.getObjectHandler().getTouchPosition().y + 63);
		}
	}

	private void dictionary() {
		String res;
		UxDocViewerBase activity;
		if (mActivity != null) {
			activity = mActivity;
		} else {
			activity = mViewerActivity;
		}
		// Panels that would overlap the result are hidden first: the annotation list for type 5,
		// bookmark and memo for type 1 in the word editor.
		if (activity.getDocType() == 5) {
			if (activity instanceof UxPdfViewerActivity) {
				((UxPdfViewerActivity) activity).setAnnotationListVisible(false);
			}
		}
		if (activity.getDocType() == 1) {
			if (activity instanceof UxWordEditorActivity) {

				((UxWordEditorActivity) activity).showBookmark(false);
				((UxWordEditorActivity) activity).hideMemo();
			}
		}
		if (activity.getDocType() == 2
				&& activity instanceof UxSheetEditorActivity) {
			res = ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString();
		} else {
			res = mCoreInterface.getSelectedString();
		}
	}

	// /search by google
	private void google() {
		String resString;
		UxDocViewerBase activity;
		if (mActivity != null) {
			activity = mActivity;
		} else {
			activity = mViewerActivity;
		}
		resString = activity.getDocType() == 2 ? ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString() : mCoreInterface.getSelectedString();
		// An empty selection does nothing; otherwise the search runs only if some activity
		// resolves the intent, else a toast is shown.
		if (resString.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
			intent.putExtra(SearchManager.QUERY, resString);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// /search by baidu
	private void baidu() {
		String resString = mCoreInterface.getSelectedString();
		// Null or empty selections end the method before any intent is built.
		if (resString == null || resString.length() < 1) {
			return;
		}

		String searchString = "" + resString;

		// When the default charset is not UTF-8, the string is encoded with the default charset
		// and decoded as UTF-8; on failure searchString becomes null.
		if (!Charset.defaultCharset().displayName().equals("UTF-8")) {
			try {
				searchString = new String(searchString.getBytes(Charset.defaultCharset()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				searchString = null;
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchString));
		mActivity.startActivity(intent);
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// Text Selection Menu
	// /////////////////////////////////////////////////////////////////////////////////
	private void removeHyperlink() {
		// Sheets remove the hyperlink directly; other documents fetch the current hyperlink info
		// and pass it back for removal.
		if (mActivity.getDocType() == 2) {
			mCoreInterface.sheetRemoveHyperlink();
		} else {
			EV.HYPER_LINK_EDITOR item = mCoreInterface.getHyperLinkInfo();
			mCoreInterface.removeHyperlink(item);
		}
	}

	private void editHyperlink() {

	}

	private void runHyperlink() {
		mActivity.runHyperlink();
	}

	private void formatPaste() {
		// Sheets paste format through the clipboard manager with mode 4; other documents use the
		// engine's format paste.
		if (mActivity.getDocType() == 2) {
			mActivity.getClipboardManager().doPaste(4);
		} else {

			mCoreInterface.setFormatPaste();
		}
	}

	private void formatCopy() {
		// Sheets reuse a normal copy and set the flag that allows a format-cell paste; others use
		// the engine's format copy.
		if (mActivity.getDocType() == 2) {
			mCoreInterface.copy();
			mActivity.setbCanPasteFormatCell(true);
		} else {
			mCoreInterface.setFormatCopy();
		}
	}

	private void paste() {

		mActivity.getClipboardManager().doPaste(2);
	}

	private void pasteFormula() {
		mActivity.getClipboardManager().doPaste(6);
	}

	private void pasteValue() {
		mActivity.getClipboardManager().doPaste(3);
	}

	private void cut() {
		// Cell paste is allowed only when the selected object type is 1, 11 or 12, and the
		// format-paste flag is cleared so a later format paste needs a new formatCopy.
		mCoreInterface.cut();
		int objType = mActivity.getObjectHandler().getObjectType();
		if (objType == 1
				|| objType == 12
				|| objType == 11) {
			mActivity.setbCanPasteCell(true);
		} else {
			mActivity.setbCanPasteCell(false);
		}
		mActivity.setbCanPasteFormatCell(false);
	}

	private void copy() {
		// Same paste flags as cut: cell paste for object types 1, 11 or 12, and format-cell paste
		// cleared.
		mCoreInterface.copy();
		int objType = mActivity.getObjectHandler().getObjectType();
		if (objType == 1 || objType == 12
				|| objType == 11) {
			mActivity.setbCanPasteCell(true);
		} else {
			mActivity.setbCanPasteCell(false);
		}

		mActivity.setbCanPasteFormatCell(false);
	}

	private void selectAll() {
		// After selecting everything, the caret position is updated before a long click is
		// performed on the surface view.
		mCoreInterface.selectAll();
		mActivity.getSurfaceView().updateCaretPos();
		mActivity.getSurfaceView().performLongClick();
	}

	private void showAnnotationNote() {
		// Opens the annotation currently selected in the viewer, passing false.
		mViewerActivity.showAnnotation(mViewerActivity.getSelectedAnnotation(), false);
	}

	private void showAnnotationAttributes() {
		mViewerActivity.showAnnotationAttribues();
	}


}
