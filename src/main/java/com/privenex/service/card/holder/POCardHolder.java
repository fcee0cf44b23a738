/*
 * Base view holder for all home card types, plus a factory that builds a holder from a view-type
 * index. The constructor finds the shared card and background views, sets the card width, then
 * calls the subclass's onCreateHolder. Subclasses must therefore look up their views there,
 * because their own constructor bodies run later. On bind, the base class applies the card's
 * background colour and clickability. Subclasses send user actions through
 * onCardActionEventPerformed to one optional OnCardActionListener.
 */
package com.privenex.service.card.holder;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.event.ECardAction;
import com.privenex.service.card.event.OnCardActionListener;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public abstract class POCardHolder extends RecyclerView.ViewHolder {
	/**
	 * Widths in dp. initCardWidth converts the tablet value to pixels.
	 */
	public static int MAX_CARD_WIDTH_TABLET = 620;
	public static int MAX_CARD_WIDTH_PHONE = 320+16;
	
	public View mCard;
	
	protected View mBackground;
	protected OnCardActionListener mOnActionListener;

	public POCardHolder(View itemView) {
		super(itemView);
		mCard = itemView.findViewById(R.id.card);
		mBackground = itemView.findViewById(R.id.background);
		initCardWidth(mCard);
		onCreateHolder(itemView);
	}
	
	/**
	 * Runs inside the base constructor, before the subclass's field initializers. A subclass field
	 * given an initializer would overwrite what is assigned here, and initialized constants still
	 * read 0 inside this method.
	 */
	public abstract void onCreateHolder(View view);
	
	public void setOnCardActionListener(OnCardActionListener listener) {
		mOnActionListener = listener;
	}
	
	/**
	 * Extra params are passed on unchanged, for example a file item and its view. If no listener
	 * is set, the action is dropped without notice.
	 */
	public void onCardActionEventPerformed(ECardAction action, POCardData itemData, Object... params) {
		if(mOnActionListener != null)
			mOnActionListener.OnCardActionPerformed(action, itemData, params);
	}
	
	public void onBindViewHolder(final POCardData data) {
		if(mCard != null) {
			// -1 means "no custom colour" and keeps the layout's background. As an ARGB int, -1 is
			// also opaque white, so that colour cannot be requested through this field.
			if(data.cardBgColor != -1)
				mCard.setBackgroundColor(data.cardBgColor);
			mCard.setClickable(data.cardEnable);
			// When cardEnable is false, no listener is attached here, and setClickable(false)
			// above stops the card from handling taps itself.
			if(data.cardEnable) {
				mCard.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onCardActionEventPerformed(ECardAction.CardBaseViewClicked, data);
					}
				});
			}
		}
	}
	
	private void initCardWidth(View cardView) {
		if(cardView == null) return;
		
		Point screenSize = DeviceUtil.getScreenSize(cardView.getContext(), false);
		ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
		int width = 0;
		int maxCardWidth = 0;
		
		// Devices that are not phones get the fixed 620 dp converted to pixels. Phones pass the
		// screen size's x value through the same dp-to-pixel conversion.
		if(!DeviceUtil.isPhone(cardView.getContext())) {
			maxCardWidth = MAX_CARD_WIDTH_TABLET;
			width = (int)DeviceUtil.convertDpToPixel(maxCardWidth);
		}else {
			width = (int)DeviceUtil.convertDpToPixel(screenSize.x);
		}
		
		layoutParams.width = width;
		cardView.setLayoutParams(layoutParams);
	}

	public static POCardHolder createPOCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		// viewType is used as the CardViewType ordinal, so the adapter's view types must be those
		// ordinals. An index outside the enum throws ArrayIndexOutOfBoundsException.
		IPOCardData.CardViewType cardViewType = IPOCardData.CardViewType.values()[viewType];
		// Inflating with attachToRoot false gives the view the parent's layout params without
		// adding it to the parent, which RecyclerView expects.
		View itemView = inflater.inflate(cardViewType.getLayoutId(), parent, false);
		POCardHolder cardHolder = null;
		
		switch(cardViewType) {
		case HEADER:						cardHolder = new POCardHeaderHolder(itemView);				break;
		case DUMMY_FOOTER:					cardHolder = new POCardDummyFooterHolder(itemView);			break;
		case ADVERTISEMENT:					cardHolder = new POCardAdvertisementHolder(itemView);		break;
		case INAPP_MEDIA:					cardHolder = new POCardInAppMediaHolder(itemView);			break;
		case USER_STATUS:					cardHolder = new POCardUserStatusHolder(itemView);			break;
        case NETWORK_OFFLINE:               cardHolder = new POCardNetworkOffHolder(itemView);          break;
        case AMAZONCLOUD_GUIDE:             cardHolder = new PoCardACDHolder(itemView);                 break;
		case RECENT_DOCUMENT:				cardHolder = new POCardRecentDocHolder(itemView);			break;
		case SHARE_DOCUMENT:				cardHolder = new POCardShareDocHolder(itemView);			break;
		case USER_ACTION_STATUS:		    cardHolder = new POCardUserActionHolder(itemView);          break;
		case DOC_IMPORT:               		cardHolder = new PoCardDocImportCardHolder(itemView);       break;
		// A type with no case here returns null to the caller.
		default: break;
		}
		
		return cardHolder;
	}
}
