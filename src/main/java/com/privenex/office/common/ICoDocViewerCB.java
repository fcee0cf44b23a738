/*
 * Receives callbacks from the document engine and turns them into work on the viewer activity and
 * its surface view. Most results are forwarded as messages or posted runnables to the viewer's
 * m_oHandler, while draw callbacks set state on m_oCoreView and ask it to redraw. OnDrawBitmap is
 * the hub: partial-update action types redraw a clipped region, and other callbacks dispatch on
 * callback ID, track page index, page count and background-load completion in fields, and then
 * redraw everything. Search results are read differently once setReplaceMode(true) has been
 * called, and thumbnails need GetThumbnailBitmap before OnDrawThumbnailBitmap, since the second
 * uses and then recycles the bitmap the first allocated.
 */
package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.spellchecker.Words;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.io.File;

/**
 * The MSG_ message codes used unqualified below come from the implemented interfaces, since the
 * class declares none of them and has no superclass.
 */
public class ICoDocViewerCB implements UDM.USER_DEFINE_MESSAGE,
        E.EV_ERROR_CODE, E.EV_GUI_EVENT, E.EV_PROGRESS_TYPE,
        E.EV_RES_STRING_ID, E.EV_SEARCH_TYPE, E.EV_UNREDO_ACTION,
        EvListener.ViewerListener {
    private static final String LOG_CAT_TAG = "ICoDocViewerCB";
    // Member
    protected UxSurfaceView m_oCoreView = null;
    /**
     * The context passed to the constructor; every handler message here goes to its m_oHandler.
     */
    protected UxDocViewerBase m_oViewer = null;
    /**
     * Last page count reported with MSG_PAGE_COUNT_CHANGED; starting at 0 means the first
     * non-update draw with a nonzero count reports it.
     */
    private int m_nPageCount;

    /**
     * Holds one bitmap between GetThumbnailBitmap and OnDrawThumbnailBitmap, and is null outside
     * that window.
     */
    protected Bitmap m_oThumbnailBitmap = null;
    /**
     * One slot per chart index, filled by GetChartThumbnailBitmap and handed out as the array
     * itself by getChartThumbnailBitmap.
     */
    protected Bitmap[] m_oThumbnailChart = new Bitmap[41];
    /**
     * One-based page last reported with MSG_PAGE_CHANGED; starting at 1 means page 1 on the first
     * draw sends nothing.
     */
    private int m_nCurrentPageIndex = 1;
    /**
     * Most recent value passed to updatePageDefaultIndex, reused by callback 27 for viewers other
     * than PDF and slide.
     */
    private int m_nTmpPageIndex = 0;
    /**
     * Zero means no center page recorded yet, so updatePageIndexByCenter stores the first value
     * without sending a message.
     */
    private int m_nCurrentPageIndexByCenter = 0;
    private int m_nTempPageIndexByCenter = 0;
    /**
     * Fetched lazily from CoCoreFunctionInterface.getInstance() at each point of use that needs
     * it.
     */
    private CoCoreFunctionInterface m_oCoreInterface = null;
    private boolean m_bBGLoadingComplete = false;
    /**
     * While true, OnSearchMode only counts replacements and ends the run; setReplaceMode sets it
     * and clears the count.
     */
    private boolean m_bReplaceMode = false;
    private int m_nReplaceCount = 0;

    public ICoDocViewerCB(UxSurfaceView a_oCoreView,
            EvViewerObjectProc a_oHandler, Context a_oContext) {
        m_oCoreView = a_oCoreView;
        m_oObjectHandler = a_oHandler;

        // The context must be a UxDocViewerBase, or this cast throws ClassCastException.
        m_oViewer = (UxDocViewerBase) a_oContext;

		// On LG-branded devices ("lge") at LOLLIPOP or later, the sheet editor sets mSkipClipRect,
		// so OnDrawBitmap ignores engine clip rectangles there and redraws dirty updates
		// unclipped.
		int osVer = android.os.Build.VERSION.SDK_INT;
		boolean isJellyBeanM = (osVer >= android.os.Build.VERSION_CODES.LOLLIPOP);
		boolean isLGvendor = ("lge".equals(Build.BRAND));
		if (isJellyBeanM && isLGvendor) {
			if(a_oContext instanceof UxSheetEditorActivity){
				mSkipClipRect = true;
			}
		}
    }

    /**
     * VIEWER SDK Callback Listener Interface API
     */
    /**
     * Document 열기 결과 알림
     */
    @Override
    public void OnInitComplete(int EEV_ERROR_CODE) {
        CoLog.d(LOG_CAT_TAG, "OnInitComplete : EEV_ERROR_CODE : ["
                + EEV_ERROR_CODE + "]");

        // Forwarded on the calling thread, unlike load failure, close and total load, which are
        // posted to the viewer's handler.
        m_oViewer.onInitComplete(EEV_ERROR_CODE);
    }

    /** Document 부분 Loading Complete Callback */
    @Override
    public void OnLoadComplete(boolean a_nCurrentPage) {

        CoLog.d(LOG_CAT_TAG, "OnLoadComplete");

        // The flag is set before onLoadComplete, so the viewer already sees it set inside that
        // call.
        m_oViewer.m_bLoadComplete = true;

        m_oViewer.onLoadComplete();
    }

    @Override
	public void OnLoadFail(final int EEV_ERROR_CODE) {

		CoLog.d(LOG_CAT_TAG, "OnLoadFail: EEV_ERROR_CODE = " + EEV_ERROR_CODE);

		// Posting runs onLoadFail on the handler's thread; the parameter is final so the Runnable
		// can capture it.
		m_oViewer.m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				m_oViewer.onLoadFail(EEV_ERROR_CODE);
			}
		});
    }

    /**
     * Document Close 결과 콜백
     */
    @Override
    public void OnCloseDoc() {
        CoLog.d(LOG_CAT_TAG, "OnCloseDoc");

        m_oViewer.m_oHandler.post(new Runnable() {
            @Override
            public void run() {
                m_oViewer.onClosedDocument();
            }
        });
    }

    /**
     * 페이지 또는 Sheet 이동 알림 콜백
     */
    @Override
    public void OnPageMove(int currentPage, int totalPage, int nErrorCode) {
        CoLog.d(LOG_CAT_TAG, "OnPageMove:nCurrentPage = " + currentPage
                + ", nTotalPage = " + totalPage + ", nErrorCode" + nErrorCode);

        // Copied into a final local so the anonymous Runnable can capture it.
        final int nErrorCodeTrencated =  nErrorCode;
		m_oViewer.m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				m_oViewer.OnPageMove(nErrorCodeTrencated);
			}
		});

        // These run at once on the calling thread, while OnPageMove above is only queued on the
        // handler.
        m_oViewer.notifyWillPageMove();

        // Callback ID 11 is the value the surface sees during this full redraw; OnSheetGoToCell
        // uses the same value.
        m_oCoreView.m_nCallBackID = 11;
        m_oCoreView.drawAllContents();
    }

    @Override
    public void OnSheetGoToCell(int nResult) {
        CoLog.d(LOG_CAT_TAG, "OnSheetGoToCell:result = " + nResult);
        // A result of 0 leaves the screen as it is; any other result redraws everything.
        if (nResult == 0)
            return;

        m_oCoreView.m_nCallBackID = 11;
        m_oCoreView.drawAllContents();
    }

    @Override
    public void OnProgress(int nCurrentPercentage, int nTotalPage) {
        // Only nTotalPage is forwarded, under the key "count", and nothing is sent when the viewer
        // has no handler.
        if (m_oViewer.m_oHandler != null) {
            m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(
                    m_oViewer.m_oHandler, MSG_LOADINGPROGRESS_COUNT,
                    "count", nTotalPage));
        }
    }

    @Override
    public void OnProgressStart(int a_nProgressType) {
        CoLog.d(LOG_CAT_TAG, "OnProgressStart: EV_PROGRESS_TYPE = "
                + a_nProgressType);

        // Only progress type 1 marks the engine busy; every other type is ignored.
        switch (a_nProgressType) {
        case 1:
            if (m_oViewer.m_oHandler != null) {
                m_oViewer.setEngineInProgress(true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 편집을 계속할 수 없는 상태에서의 종료 처리
     */
    @Override
    public void OnTerminate() {
        CoLog.d(LOG_CAT_TAG, "OnTerminate");
        CMLog.e("LC", "ICoDocViewerCB - OnTerminate()");

        // With a handler, termination is reported as MSG_LOADINGPROGRESS_ERROR with error code -1;
        // without one, a toast is shown and the activity is finished directly.
        if (m_oViewer.m_oHandler != null) {
            m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(
                    m_oViewer.m_oHandler, MSG_LOADINGPROGRESS_ERROR,
                    "ErrorStrId", com.word.office.document.word.reader.R.string.string_err_onterminated, "ErrorCode",
                    -1));
        } else {
            Toast.makeText(
                    m_oViewer,
                    m_oViewer
                            .getResources()
                            .getText(
                                    com.word.office.document.word.reader.R.string.string_filemanager_web_upload_fail_not_support),
                    Toast.LENGTH_SHORT).show();
            m_oViewer.finish();
        }

    }

    /**
     * 검색 및 바꾸기 결과 콜백
     */
    @Override
    public void OnSearchMode(int a_nSearchType, int nCurrentPage,
                             int nTotalPage, int a_nReplaceAllCount) {
        CoLog.d(LOG_CAT_TAG, "OnSearchMode:EEV_SEARCH_TYPE = " + a_nSearchType
                + ", nCurrentPage = " + nCurrentPage + ", nTotalPage = "
                + nTotalPage + ", nReplaceAllCount = " + a_nReplaceAllCount);
        // Busy state is cleared for every search result before dispatch; type 3 below may set it
        // again.
        m_oViewer.setEngineInProgress(false);

        // While replace mode is on, each replace done (type 51) is counted, types 0 and 2 end
        // replace mode, and every other type is ignored by the return below.
        if (m_bReplaceMode) {
            switch (a_nSearchType) {
                case 51:
                    // Counts individual replacements in the current run; setReplaceMode resets it
                    // to 0.
                    m_nReplaceCount++;
                    break;
                case 0:
                    m_bReplaceMode = false;

                    // After a replace run, a positive m_nReplaceCount reports the count with MSG_REPLACEALL_DONE;
                    // zero reports MSG_SEARCH_FAIL instead.
                    if (m_nReplaceCount > 0)
                        m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(
                                m_oViewer.m_oHandler,
                                MSG_REPLACEALL_DONE,
                                "Count", m_nReplaceCount));
                    else
                        m_oViewer.m_oHandler.sendEmptyMessage(MSG_SEARCH_FAIL);
                    break;
                case 2:
                    m_bReplaceMode = false;
                    m_oViewer.m_oHandler.sendEmptyMessage(MSG_SEARCH_NO);
                    break;
                default:
                    break;
            }
            // Returning here keeps replace-mode results away from the ordinary search handling
            // below.
            return;
        }
        switch (a_nSearchType) {
            case 16:
            case 48:
            case 81:
            case 82:
                // Types 16, 48, 81 and 82 all end the search the same way, with an empty "Last
                // Word" value.
                if (m_oViewer.m_oHandler != null)
                    m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(
                            m_oViewer.m_oHandler,
                            MSG_SEARCH_END, "Last Word",
                            ""));
                break;

            case 1:
                if (m_oViewer.m_oHandler != null)
                    m_oViewer.m_oHandler.sendMessageDelayed(EditorUtil.createMessage(
                                    m_oViewer.m_oHandler,
                                    MSG_SEARCH_MOVE,
                                    "Page move occurred", null),
                            DEFAULT_MSG_DELAY_TIME);
                break;

            case 0: // 找不到单词
                // Clearing m_bReplaceAll lets a later type 3 result set the busy state again.
                m_oViewer.m_bReplaceAll = false;

                m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(
                        m_oViewer.m_oHandler,
                        MSG_SEARCH_FAIL, "Fail", ""));
                break;

            case 2:
                m_oViewer.m_bReplaceAll = false;

                if (m_oViewer.m_oHandler != null)
                    m_oViewer.m_oHandler
                            .sendMessage(EditorUtil
                                    .createMessage(
                                            m_oViewer.m_oHandler,
                                            MSG_SEARCH_NO,
                                            "Cannot Search", ""));
                break;

            case 3:
                // During replace-all, this search type does not restart the progress state or
                // schedule MSG_SEARCH_LOADINGPROGRESS_WAIT.
                if (!m_oViewer.m_bReplaceAll) {
                    m_oViewer.setEngineInProgress(true);
                    m_oViewer.m_oHandler.sendEmptyMessageDelayed(MSG_SEARCH_LOADINGPROGRESS_WAIT, DEFAULT_MSG_DELAY_TIME);
                }
                break;

            case 50:
                break;

            case 51:
                // Outside replace mode, type 51 reports a single replacement; inside it, the same
                // type is only counted.
                m_oViewer.m_oHandler.sendEmptyMessage(MSG_REPLACEONE_DONE);
                break;

            case 49:
                // Type 49 reports the engine's own a_nReplaceAllCount, whereas the replace-mode
                // path reports m_nReplaceCount.
                m_oViewer.m_bReplaceAll = false;
                if (m_oViewer.m_oHandler != null)
                    m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(
                            m_oViewer.m_oHandler,
                            MSG_REPLACEALL_DONE,
                            "Count", a_nReplaceAllCount));
                break;

            default:

                break;
        }
    }

    /**
     * SDK의 Thumbnail을 그릴 Bitmap을 만들어 반환한다. Width 또는 Height가 0 이하이면 null을 반환한다.
     */
    @Override
    public Bitmap GetThumbnailBitmap(int a_nPageNum, int a_nWidth,
            int a_nHeight, Bitmap.Config a_oConfig) {
        CoLog.d(LOG_CAT_TAG, "GetThumbnailBitmap() - a_nPageNum : ["
                + a_nPageNum + "], w : [" + a_nWidth + "], h : [" + a_nHeight
                + "]");

        // Recycling first keeps at most one thumbnail buffer alive, so a bitmap handed out by an
        // earlier call must no longer be in use.
        if (m_oThumbnailBitmap != null && !m_oThumbnailBitmap.isRecycled()) {
            m_oThumbnailBitmap.recycle();
        }
        m_oThumbnailBitmap = null;
        if (a_nWidth <= 0 || a_nHeight <= 0)
            return null;
        m_oThumbnailBitmap = Bitmap.createBitmap(a_nWidth, a_nHeight,
                a_oConfig);
        return m_oThumbnailBitmap;
    }

    @Override
    public void OnDrawThumbnailBitmap(int a_nPageNum) {
        CoLog.d(LOG_CAT_TAG, "OnDrawThumbnailBitmap() - nPageNum : ["
                + a_nPageNum + "]");

        if (m_oThumbnailBitmap.getWidth() <= 0
                || m_oThumbnailBitmap.getHeight() <= 0)
            return;

        // createBitmap makes an immutable bitmap from the mutable buffer, and that is what the
        // handler receives, because the buffer itself is recycled straight after.
        EditorUtil.sendThumbnailMessage(m_oViewer.m_oHandler,
                MSG_THUMBNAIL_UPDATE, a_nPageNum,
                Bitmap.createBitmap(m_oThumbnailBitmap));

        m_oThumbnailBitmap.recycle();
        m_oThumbnailBitmap = null;
    }

    @Override
    public Bitmap GetBitmap(int a_nWidth, int a_nHeight, Bitmap.Config a_oConfig) {
        CoLog.d(LOG_CAT_TAG, "GetBitmap() - w : [" + a_nWidth + "], h : ["
                + a_nHeight + "]");

        Bitmap oBitmap = null;
        try {
            // Both surface flags are cleared before the bitmap is requested.
            m_oCoreView.setBlockFrameFlag(false);
            m_oCoreView.setExtBitmapFlag(false);
            oBitmap = m_oCoreView.getBitmap(a_nWidth, a_nHeight, a_oConfig);
        } catch (Exception e) {

        }
        // Any exception from the surface leaves oBitmap null, so the engine receives null rather
        // than an exception.
        return oBitmap;
    }

    /**
     * Set only in the constructor; while true, OnDrawBitmap never applies the engine's clip
     * rectangle.
     */
    private boolean mSkipClipRect = false;


    @Override
    public void OnDrawBitmap(int a_nCallBackID, int a_bShowAutomap,
            int a_nUpdateActionType, int a_nClipMode, int[] a_arClipRect) {
        CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: a_nCallId = " + a_nCallBackID
                + ", a_bShowAutomap = " + a_bShowAutomap);


        // Stored before drawing so the surface's draw calls below see this callback's ID and
        // action type.
        m_oCoreView.m_nCallBackID = a_nCallBackID;
        m_oCoreView.m_nUpdateActionType = a_nUpdateActionType;

        // 부분 갱신(dirty 영역) 이벤트
        boolean isUpdate = a_nUpdateActionType == 1
                || a_nUpdateActionType == 2
                || a_nUpdateActionType == 3
                || a_nUpdateActionType == 4;

        // Action types 1 to 4 take the dirty-region path; for example, type 0 falls through to the
        // full-redraw branch below.
        if (isUpdate) {
        	// Clip mode 1 reads four ints from a_arClipRect[0..3]; any other mode, or
        	// mSkipClipRect, clears the clip so the dirty draw covers the whole surface.
        	if(a_nClipMode == 1 && !mSkipClipRect){
				m_oCoreView.setClipRect(a_arClipRect[0], a_arClipRect[1], a_arClipRect[2], a_arClipRect[3]);
            } else {
            	m_oCoreView.initClipRect();
			}

            m_oCoreView.drawContentsDirty();
            // The clip is cleared again after drawing so later full draws are not limited to this
            // region.
            m_oCoreView.initClipRect();

            // Action type 4 also tells the viewer a pen stroke was drawn.
            if ( a_nUpdateActionType == 4 ) {
                if (m_oViewer != null) {
                    m_oViewer.onPenDraw();
                } // end if
            }
        } else {
        	// The full-redraw path always starts with no clip.
        	m_oCoreView.initClipRect();

            switch (a_nCallBackID) {
                case 788:
                    CoLog.d(LOG_CAT_TAG,
                            "OnDrawBitmap: eEV_GUI_SHEET_FOCUS_EVENT");

                    break;
                case 256:
                    m_oViewer.m_oHandler.sendEmptyMessage(MSG_EDIT_MODE_ENTERED);
                    break;
                case 257:
                    m_oViewer.m_oHandler.sendEmptyMessage(MSG_VIEW_MODE_ENTERED);
                    break;
                case 44:
                    // The interface is fetched in each case that needs it because it may still be
                    // null on the first callback.
                    if (m_oCoreInterface == null) {
                        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
                    }

                    m_oCoreInterface.editPageRedrawBitmap();

                    CoLog.d(LOG_CAT_TAG,
                            "OnDrawBitmap: eEV_GUI_CHANGESCREEN_EVENT");
                    break;

                case 14:
                    // MSG_ZOOM_CHANGED is skipped while the viewer suppresses its zoom-rate
                    // display.
                    if (!m_oViewer.isNotShowZoomRate()) {
                        EditorUtil.sendUserMessage(m_oViewer.m_oHandler, MSG_ZOOM_CHANGED, "a", 0);
                    }
                    break;

                case 2:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                case 45:
                case 50:
                case 60:
                case 61:
                case 263:
                case 264:
                case 284:
                case 773:
                case 868:
                case 1025:
                    if (m_oViewer.m_oHandler != null) {
                        if (m_oCoreInterface == null) {
                            m_oCoreInterface = CoCoreFunctionInterface.getInstance();
                        }

                        int nPageCount;
                        // The sheet editor's zero-based sheet index plus one is treated like a
                        // one-based page; for example, sheet index 2 becomes 3, and
                        // MSG_PAGE_CHANGED then carries 2.
                        if (m_oViewer instanceof UxSheetEditorActivity) {
                            nPageCount = m_oCoreInterface.getCurrentSheetIndex() + 1;
                        } else {
                            nPageCount = m_oCoreInterface.getCurrentPageNumber();
                        }

                        updatePageDefaultIndex(m_oViewer.m_oHandler, nPageCount);
                        updatePageIndexByCenter(m_oViewer.m_oHandler);
                        // The flag is latched, so message MSG_WHOLEPAGE_LOADED is sent at most once per instance
                        // even though isBGLoadingEnd stays true on later draws.
                        if (!m_bBGLoadingComplete && m_oCoreInterface.isBGLoadingEnd()) {
                            m_bBGLoadingComplete = true;
                            m_oViewer.m_oHandler.sendEmptyMessage(MSG_WHOLEPAGE_LOADED);
                        }
                        // Callback 61 additionally sends MSG_FLICK after the page updates.
                        if (a_nCallBackID == 61) {
                            m_oViewer.m_oHandler.sendEmptyMessage(MSG_FLICK);
                        }
                    }
                    break;

                case 27:
                    if (m_oViewer.m_oHandler != null) {
                        if (m_oCoreInterface == null) {
                            m_oCoreInterface = CoCoreFunctionInterface.getInstance();
                        }

                        // For viewers other than PDF and slide, the last recorded index is reused,
                        // so MSG_PAGE_CHANGED is sent only if m_nCurrentPageIndex was changed to
                        // something else, for example by changeCurrentPageIndex.
                        int nPageCount = m_nTmpPageIndex;
                        if (m_oViewer instanceof UxPdfViewerActivity || m_oViewer instanceof UxSlideEditorActivity) {
                            nPageCount = m_oCoreInterface.getCurrentPageNumber();
                        }

                        updatePageDefaultIndex(m_oViewer.m_oHandler, nPageCount);
                        updatePageIndexByCenter(m_oViewer.m_oHandler);
                    }
                    break;

                // 화면 크기와 비트맵 크기가 다르면 SurfaceView에 알린다
                case 262: {
                    // The check uses the viewer's own surface view, and the message goes to that
                    // surface's mHandler rather than to the viewer's handler.
                    UxSurfaceView oSurfaceView = m_oViewer.m_oSurfaceView;
                    if (oSurfaceView != null
                            && (oSurfaceView.getWidth() != oSurfaceView.m_oBitmap.getWidth()
                            || oSurfaceView.getHeight() != oSurfaceView.m_oBitmap.getHeight())) {
                        oSurfaceView.mHandler.sendEmptyMessage(MSG_SCREEN_SIZE_MISMATCH);
                    }
                    break;
                }
                default:
                    break;
            } // end switch

            // Fetched here as well because the default case and several others never fetch it.
            if (m_oCoreInterface == null) {
			    m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		    }

            // Message MSG_PAGE_COUNT_CHANGED is sent only when the engine's page count differs from the last one
            // reported, so repeated draws with an unchanged count stay silent.
            if ((m_oViewer != null && m_oViewer.m_oHandler != null)
                    && m_nPageCount != m_oCoreInterface.getPageCount()) {
                m_nPageCount = m_oCoreInterface.getPageCount();
                EditorUtil.sendUserMessage(m_oViewer.m_oHandler, MSG_PAGE_COUNT_CHANGED,
                        "nPageCount", m_nPageCount);
            }

            if (m_oViewer != null) {
                // The viewer is told about the new bitmap after page and count messages have been
                // queued.
                m_oViewer.onUpdateBitMap();
            }

            // Document type 5 takes callback 27 as its scroll case; other types take 284 or 61.
            int docType = m_oViewer.getDocType();
            boolean activity = (docType == 5) ? (a_nCallBackID == 27)
                    : (a_nCallBackID == 284 || a_nCallBackID == 61);

            // The scroll-bar timer also needs clip mode 0, action type 0, page info and either a
            // drag in progress or callback 61; for example, docType 3 with callback 61, clip 0 and
            // action 0 sets the timer even with no drag.
            activity = activity ? (a_nClipMode == 0 && a_nUpdateActionType == 0
                    && m_oViewer.getPageInfo() != null && (m_oViewer
                    .getGestureDetector().isStatusDrag() || a_nCallBackID == 61))
                    : false;
            if (activity) {
                m_oViewer.getPageInfo().setScrollBarInfoTimer(1);
            }

            // The full redraw comes last, after all state and messages above are updated.
            m_oCoreView.drawAllContents();
        }
    }

    @Override
    public void OnTextToSpeachString(String a_strText) {
        m_oViewer.OnTextToSpeachString(a_strText);
    }

    @Override
    public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY lstObjectpoints) {
        CoLog.d(LOG_CAT_TAG, "OnObjectPoints");
        // Without an object handler, the points are dropped.
        if (m_oObjectHandler == null)
            return;

        m_oObjectHandler.setObjectInfo(lstObjectpoints);
    }

    public void setReplaceMode(boolean replaceMode) {
        // The count is reset on every call, so calling this before a replace run starts counting
        // from zero.
        m_bReplaceMode = replaceMode;
        m_nReplaceCount = 0;
    }

    /**
     * 엔진이 요청한 String ID 에 해당하는 String 을 반환한다. 해당하는 값이 없으면 빈 String 을 반환한다.
     */
    @Override
    public String OnGetResID(int nStrID, int nFuncID) {
        // IDs 1, 2, 3, 19 and 4 map to slide and header/footer placeholder texts, and 307 and 308
        // map to AM and PM strings, all read from the viewer's resources.
        switch (nStrID) {
        case 1:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.string_slide_title_text) + "]");
            return m_oViewer.getResources().getString(R.string.string_slide_title_text);
        case 2:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.string_slide_subtitle_text) + "]");
            return m_oViewer.getResources().getString(R.string.string_slide_subtitle_text);
        case 3:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.string_slide_textbox_text) + "]");
            return m_oViewer.getResources().getString(R.string.string_slide_textbox_text);
        case 19:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.string_slide_add_picture) + "]");
            return m_oViewer.getResources().getString(R.string.string_slide_add_picture);
        case 4:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.string_editor_insert_header_footer_text) + "]");
            return m_oViewer.getResources().getString(R.string.string_editor_insert_header_footer_text);
        
        case 307:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.time_am) + "]");
            return m_oViewer.getResources().getString(R.string.time_am);
        case 308:
            CMLog.d("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : [" + m_oViewer.getResources().getString(R.string.time_pm) + "]");
        	return m_oViewer.getResources().getString(R.string.time_pm);
        	
        default:
            CMLog.e("ssy79", "OnGetResID() - nStrID : [" + nStrID + "], String : empty string");
            return "";
        }
    }

    /**
     * Changing the stored index here means the next draw callback sends MSG_PAGE_CHANGED only if the engine's
     * page differs from this value.
     */
    public void changeCurrentPageIndex(int a_nCurrentPage){
        m_nCurrentPageIndex = a_nCurrentPage;
    }

    @Override
    public void OnTotalLoadComplete() {
        CoLog.d(LOG_CAT_TAG, "OnTotalLoadComplete");

		// Posted so onTotalLoadComplete runs on the handler's thread.
		m_oViewer.m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				m_oViewer.onTotalLoadComplete();
			}
		});
    }

    @Override
    public void OnPrintMode(String a_strPrintModeText) {

    }

    @Override
    public void OnPrintedCount(int a_nNumericID) {

    }

    /**
     * Delay in milliseconds used for MSG_SEARCH_MOVE and MSG_SEARCH_LOADINGPROGRESS_WAIT.
     */
    protected final int DEFAULT_MSG_DELAY_TIME = 300;

    public Context a_aEditor = null;

    /**
     * Receives object point arrays from OnObjectPoints; it may be null, in which case those points
     * are dropped.
     */
    protected EvViewerObjectProc m_oObjectHandler = null;

    @Override
    public Bitmap GetPageThumbnailBitmap(int a_nPageNum, int a_nWidth,
            int a_nHeight) {
        CoLog.d(LOG_CAT_TAG, "GetPageThumbnailBitmap() - nPageNum : ["
                + a_nPageNum + "], w : [" + a_nWidth + "], h : [" + a_nHeight
                + "]");
        // The engine always gets null here, so no page thumbnail buffer is provided through this
        // call.
        return null;
    }

    @Override
    public Bitmap GetChartThumbnailBitmap(int index, int a_nWidth,
            int a_nHeight, Bitmap.Config a_oConfig) {
        CoLog.d(LOG_CAT_TAG, "GetChartThumbnailBitmap() - index : [" + index
                + "], w : [" + a_nWidth + "], h : [" + a_nHeight + "]");

        // A zero width or height returns null; otherwise a new bitmap replaces the reference in
        // slot index.
        if (a_nWidth == 0 || a_nHeight == 0)
            return null;

        m_oThumbnailChart[index] = Bitmap.createBitmap(a_nWidth, a_nHeight,
                a_oConfig);
        return m_oThumbnailChart[index];
    }

    @Override
    public void OnDrawGetChartThumbnail(int index) {
        CoLog.d(LOG_CAT_TAG, "OnDrawGetChartThumbnail() - index : [" + index
                + "]");
    }

    public Bitmap[] getChartThumbnailBitmap() {
        CoLog.d(LOG_CAT_TAG, "getChartThumbnailBitmap()");
        // The array itself is returned, so the caller sees later fills and shares its slots.
        return m_oThumbnailChart;
    }

    @Override
    public void OnSaveDoc(int bOk) {
        CoLog.d(LOG_CAT_TAG, "OnSaveDoc() - bOk : [" + bOk + "]");
        // arg1 is 0 for success and 1 for failure, and arg2 carries bOk unless it is overridden
        // below.
        Message msg = new Message();
        msg.what = MSG_SAVE_DOCUMENT_RESULT;
        msg.arg1 = 1;
        msg.arg2 = bOk;
        // Traced: bOk 1 with an existing non-empty save file gives arg1 0 and arg2 1; a missing or
        // empty file gives arg1 1 and arg2 -18; any bOk other than 1 gives arg1 1 and arg2 bOk.
        if (bOk == 1) {
            CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | kPoErrFileNotModified = ");
            msg.arg1 = 0;

            if (m_oViewer.m_strSavePath != null) {
                File file = new File(m_oViewer.m_strSavePath);
                if (!file.exists() || file.length() == 0) {
                    // 저장 성공 했으나, 파일이 없을 때
                    msg.arg1 = 1;
                    msg.arg2 = -18;

                    CoLog.d(LOG_CAT_TAG,
                            "kPoProcessSucess | File is not exist = ");
                }
            } else {
                // With no save path, save modes 1 and 2 are reported as failure with -18, while
                // other modes keep the success values.
                if ((m_oViewer.getSaveMode() == 1)
                        || (m_oViewer.getSaveMode() == 2)) {
                    // 저장 성공 했으나, 파일이 없을 때
                    msg.arg1 = 1;
                    msg.arg2 = -18;

                    CoLog.d(LOG_CAT_TAG,
                            "kPoProcessSucess | File is not exist = ");
                }
            }
        }

        m_oViewer.m_oHandler.sendMessage(msg);
    }

    @Override
    public void OnFlickingEnd() {
        CoLog.d(LOG_CAT_TAG, "OnFlickingEnd()");
    }

    @Override
    public void OnSeekListResult(int nPosition, int nState, String strTitle, int nStartPercent, int nEndPercent) {
        CoLog.d(LOG_CAT_TAG, "OnSeekListResult()");

        // A null viewer drops the result instead of forwarding it.
        if (m_oViewer == null)
            return;

        m_oViewer.OnSeekListResult(nPosition, nState, strTitle, nStartPercent, nEndPercent);

    }

    @Override
    public void OnDrawGetPageThumbnail(int a_nPageNum) {
        CoLog.d(LOG_CAT_TAG, "OnDrawGetPageThumbnail() - nPageNum : ["
                + a_nPageNum + "]");
    }

    @Override
    public void OnSpellCheck(String a_strGetString, int a_nWord,
            int a_nSelectedText, int a_nPageNum, int a_nSheetID,
            int a_nDocType, int a_nPosition, int a_nGroupID, int a_nDrawFlag) {
        CoLog.d(LOG_CAT_TAG, "OnSpellCheck()");
        // Engine arguments are copied into Words fields by position as written, for example
        // a_nWord into length and a_nDocType into noteNumber.
        Words words = new Words();
        words.text = a_strGetString;
        words.length = a_nWord;
        words.classType = a_nSelectedText;
        words.pageNumber = a_nPageNum;
        words.id = a_nSheetID;
        words.noteNumber = a_nDocType;
        words.paragraphIndex = a_nPosition;
        words.columnIndex = a_nGroupID;
        // Only a draw flag of exactly 1 sets needDraw.
        if (a_nDrawFlag == 1) {
            words.needDraw = true;
        } else {
            words.needDraw = false;
        }

        // obtainMessage takes a message from the handler's pool with the handler already set as
        // its target.
        Message msg = m_oViewer.m_oHandler
                .obtainMessage(MSG_SPELL_CHECK);
        msg.obj = words;
        m_oViewer.m_oHandler.sendMessage(msg);

    }

    // 현재 페이지 번호가 바뀌면 알린다
    private void updatePageDefaultIndex(Handler aHandler, int a_nPageIndex) {
        CoLog.d(LOG_CAT_TAG, "updatePageDefaultIndex() - index : [" + a_nPageIndex + "]");
        m_nTmpPageIndex = a_nPageIndex;
        // MSG_PAGE_CHANGED carries a zero-based index; for example, page 3 is sent as nIndex 2.
        if (m_nTmpPageIndex != m_nCurrentPageIndex) {
            m_nCurrentPageIndex = m_nTmpPageIndex;
            EditorUtil.sendUserMessage(aHandler,
                    MSG_PAGE_CHANGED, "nIndex",
                    m_nCurrentPageIndex - 1);
        }
    }

    // 화면 가운데에 있는 페이지가 바뀌면 알린다
    private void updatePageIndexByCenter(Handler aHandler){
        CoLog.d(LOG_CAT_TAG, "updatePageIndexByCenter()");
        // Traced: with center pages 4 then 5, the first call stores 4 silently and the second
        // stores 5 and sends nIndex 4.
        m_nTempPageIndexByCenter = m_oCoreInterface.getCurrentPageIndexByCenter();
        if (m_nCurrentPageIndexByCenter == 0) {
            m_nCurrentPageIndexByCenter = m_nTempPageIndexByCenter;
        } else if (m_nTempPageIndexByCenter != m_nCurrentPageIndexByCenter) {

            // Logs the new center page, the stored center page and the current page index before
            // the change is recorded.
            CoLog.d("" ,"__DEBUG__ t:" +  m_nTempPageIndexByCenter + " cc:"
                    + m_nCurrentPageIndexByCenter + "c:" + m_nCurrentPageIndex);

            m_nCurrentPageIndexByCenter = m_nTempPageIndexByCenter;
            EditorUtil.sendUserMessage(aHandler, MSG_PAGE_CHANGED_BY_CENTER
                    ,"nIndex",m_nTempPageIndexByCenter - 1);
        }
    }

}
