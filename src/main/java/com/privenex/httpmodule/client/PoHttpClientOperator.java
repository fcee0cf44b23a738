/*
 * Runs HTTP uploads and downloads on short-lived background threads and reports their outcomes to
 * a single result Handler as messages with what = 256, carrying a Bundle keyed by requestData and
 * httpstatuscode plus, per case, responsejson, downloadPath, filesize, md5 or exceptionData. Each
 * public execute method starts its own thread and builds its request through the shared
 * PoHttpObjectProvider. It attaches login cookies from PoHttpHeaderManager, except on the external
 * download. On status 200 it picks how to read the body from the response headers. Any other
 * status, and most exceptions, go through handleHttpException, which turns them into one numeric
 * code. setCancel and setUploadCancel act on the stream or multipart entity that a running thread
 * keeps in a field, so they only take effect while that work is under way.
 */
package com.privenex.httpmodule.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.common.PoCommonMultiPartUploadData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/** @brief HTTP 요청을 별도 Thread에서 처리하는 Class */
public class PoHttpClientOperator {
	/**
	 * Created for each string conversion of a response body and set back to null in the upload and
	 * portrait finally blocks; it is shared across the upload, download and portrait threads.
	 */
	private PoHttpStream m_PoHttpStream;
	/**
	 * Holds the stream of the download currently running so setCancel can reach it from another
	 * thread; each download creates it at the start and nulls it in finally, so it is null between
	 * downloads.
	 */
	private PoHttpStream m_PoHttpDownloadStream;
	/**
	 * Supplies login cookies for outgoing requests and keeps the content type, transfer encoding
	 * and length of the last processed response, which the download branches read.
	 */
	private final PoHttpHeaderManager m_oHttpHeaderManager;
	private final Handler m_oResultHandler;
	/**
	 * Lock held by the whole body of an upload thread, so two multipart uploads on this instance
	 * never run at once.
	 */
	private final Object  mSyncObject = new Object();
	/**
	 * Lock shared by all three download methods, so only one download per instance streams at a
	 * time.
	 */
	private final Object  mDownloadSyncObject = new Object();
	/**
	 * Multipart body of the running upload. It exists only between its creation inside the upload
	 * thread and that thread's finally block, which is the window in which setUploadCancel can
	 * mark it canceled.
	 */
	private CustomMultiPartEntity m_oMultipartContent;
	/**
	 * Kept in a field rather than a local so the progress listener can abort it when the upload is
	 * canceled.
	 */
	private HttpPost mUploadHttpPost;
	private final PoHttpObjectProvider m_oHttpObjectProvider;
	
	/**
	 * Set on the calling thread before the upload thread starts and cleared in that thread's
	 * finally, so it reads true from the moment excuteExternalHttpRequestUpload is called.
	 */
	private boolean m_isUploadProgress;
	/**
	 * setUploadCancel shuts this pool down and replaces it with a new one of the same size, so
	 * callers must not hold on to an old reference.
	 */
	private ExecutorService mPartialUploadService = Executors.newFixedThreadPool(PoHTTPDefine.PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE);
	/**
	 * Only written, by setUploadCancel.
	 */
	private boolean mIsPartialUploadCanceled;
	
	/**
	 * All result messages from every request go to a_oResultHandler, so its looper thread is where
	 * callers see outcomes.
	 */
	public PoHttpClientOperator(final Context a_Ctx, final Handler a_oResultHandler) {		
		this.m_oHttpHeaderManager = new PoHttpHeaderManager(a_Ctx);	
		this.m_oHttpObjectProvider = new PoHttpObjectProvider();
		this.m_oResultHandler = a_oResultHandler;		
		
	}
	
	public PoHttpObjectProvider getHttpObjProvider() {
		return this.m_oHttpObjectProvider;
	}
	public PoHttpHeaderManager getHttpHeaderManager() {
		return this.m_oHttpHeaderManager;
	}
	
