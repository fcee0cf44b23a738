/*
 * Wraps a ListView as a unit whose rows come from the built-in ItemAdapter or a caller's adapter,
 * and turns row taps and long presses into unit events with the row position. Item only holds
 * display settings. ItemAdapter applies all of them on every getView and resets whatever an item
 * leaves unset, so recycled rows never keep an earlier item's look. setListViewHeightBasedOnItems
 * measures every row to fit a list's height to its content.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.word.office.document.word.reader.R;

import java.util.List;

/**
 * ListView 를 감싸는 list unit. 항목을 누르면 eUE_ItemSelected 에 묶인 명령을 위치(Integer)와 함께 보낸다.
 * items 를 주면 Item 을 layoutRes 로 그리는 기본 adapter 를 쓰고, 아니면 setCustomAdapter 로 준 adapter 를 쓴다.
 */
public class UiUnit_ListControl extends UiUnitView {

	/** 목록의 한 행. separator 는 선택되지 않는 구분선이다. */
	public static class Item {
		protected boolean m_bSeparator;
		protected String m_strText;
		/**
		 * -1 means no icon: the adapter shows an icon only for an id above 0, and a set drawable
		 * wins over the id.
		 */
		protected int m_nIconResId = -1;
		protected Drawable m_oIconDrawable;
		protected int m_nRightIconResId = -1;
		protected boolean m_bHasColorbar;
		/** 색 막대의 색 (hasColorbar 인 항목) */
		public int m_Colorbar;
		protected boolean m_bChecked;
		protected boolean m_bEnable = true;
		/**
		 * When above 0, an unchecked row without a right icon gets an INVISIBLE option view, so
		 * its text lines up with checked rows.
		 */
		protected int m_nCheckedResId = -1;
		protected int m_nCodePage;
		protected boolean m_bTextBold;
		protected boolean m_bTextItalic;
		protected boolean m_bTextWithLine;
		protected boolean m_bTextGravityCenter;
		/**
		 * Size in sp; -1 means fall back to the default size the adapter recorded.
		 */
		protected int m_nTextSize = -1;
		/**
		 * Needed because every int is a valid colour, so m_nTextColor alone cannot say whether a
		 * colour was set.
		 */
		protected boolean m_bHasTextColor;
		protected int m_nTextColor;

		public Item(boolean bSeparator) {
			m_bSeparator = bSeparator;
		}

		public Item(String strText) {
			m_strText = strText;
		}

		public Item(String strText, int nIconResId, int nRightIconResId) {
			m_strText = strText;
			m_nIconResId = nIconResId;
			m_nRightIconResId = nRightIconResId;
		}

		public Item(String strText, Drawable oIcon, int nRightIconResId) {
			m_strText = strText;
			m_oIconDrawable = oIcon;
			m_nRightIconResId = nRightIconResId;
		}

		public Item(String strText, int nIconResId, int nColorbar, boolean bHasColorbar) {
			m_strText = strText;
			m_nIconResId = nIconResId;
			m_Colorbar = nColorbar;
			m_bHasColorbar = bHasColorbar;
		}

		public boolean isSeparator() { return m_bSeparator; }
		public String getText() { return m_strText; }
		public void setChecked(boolean bChecked) { m_bChecked = bChecked; }
		public boolean isChecked() { return m_bChecked; }
		public void setEnable(boolean bEnable) { m_bEnable = bEnable; }
		public boolean isEnable() { return m_bEnable; }
		public void setCheckedResource(int nResId) { m_nCheckedResId = nResId; }
		public void setCodePage(int nCodePage) { m_nCodePage = nCodePage; }
		public int getCodePage() { return m_nCodePage; }
		public void setTextBold(boolean b) { m_bTextBold = b; }
		public void setTextItalic(boolean b) { m_bTextItalic = b; }
		public void setTextWithLine(boolean b) { m_bTextWithLine = b; }
		public void setTextGravityCenter(boolean b) { m_bTextGravityCenter = b; }
		public void setTextSize(int nSizeSp) { m_nTextSize = nSizeSp; }
		public void setTextColor(int nColor) { m_nTextColor = nColor; m_bHasTextColor = true; }
	}

