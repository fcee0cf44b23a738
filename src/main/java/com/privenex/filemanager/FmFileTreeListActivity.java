/*
 * Builds a plain list in code and creates a zip-mode operator through the shared domain, which
 * then drives the screen. The activity asks the operator to preview the archive, and the
 * operator's events refill the list or ask for a password. A row tap hands the item at that
 * position back to the operator, so the rows must stay in the same order as the operator's list.
 * The operator is released when the activity is destroyed.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.privenex.filemanager.operator.FmFileOperator;

import java.util.ArrayList;

/**
 * Shows the tree of the zip file named in the extra "defaultpath" (the screen FmFileUtil opens a
 * zip in): folders open, files are extracted and opened, and a password is asked for when an
 * entry is encrypted.
 */
public class FmFileTreeListActivity extends Activity implements FmFileOperator.IEventListener {
	private FmFileOperator m_oOperator;
	private ArrayAdapter<String> m_oAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView oListView = new ListView(this);
		m_oAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		oListView.setAdapter(m_oAdapter);
		oListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up because onEvent copies the operator's list into the adapter in
				// order.
				m_oOperator.onSelect(m_oOperator.getFileList().get(position));
			}
		});
		setContentView(oListView);

		m_oOperator = FmFileDomain.instance().createOperator(this, FmOperationMode.Zip);
		// The listener is set before the preview starts, so the first result event reaches this
		// screen.
		m_oOperator.setEventListener(this);
		String strZipPath = getIntent().getStringExtra("defaultpath");
		// With no path extra nothing is loaded, and the list stays empty.
		if (strZipPath != null)
			m_oOperator.excuteZipPreview(strZipPath);
	}

	@Override
	public void onEvent(FmOperationMode eOpMode, int nRetCode, int nExtra, Object pData) {
		if (nRetCode == 1) {
			// Rebuilds every row from the operator's current list, showing each item's name with
			// its extension.
			m_oAdapter.clear();
			for (FmFileItem oItem : m_oOperator.getFileList())
				m_oAdapter.add(oItem.getFullFileName());
		} else if (nRetCode == 2097169 || nRetCode == 2097170) {
			// Either of these two codes opens the password prompt.
			askPassword();
		}
	}

	private void askPassword() {
		final EditText oPassword = new EditText(this);
		oPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setView(oPassword)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The typed password goes to the operator; cancel only closes the dialog.
						m_oOperator.excuteZipFilePassword(oPassword.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	protected void onDestroy() {
		m_oOperator.release();
		super.onDestroy();
	}
}
