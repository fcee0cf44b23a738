/*
 * Keeps one annotation's text in two views: setContentsView copies the annotation's text (null
 * read as empty) into both the read-only text view and the edit box. It then switches to view
 * mode. changedEditMode chooses which view is visible, and getAnnotationText compares the edit box
 * against the annotation's own text. The annotation object itself is never changed here. setX and
 * setY with a flag store their target before any animation, and onLayout reports real layout
 * changes to one listener.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.objects.Annotation;
import com.word.office.document.word.reader.R;

/**
 * PDF 주석(메모) 창. 제목 줄(titlebar)을 길게 눌러 옮길 수 있고, 보기 상태에서는 글(text)을,
 * 편집 상태에서는 입력 칸(edit_annotation)을 보인다. getAnnotationText 는 글이 바뀐 경우에만 새 글을 준다.
 */
public class UiAnnotationDialogLayout extends LinearLayout {

	public interface OnLayoutChangedListener {
		void OnLayoutChanged();
	}

	private Annotation m_oAnnotation;
	private OnLayoutChangedListener m_oLayoutChangedListener;
	private boolean m_bReadOnly = false;
	private float m_fTempX;
	private float m_fTempY;

	public UiAnnotationDialogLayout(Context context) {
		super(context);
	}

	public UiAnnotationDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TextView getTextView() {
		return (TextView) findViewById(R.id.text);
	}

	private EditText getEditView() {
		return (EditText) findViewById(R.id.edit_annotation);
	}

	public void setContentsView(Annotation annotation) {
		m_oAnnotation = annotation;
		// Null becomes empty so both views and the later comparison in getAnnotationText start
		// from the same baseline.
		String text = annotation.getText() == null ? "" : annotation.getText();
		getTextView().setText(text);
		getEditView().setText(text);
		changedEditMode(false);
	}

	public Annotation getAnnotation() {
		return m_oAnnotation;
	}

	/** 편집한 글. 원래 글과 같으면 null. */
	public String getAnnotationText() {
		if (m_oAnnotation == null)
			return null;
		String edited = getEditView().getText().toString();
		String original = m_oAnnotation.getText() == null ? "" : m_oAnnotation.getText();
		// Null means nothing changed, so callers can skip writing back; e.g. original text null
		// and an empty edit box compare as "" equals "" and give null.
		return edited.equals(original) ? null : edited;
	}

	public void changedEditMode(boolean bEditMode) {
		// Read-only wins: once setReadOnlyAnnotation has run, the edit box never shows, even when
		// edit mode is asked for.
		boolean bEdit = bEditMode && !m_bReadOnly;
		getEditView().setVisibility(bEdit ? View.VISIBLE : View.GONE);
		getTextView().setVisibility(bEdit ? View.GONE : View.VISIBLE);
		if (bEdit) {
			getEditView().requestFocus();
			// Puts the cursor after the existing text.
			getEditView().setSelection(getEditView().length());
		} else {
			// Leaving edit mode copies the edit box into the text view, so unsaved edits stay
			// visible while reading.
			getTextView().setText(getEditView().getText());
		}
	}

	public void setReadOnlyAnnotation() {
		m_bReadOnly = true;
		changedEditMode(false);
	}

	public void setOnLayoutChangedListener(OnLayoutChangedListener listener) {
		m_oLayoutChangedListener = listener;
	}

	public void setX(float x, boolean bAnimation) {
		// The target is stored first because an animated move reaches x only after 150 ms;
		// getTempX returns the target in the meantime.
		m_fTempX = x;
		if (bAnimation)
			animate().x(x).setDuration(150);
		else
			setX(x);
	}

	public void setY(float y, boolean bAnimation) {
		m_fTempY = y;
		if (bAnimation)
			animate().y(y).setDuration(150);
		else
			setY(y);
	}

	public float getTempX() {
		return m_fTempX;
	}

	public float getTempY() {
		return m_fTempY;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only real changes are reported, not every layout pass.
		if (changed && m_oLayoutChangedListener != null)
			m_oLayoutChangedListener.OnLayoutChanged();
	}
}
