/*
 * Lists the function categories on phones and chains to a second activity for the chosen category.
 * The titles come from UiSheetFunctionFragmentByFxButton.TITLES, so list positions line up with
 * category numbers the same way as in the tablet menu. The chosen position is passed on as a
 * category number plus its title. When the content activity returns RESULT_OK, this activity also
 * returns RESULT_OK and closes, so the caller sees one result.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.word.office.document.word.reader.R;

/**
 * 폰에서 수식 입력줄의 fx 버튼이 띄우는 함수 분류 화면. 분류를 고르면 그 목록 화면을 띄우고,
 * 거기서 함수를 고르면 RESULT_OK 로 함께 닫힌다.
 */
public class UiSheetFunctionActivityForPhone extends AppCompatActivity {

	/**
	 * Request code that ties onActivityResult to the content activity started below.
	 */
	private static final int REQUEST_CONTENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] titles = new String[UiSheetFunctionFragmentByFxButton.TITLES.length];
		for (int i = 0; i < titles.length; i++)
			titles[i] = getString(UiSheetFunctionFragmentByFxButton.TITLES[i]);
		ListView list = new ListView(this);
		list.setId(R.id.sheet_function_category_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(UiSheetFunctionActivityForPhone.this, UiSheetFunctionContentActivityForPhone.class);
				// Position 0 is the recent list, so subtracting one gives -1, which the content
				// activity treats as recent. Position 2 becomes category 1, the statistical list.
				intent.putExtra(UiSheetFunctionContentActivityForPhone.EXTRA_CATEGORY, position - 1);
				intent.putExtra(UiSheetFunctionContentActivityForPhone.EXTRA_TITLE, titles[position]);
				startActivityForResult(intent, REQUEST_CONTENT);
			}
		});
		setContentView(list);
		if (getSupportActionBar() != null)
			getSupportActionBar().setTitle(R.string.string_sheet_contextmenu_insert_function);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed pick passes through. Backing out of the content screen returns here
		// with the category list still open.
		if (requestCode == REQUEST_CONTENT && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
