/*
 * Declares the storage target the save dialog works with: a storage type plus an optional cloud
 * account id. Two targets are equal when both parts match, and a target is carried across screens
 * as a Parcelable. The parcel holds the type's ordinal followed by the account string, and the
 * parcel constructor reads them back in that same order, so writer and reader must agree on the
 * enum's declaration order.
 */
package com.privenex.common.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What a document screen offers the save dialog about where its file lives and goes.
 */
public interface PoServiceInterface {

	/**
	 * A storage the document can be saved to: its type and, for a cloud, the account id. It goes
	 * into intents and saved state, hence Parcelable.
	 */
	class PoServiceStorageData implements Parcelable {
		private final PoServiceStorageType mStorageType;
		private final String mAccountId;

		public PoServiceStorageData(PoServiceStorageType storageType) {
			// Local kinds of storage have no account, so the id stays null; equals and hashCode
			// both accept a null id.
			this(storageType, null);
		}

		public PoServiceStorageData(PoServiceStorageType storageType, String accountId) {
			mStorageType = storageType;
			mAccountId = accountId;
		}

		protected PoServiceStorageData(Parcel in) {
			// Reads in the order writeToParcel writes: the ordinal first, then the account id. An
			// ordinal outside the enum throws ArrayIndexOutOfBoundsException.
			mStorageType = PoServiceStorageType.values()[in.readInt()];
			mAccountId = in.readString();
		}

		public PoServiceStorageType getServiceStorageType() {
			return mStorageType;
		}

		public String getStorageAccountId() {
			return mAccountId;
		}

		/** Same storage: same type and same account. */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof PoServiceStorageData))
				return false;
			PoServiceStorageData other = (PoServiceStorageData) o;
			// TextUtils.equals treats two nulls as equal, so two local storages of the same type
			// match.
			return mStorageType == other.mStorageType && TextUtils.equals(mAccountId, other.mAccountId);
		}

		@Override
		public int hashCode() {
			// Agrees with equals because it uses only the same two parts. A null account adds 0,
			// so LocalStorage with no account hashes to LocalStorage.hashCode() * 31.
			return mStorageType.hashCode() * 31 + (mAccountId == null ? 0 : mAccountId.hashCode());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mStorageType.ordinal());
			dest.writeString(mAccountId);
		}

		public static final Creator<PoServiceStorageData> CREATOR = new Creator<PoServiceStorageData>() {
			@Override
			public PoServiceStorageData createFromParcel(Parcel in) {
				return new PoServiceStorageData(in);
			}

			@Override
			public PoServiceStorageData[] newArray(int size) {
				return new PoServiceStorageData[size];
			}
		};
	}
}