	/** @brief Upload할 File 및 request(HTTP POST parameter)를 담은 PoHttpRequestData 으로  multipart/form-data 갖는 HttpEntity 구성하여 전송한다.
	 *  @param   a_RequestData	: request(HTTP POST parameter)을 담은 HTTP 전송 data 
	 *  @param   a_oMultiPartUploadData	: 업로드할 파일 path 및 multipart/form-data 데이터 */
	public void excuteExternalHttpRequestUpload(final PoHttpRequestData a_RequestData,final PoCommonMultiPartUploadData a_oMultiPartUploadData) {		
		// Set before the thread is created so that isUploadProgress already returns true while the
		// thread waits for mSyncObject.
		this.m_isUploadProgress = true;
		
		Thread l_oThread = null;
		l_oThread = new Thread(new Runnable() {			
			public void run() {
				// A second upload started while one runs blocks here, and m_isUploadProgress stays
				// true for both.
				synchronized(mSyncObject) {	
					HttpClient l_oHttpClient = null;
					InputStream l_oProgressEntityInputStream = null;
					HttpResponse l_oResponse;
					String l_sFilePath = null;
					try {
						l_oHttpClient = null;
						// The second flag tells the provider whether the URL uses TLS, based only
						// on a literal "https" prefix, so the check is case-sensitive.
						l_oHttpClient = m_oHttpObjectProvider.getHttpClient(true , a_RequestData.Url.startsWith("https"));	
						mUploadHttpPost = m_oHttpObjectProvider.getHttpPost(a_RequestData.Url, true);
						
						// Without both session cookies the multipart body is never built and the
						// request is never sent; the else branch reports code 1282 instead.
						if(getIsLogin()) {
							m_oHttpHeaderManager.setRequestLoginCookieData(mUploadHttpPost);
							 // The boundary literal passed here matches the one the portrait
							 // upload writes by hand, with the leading "--" of multipart
							 // delimiters added there.
							 m_oMultipartContent = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, 
									 													"----PolarisCloudBoundarykAjKJVBABj2xhbKQ",
									 													Charset.forName("UTF-8"),
										 												new CustomMultiPartEntity.ProgressListener() {															
																							@Override
																							public void transferred(long transferedBytes) {
																								// The listener is called as bytes are written, so a
																								// cancel set by setUploadCancel takes effect at the
																								// next write; aborting the post makes execute throw,
																								// and the finally block then reports code 768.
																								if(m_oMultipartContent.isCanceled()) {																								
																									mUploadHttpPost.abort();
																								}
																							}
										 												});
							 
							l_sFilePath = a_oMultiPartUploadData.getFilePath();
							// Without a file path, no file part and no md5 part are added, and the
							// success bundle has no filesize.
							if(l_sFilePath != null) {
								//file path
								m_oMultipartContent.addPart("multipartFile", new FileBody(new File(l_sFilePath)));		
								//md5
								byte[] md5byte = PoEncoder.fileToMD5Byte(l_sFilePath);
								// The MD5 digest of the file is sent as Base64 text, for example
								// 16 raw bytes become a 24-character string.
								m_oMultipartContent.addPart("md5", new StringBody(PoEncoder.getBase64encode(md5byte)));
							}			
							
							// A value of 0 is treated as absent, so the lastModified part is left
							// out rather than sent as "0".
							if(a_oMultiPartUploadData.getLastModified() != 0) {
								m_oMultipartContent.addPart("lastModified",new StringBody(Integer.toString(a_oMultiPartUploadData.getLastModified())));
							}
							
							if(a_oMultiPartUploadData.getFileName() != null) {
								m_oMultipartContent.addPart("fileName",new StringBody(a_oMultiPartUploadData.getFileName()));
							}	
							
							if(a_oMultiPartUploadData.getPath() != null) {
								m_oMultipartContent.addPart("path",new StringBody(a_oMultiPartUploadData.getPath()));
							}
							
							mUploadHttpPost.setEntity(m_oMultipartContent);
							// 요청 실행    
							l_oResponse = l_oHttpClient.execute(mUploadHttpPost);
							
							Message l_oMsg = m_oResultHandler.obtainMessage();						
							// Every result and error message in this class uses what = 256;
							// callers tell them apart by the bundle's httpstatuscode.
							l_oMsg.what = 256;
							
							switch(l_oResponse.getStatusLine().getStatusCode()) {
								case 200:						
									// Clears the cancel mark on success so a cancel that arrived
									// after the server answered 200 is not turned into a 768
									// report by the finally block.
									m_oMultipartContent.setCancel(false);
									m_oHttpHeaderManager.ResponseHeaderData(l_oHttpClient, l_oResponse);
									
									HttpEntity l_oEntityInputStream = l_oResponse.getEntity();
									// On a 200 with no entity, no message is sent to the result
									// handler.
									if(l_oEntityInputStream != null) {
										l_oProgressEntityInputStream = l_oEntityInputStream.getContent();
										m_PoHttpStream = new PoHttpStream();
										// 결과값을 String형으로 변환한다.						
										String l_oResponseBodyData = m_PoHttpStream.convertStreamToString(l_oProgressEntityInputStream);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);	
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_oResponse.getStatusLine().getStatusCode());
										if(l_sFilePath != null) {
											// The reported size is read from the local file after
											// the upload, not taken from the server response.
											l_oResultData.putLong("filesize", new File(l_sFilePath).length());
										}
										
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
									break;
								default:
									// PO_HTTP_STATUS_***
									handleHttpException(a_RequestData, l_oResponse.getStatusLine().getStatusCode(), null);
							}
						}
						else {
							// 로그인되지 않은 상태
							handleHttpException(a_RequestData, 1282, null);
						}
					}
					// 요청오류: 별도 통보 없이 정리만 한다.
					catch(IllegalStateException e)	{
					}
					// 기타오류(IOException, Exeption, ...)
					catch(Exception e)	{
						// PO_HTTP_STATUS_***
						handleHttpException(a_RequestData, -1, e);
					}
					finally{					
						// Runs after the catch blocks, so a canceled upload reports 768 even when
						// the abort surfaced as an IllegalStateException, which is otherwise
						// silent.
						if(m_oMultipartContent != null && m_oMultipartContent.isCanceled()) {
							handleHttpException(a_RequestData, 768, null);	
						}
						
						m_PoHttpStream = null;
						m_oMultipartContent = null;
						m_isUploadProgress = false;
						
						// Aborting an unfinished post releases its connection; a post already
						// aborted by the progress listener is skipped.
						if(mUploadHttpPost != null && !mUploadHttpPost.isAborted()) {
							mUploadHttpPost.abort();
						}
						mUploadHttpPost = null;

						//closeExpiredConnections
						if(l_oHttpClient != null){
							// Only expired connections are closed; the client itself is left to
							// the provider.
							l_oHttpClient.getConnectionManager().closeExpiredConnections();
						}							
					}
				}
			}
		}, "PoLinkHttpThread Upload");
		l_oThread.start();
	}	
	
	/** @brief Download할 file URL 정보를 담은 PoHttpRequestData을 사용하여 URL에 요청을 보내고,
	 * 				GET 방식으로 결과값을 받는다. file 이면, 내부 storage에 저장 
	 *  @param   a_RequestData	: 요청할 URL과  request(HTTP POST parameter) 등 서버와 통신에 필요한 네트워크 데이터를 담은 HTTP 전송 data 
	 *  @param	 a_sDownloadFilePath 내부 저장소에 저장될 	 file path*/
	public void excuteHttpRequestForDownload(final PoHttpRequestData a_RequestData , final String a_sDownloadFilePath, Handler a_ProgressHandler) {		
		// The progress handler is used only for the binary or chunked branch; the png branch
		// writes the file without progress.
		Thread l_oThread = null;
		l_oThread = new Thread(new Runnable() {			
			public void run() {				
				// Downloads through this method, excuteHttpRequestForDownloadPOST and
				// excuteHttpRequestForExternalDownload share mDownloadSyncObject and run one at a
				// time, since all of them share the m_PoHttpDownloadStream field.
				synchronized(mDownloadSyncObject) {					
					HttpClient l_oHttpClient = null;
					HttpGet l_oHttpGet = null;
					HttpResponse l_oResponse;
					InputStream l_oProgressEntityInputStream = null;
					long l_nStart,l_nEnd = 0;
					int l_nStatusCode = -1;
					try{
						// Created before the request so setCancel has a target as soon as this
						// thread holds the lock.
						m_PoHttpDownloadStream = new PoHttpStream();
						l_oHttpClient = m_oHttpObjectProvider.getHttpClient(true, a_RequestData.Url.startsWith("https"));
						l_oHttpGet = m_oHttpObjectProvider.getHttpGet(a_RequestData.Url);

						// Set Http header
						m_oHttpHeaderManager.setRequestLoginCookieData(l_oHttpGet);

						// nResponseTime
						l_nStart = System.currentTimeMillis();

						// 요청 실행
						l_oResponse = l_oHttpClient.execute(l_oHttpGet);
						// The gap between the two timestamps covers only execute, which returns
						// once headers arrive, not the time to stream the body; for example start
						// 1000 and end 1350 gives 350.
						l_nEnd = System.currentTimeMillis();
						
						l_nStatusCode = l_oResponse.getStatusLine().getStatusCode(); 
						Message l_oMsg = m_oResultHandler.obtainMessage();
						l_oMsg.what = 256;
						switch(l_nStatusCode){

							case 200:							
								// The content-type and transfer-encoding checks below read from
								// m_oHttpHeaderManager, so they come after ResponseHeaderData has
								// processed this response.
								m_oHttpHeaderManager.ResponseHeaderData(l_oHttpClient, l_oResponse);	
								HttpEntity entity = l_oResponse.getEntity();
								// Image 저장
								if (entity != null) {
									l_oProgressEntityInputStream = l_oResponse.getEntity().getContent();
									// Order matters: png is tested with equals, so "image/png;
									// charset=x" falls through, while json is tested with
									// contains, so "application/json; charset=utf-8" matches; a
									// chunked png still takes the png branch without progress.
									if(m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().equals("image/png")) {
										//Save Image Data
										m_PoHttpDownloadStream.convertStreamToFile(l_oProgressEntityInputStream, a_sDownloadFilePath);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
									else if(m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/json")){
										// 결과값을 String형으로 변환한다.									
										m_PoHttpStream = new PoHttpStream();
										String l_oResponseBodyData = m_PoHttpStream.convertStreamToString(l_oProgressEntityInputStream);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
									// full file download 
									else if((m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("binary"))
											|| (m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("chunked"))){
										// Only this branch passes a_ProgressHandler; if setCancel
										// stops the stream, the resulting exception reaches
										// handleHttpException.
										m_PoHttpDownloadStream.convertStreamToFile(l_oProgressEntityInputStream, a_sDownloadFilePath, a_ProgressHandler);
										// The MD5 hash is computed from the saved file after it is
										// fully written, so it reflects what landed on disk.
										String md5 = PoEncoder.fileToMD5Hash(a_sDownloadFilePath);
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										// The long millisecond difference is cast to int, which is
										// fine for any realistic request time.
										l_oResultData.putInt("endUserResponseTime", (int) (l_nEnd - l_nStart));
										l_oResultData.putLong("filesize", new File(a_sDownloadFilePath).length());
										l_oResultData.putString("md5", md5);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);										
									}
									else {
										// 결과값을 String형으로 변환한다.									
										String l_oResponseBodyData = m_PoHttpDownloadStream.convertStreamToString(l_oProgressEntityInputStream);									
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
								}
								break;
								default:
									// PO_HTTP_STATUS_***
									handleHttpException(a_RequestData, l_nStatusCode, null);
							}
					}
					// 요청오류
					catch(Exception e){
						// PO_HTTP_STATUS_***
						handleHttpException(a_RequestData, -1, e);
					}
					finally{
						// Clearing the field makes setCancel a no-op once this download ends;
						// aborting the unfinished GET releases its connection.
						m_PoHttpDownloadStream = null;
						if(l_oHttpGet != null && !l_oHttpGet.isAborted()){
							l_oHttpGet.abort();
						}
					}
				}
			}
		}, "PoLinkHttpThread download");
		l_oThread.start();
	}
	
	/** @brief 외부 URL의 file을 GET 방식으로 다운로드한다.
	 *  @param   a_RequestData	: 요청할 URL과  request(HTTP POST parameter) 등 서버와 통신에 필요한 네트워크 데이터를 담은 HTTP 전송 data 
	 *  @param	 a_sDownloadFilePath 내부 저장소에 저장될 	 file path*/
	public void excuteHttpRequestForExternalDownload(final PoHttpRequestData a_RequestData , final String a_sDownloadFilePath, Handler a_ProgressHandler) {		
		Thread l_oThread = null;
		l_oThread = new Thread(new Runnable() {			
			public void run() {				
				// External downloads lock on mDownloadSyncObject, so they never overlap with
				// normal downloads that share m_PoHttpDownloadStream.
				synchronized(mDownloadSyncObject) {					
					HttpClient l_oHttpClient = null;
					HttpGet l_oHttpGet = null;
					HttpResponse l_oResponse;
					InputStream l_oProgressEntityInputStream = null;
					int l_nStatusCode = -1;
					try{
						// Shares m_PoHttpDownloadStream with the other downloads, so setCancel
						// cancels whichever download currently holds the lock.
						m_PoHttpDownloadStream = new PoHttpStream();
						l_oHttpClient = m_oHttpObjectProvider.getHttpClient(true, a_RequestData.Url.startsWith("https"));
						// The request comes from getHttpGetImage rather than getHttpGet, and it is
						// logged before execution.
						l_oHttpGet = m_oHttpObjectProvider.getHttpGetImage(a_RequestData.Url);

						// The URL is an outside host: it gets no login cookie.
						PoHttpLogger.getInstance().logRequestGet(a_RequestData, l_oHttpGet);

						// 요청 실행
						l_oResponse = l_oHttpClient.execute(l_oHttpGet);						
						l_nStatusCode = l_oResponse.getStatusLine().getStatusCode(); 
						Message l_oMsg = m_oResultHandler.obtainMessage();
						l_oMsg.what = 256;
						switch(l_nStatusCode){
							case 200:							
								m_oHttpHeaderManager.ResponseHeaderData(l_oHttpClient, l_oResponse);									
								HttpEntity entity = l_oResponse.getEntity();						
								// Image 저장
								if (entity != null) {
									l_oProgressEntityInputStream = l_oResponse.getEntity().getContent();
									
									// Here json is tested before png, the reverse of the other two
									// downloads, so the first matching content type decides the
									// branch.
									if(m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/json")){
										// 결과값을 String형으로 변환한다.									
										m_PoHttpStream = new PoHttpStream();
										String l_oResponseBodyData = m_PoHttpStream.convertStreamToString(l_oProgressEntityInputStream);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}									
									else if(m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().equals("image/png")) {									
										//Save Image Data
										m_PoHttpDownloadStream.convertStreamToFile(l_oProgressEntityInputStream, a_sDownloadFilePath);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
									// full file download 
									else if((m_oHttpHeaderManager.getContentTransferEncoding() != null && (m_oHttpHeaderManager.getContentTransferEncoding().equals("binary") ||
											            										m_oHttpHeaderManager.getContentTransferEncoding().equals("chunked"))) || 
											            										m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/pdf")){
										
										// A pdf content type reaches this branch even without a
										// transfer encoding, because && binds tighter than || in
										// the condition above. When both a length header and a
										// progress handler exist, what = 10 with the length as obj
										// is sent first, so the receiver learns the total before
										// any progress updates.
										if(m_oHttpHeaderManager.getContentLength() != null && a_ProgressHandler != null) {
											Message l_oMessage = Message.obtain();
											l_oMessage.what = 10;
											l_oMessage.obj = m_oHttpHeaderManager.getContentLength();
											a_ProgressHandler.sendMessage(l_oMessage);		
										}										
										
										// Unlike the other downloads, this branch adds no md5 and
										// no filesize to the result.
										m_PoHttpDownloadStream.convertStreamToFile(l_oProgressEntityInputStream, a_sDownloadFilePath, a_ProgressHandler);
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);											
									}
									else {
										// 결과값을 String형으로 변환한다.									
										String l_oResponseBodyData = m_PoHttpDownloadStream.convertStreamToString(l_oProgressEntityInputStream);									
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
								}
								break;
								default:
									// PO_HTTP_STATUS_***
									handleHttpException(a_RequestData, l_nStatusCode, null);
							}
					}
					// 요청오류
					catch(Exception e){
						// PO_HTTP_STATUS_***
						handleHttpException(a_RequestData, -1, e);
					}
					finally{
						// Same cleanup as the GET download: it ends cancelability and releases the
						// connection.
						m_PoHttpDownloadStream = null;
						if(l_oHttpGet != null && !l_oHttpGet.isAborted()){
							l_oHttpGet.abort();
						}
					}
				}
			}
		}, "PoLinkHttpThread download");
		l_oThread.start();
	}
	
	
	
	/** @brief Download할 file URL 정보를 담은 PoHttpRequestData을 사용하여 URL에 요청을 보내고,
	 * 				POST 방식으로 결과값을 받는다. file 이면, 내부 storage에 저장 
	 *  @param   a_RequestData	: 요청할 URL과  request(HTTP POST parameter) 등 서버와 통신에 필요한 네트워크 데이터를 담은 HTTP 전송 data 
	 *  @param	 a_sDownloadFilePath 내부 저장소에 저장될 file path*/
	public void excuteHttpRequestForDownloadPOST(final PoHttpRequestData a_RequestData, final String a_sDownloadFilePath, Handler a_ProgressHandler) {		
		Thread l_oThread = null;
		l_oThread = new Thread(new Runnable() {			
			public void run() {
				synchronized(mDownloadSyncObject) {
					DefaultHttpClient l_oHttpClient = null;
					HttpPost l_oHttpPost = null;
					HttpResponse l_oResponse;
					InputStream l_oProgressEntityInputStream = null;
					int  l_nStatusCode = -1;
					try{
						m_PoHttpDownloadStream = new PoHttpStream();
						l_oHttpClient = m_oHttpObjectProvider.getHttpClient(true , a_RequestData.Url.startsWith("https"));	
						// The gzip response interceptor is added to the client before execute, so
						// compressed bodies reach the branches below already decoded.
						l_oHttpClient.addResponseInterceptor(m_oHttpObjectProvider.getHttpInterceptorforGzipEncodig());						
						
						l_oHttpPost = m_oHttpObjectProvider.getHttpPost(a_RequestData.Url, false);
						
						// Set Http header
						m_oHttpHeaderManager.setRequestLoginCookieData(l_oHttpPost);
						
						// A null JsonParam still sends a body, the UTF-8 text "{}", so the server
						// always gets a JSON object.
						if(a_RequestData.JsonParam != null){
							l_oHttpPost.setEntity( new StringEntity( a_RequestData.JsonParam.toString(), "utf-8"));
						}
						else{
							l_oHttpPost.setEntity( new StringEntity( "{}" , "utf-8"));
						}    					
										 
						// 요청 실행
						l_oResponse = l_oHttpClient.execute(l_oHttpPost);	
						
						l_nStatusCode = l_oResponse.getStatusLine().getStatusCode();
						Message l_oMsg = m_oResultHandler.obtainMessage();	
						l_oMsg.what = 256;
						
						switch(l_nStatusCode){
							case 200:							
								m_oHttpHeaderManager.ResponseHeaderData(l_oHttpClient, l_oResponse);									
								HttpEntity entity = l_oResponse.getEntity();
								// Image 저장
								if (entity != null) {
									l_oProgressEntityInputStream = l_oResponse.getEntity().getContent();
									// Same branch order as the GET download: exact png, json by
									// contains, binary or chunked to file, otherwise text.
									if(m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().equals("image/png")) {
										m_PoHttpDownloadStream.convertStreamToFile(l_oProgressEntityInputStream, a_sDownloadFilePath);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
									else if(m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/json")){
										// 결과값을 String형으로 변환한다.									
										m_PoHttpStream = new PoHttpStream();
										String l_oResponseBodyData = m_PoHttpStream.convertStreamToString(l_oProgressEntityInputStream);
										
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
									// full file download 
									else if((m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("binary"))
											|| (m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("chunked"))) {					
										// Progress goes to a_ProgressHandler as the file is
										// written; a cancel through setCancel ends here with an
										// exception.
										m_PoHttpDownloadStream.convertStreamToFile(l_oProgressEntityInputStream, a_sDownloadFilePath, a_ProgressHandler);
										
										// This result carries md5 but, unlike the GET download, no
										// filesize or endUserResponseTime.
										String md5 = PoEncoder.fileToMD5Hash(a_sDownloadFilePath);
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oResultData.putString("downloadPath", a_sDownloadFilePath);
										l_oResultData.putString("md5", md5);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);										
									}
									else {
										// 결과값을 String형으로 변환한다.									
										String l_oResponseBodyData = m_PoHttpDownloadStream.convertStreamToString(l_oProgressEntityInputStream);									
										Bundle l_oResultData = new Bundle();
										l_oResultData.putParcelable("requestData", a_RequestData);
										l_oResultData.putString("responsejson", l_oResponseBodyData);
										l_oResultData.putInt("httpstatuscode", l_nStatusCode);
										l_oMsg.setData(l_oResultData);
										m_oResultHandler.sendMessage(l_oMsg);
									}
								}								
								break;
								default:
									// PO_HTTP_STATUS_***
									handleHttpException(a_RequestData, l_nStatusCode, null);
							}					
					}
					// 요청시, connection 오류
					catch(IOException e){
						// IOExceptions get a first code here, but handleHttpException re-checks
						// the exception text and may replace it; for example an
						// UnknownHostException is caught here as 1280 and then reported as 1024.
						int l_nErrorMessage;
						// PO_HTTP_STATUS_ERRNO
						if(e.getCause() != null && e.getCause().toString().toLowerCase().contains("errnoexception") ){
							// Chosen when the cause's text contains "errnoexception" in any letter
							// case; otherwise 1280.
							l_nErrorMessage = 1281;
						}						
						else{
							l_nErrorMessage = 1280;
						}        		    		
						handleHttpException(a_RequestData, l_nErrorMessage, e);
					}
					// 기타오류
					catch(Exception e){
						// PO_HTTP_STATUS_***
						handleHttpException(a_RequestData, -1, e);
					}finally{
						// Same release as the other downloads, for the POST request.
						m_PoHttpDownloadStream = null;
						if(l_oHttpPost != null && !l_oHttpPost.isAborted()){
							l_oHttpPost.abort();
						}
					}
				}
			}
		}, "PoLinkHttpThread download");
		l_oThread.start();
	}
	
	/**
	 * True only when both cookies are non-empty and neither equals the two-character string made
	 * of two double quotes; for example AID "abc" with SID set to that quoted empty value gives
	 * false.
	 */
	public boolean getIsLogin() {			
		String sAID = m_oHttpHeaderManager.getCookieAID();			
		String sSID = m_oHttpHeaderManager.getCookieSID();
		
		return !TextUtils.isEmpty(sAID) && !TextUtils.isEmpty(sSID) &&
				!sAID.equals("\"\"") && 
				!sSID.equals("\"\"");
	}		
	
	/** @brief 업로드 할 bitmap 이미지에 대해 multipart/form-data 갖는 HttpEntity 구성하여 전송한다 */
	public void excuteHttpRequestRegistPortrait(final PoHttpRequestData a_RequestData, final Bitmap a_RegistPortrait) {
		Thread l_oThread = null;
		
		l_oThread = new Thread(new Runnable() {					
			public void run() {
				// Locks on the class object, so portrait uploads from all instances run one at a
				// time but do not wait on uploads or downloads holding the instance locks.
				synchronized (PoHttpClientOperator.class) {					
					try{							
						HttpURLConnection httpURLConnection = m_oHttpObjectProvider.getURLConnection(a_RequestData.Url);
						m_oHttpHeaderManager.setRequestLoginCookieData(httpURLConnection);

						DataOutputStream l_oOutputStream = new DataOutputStream(httpURLConnection.getOutputStream()); 
						// The body is written by hand in order: a leading CRLF, the delimiter
						// line, the part headers, the PNG bytes, then the closing delimiter ending
						// in "--".
						l_oOutputStream.writeBytes("\r\n------PolarisCloudBoundarykAjKJVBABj2xhbKQ\r\n");
						l_oOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\" portrait.png\"\r\n");
						l_oOutputStream.writeBytes("Content-Type: application/octet-stream\r\n\r\n");

						//-------multipart convert to byte array ---------
						ByteArrayOutputStream l_oBaos = new ByteArrayOutputStream();       		        
						// Compresses the whole bitmap into memory first, so a large image needs
						// its full PNG size in heap before anything is sent.
						a_RegistPortrait.compress(Bitmap.CompressFormat.PNG,100,l_oBaos);
						byte[] l_oImageByte = l_oBaos.toByteArray();									

						// A second DataOutputStream wraps the connection's output stream to write
						// the image bytes between the header lines and the closing delimiter.
						DataOutputStream image = new DataOutputStream(httpURLConnection.getOutputStream());
						image.write(l_oImageByte, 0, l_oImageByte.length);
						//------
	
						l_oOutputStream.writeBytes("\r\n------PolarisCloudBoundarykAjKJVBABj2xhbKQ--\r\n");
						// The response code is read only after the flush, so the whole body has
						// been handed to the connection.
						l_oOutputStream.flush();
						
						//Response
						int l_oResponse = httpURLConnection.getResponseCode();		
						// 결과값을 String형으로 변환한다.
						Message l_oMsg = m_oResultHandler.obtainMessage();
						l_oMsg.what = 256;

						// Any status other than 200 is passed straight to handleHttpException as
						// the code.
						if(l_oResponse == HttpURLConnection.HTTP_OK) {
							m_PoHttpStream = new PoHttpStream();
							String l_oResponseBodyData = m_PoHttpStream.convertStreamToString(httpURLConnection.getInputStream());
							
							Bundle l_oResultData = new Bundle();
							l_oResultData.putParcelable("requestData", a_RequestData);							
							l_oResultData.putString("responsejson", l_oResponseBodyData);
							l_oResultData.putInt("httpstatuscode", l_oResponse);
							l_oMsg.setData(l_oResultData);
							m_oResultHandler.sendMessage(l_oMsg);
						}
						else {
							// PO_HTTP_STATUS_***
							handleHttpException(a_RequestData, l_oResponse, null);
						}
					}
					// 기타오류(IOException, Exeption, ...)
					catch(Exception e)	{
						// PO_HTTP_STATUS_***
						handleHttpException(a_RequestData, -1, e);
					}
					finally{					
						m_PoHttpStream = null;
					}
				}
			}
		}, "PoLinkHttpThread");
		l_oThread.start();
	}
	
	/**
	 * Only reaches the download stream; an upload is canceled through setUploadCancel instead.
	 */
	public void setCancel() {		
		if(m_PoHttpDownloadStream != null) {
			m_PoHttpDownloadStream.setCancel();	
		}
	}
	
	/**
	 * Cancel takes effect on the next progress callback of the upload, which then aborts the post.
	 */
	public void setUploadCancel() {		
		if(m_oMultipartContent != null) {
			m_oMultipartContent.setCancel(true);
		}
		
		// shutdownNow interrupts running partial-upload tasks and drops queued ones; the fresh
		// pool lets later partial uploads be submitted.
		if(mPartialUploadService != null) {
			mPartialUploadService.shutdownNow();
			mPartialUploadService = Executors.newFixedThreadPool(PoHTTPDefine.PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE);
		} 
		
		// The flag stays set after the new pool is created.
		mIsPartialUploadCanceled = true;
	}
	
	/**
	 * Read from other threads without synchronization, so the value can lag briefly behind the
	 * upload thread.
	 */
	public boolean isUploadProgress() {
		return m_isUploadProgress;
	}
	
	/**
	 * Sends one error message with what = 256 whose httpstatuscode is a_nError, unless an
	 * exception's text maps to another code.
	 */
	private void handleHttpException(final PoHttpRequestData a_RequestData, int a_nError, final Exception ex){
		if(ex != null) {
			// Matching uses the full toString, which includes the message, and the first matching
			// test wins; for example "java.net.SocketTimeoutException: timeout" becomes 408.
			String exceptionText = ex.toString();
			
			// Checked before the IOException test, so unknown host failures get 1024 rather than
			// 1280.
			if(exceptionText.contains(UnknownHostException.class.getName())) {
				a_nError = 1024;
			} 
			else if(exceptionText.contains(ConnectException.class.getName()) ||
					exceptionText.contains(ConnectTimeoutException.class.getName()) ||
					exceptionText.contains(SocketTimeoutException.class.getName())) {				
				a_nError = 408;
			} 
			else if(exceptionText.contains(PoLinkCancelException.class.getName())) {
				a_nError = 768;
			}
			else if(exceptionText.contains(IOException.class.getName())) {
				// Only exceptions whose text contains the exact name java.io.IOException reach
				// here; subclasses print their own name and skip this test unless their message
				// mentions it.
				int l_nErrorMessage = 1280;
				// PO_HTTP_STATUS_ERRNO
				if(ex.getCause() != null && ex.getCause().toString().toLowerCase().contains("errnoexception") ){
					l_nErrorMessage = 1281;
				}	
				a_nError = l_nErrorMessage;
			}
			else if(exceptionText.contains(SSLException.class.getName())) {
				// SSL failures share code 1024 with unknown host; an exception matching none of
				// these tests keeps the caller's code, for example -1.
				a_nError = 1024;
			}			 
		}
		
		// The exception text is added under exceptionData only when an exception was given, so
		// HTTP status errors carry just requestData and httpstatuscode.
		Message l_oMsg = m_oResultHandler.obtainMessage();
		l_oMsg.what = 256;
		Bundle l_oOveallData = new Bundle();
		l_oOveallData.putParcelable("requestData", a_RequestData);
		l_oOveallData.putInt("httpstatuscode", a_nError);
		if(ex != null) {
			l_oOveallData.putString("exceptionData", ex.toString());
		}
		l_oMsg.setData(l_oOveallData);
		m_oResultHandler.sendMessage(l_oMsg);
	}
}
