/*
 * Lists the kinds of cards in the card list and ties each one to the layout resource used to draw
 * it. Card data classes report their kind and layout through this enum.
 */
package com.privenex.service.card.data;

import com.word.office.document.word.reader.R;

public interface IPOCardData {

	enum CardViewType {
		HEADER						( R.layout.card_dummy_header ),
		NETWORK_OFFLINE			    ( R.layout.card_network_offline),
		INAPP_MEDIA					( R.layout.card_inapp_media ),
		ADVERTISEMENT				( R.layout.card_advertisement),
		USER_STATUS 				( R.layout.card_user_status),
		DOC_IMPORT					( R.layout.card_doc_import),
        AMAZONCLOUD_GUIDE   		( R.layout.card_amazoncloud_guide),
		RECENT_DOCUMENT             ( R.layout.card_recent),
		SHARE_DOCUMENT              ( R.layout.card_share),
		USER_ACTION_STATUS          ( R.layout.card_user_action),
		DUMMY_FOOTER			    ( R.layout.card_dummy_footer);


		/**
		 * The layout resource ID, set once for each constant by its constructor.
		 */
		int mLayoutId;
		
		CardViewType(int layoutId) {
			mLayoutId = layoutId;
		}

        public int getLayoutId(){ return mLayoutId; }
	}
}
