/*
 * Sort orders for the file lists; isAscend separates the ascending ones, and Unknown and both
 * descending orders count as descending.
 */
package com.privenex.common.constants;

/**
 * File list order chosen in the sort dialog. Keep the declaration order: it is the stored value.
 */
public enum ESortType {
	Unknown,
	NameAscend,
	NameDescend,
	SizeAscend,
	SizeDescend,
	DateAscend,
	DateDescend,
	FavoriteAscend,
	FavoriteDateDescend;

	public boolean isAscend() {
		return this == NameAscend || this == SizeAscend || this == DateAscend || this == FavoriteAscend;
	}
}
