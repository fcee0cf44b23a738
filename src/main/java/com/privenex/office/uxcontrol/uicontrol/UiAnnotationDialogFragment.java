/*
 * A floating memo window that shows annotation text near a given point. Tapping the text switches
 * it to an editor, and the final text goes to a listener on dismiss. onCreate measures the screen
 * area below the action bar and the memo size, and onCreateDialog builds a non-modal, undimmed
 * window. onActivityCreated needs both of those, and it positions the window and fills in the
 * text. Position and text are written back into the arguments, so a recreated fragment restores
 * its last state.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiAnnotationDialogFragment extends DialogFragment {

	public static final String TAG = "UiAnnotationDialogFragment";

	private int mActionBarHeight = 0;
	
	private int DOCUMENT_VIEW_WIDTH = 0;
	private int DOCUMENT_VIEW_HEIGHT = 0;
	
	private int mDialogWidth = 0;
	private int mDialogHeight = 0;
	
	private Window mWindow;
	private TextView mTextView;
	private EditText mEditView;

	private OnAnnotationCloseListener mOnAnnotationCloseListener;
	
	public interface OnAnnotationCloseListener {
		public void onAnnotationClosed(String text);
	}
	
    /**
     * @param x, y : Fragment가 띄워질 위치
     * @param text : 메모 내용
     */
	public static UiAnnotationDialogFragment newInstance(int x, int y, String text) {
        Bundle args = new Bundle();

        args.putInt("x", x);
        args.putInt("y", y);
        args.putString("text", text);
        
        UiAnnotationDialogFragment fragment = new UiAnnotationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the host is an AppCompatActivity with a support action bar. Its height offsets
		// the window and is subtracted from the usable height.
		mActionBarHeight = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
		
		final Display display = getActivity().getWindowManager().getDefaultDisplay();
		DOCUMENT_VIEW_WIDTH = display.getWidth();
		DOCUMENT_VIEW_HEIGHT = display.getHeight() - mActionBarHeight;
		
		mDialogWidth = getResources().getDimensionPixelSize(R.dimen.dialog_memo_width);
		mDialogHeight = getResources().getDimensionPixelSize(R.dimen.dialog_memo_height);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);

		mWindow = dialog.getWindow();
		mWindow.setBackgroundDrawableResource(R.drawable.memo_bg);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the memo reach the document behind it, and
		// clearing FLAG_DIM_BEHIND keeps that document undimmed.
		mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mWindow.setGravity(Gravity.TOP|Gravity.RIGHT);
		
		dialog.setContentView(R.layout.frame_fragment_pdf_annotation);
		mTextView = (TextView) dialog.findViewById(android.support.v4.R.id.text);
		mEditView = (EditText) dialog.findViewById(R.id.edit_annotation);
		return dialog;
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	Bundle data = getArguments();

    	int x = data.getInt("x", 0);
    	int y = data.getInt("y", 0);
    	String text = data.getString("text");
    	
    	setPosition(x, y);
    	setText(text);
    	
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changedEditMode(true);
			}
		});
		
		// Starts in read mode; the text view takes the editor's text, which setText has just made
		// identical.
		changedEditMode(false);
    }
    
    private void changedEditMode(boolean bEditMode) {
    	if (bEditMode) {
			mTextView.setVisibility(View.GONE);
			mEditView.setVisibility(View.VISIBLE);
			// Places the cursor after the last character, using the text view's length because
			// both views hold the same text when edit mode starts.
			mEditView.setSelection(mTextView.length());
			mEditView.requestFocus();
			// The keyboard is requested 300 ms later, once focus has settled, and not at all when
			// an accessory keyboard state is reported.
			mEditView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!EditorUtil.isAccessoryKeyboardState(getActivity())) {
						EditorUtil.showIme(getActivity(), mEditView);
					}
				}
			}, 300);
		} else {
			mTextView.setText(mEditView.getText());
			mTextView.setVisibility(View.VISIBLE);
			mEditView.setVisibility(View.GONE);
		}
	}

    public void setText(String text) {
    	mTextView.setText(text);
    	mEditView.setText(text);
    	
    	getArguments().putString("text", text);
    }
    
    /**
     * Moves the memo to the other side of the point when it would overflow. With a 300 px wide
     * memo on a 1080 px view, x = 900 gives 1200 > 1080, so x becomes 600. y is tested the same
     * way against the height below the action bar.
     */
    public void setPosition(int x, int y) {
		if (mDialogWidth + x > DOCUMENT_VIEW_WIDTH) {
			x -= mDialogWidth;
		}
		
		if (mDialogHeight + y > DOCUMENT_VIEW_HEIGHT) {
			y -= mDialogHeight;
		}
		
		// The offsets are measured from the top-right gravity corner set in onCreateDialog. y is
		// moved down by the action bar height, while the arguments keep the value without that
		// shift.
		mWindow.getAttributes().x = x;
		mWindow.getAttributes().y = mActionBarHeight + y;
		
		getArguments().putInt("x", x);
    	getArguments().putInt("y", y);
    }
    
	/**
	 * Reports the text of whichever view is visible, the editor if editing has started. If no
	 * listener is set or neither view is visible, nothing is reported.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mOnAnnotationCloseListener != null) {
			
			String str = null;
			
			if (mTextView != null && mTextView.getVisibility() == View.VISIBLE) {
				str = mTextView.getText().toString();
			}
			
			if (mEditView != null && mEditView.getVisibility() == View.VISIBLE) {
				str = mEditView.getText().toString();
			}
			
			if (str != null && mOnAnnotationCloseListener != null) {
				mOnAnnotationCloseListener.onAnnotationClosed(str);
			}
		}
		super.onDismiss(dialog);
	}

	public void setOnAnnotationCloseListener(OnAnnotationCloseListener onAnnotationCloseListener) {
		mOnAnnotationCloseListener = onAnnotationCloseListener;
	}
}
