/*
 * Builds and sends SugarSync REST requests with Apache Commons HttpClient, creating a new client
 * for each call. Authentication takes two steps: getRefreshTokenRequest posts the user and app
 * credentials, and the refresh token from that response is posted by getAccessToekenRequest; the
 * resulting Authorization value is then passed into every other call. XML request bodies are
 * filled from fixed templates after escapeXml, and each call blocks until the response arrives,
 * returning its status, headers and body wrapped in HttpResponse. setServerUrl must be called
 * before the three server-relative requests.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import com.privenex.filemanager.webstorage.polink.sugarsync.util.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;

public class SugarSyncAPI
{
	/**
	 * These are paths, not full addresses; they are appended to sServerUrl at call time.
	 */
	private static final String AUTH_API_URL = "/authorization";
	private static final String AUTH_REFRESH_URL = "/app-authorization";
	private static final String USER_INFO_API_URL = "/user";

	// the server the three addresses above belong to; set from the "sugarsync" server setting
	private static String sServerUrl = "";

	/**
	 * Static, so it changes the address for every later auth or user-info call on any thread,
	 * including calls already waiting to run.
	 */
	public static void setServerUrl(String serverUrl)
	{
		sServerUrl = serverUrl;
	}

	/**
	 * Sent as User-Agent by most calls; createFolderRequest, deleteRequest and updateRequest send
	 * no User-Agent.
	 */
	private static final String API_SAMPLE_USER_AGENT = "SugarSync API Sample/1.0";

	/**
	 * The five %s slots are filled in order by the five-argument fillTemplate: username, password,
	 * application, access key id, private key.
	 */
	private final static String CREATE_REFRESH_TOKEN_TEMPLATE =
	("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
	"<appAuthorization>" +
	    "<username>%s</username>" +
	    "<password>%s</password>" +
	    "<application>%s</application>" +
	    "<accessKeyId>%s</accessKeyId>" +
	    "<privateAccessKey>%s</privateAccessKey>" +
	"</appAuthorization>").intern();
	   
	private final static String CREATE_ACCESS_TOKEN_TEMPLATE =
	("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
	"<tokenAuthRequest>" +
	    "<accessKeyId>%s</accessKeyId>" +
	    "<privateAccessKey>%s</privateAccessKey>" +
	    "<refreshToken>%s</refreshToken>" +
	"</tokenAuthRequest>").intern();
	
	private final static String CREATE_FILE_REQUEST_TEMPLATE =
	("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
	"<file>" +
	    "<displayName>%s</displayName>" +
	    "<mediaType>%s</mediaType>" +
	"</file>").intern();
	
	private final static String CREATE_FOLDER_REQUEST_TEMPLATE =
	("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
	"<folder>" +
	    "<displayName>%s</displayName>" +
	"</folder>").intern();
	
	/**
	 * The source address goes into an attribute, so escapeXml must also escape quotes, or a quote
	 * in it would end the attribute early.
	 */
	private static final String COPY_FILE_REQUEST_TEMPLATE =
	("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
	"<fileCopy source=\"%s\">" +
		"<displayName>%s</displayName>" +
	"</fileCopy>").intern();
	
	/*
	 * 값에 포함된 XML 특수문자를 이스케이프한다.
	 */
	private static String escapeXml(String value)
	{
		// null passes through unchanged, and String.format then writes the text "null" into the
		// template.
		if (value == null)
			return null;
		// & must be replaced first, or the & in the entities added later would be escaped again.
		// For example, "a<b&c" becomes "a&lt;b&amp;c", where a later & pass would have turned it
		// into "a&amp;lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/*
	 * Templete 에 파라메터 값을 채운다.
	 */
	private static String fillTemplate(String username,String password,String application,String accessKeyId,String privateAccessKey)
	{
		// The fillTemplate overloads differ only in argument count (5 refresh, 3 access, 2 file, 1
		// folder), so the number of arguments picks the template.
		return String.format(CREATE_REFRESH_TOKEN_TEMPLATE, escapeXml(username),escapeXml(password),escapeXml(application),escapeXml(accessKeyId),escapeXml(privateAccessKey));
	}
	private static String fillTemplate(String accesskeyId,String privateAccessKey,String refreshToken)
	{
		return String.format(CREATE_ACCESS_TOKEN_TEMPLATE, escapeXml(accesskeyId),escapeXml(privateAccessKey),escapeXml(refreshToken));
	}
	private static String fillTemplate(String display_name,String mediaType)
    {
        return String.format(CREATE_FILE_REQUEST_TEMPLATE, escapeXml(display_name), escapeXml(mediaType));
    }
	private static String fillTemplate(String display_name)
	{
		return String.format(CREATE_FOLDER_REQUEST_TEMPLATE, escapeXml(display_name));
	}
	private static String fillTemplateCopy(String url,String dest)
	{
		return String.format(COPY_FILE_REQUEST_TEMPLATE, escapeXml(url),escapeXml(dest));
	}
	
	public static HttpResponse getRefreshTokenRequest(String username,String password,String application,String accesskeyId,String privateAccesKey) throws IOException
	{  
		String templete = fillTemplate(username, password, application, accesskeyId, privateAccesKey);
		HttpClient client = new HttpClient();
		// POSTs to sServerUrl plus the app-authorization path; the caller must extract the refresh
		// token from the returned response.
		PostMethod post = new PostMethod(sServerUrl + AUTH_REFRESH_URL);
		StringRequestEntity strReqEntity = new StringRequestEntity(templete, "application/xml", "UTF-8");
		post.setRequestEntity(strReqEntity);
		post.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
		client.executeMethod(post);
		// The whole body is read into a string, and the status is not checked here; callers must
		// inspect the status code themselves.
		HttpResponse response = new HttpResponse(post.getStatusCode(),post.getResponseBodyAsString(),post.getResponseHeaders());
		return response;
	}
	
	public static HttpResponse getAccessToekenRequest(String accesskeyId,String privateAccesKey,String refreshToken) throws IOException
	{  
		String templete = fillTemplate(accesskeyId, privateAccesKey, refreshToken);
		HttpClient client = new HttpClient();
		// Same flow as the refresh request but posted to the authorization path, with the refresh
		// token in the body.
		PostMethod post = new PostMethod(sServerUrl + AUTH_API_URL);
		StringRequestEntity strReqEntity = new StringRequestEntity(templete, "application/xml", "UTF-8");
		post.setRequestEntity(strReqEntity);
		post.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
		client.executeMethod(post);
		HttpResponse response = new HttpResponse(post.getStatusCode(),post.getResponseBodyAsString(),post.getResponseHeaders());
		return response;
	}
    
    public static HttpResponse getUserInfoRequest(String authorizaton) throws IOException 
    {          
        HttpClient client = new HttpClient();
        GetMethod get = new GetMethod(sServerUrl + USER_INFO_API_URL);
        // The Authorization header is sent exactly as passed in.
        get.setRequestHeader("Authorization", authorizaton);
        get.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
        client.executeMethod(get);
        HttpResponse response = new HttpResponse(get.getStatusCode(), get.getResponseBodyAsString(), get.getResponseHeaders());
        return response;
    }
    
    /**
     * url is used as a full address and is not prefixed with sServerUrl.
     */
    public static HttpResponse getRequest(String url, String authorizaton) throws IOException 
    {          
        HttpClient client = new HttpClient();
        GetMethod get = new GetMethod(url);
        get.setRequestHeader("Authorization", authorizaton);
        get.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
        client.executeMethod(get);
        HttpResponse response = new HttpResponse(get.getStatusCode(), get.getResponseBodyAsString(), get.getResponseHeaders());
        return response;
    }
    
    /*
     * url 에 해당 파일을 생성하기위한 요청
     */
    public static HttpResponse createFileRequest(String url, String display_name, String mediaType, String authorizaton) throws IOException  
	{
    	// Sends only the file's metadata (name and media type) to url; no file content goes with
    	// this request.
    	String templete = fillTemplate(display_name, mediaType);
		HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(url);
        StringRequestEntity strReqEntity = new StringRequestEntity(templete, "application/xml", "UTF-8"); 
        post.setRequestHeader("Authorization", authorizaton);
        post.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
        post.setRequestEntity(strReqEntity);
        client.executeMethod(post);
        HttpResponse response = new HttpResponse(post.getStatusCode(), post.getResponseBodyAsString(), post.getResponseHeaders());
        return response;
	}
    
    /*
     * 파일 업로드를 위한 함수.
     */
    public static HttpResponse uploadFileRequest(String url, String source_filePath, String authorizaton) throws HttpException, IOException
    {
        HttpClient client = new HttpClient();
        PutMethod put = new PutMethod(url);
        // FileRequestEntity reads the file from disk only when the request is written, so the file
        // must still exist when executeMethod runs.
        File dataFile = new File(source_filePath);
        RequestEntity requestEntity = new FileRequestEntity(dataFile, "Content-Length: " + dataFile.length());
        put.setRequestEntity(requestEntity);  
            
        put.setRequestHeader("Authorization", authorizaton);
        put.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
        client.executeMethod(put);
        
        HttpResponse response = new HttpResponse(put.getStatusCode(), put.getResponseBodyAsString(), put.getResponseHeaders());
        return response;
    }
    
    /*
     * 다운로드를 위한 함수
     * url : 요청을 날릴 url
     */
    public static HttpResponse downloadFileRequest(String url, String source_filePath, String authorizaton) throws IOException
    {
    	HttpClient client = new HttpClient();
        GetMethod get = new GetMethod(url);
        get.setRequestHeader("Authorization", authorizaton);
        get.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
        client.executeMethod(get);
        // The text body is left null and the body stream is handed over unread; the caller reads
        // the file bytes from that stream.
        HttpResponse response = new HttpResponse(get.getStatusCode(), null, get.getResponseHeaders(),get.getResponseBodyAsStream());
        return response;
    }
    
    /*
     * 폴더생성요청
     * url : 부모 폴더 uri
     * display_name : 생성할 폴더명
     */
    public static HttpResponse createFolderRequest(String url, String display_name,String authorizaton) throws IOException
    {
    	// Only the folder name goes in the body; url is the parent folder that receives the POST.
    	String templete = fillTemplate(display_name);
		HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(url);
        StringRequestEntity strReqEntity = new StringRequestEntity(templete, "application/xml", "UTF-8"); 
        post.setRequestHeader("Authorization", authorizaton);
        post.setRequestEntity(strReqEntity); 
        client.executeMethod(post);
        HttpResponse response = new HttpResponse(post.getStatusCode(), post.getResponseBodyAsString(), post.getResponseHeaders());
        return response;
    }
    
    /*
     * 파일, 폴더 삭제를 위한 함수
     * delete 요청을 위해서 url로 요청을 날려야 함.
     */
    public static HttpResponse deleteRequest(String url, String authorizaton)throws HttpException, IOException
    {
        HttpClient client = new HttpClient();
        // No body is sent; the item to delete is identified by url alone.
        DeleteMethod delete = new DeleteMethod(url);
        delete.setRequestHeader("Authorization", authorizaton);
        client.executeMethod(delete);
        HttpResponse response = new HttpResponse(delete.getStatusCode(), delete.getResponseBodyAsString(), delete.getResponseHeaders());
        return response;
    }
    
    /*
     * 파일, 폴더 수정을 하기 위한 함수
     * 바디에 수정하려는 request 내용이 들어가야함 
     *
     */
    public static HttpResponse updateRequest(String requestBody, String url, String authorizaton)throws HttpException, IOException
    {
    	HttpClient client = new HttpClient();
        PutMethod put = new PutMethod(url);
        // requestBody is sent as given, without escapeXml, so the caller must supply well-formed
        // XML.
        StringRequestEntity strReqEntity = new StringRequestEntity(requestBody, "application/xml", "UTF-8");
        put.setRequestEntity(strReqEntity);
        put.setRequestHeader("Authorization", authorizaton);
        client.executeMethod(put);
        HttpResponse response = new HttpResponse(put.getStatusCode(), put.getResponseBodyAsString(), put.getResponseHeaders());
        return response;
    }
    
    /*
     * 해당파일을 copy하는 함수
     * url : 부모폴더의 uri
     * filePath : 원본 url
     * desc : 타겟 파일명
     */
    public static HttpResponse copyRequest(String url, String filePath, String desc, String authorizaton)throws HttpException, IOException
    {
    	// filePath becomes the source attribute and desc the new display name; the POST goes to
    	// url, the target parent folder.
    	String templete = fillTemplateCopy(filePath, desc);
		HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(url);
        StringRequestEntity strReqEntity = new StringRequestEntity(templete, "application/xml", "UTF-8"); 
        post.setRequestHeader("Authorization", authorizaton);
        post.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
        post.setRequestEntity(strReqEntity); 
        client.executeMethod(post);
        HttpResponse response = new HttpResponse(post.getStatusCode(), post.getResponseBodyAsString(), post.getResponseHeaders());
        return response;
    }
    
}
