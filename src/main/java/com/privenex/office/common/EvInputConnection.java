/*
 * Routes keyboard input to UxSurfaceView: the editable text and the batch edits come from the
 * view, and each composing or committed text goes through BaseInputConnection first, is then
 * forwarded to the view, and is followed by a caret update.
 */
package com.privenex.office.common;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

/**
 * The keyboard's connection to the document view. The text it edits is the view's mirror of the
 * text around the engine caret; each edit is also handed to the view, which passes it on to the
 * engine.
 */
public class EvInputConnection extends BaseInputConnection
{
	private final UxSurfaceView mView;

	public EvInputConnection(UxSurfaceView view)
	{
		// true declares a full editor, so BaseInputConnection edits the Editable that getEditable
		// returns.
		super(view, true);
		mView = view;
	}

	@Override
	public Editable getEditable()
	{
		return mView.getEditableText();
	}

	@Override
	public boolean beginBatchEdit()
	{
		return mView.beginBatchEdit();
	}

	@Override
	public boolean endBatchEdit()
	{
		return mView.endBatchEdit();
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition)
	{
		boolean result = super.setComposingText(text, newCursorPosition);
		mView.setComposingText(text, newCursorPosition);
		mView.updateCaretPos();
		return result;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition)
	{
		boolean result = super.commitText(text, newCursorPosition);
		mView.commitText(text, newCursorPosition);
		mView.updateCaretPos();
		return result;
	}

	@Override
	public boolean finishComposingText()
	{
		super.finishComposingText();
		// The base class ends the composing span first; the keyboard gets the view's result.
		return mView.finishComposingText();
	}
}
