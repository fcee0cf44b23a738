/*
 * Names the file operation under way; NONE marks that none is pending.
 */
package com.privenex.common.constants;

/**
 * File command under way in the home screen (kept in UIHomeStatus by ordinal: keep the order).
 */
public enum EFileCommand {
	NONE,
	COPY,
	MOVE,
	DELETE,
	RENAME,
	SHARE,
	INFO,
	SET_FAVORITE,
	ZIPEXTRACT,
	FILE_VERSION
}
