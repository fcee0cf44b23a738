/*
 * Shows one list row for each new-document choice; a tap starts the new document and closes the
 * hosting activity. onCreateView builds the choices with makeNewDocList and stores them in
 * mNewDocList in the same order as the displayed names, so a row's position selects its data in
 * onItemClick. Each document type gives one row for each asset template, or a single blank row
 * when its asset folder is empty or cannot be read.
 */
package com.privenex.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.common.base.DialogFragmentBase;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.util.FileUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;
import com.word.office.document.word.reader.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 새 문서 선택 화면 (ActPOWrapper 의 WRAP_ACTION_NEW_DOCUMENT). 인자 "KEY_DOC_TYPE" 의 문서 종류
 * (없으면 모든 종류) 에 대해 assets/&lt;ext&gt;/ 의 template 을 나열하고, 고른 것으로
 * FileUtil.startNewDocument 를 부른다. template 이 없는 종류는 빈 문서로 만든다.
 */
public class FmtPOMNewDoc extends DialogFragmentBase implements AdapterView.OnItemClickListener {
	public static final String TAG = "FmtPOMNewDoc";
	public static final String KEY_DOC_TYPE = "KEY_DOC_TYPE";

	private final ArrayList<UINewDocData> mNewDocList = new ArrayList<UINewDocData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_pom_new_doc, container, false);
		// Without arguments or without the key, NEW_FILE_TYPE_UNKNOWN makes makeNewDocList offer
		// every type.
		int docType = getArguments() != null ? getArguments().getInt(KEY_DOC_TYPE, UINewDocData.NEW_FILE_TYPE_UNKNOWN) : UINewDocData.NEW_FILE_TYPE_UNKNOWN;

		ArrayList<String> names = new ArrayList<String>();
		for (UINewDocData data : makeNewDocList(getActivity(), docType)) {
			// Filled in step with names, so a row's position indexes mNewDocList.
			mNewDocList.add(data);
			names.add(data.getTemplateDisplayName());
		}
		ListView listView = (ListView) view.findViewById(R.id.lvNewDoc);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileUtil.startNewDocument(getActivity(), mNewDocList.get(position));
		// The hosting activity is finished right after the document is started, so the picker does
		// not remain behind it.
		getActivity().finish();
	}

	private static ArrayList<UINewDocData> makeNewDocList(Context context, int docType) {
		ArrayList<Integer> types = new ArrayList<Integer>();
		if (docType != UINewDocData.NEW_FILE_TYPE_UNKNOWN) {
			types.add(docType);
		} else {
			types.add(UINewDocData.NEW_FILE_TYPE_DOC);
			types.add(UINewDocData.NEW_FILE_TYPE_XLS);
			types.add(UINewDocData.NEW_FILE_TYPE_PPT);
			// The HWP type is offered only under a Korean locale, between the slide type and the
			// text type.
			if (DeviceUtil.isLocaleKorea(context))
				types.add(UINewDocData.NEW_FILE_TYPE_HWP);
			types.add(UINewDocData.NEW_FILE_TYPE_TXT);
		}

		ArrayList<UINewDocData> list = new ArrayList<UINewDocData>();
		for (int type : types) {
			String typeName = context.getString(getTypeNameRes(type));
			String[] templates = null;
			try {
				// Templates are looked up in the asset folder named after the type's extension; an
				// IOException leaves templates null and is handled as if there were no templates.
				templates = context.getAssets().list(UINewDocData.getFileExtension(type));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (templates == null || templates.length == 0) {
				// No template: a single row with the plain type name and the fixed name
				// "NeedToCreateNewFile" as its template.
				list.add(makeNewDocData(type, typeName, "NeedToCreateNewFile"));
				continue;
			}
			// One row for each asset, labelled with the type name, a dash and
			// StringUtil.getFileName of the asset name.
			for (String template : templates)
				list.add(makeNewDocData(type, typeName + " - " + StringUtil.getFileName(template), template));
		}
		return list;
	}

	private static UINewDocData makeNewDocData(int type, String displayName, String templateFile) {
		UINewDocData data = new UINewDocData(type);
		data.setTemplateDisplayName(displayName);
		data.setTemplateFileName(templateFile);
		// The path is the bare asset name, the same as the file name, with no folder in front of
		// it.
		data.setTemplateFilePath(templateFile);
		return data;
	}

	private static int getTypeNameRes(int type) {
		switch (type) {
			case UINewDocData.NEW_FILE_TYPE_XLS: return R.string.new_doc_type_sheet;
			case UINewDocData.NEW_FILE_TYPE_PPT: return R.string.new_doc_type_slide;
			case UINewDocData.NEW_FILE_TYPE_HWP: return R.string.new_doc_type_hwp;
			case UINewDocData.NEW_FILE_TYPE_TXT: return R.string.new_doc_type_text;
			// Any type not listed above, NEW_FILE_TYPE_DOC included, gets new_doc_type_word.
			default: return R.string.new_doc_type_word;
		}
	}
}
