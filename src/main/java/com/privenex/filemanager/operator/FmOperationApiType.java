package com.privenex.filemanager.operator;

/**
 * 
 * 파일을 오픈한 subApiType을 정의합니다
 *
 */
public enum FmOperationApiType {
	/**
	 * Each constant names the subApiType that opened the file.
	 */
	None,
	PoLink,
	Recent,
	Share,
	NewShare,
	CoWorkShare,
	Favorite,
	Cloud,
	Zip,
}
