/*
 * Defines the inline popup's functions and, for each kind of selection, which functions appear
 * directly and which go under More. Each InlineType holds a main array and a more array.
 * getFunctionList returns the first mVisibleFunctionLength main entries, and getMoreFunctionList
 * returns the rest of main followed by the more array. Both return ordinals rather than enum
 * values and drop the annotation functions unless the document type is 5. The visible length is
 * per-constant state that callers set when the popup can't fit every main entry, and reset with
 * restoreVisibleFunctionLength.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineFunction;

import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 인라인(문맥) 팝업의 기능과 팝업 종류.
 * FunctionType 의 순서는 PopupController 가 ordinal 로 나누어 처리하므로 바꾸면 안 된다
 * (0 전체 선택, 1 복사, 2 잘라내기, 3 붙여넣기, 4 서식 복사, 5 서식 붙여넣기, 6~8 하이퍼링크 실행/편집/제거, 9 삭제,
 * 10 값 붙여넣기, 11 수식 붙여넣기, 12 더보기, 13~15 주석(뷰어), 16 주석 노트, 17 번역, 18 메모, 19 숨기기, 20 보이기, 21 삭제).
 * InlineType 은 선택된 것의 종류이고, 문서 종류 번호(0 편집기 공통, 1 Word/뷰어, 2 Sheet, 3 Slide, 4 Text, 5 PDF)마다
 * 팝업에 바로 보일 기능(getFunctionList)과 더보기 기능(getMoreFunctionList)을 가진다.
 */
public class UiInlineFunction {

	/**
	 * Every constant passes 0 as its icon id, so getIconId returns 0 for all of them.
	 */
	public enum FunctionType {
		SELECT_ALL(R.string.string_ui_inline_select_all, 0),
		COPY(R.string.string_ui_inline_copy, 0),
		CUT(R.string.string_ui_inline_cut, 0),
		PASTE(R.string.string_ui_inline_paste, 0),
		FORMAT_COPY(R.string.string_ui_inline_format_copy, 0),
		FORMAT_PASTE(R.string.string_ui_inline_format_paste, 0),
		RUN_HYPERLINK(R.string.string_contextmenu_object_run_hyperlink, 0),
		EDIT_HYPERLINK(R.string.string_ui_inline_edit_hyperlink, 0),
		REMOVE_HYPERLINK(R.string.string_ui_inline_remove_hyperlink, 0),
		DELETE(R.string.delete, 0),
		PASTE_VALUE(R.string.string_ui_inline_paste_value, 0),
		PASTE_FORMULA(R.string.string_ui_inline_paste_formula, 0),
		MORE(R.string.string_contextmenu_object_more, 0),
		ANNOTATION_ATTRIBUTES(R.string.string_inlinepopup_annotation_attributes, 0),
		ANNOTATION_DELETE(R.string.menu_annotation_list_delete, 0),
		ANNOTATION_DRAWING_PROPERTY(R.string.string_ui_inline_drawing_property, 0),
		ANNOTATION_NOTE(R.string.string_ui_inline_annotation_note, 0),
		TRANSLATE(R.string.string_ui_inline_translate, 0),
		MEMO(R.string.string_ui_inline_memo, 0),
		HIDE(R.string.string_ui_inline_hide, 0),
		SHOW(R.string.string_ui_inline_show, 0),
		DELETE_CONTENTS(R.string.string_ui_inline_delete_contents, 0);

		private final int mTextId;
		private final int mIconId;

		FunctionType(int textId, int iconId) {
			mTextId = textId;
			mIconId = iconId;
		}

		public int getTextId() {
			return mTextId;
		}

		public int getIconId() {
			return mIconId;
		}
	}

	/**
	 * Shared main and more lists for object selections. Several constants hold these same array
	 * instances.
	 */
	private static final FunctionType[] OBJECT_MAIN = { FunctionType.CUT, FunctionType.COPY, FunctionType.DELETE };
	private static final FunctionType[] OBJECT_MORE = { FunctionType.PASTE, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE };

	public enum InlineType {
		NONE(new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.PASTE }, new FunctionType[] {}),
		TEXT_CURSOR(new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.PASTE }, new FunctionType[] { FunctionType.FORMAT_PASTE }),
		TEXT_BLOCK(new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE },
				new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK,
						FunctionType.EDIT_HYPERLINK, FunctionType.REMOVE_HYPERLINK, FunctionType.TRANSLATE, FunctionType.MEMO }),
		TEXT_FRAME(OBJECT_MAIN, OBJECT_MORE),
		TABLE_CELL(new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.DELETE }, new FunctionType[] { FunctionType.SELECT_ALL }),
		SHEET_CELL(new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.DELETE },
				new FunctionType[] { FunctionType.PASTE_VALUE, FunctionType.PASTE_FORMULA, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE,
						FunctionType.RUN_HYPERLINK, FunctionType.EDIT_HYPERLINK, FunctionType.REMOVE_HYPERLINK, FunctionType.MEMO }),
		SHEET_HEADER_ROWCOLUMN(new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.HIDE, FunctionType.SHOW },
				new FunctionType[] {}),
		IMAGE(OBJECT_MAIN, OBJECT_MORE),
		SHAPE(OBJECT_MAIN, OBJECT_MORE),
		LINE(OBJECT_MAIN, OBJECT_MORE),
		CHART(OBJECT_MAIN, OBJECT_MORE),
		GROUP(OBJECT_MAIN, OBJECT_MORE),
		GROUP_WITH_CHART(OBJECT_MAIN, OBJECT_MORE),
		MULTI(OBJECT_MAIN, new FunctionType[] {}),
		VIDEO(new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.DELETE }, new FunctionType[] {}),
		PEN_DRAW(OBJECT_MAIN, new FunctionType[] {}),
		SMARTART(OBJECT_MAIN, OBJECT_MORE),
		SMARTART_CHILD(OBJECT_MAIN, new FunctionType[] {}),
		/** 뷰어에서 글자를 고른 때 */
		VIEWER_TEXTMARK(new FunctionType[] { FunctionType.COPY, FunctionType.MEMO }, new FunctionType[] {}),
		/** 뷰어에서 객체(PDF 주석 등)를 고른 때 */
		VIEWER_OBJECT(new FunctionType[] { FunctionType.COPY, FunctionType.ANNOTATION_ATTRIBUTES, FunctionType.ANNOTATION_NOTE, FunctionType.ANNOTATION_DELETE },
				new FunctionType[] {}),
		VIEWER_TAP_FUNCTION(new FunctionType[] { FunctionType.ANNOTATION_DRAWING_PROPERTY }, new FunctionType[] {}),
		/** 시트 셀 삭제의 하위 메뉴 */
		SUBMENU_DELETE(new FunctionType[] { FunctionType.DELETE_CONTENTS }, new FunctionType[] {});

		private final FunctionType[] mMain;
		private final FunctionType[] mMore;
		/**
		 * Enum constants are single instances, so this length is shared by every user of a type
		 * and keeps its value until it is reset.
		 */
		private int mVisibleFunctionLength;

		InlineType(FunctionType[] main, FunctionType[] more) {
			mMain = main;
			mMore = more;
			mVisibleFunctionLength = main.length;
		}

		/** 주석 기능은 PDF(5)에서만 보인다. */
		private ArrayList<Integer> toList(FunctionType[] functions, int docType, int from, int to) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			// subList takes from as inclusive and to as exclusive, so callers pass a range inside
			// the array.
			for (FunctionType f : Arrays.asList(functions).subList(from, to)) {
				// Ordinals 13 to 16 are the four annotation entries, so they must stay next to
				// each other in FunctionType for this range test to work.
				boolean annotation = f.ordinal() >= FunctionType.ANNOTATION_ATTRIBUTES.ordinal() && f.ordinal() <= FunctionType.ANNOTATION_NOTE.ordinal();
				if (annotation && docType != 5)
					continue;
				// Ordinals, not enum values, go into the list. For example, VIEWER_OBJECT's main
				// array yields [1] for doc type 1 and [1, 13, 16, 14] for doc type 5.
				list.add(f.ordinal());
			}
			return list;
		}

		public ArrayList<Integer> getFunctionList(int docType) {
			// The min keeps the range inside the array when the visible length was set above the
			// main count.
			return toList(mMain, docType, 0, Math.min(mVisibleFunctionLength, mMain.length));
		}

		/** 팝업에 다 보이지 못한 주 기능이 있으면 더보기의 앞에 온다. */
		public ArrayList<Integer> getMoreFunctionList(int docType) {
			// Example: TEXT_BLOCK with a visible length of 2 shows [2, 1], and More begins with
			// PASTE (3) before its own eight entries.
			ArrayList<Integer> list = toList(mMain, docType, Math.min(mVisibleFunctionLength, mMain.length), mMain.length);
			list.addAll(toList(mMore, docType, 0, mMore.length));
			return list;
		}

		public void setVisibleFunctionLength(int length) {
			// Not clamped here. Readers cap it at the main length with Math.min.
			mVisibleFunctionLength = length;
		}

		public void restoreVisibleFunctionLength() {
			// Restores the constructor's default, so every main entry is visible again.
			mVisibleFunctionLength = mMain.length;
		}
	}
}