	/** Item 을 layout 의 image(아이콘)/name(글자)/colorbar/option(체크 또는 오른쪽 아이콘)에 그린다. 없는 view 는 건너뛴다. */
	private static class ItemAdapter extends UiCustomAdapter<Item> {
		/**
		 * Read from the first row created without a reused view, before any item styling, and used
		 * to restore size and colour on rows whose item sets none.
		 */
		private float m_fDefaultTextSize;
		private ColorStateList m_oDefaultTextColors;
		ItemAdapter(Context oContext, int nResId, List<Item> oItems, UiUnit_ListControl oOwner) {
			super(oContext, nResId, oItems, oOwner);
		}

		/**
		 * Two types keep separator views and text rows in separate recycle pools, so each getView
		 * branch only receives a convertView of its own kind.
		 */
		@Override
		public int getViewTypeCount() { return 2; }

		@Override
		public int getItemViewType(int nPosition) { return getItem(nPosition).isSeparator() ? 1 : 0; }

		/**
		 * Returning false makes the ListView ask isEnabled per position, which keeps separators
		 * and disabled items from being clicked or selected.
		 */
		@Override
		public boolean areAllItemsEnabled() { return false; }

		@Override
		public boolean isEnabled(int nPosition) {
			Item oItem = getItem(nPosition);
			return !oItem.isSeparator() && oItem.isEnable();
		}

