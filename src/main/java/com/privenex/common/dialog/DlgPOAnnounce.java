/*
 * Shows an announcement page in a WebView inside a transparent, dimmed dialog, and routes every
 * link the page tries to open. A link is matched by keyword against the whole URL. It then becomes
 * a server error dialog, a notice callback to the listener, or an external ACTION_VIEW intent, and
 * the dialog then dismisses itself. Every dismissal, whether from a button, the back key or a
 * handled link, ends in the listener's onDismiss. Set the listener before the page is shown,
 * because the notice branches call it without a null check.
 */
package com.privenex.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class DlgPOAnnounce extends DialogFragment {

    public static final String TAG = "DlgPOAnnounce";
    private static final long MAX_TOUCH_DURATION = 100;

    /**
     * May stay null for onDismiss, which checks for it. A null listener in the notice branches
     * throws inside the try block, so the exception is caught and the dismiss after it is skipped.
     */
    private DlgPoAnnounceListener mListener = null;

    /**
     * Each keyword is tested with String.contains against the full URL, so it matches anywhere,
     * including inside the query string.
     */
    private final String URL_KEYWORD_DUMMY_PAGE = "/view/dummy_page";
    private final String URL_KEYWORD_EXTERNAL_PRICE = "office-vendor.example/free-office/price";
    private final String URL_KEYWORD_API = "/api/";
    private final String URL_KEYWORD_PC_INSTALL = "download/windows";
    private final String URL_KEYWORD_NOTICE_PAGE = "/view/notice_page";
    private final String URL_KEYWORD_NOTICE_DETAIL = "notice_detail"; // 공지사항 CTA 클릭

    private WebView mWvAnnounce;
    private Button mBtnClose;
    private Button mBtnDoNotShowAgain;
    private View mView;
    private long mDownTime;

    public void setDlgPoAnnounceListener(DlgPoAnnounceListener listener){
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Combined with setCanceledOnTouchOutside(false) below, the back key can cancel the dialog
        // but a tap outside it cannot.
        setCancelable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AlertDialog_TransParent);

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both layouts must define wvAnnounce, btnClose and btnDoNotShowAgain, otherwise
        // findViewById returns null and the listener setup below throws.
        if(DeviceUtil.isTablet(getContext())) {
            mView = inflater.inflate(R.layout.fmt_announce_tablet, null);
        } else {
            mView = inflater.inflate(R.layout.fmt_announce, null);
        }

        mWvAnnounce = mView.findViewById(R.id.wvAnnounce);

        mBtnClose = mView.findViewById(R.id.btnClose);
        mBtnClose.setOnClickListener(v -> dismiss());
        // Dims the button to 0.3 alpha on press and restores it on release. Returning false leaves
        // the event unconsumed, so the click listener still fires.
        mBtnClose.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBtnClose.setAlpha((float) 0.3);
                    break;

                case MotionEvent.ACTION_UP:
                    mBtnClose.setAlpha((float) 1.0);
                    break;
            }
            return false;
        });

        mBtnDoNotShowAgain = mView.findViewById(R.id.btnDoNotShowAgain);
        // Only dismisses, the same as the close button, so the listener's onDismiss cannot tell
        // which button was used.
        mBtnDoNotShowAgain.setOnClickListener(v -> dismiss());
        mBtnDoNotShowAgain.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBtnDoNotShowAgain.setAlpha((float) 0.3);
                    break;

                case MotionEvent.ACTION_UP:
                    mBtnDoNotShowAgain.setAlpha((float) 1.0);
                    break;
            }
            return false;
        });

        // 웹뷰 설정
        mWvAnnounce.getSettings().setUseWideViewPort(true);
        mWvAnnounce.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
        // Serves cached content even when it is stale and uses the network only when nothing is
        // cached.
        mWvAnnounce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWvAnnounce.getSettings().setJavaScriptEnabled(true);
        mWvAnnounce.setWebViewClient(new WebViewClient() {
            // Returning true for every URL means the WebView never navigates by itself: each
            // clicked link is handled only here.
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Log.d("KJS", "[DlgPOAnnounce] shouldOverrideUrlLoading : " + url);

                try {
                    if (url != null) {
                        // Branches are checked in order and the first match wins, so a URL
                        // containing both the dummy-page and notice keywords takes the dummy-page
                        // branch.
                        if(url.contains(URL_KEYWORD_DUMMY_PAGE)){
                            Uri uri = Uri.parse(url);
                            // Example: ".../view/dummy_page?code=500" gives 500, which is passed
                            // to showServerErrorDialog. A non-numeric code throws
                            // NumberFormatException, which is caught below, so the dialog stays
                            // open.
                            String error_code = uri.getQueryParameter("code");

                            if (!TextUtils.isEmpty(error_code)) {
                                int code = Integer.parseInt(error_code);

                                showServerErrorDialog(code);
                            }
                        } else if( url.contains(URL_KEYWORD_NOTICE_PAGE)){
                            mListener.onClickNoticePage();
                        } else if( url.contains(URL_KEYWORD_NOTICE_DETAIL)){
                            mListener.onClickNoticeCTA();
                        } else {
                            // If no installed app can handle the URL, startActivity throws, the
                            // exception is caught, and the dialog is not dismissed.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }

                        // Runs after every branch that completes, including a dummy-page URL that
                        // has no code parameter.
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        builder.setView(mView);
        Dialog dialog = builder.create();
        // The window background is then made transparent so only the inflated layout shows, and
        // the content behind it is darkened to 0.8.
        dialog.setCanceledOnTouchOutside(false);

        // 배경색 변경
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 배경 어둡게
        dialog.getWindow().setDimAmount(0.8f);

        return dialog;
    }

    private int getErrorMessage(int errcode) {
        int errorMsg = 0;
        return errorMsg;
    }

    /**
     * Shows nothing when the resolved string id is 0 or less, or when the fragment is no longer
     * attached to an activity.
     */
    private void showServerErrorDialog(int errorCode) {
        int strId = getErrorMessage(errorCode);
        if (strId > 0 && getActivity() != null) {
            Dialog dlg = DlgFactory.createDefaultDialog(
                    getActivity()
                    , null
                    , 0
                    , getActivity().getResources().getString(strId)
                    , getActivity().getResources().getString(R.string.confirm)
                    , null
                    , null
                    , true
                    , null);

            dlg.show();
        }
    }

    /**
     * Calls super first, then notifies the listener on every dismissal path, including dismiss()
     * calls made after a handled link.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if(mListener != null) {
            mListener.onDismiss();
        }
    }

    /**
     * onClickNoticePage and onClickNoticeCTA are called just before dismiss(), so onDismiss
     * follows them.
     */
    public interface DlgPoAnnounceListener{
        void onClickPCInstall( String strUrl );
        void onClickNoticePage();
        void onClickNoticeCTA();
        void onDismiss();
    }

}
