/*
 * Defines how a fragment reports a result code with optional Bundle data and receives results back
 * by request code. FragmentResultCode collects the codes, including share-specific ones for
 * choosing or creating a group.
 */
package com.privenex.service.fragment;

import android.os.Bundle;

public interface IMsgFragmentDataDeliver {

	public static class FragmentResultCode
	{
		public  static final int RESULT_NONE									= -2;
		public  static final int RESULT_OK										= -1;
		public  static final int RESULT_CANCELED								= 0;
		public  static final int RESULT_GROUP_LEAVE								= -100;

		/** 파일공유, 그룹만들기 */
		public  static final int RESULT_OK_SHARE_SELECT_GROUP					= -101;						// 그룹선택
		public  static final int RESULT_OK_SHARE_CREATE_GROUP					= -102;						// 그룹만들기
	};

	void setResult(int resultCode);
	void setResult(int resultCode, Bundle bundle);
	void OnFragmentResult(int requestCode, int resultCode, Bundle bundle);

}
