/*
 * Gathers the enums and constants shared by UI units. These are the commands a unit sends to its
 * OnCommandListener, the events a unit binds commands to with setEvent, the dialog button layouts
 * and editor styles, and the slideshow intent extras. It also defines the text encodings paired
 * with the code page handed to the engine.
 */
package com.privenex.office.uxcontrol.uiunit;

/**
 * UI unit 에서 사용하는 enum 모음.
 * EUnitCommand: unit 이 OnCommandListener 로 보내는 명령, EUnitEvent: unit 에서 일어나는 이벤트,
 * EUnitStyle: dialog 버튼 구성과 편집기 종류.
 */
public class UiEnum {

	/**
	 * UiTextToSpeechPanel.onCommand acts only on the four eUC_TTS_* values and ignores the rest.
	 */
	public enum EUnitCommand {
		eUC_None,
		eUC_ItemSelect,
		eUC_LeftPanelOpen,
		eUC_LeftPanelClose,
		eUC_BottomPanelOpen,
		eUC_BottomPanelClose,
		eUC_FrameAttach,
		eUC_FrameDetach,
		eUC_Dialog,
		eUC_DialogPositiveDismiss,
		eUC_DialogNegativeDismiss,
		eUC_DialogNeutralDismiss,
		eUC_UserValueInput,
		eUC_ProgressCancel,
		eUC_Doc_Close_Save_Confirm,
		eUC_Doc_Close_Save_No,
		eUC_Doc_Close_Save_Cancel,
		eUC_Doc_Edit_Print_Save_Confirm,
		eUC_Doc_Edit_Send_Save_Confirm,
		eUC_Save_to_2003_format_Confirm,
		eUC_DualMonitor_Primary,
		eUC_FileCopy,
		eUC_File_Big_Folder_Loading,
		eUC_File_NewFolder,
		eUC_File_SaveAs,
		eUC_File_SaveAsOverwite,
		eUC_File_PptTypeIndex,
		eUC_SheetAddSheet,
		eUC_SheetContext,
		eUC_SheetSelectSheet,
		eUC_SlideAdd,
		eUC_SlideAddTypeSelect,
		eUC_SlideDelete,
		eUC_SlideDuplicate,
		eUC_SlideInsertDismiss,
		eUC_SlideTypeSelect,
		eUC_SlideDialog_Dismiss,
		eUc_SlideShow,
		eUC_TTS_Show_Stop_Button,
		eUC_TTS_Select_Play_Complete,
		eUC_TTS_Not_Enable,
		eUC_TTS_Audis_Focus_Loss
	}

	public enum EUnitEvent {
		eUE_Click,
		eUE_SingleTap,
		eUE_ItemSelected,
		eUE_ItemLongClicked
	}

	/**
	 * UiUnit_Dialog gives buttons only to the four eUS_Dialog*Button styles other than the context
	 * menu and spinner ones; every other style builds a dialog without buttons.
	 */
	public enum EUnitStyle {
		eUS_Dialog1Button,
		eUS_Dialog1CancelButton,
		eUS_Dialog2Button,
		eUS_Dialog3Button,
		eUS_DialogContextMenuButton,
		eUS_DialogSpinnerButton,
		eUS_Viewer,
		eUS_Word,
		eUS_Slide
	}

	public enum EDrawingMode {
		PANNING
	}

	/** UxSlideShowActivity 로 넘기는 intent extra 의 이름과 값 */
	public interface ACTIVITY_EXTRATYPE {
		/**
		 * Key of the extra; its values are in ACTIVITY_EXTRAVALUE.
		 */
		String EXTRATYPE_SLIDESHOW = "slideshow_type";
	}

	public interface ACTIVITY_EXTRAVALUE {
		int EXTRAVALUE_SLIDESHOW_FIRST = 0;
		int EXTRAVALUE_SLIDESHOW_CURRENT = 1;
	}

	/**
	 * Text 문서 인코딩 목록. 순서가 곧 UxTextEditorActivity 의 encoding list id 이다.
	 * codePage 는 엔진에 넘기는 Windows code page 이고, 0 은 자동 감지이다.
	 */
	public enum EncodingType {
		/**
		 * getType indexes values() by ordinal, so inserting or reordering constants changes which
		 * encoding a stored list id selects.
		 */
		AUTO_DETECT("Auto Detect", 0),
		UTF_8("Unicode (UTF-8)", 65001),
		UTF_16LE("Unicode (UTF-16LE)", 1200),
		UTF_16BE("Unicode (UTF-16BE)", 1201),
		KOREAN("Korean (EUC-KR)", 949),
		JAPANESE("Japanese (Shift_JIS)", 932),
		CHINESE_SIMPLIFIED("Chinese Simplified (GBK)", 936),
		CHINESE_TRADITIONAL("Chinese Traditional (Big5)", 950),
		WESTERN("Western European (Windows-1252)", 1252),
		CENTRAL_EUROPEAN("Central European (Windows-1250)", 1250),
		CYRILLIC("Cyrillic (Windows-1251)", 1251),
		GREEK("Greek (Windows-1253)", 1253),
		TURKISH("Turkish (Windows-1254)", 1254),
		HEBREW("Hebrew (Windows-1255)", 1255),
		ARABIC("Arabic (Windows-1256)", 1256),
		BALTIC("Baltic (Windows-1257)", 1257),
		VIETNAMESE("Vietnamese (Windows-1258)", 1258),
		THAI("Thai (Windows-874)", 874);

		/**
		 * Label string kept alongside codePage; nothing here reads it.
		 */
		public final String title;
		public final int codePage;

		EncodingType(String title, int codePage) {
			this.title = title;
			this.codePage = codePage;
		}

		/** list id(순서)로 찾는다. 범위 밖이면 자동 감지. */
		public static EncodingType getType(int id) {
			// With 18 constants, valid ids are 0 to 17: getType(1) gives UTF_8, getType(17) gives
			// THAI, and getType(18) or getType(-1) fall back to AUTO_DETECT.
			EncodingType[] types = values();
			if (id < 0 || id >= types.length)
				return AUTO_DETECT;
			return types[id];
		}
	}
}