		@Override
		public View getView(int nPosition, View oConvertView, ViewGroup oParent) {
			Item oItem = getItem(nPosition);
			if (oItem.isSeparator()) {
				if (oConvertView != null)
					return oConvertView;
				View oLine = new View(getContext());
				// One dp turned into pixels, e.g. 2 px at a density of 2.0.
				oLine.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics())));
				oLine.setBackgroundColor(0xffd4d4d4);
				return oLine;
			}
			View oView = super.getView(nPosition, oConvertView, oParent);
			oView.setEnabled(oItem.isEnable());

			ImageView oIcon = (ImageView) oView.findViewById(R.id.image);
			if (oIcon != null) {
				if (oItem.m_oIconDrawable != null) {
					oIcon.setImageDrawable(oItem.m_oIconDrawable);
					oIcon.setVisibility(View.VISIBLE);
				} else if (oItem.m_nIconResId > 0) {
					oIcon.setImageResource(oItem.m_nIconResId);
					oIcon.setVisibility(View.VISIBLE);
				} else
					oIcon.setVisibility(View.GONE);
				oIcon.setEnabled(oItem.isEnable());
			}

			TextView oText = (TextView) oView.findViewById(R.id.name);
			if (oText != null) {
				// Captured only when no view was passed in for reuse, since a recycled row may
				// still carry an earlier item's custom size or colour.
				if (m_oDefaultTextColors == null && oConvertView == null) {
					m_fDefaultTextSize = oText.getTextSize();
					m_oDefaultTextColors = oText.getTextColors();
				}
				oText.setText(oItem.m_strText);
				oText.setEnabled(oItem.isEnable());
				// Bold and italic combine as flags: both set give BOLD | ITALIC, i.e. 1 | 2 = 3,
				// the bold-italic style.
				int nStyle = (oItem.m_bTextBold ? Typeface.BOLD : 0) | (oItem.m_bTextItalic ? Typeface.ITALIC : 0);
				oText.setTypeface(Typeface.create(Typeface.DEFAULT, nStyle));
				// The strike-through flag is cleared as well as set, since a recycled row may have
				// been struck through before.
				if (oItem.m_bTextWithLine)
					oText.setPaintFlags(oText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				else
					oText.setPaintFlags(oText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				oText.setGravity((oItem.m_bTextGravityCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
				// getTextSize returns pixels, so the saved default is restored with
				// COMPLEX_UNIT_PX to get the exact original size back.
				if (oItem.m_nTextSize > 0)
					oText.setTextSize(TypedValue.COMPLEX_UNIT_SP, oItem.m_nTextSize);
				else if (m_oDefaultTextColors != null)
					oText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fDefaultTextSize);
				if (oItem.m_bHasTextColor)
					oText.setTextColor(oItem.m_nTextColor);
				else if (m_oDefaultTextColors != null)
					oText.setTextColor(m_oDefaultTextColors);
			}

			View oColorbar = oView.findViewById(R.id.colorbar);
			if (oColorbar != null) {
				oColorbar.setVisibility(oItem.m_bHasColorbar ? View.VISIBLE : View.GONE);
				// Alpha is forced opaque: a colour of 0x3366CC is drawn as 0xFF3366CC.
				if (oItem.m_bHasColorbar)
					oColorbar.setBackgroundColor(0xff000000 | oItem.m_Colorbar);
			}

			// option: 체크된 항목은 체크 표시, 아니면 오른쪽 아이콘(화살표 등)
			ImageView oOption = (ImageView) oView.findViewById(R.id.option);
			if (oOption != null) {
				// A checked item without a check image, or an unchecked one without a right icon,
				// falls to the last branch.
				if (oItem.m_bChecked && oItem.m_nCheckedResId > 0) {
					oOption.setImageResource(oItem.m_nCheckedResId);
					oOption.setVisibility(View.VISIBLE);
				} else if (!oItem.m_bChecked && oItem.m_nRightIconResId > 0) {
					oOption.setImageResource(oItem.m_nRightIconResId);
					oOption.setVisibility(View.VISIBLE);
				} else
					oOption.setVisibility(oItem.m_nCheckedResId > 0 ? View.INVISIBLE : View.GONE);
			}
			return oView;
		}
	}

	private BaseAdapter m_oAdapter;

	public UiUnit_ListControl(Context oContext, int nLayoutResId, List<? extends Item> oItems) {
		super(oContext);
		ListView oList = new ListView(oContext);
		// setWidth edits these params in place, so it depends on them being set here.
		oList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		oList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> oParent, View oView, int nPosition, long lId) {
				sendEvent(UiEnum.EUnitEvent.eUE_ItemSelected, nPosition);
			}
		});
		oList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> oParent, View oView, int nPosition, long lId) {
				// The sendEvent result decides whether the long press counts as consumed.
				return sendEvent(UiEnum.EUnitEvent.eUE_ItemLongClicked, nPosition);
			}
		});
		m_oNativeView = oList;
		// With null items no adapter is set; the list stays empty until setCustomAdapter is
		// called.
		if (oItems != null) {
			@SuppressWarnings("unchecked")
			List<Item> oList2 = (List<Item>) oItems;
			setCustomAdapter(new ItemAdapter(oContext, nLayoutResId, oList2, this));
		}
	}

	@Override
	public ListView getNativeView() {
		return (ListView) m_oNativeView;
	}

	public void setCustomAdapter(BaseAdapter oAdapter) {
		m_oAdapter = oAdapter;
		getNativeView().setAdapter(oAdapter);
	}

	public BaseAdapter getCustomAdapter() {
		return m_oAdapter;
	}

	public BaseAdapter getAdapter() {
		return m_oAdapter;
	}

	/** nResId 는 divider 로 쓸 drawable 또는 color 리소스. */
	public void setDivider(int nResId) {
		getNativeView().setDivider(m_oContext.getResources().getDrawable(nResId));
	}

	public void setDividerHeight(int nHeight) {
		getNativeView().setDividerHeight(nHeight);
	}

	public void setWidth(int nWidth) {
		ViewGroup.LayoutParams oParams = getNativeView().getLayoutParams();
		oParams.width = nWidth;
		getNativeView().setLayoutParams(oParams);
	}

	/** 모든 항목의 높이와 divider 를 더해 list 의 높이로 정한다(스크롤 없이 다 보이도록). */
	public void setListViewHeightBasedOnItems(ListView oList) {
		ListAdapter oAdapter = oList.getAdapter();
		if (oAdapter == null)
			return;
		// Before the list has been laid out its width is 0, so rows are measured UNSPECIFIED at
		// their natural width; afterwards AT_MOST the list width lets wrapping text report its
		// real height.
		int nWidthSpec = View.MeasureSpec.makeMeasureSpec(oList.getWidth() > 0 ? oList.getWidth() : 0,
				oList.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int nHeight = 0;
		int nCount = oAdapter.getCount();
		for (int i = 0; i < nCount; i++) {
			// A fresh row is made for each position, with no view reuse, so the cost grows with
			// the item count.
			View oItem = oAdapter.getView(i, null, oList);
			oItem.measure(nWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			nHeight += oItem.getMeasuredHeight();
		}
		// Dividers sit only between rows: three 48 px rows with a 1 px divider give 144 + 2 = 146
		// px, before padding.
		if (nCount > 1)
			nHeight += oList.getDividerHeight() * (nCount - 1);
		ViewGroup.LayoutParams oParams = oList.getLayoutParams();
		// Uses the passed list's existing layout params, so that list must already have some.
		oParams.height = nHeight + oList.getPaddingTop() + oList.getPaddingBottom();
		oList.setLayoutParams(oParams);
		oList.requestLayout();
	}
}
