/*
 * Runs file-manager operations against one WebDAV server through a WebDAV client built from the
 * user id and password, and reports each outcome as an int code instead of throwing. Each public
 * operation joins the stored base URL with a server-relative path, encodes it with
 * WebDavUtil.encodeServerAddress and issues the request. It then turns the HTTP status into a code
 * through getHttpErrorCode, while ConnectException yields 6015 and most other I/O failures yield
 * 4001. Listing replies are parsed from multistatus XML into FileInfoParcel entries. download and
 * cancelAction share the output-stream field, so a cancel from another caller ends a running
 * download.
 */
package com.privenex.filemanager.webstorage.polink.webdav;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.FileProperty;
import com.lorvalio.WebDAV;
import com.lorvalio.model.Multistatus;
import com.lorvalio.model.Prop;
import com.lorvalio.model.Response;
import com.lorvalio.util.WebDAVXmlParser;
import com.lorvalio.util.WebDavUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class WebDAVServiceOperation {
    /**
     * Base URL with one trailing slash removed; paths are appended to it directly, so "/docs"
     * becomes serverUrl + "/docs".
     */
    private String serverUrl = null;
    /**
     * Opened by download for the local target file and closed by cancelAction; closing it while
     * the download loop runs makes the next write throw IOException, which download reports as
     * 4020.
     */
    private OutputStream mDownLoadOutputStream;
    /**
     * Client holding the credentials passed to the constructor; every request in this class goes
     * through it.
     */
    private WebDAV dav;
    
    /**
     * Used only by download, to send progress broadcasts.
     */
    private Context context;
    
    public WebDAVServiceOperation(String id, String pw, String url, Context ctx) {
        dav = new WebDAV(id, pw);
        // Only a single trailing slash is stripped, so "host/dav/" becomes "host/dav" and a later
        // join with "/path" gives one separator.
        if(url.substring(url.length()-1).equals("/")){
            serverUrl = url.substring(0,url.length()-1);
        }else{
            serverUrl = url;
        }
        context = ctx;
    }
    
    public int login() {
        // login 성공 여부
        
        String encodedServerUrl = WebDavUtil.encodeServerAddress(serverUrl);
        HttpResponse response;
        try {
            // The login check is a listing request on the server root; the trailing slash
            // addresses it as a collection, as getFileList does.
            response = dav.folderContent(encodedServerUrl+'/');
        } catch (ConnectException e) {
            // ConnectException and ClientProtocolException are subclasses of IOException, so these
            // narrower catches must come before the IOException catch; in the other order the code
            // would not compile.
            return 6015; // ConnectException  
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
            
        }

        int statusCode = response.getStatusLine().getStatusCode();
        // Only 207 is success. The else binds to the 401 test alone, so any other code reaches the
        // != 200 test; a 200 reply passes it and ends in the final branch, where getHttpErrorCode
        // maps 200 to 4001 through its default case.
        if(statusCode == 207)// Multi_state_Processing
            return 4000;
        else
    		if(statusCode == 401){
    			return 6002;//unauthorized
    		}
            if(statusCode != 200)
            {
                int err = getHttpErrorCode(statusCode);
                return err; // Unknown_Fail
            }
        
        if(statusCode == 207)
        {
            return 4000;
        }else{
            int err = getHttpErrorCode(statusCode);
            return err; // Unknown_Fail
        }
    }

    
    public int logout(){
    	return 4000;
    }
    
    /**
     * Appends one entry per listed item to parcellist without clearing it; whenever an error code
     * is returned, nothing has been added yet.
     */
    public int getFileList(String accout_id,
                        String path,
                        ArrayList<FileInfoParcel> parcellist) {
        // 리스트 품
        
        String tempwebpath; 
        
        // The root is listed as base + "/"; any other path such as "/docs" becomes encode(base +
        // "/docs") + "/", so a path ending in a slash would produce a double slash.
        if(path.equals("/"))
            tempwebpath = WebDavUtil.encodeServerAddress(serverUrl)+ "/";
        else
            tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + path) + "/";

        try {
            HttpResponse response = dav.folderContent(tempwebpath);
            int statusCode = response.getStatusLine().getStatusCode();

            // Listing requires 207; even a 200 reply is mapped to an error code, 4001.
            if(statusCode != 207)
            {
                int err = getHttpErrorCode(statusCode);
                return err; // Unknown_Fail
            }
            
            // The whole XML body is read into one string before it is parsed.
            String xml = WebDavUtil.inputStreamToString(response.getEntity().getContent());
            Multistatus multistatus = new WebDAVXmlParser().parsingXML(xml);
            
            DisplayFolderContents(multistatus, path, parcellist);
            
            return 4000;
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }
       
    }
    
    public int createFolder(String accout_id,
                            String parentpath,
                            String foldername,
                            FileInfoParcel createdFolderInfo)    //생성 폴더 정보
    {
        // 폴더 생성
        String tempwebpath; 
        
        // For the root the name is appended directly ("/" + "a" gives "/a"); otherwise a separator
        // is inserted ("/docs" + "/" + "a").
        if(parentpath.equals("/"))
            tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + parentpath + foldername);
        else
            tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + parentpath + "/" + foldername);

        try {
            HttpResponse response = dav.makeDirectory(tempwebpath);
            int statusCode = response.getStatusLine().getStatusCode();

            // Only 201 counts as success; for example a 405 reply maps to 6005 and a 409 to 6006.
            if(statusCode != 201)
            {
                int err = getHttpErrorCode(statusCode);
                return err; // Unknown_Fail
            }
            
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
            
        }
        
        
        // The returned info is built locally: updateTime is the device clock at return, and no
        // size or id comes from the server.
        FileInfo fileinfo = new FileInfo();
        fileinfo.name = foldername;
        fileinfo.parentPath = parentpath;
        fileinfo.isFolder = true;
        fileinfo.updateTime = System.currentTimeMillis();

        createdFolderInfo.setFileInfo(fileinfo);

        return 4000;
    }
    
    public int delete(String accout_id,
                    String path,
                    boolean  isFolder) {
        // 기본 삭제 동작
        String tempwebpath; 
        tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + path);
        
        // Folders get a trailing slash so the DELETE targets the collection URL.
        if(isFolder == true){
            tempwebpath = tempwebpath + '/';
        }

        try {
            HttpResponse response = dav.delete(tempwebpath);
            int statusCode = response.getStatusLine().getStatusCode();

            // Both 200 and 204 count as success here, unlike the single 201 check in createFolder.
            if(statusCode == 200 || statusCode == 204)
            {
                return 4000;
            }
            else
            {
                int err = getHttpErrorCode(statusCode);
                return err; // Unknown_Fail
            }
            
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }
        
    }
    
    /**
     * Streams the remote file into localFileFullPath and reports progress by broadcast to
     * destPackage with the given action.
     */
    public int download(String accout_id,
                        String remoteFilePath,
                        String localFileFullPath,
                        String destPackage,
                        String action){ 
    	String tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + remoteFilePath);
		Intent broadcast = new Intent();
		

		// The same Intent is reused for every progress broadcast; only the SIZE extra changes
		// between sends.
		broadcast.putExtra("com.privenex.filemanager.webstorage.REQUEST",  1005);        
		broadcast.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		broadcast.setPackage(destPackage);
		broadcast.setAction(action);
        try {
            // A status other than 200 returns its error code, and nothing is written to the
            // local file.
            HttpResponse response = dav.fileDownload(tempwebpath);
            int statusCode = response.getStatusLine().getStatusCode();
            if(statusCode != 200)
            {
                return getHttpErrorCode(statusCode);
            }
            InputStream in = response.getEntity().getContent();

            // Kept in the field rather than a local so that cancelAction can close it from another
            // caller.
            mDownLoadOutputStream = new FileOutputStream(new File(localFileFullPath));
            
            byte[] buf = new byte[1024];
            int len;
            int send = 0;
			// The loop ends when read returns 0 or -1. Each pass sends one broadcast with the
			// running total: a 2,500-byte body read as 1024, 1024 and 452 bytes broadcasts SIZE
			// 1024, 2048 and 2500.
			while ((len = in.read(buf)) > 0)
			{
				mDownLoadOutputStream.write(buf, 0, len);
				send += len;
				broadcast.putExtra("com.privenex.filemanager.webstorage.SIZE", send);
				
				context.sendBroadcast(broadcast);
			}
        
			in.close();
            mDownLoadOutputStream.close();
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IllegalStateException e) {
            // HttpEntity.getContent may throw IllegalStateException, which maps to 4001, while I/O
            // errors, including a write to a stream closed by cancelAction, map to 4020.
            return 4001; // IllegalStateException
        } catch (IOException e) {
            return 4020; // IOException
        }

        return 4000;
    }
    
    
    /**
     * Uploads under remoteFolderPath with the local file's own name and fills uploadFileInfo only
     * after a 201 reply.
     */
    public int upload(String localFileFullPath,
            String accout_id,
            String remoteFolderPath,
            FileInfoParcel uploadFileInfo) {
		String tempWebServerPath = null;
		
		// With no "/" in the local path, lastIndexOf gives -1 and the whole string becomes the
		// name.
		int index = localFileFullPath.lastIndexOf("/");
		String fileName = localFileFullPath.substring(index+1);
		
		if(remoteFolderPath.equals("/"))
			tempWebServerPath = WebDavUtil.encodeServerAddress(serverUrl + remoteFolderPath + fileName);
		else
			tempWebServerPath = WebDavUtil.encodeServerAddress(serverUrl + remoteFolderPath + "/" + fileName);
		
		byte[] data;
		long fileSize = 0;
		
		try {
			File uploadFile = new File(localFileFullPath);
			// The length is read before the file is opened; a missing file gives 0 here and then
			// FileNotFoundException below, which returns 4001.
			fileSize = uploadFile.length();
			
			// The whole file is buffered in memory before the upload, so memory use grows with
			// file size.
			InputStream in = new FileInputStream(uploadFile);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
	
			byte[] buf = new byte[8192];
			int c;
			try {
				while ((c = in.read(buf)) != -1)
					bout.write(buf, 0, c);
			} finally {
				in.close();
			}
	
			data = bout.toByteArray();
			
			HttpResponse response = dav.fileUpload(tempWebServerPath, data);
			
			int statusCode = response.getStatusLine().getStatusCode();
			// Only 201 is accepted here; update also accepts 204.
			if(statusCode != 201){
				int err = getHttpErrorCode(statusCode);
				return err; // Unknown_Fail
			}
		}catch (ConnectException e) {
			return 6015; // ConnectException
		} catch (FileNotFoundException e) {
			return 4001; // FileNotFoundException
		} catch (ClientProtocolException e) {
			return 4001; // ClientProtocolException
		} catch (IOException e) {
			return 4001; // IOException
		}
	
		FileInfo fileinfo = new FileInfo();
		fileinfo.name = fileName;
		fileinfo.parentPath = remoteFolderPath;
		fileinfo.size = fileSize;
		fileinfo.isFolder = false;
		fileinfo.updateTime = System.currentTimeMillis();
		
		uploadFileInfo.setFileInfo(fileinfo);
		
		return 4000;
    }
    
    /**
     * Replaces a remote file in two steps: the content is uploaded to the final name plus
     * WSDefine.UPDATE_FILE_TEMP_SUFFIX, then a move puts it at the final name, so the move is sent
     * only after the whole upload has succeeded.
     */
    public int update(String localFileFullPath,
		    String id,
		    String remoteFilePath,
		    FileInfoParcel file) {

		String tempWebServerPath = null;
		
		String newPath;
		
		int index = localFileFullPath.lastIndexOf("/");
		String fileName = localFileFullPath.substring(index+1);
		// remoteFilePath is treated as a folder: "/docs" and a local ".../a.txt" give newPath
		// "/docs/a.txt".
		if(remoteFilePath.equals("/"))
			newPath = remoteFilePath + fileName;
		else
			newPath = remoteFilePath + "/" + fileName;
		
		tempWebServerPath = WebDavUtil.encodeServerAddress(serverUrl + newPath + WSDefine.UPDATE_FILE_TEMP_SUFFIX);
		byte[] data;
		
		long fileSize = 0;
		
		try {
			File uploadFile = new File(localFileFullPath);
			fileSize = uploadFile.length();
			
			InputStream in = new FileInputStream(uploadFile);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();

			byte[] buf = new byte[8192];
			int c;
			try {
				while ((c = in.read(buf)) != -1)
					bout.write(buf, 0, c);
			} finally {
				in.close();
			}

			data = bout.toByteArray();
			
			HttpResponse response = dav.fileUpload(tempWebServerPath, data);
			
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode != 201 && statusCode != 204){
				int err = getHttpErrorCode(statusCode);
				return err; // Unknown_Fail
			}
			
			// newPath is reused to hold the encoded destination, so from here on it no longer
			// holds the plain path built above.
			newPath = WebDavUtil.encodeServerAddress(serverUrl + newPath);
			response = dav.fileMove(tempWebServerPath, newPath);
			
			statusCode = response.getStatusLine().getStatusCode();

			// The move accepts 201 or 204, as the upload above does.
			if(statusCode != 201 && statusCode != 204){
				int err = getHttpErrorCode(statusCode);
				return err; // Unknown_Fail
			}
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (FileNotFoundException e) {
            return 4001; // FileNotFoundException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }

		// id comes from the caller's id argument, not from the server.
		FileInfo fileinfo = new FileInfo();
		fileinfo.id = id;
		fileinfo.name = fileName;
		fileinfo.parentPath = remoteFilePath;
		fileinfo.size = fileSize;
		fileinfo.isFolder = false;
		fileinfo.updateTime = System.currentTimeMillis();

		file.setFileInfo(fileinfo);

		return 4000;
    }
    
    /**
     * from and to are server-relative paths, and to is the full destination path including the
     * name, not a folder.
     */
    public int copy(String from, String to,
    				 FileInfoParcel info) {

		String tempFromPath, tempToPath;
		
		tempFromPath = WebDavUtil.encodeServerAddress(serverUrl + from);
		tempToPath = WebDavUtil.encodeServerAddress(serverUrl + to);
		
		try {
			HttpResponse response = dav.fileCopy(tempFromPath, tempToPath);
			int statusCode = response.getStatusLine().getStatusCode();

			if(statusCode != 201 && statusCode != 204){
				int err = getHttpErrorCode(statusCode);
				return err; // Unknown_Fail
			}

        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }
		
		int index;
		String path;
		
		// Parent of to: "/docs/b.txt" gives "/docs"; "/b.txt" has its slash at index 0 and gives
		// "/"; a path with no slash also gives "/".
		index = to.lastIndexOf("/");
		if(index <= 0)
			path = "/";
		else
			path = to.substring(0, index);
		
		index = from.lastIndexOf("/");
		
		// The name is taken from from, so the reported name is the source's last segment even if
		// to ends in another name.
		String fileName = from.substring(index+1);
		long fileSize = new File(from).length();

		FileInfo fileinfo = new FileInfo();
		fileinfo.isFolder = false;
		fileinfo.parentPath = path;
		fileinfo.name = fileName;
		fileinfo.updateTime = System.currentTimeMillis();
		fileinfo.size = fileSize;

		info.setFileInfo(fileinfo);

		return 4000;
    }
    
    public int move(String from, String to, FileInfoParcel info) {

        String tempFromPath, tempToPath;
        
        tempFromPath = WebDavUtil.encodeServerAddress(serverUrl + from);
        tempToPath = WebDavUtil.encodeServerAddress(serverUrl + to);
        
        try {
            HttpResponse response = dav.fileMove(tempFromPath, tempToPath);
            int statusCode = response.getStatusLine().getStatusCode();

            // Only 201 is success for move and rename; a 204 reply maps to 4001 through the
            // default case of getHttpErrorCode.
            if(statusCode != 201){
                int err = getHttpErrorCode(statusCode);
                return err; // Unknown_Fail
            }
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }

        // info is left unchanged here, unlike in copy.
        return 4000;
    }
    
    public int rename(String accout_id, String idpath, String newPath, boolean isFolder) {

        String tempFromPath, tempToPath;
        
        tempFromPath = WebDavUtil.encodeServerAddress(serverUrl + idpath);
        tempToPath = WebDavUtil.encodeServerAddress(serverUrl + newPath);
        
        try {
            // rename sends the same move request as move; newPath is the full new path, not just a
            // new name.
            HttpResponse response = dav.fileMove(tempFromPath, tempToPath);
            int statusCode = response.getStatusLine().getStatusCode();

            if(statusCode != 201){
                int err = getHttpErrorCode(statusCode);
                return err; // Unknown_Fail
            }

        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }

        return 4000;
    }

    
    public int isEmpty(String accout_id, String path) {
    	// 리스트 조회 후 파일이 없으면 성공, 있으면 실패
    	String tempwebpath; 

    	tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + path) + '/';

    	try {
    		HttpResponse response = dav.folderContent(tempwebpath);
    		String xml = WebDavUtil.inputStreamToString(response.getEntity().getContent());
    		Multistatus multistatus = new WebDAVXmlParser().parsingXML(xml);

    		List<Response> getHerf = multistatus.getResponse();
    		// The first response is taken as the folder itself, so more than one entry means it
    		// has contents: a folder holding two files yields three responses and 4001.
    		if(getHerf.size() > 1){
    			return 4001;
    		}
        } catch (ConnectException e) {
            return 6015; // ConnectException
        } catch (ClientProtocolException e) {
            return 4001; // ClientProtocolException
        } catch (IOException e) {
            return 4001; // IOException
        }


    	return 4000;
    }

    
    /**
     * Totals are added onto whatever counts prop already holds; a failure part-way leaves partial
     * totals in prop and entryNo unset.
     */
    public int getProperty(String accout_id, String path, int entry_id, FileProperty prop){
        // 프로퍼티 얻어낼 때 쓰는 메소드 
        //property 소지 정보 (Entry_id)
        
        try {
			scanProperty(path, prop);
		} catch (ConnectException e) {
			return 6015; // ConnectException
		} catch (ClientProtocolException e) {
			return 4001; // ClientProtocolException
		} catch (IOException e) {
			return 4001; // IOException
		}
        prop.entryNo = entry_id;
        
        return 4000;
    }
    
    /**
     * Walks the folder tree depth-first with one listing request per folder, counting files and
     * folders and adding each file's content length to prop.size; exceptions propagate to
     * getProperty.
     */
    private void scanProperty(String path, FileProperty prop) throws ClientProtocolException, IOException {
		Multistatus multistatus;
		List<Response> getHerf;
		String tempwebpath;
		
		tempwebpath = WebDavUtil.encodeServerAddress(serverUrl + path) + '/';
		
		HttpResponse response = dav.folderContent(tempwebpath);
		
		String xml = WebDavUtil.inputStreamToString(response.getEntity().getContent());
		multistatus = new WebDAVXmlParser().parsingXML(xml);

		getHerf = multistatus.getResponse();
		
		Prop property = null;
		// Starting at index 1 skips the first response, taken as the listed folder itself, which
		// would otherwise be counted as its own subfolder and scanned again.
		for(int i = 1; i < getHerf.size(); i++){
			// Only the first propstat of each response is read.
			property = getHerf.get(i).getPropstat(0).getProp();
		
			// Folder 
			if(property.getResouceType().getCollection().getIsCollection()){
				prop.folderCount++;
				
				// The child's path is built from its display name: "/docs" with child "img" gives
				// "/docs/img".
				String dummy = path + "/" + property.getDisplayName().getDisplayname();
				
				scanProperty(dummy, prop);
			}
			// File 인경우
			else{
				prop.fileCount++;
				
				prop.size += property.getContentLength().getlongContentLength();
			}
		}
    }
    
    /**
     * Turns every response into a FileInfoParcel appended to parcellist, with parentPath set to
     * the requested path for each.
     */
    private void DisplayFolderContents(Multistatus multistatus, String strparentpath, ArrayList<FileInfoParcel> parcellist) {
        
        List<Response> getHerf = multistatus.getResponse();
        
        for(int i = 0; i < getHerf.size(); i++){
            Response response = getHerf.get(i);
            Prop property = response.getPropstat(0).getProp();

            FileInfo fileinfo = new FileInfo();
            FileInfoParcel fileparcel = new FileInfoParcel();

            // The raw href is stored as the id; duplicationPath decodes it to compare names.
            fileinfo.id = response.getHref(0);

            fileinfo.isFolder = property.getResouceType().getCollection().getIsCollection();
            
            fileinfo.parentPath = strparentpath;
            
            fileinfo.name = property.getDisplayName().getDisplayname();
            
            fileinfo.updateTime = WebDavUtil.parseDate(property.getLastModified().getStrdate());
            
            fileinfo.size = property.getContentLength().getlongContentLength();
                                
            fileparcel.setFileInfo(fileinfo);
           
            // Only index 0 is tested, so a child further down the list that shares the folder's
            // name is still added.
            if(i == 0 && duplicationPath(fileinfo, strparentpath) == true){
                	/*skip duplicated current folder*/
            } else {
        	   
            parcellist.add(fileparcel);
            }
        }
    }

    
    /* 
     * In case of WebDAV,
     * sometimes, the current folder is appeared again in the list request. 
     */
    boolean duplicationPath(FileInfo fileinfo, String strPath){
        // Compares only the last segment of the requested path with the last segment of the
        // decoded href. Listing "/docs" with href "/dav/docs/": split drops the trailing empty
        // piece, so both sides end in "docs" and the result is true.
        String[] currentPath_names = strPath.split("/");
        String[] responsePath_names = null;
        
        try { // in case of non-English
            responsePath_names = URLDecoder.decode(fileinfo.id, "UTF-8").split("/");
        } catch(Exception e) {
            // A decode failure is logged and leaves responsePath_names null, so any non-root path
            // then returns false.
            Log.e("WEB_DAV", "Exception : " + e);
        } 
        
        // The root "/" has no segment to compare; the reply's first entry is then the root itself.
        if(currentPath_names.length == 0)
            return true;
        
        if(currentPath_names.length > 0 && responsePath_names != null && responsePath_names.length > 0){
            
            if(currentPath_names[currentPath_names.length - 1].compareTo(responsePath_names[responsePath_names.length - 1]) == 0){
                return true;
            }
        }
        
        return false;
    } 
    
    
    
    /**
     * The running download fails on its next write and returns 4020, the same code returned here.
     * The field is not cleared, so a later call closes the same stream again.
     */
    public int cancelAction() throws IOException{
        // 다운로드가 진행 중인 시점에서 호출되면 출력 스트림을 닫아 작업 캔슬
    	
		if (mDownLoadOutputStream != null)
			mDownLoadOutputStream.close();
		
        return 4020;
    }
    
    
    /**
     * Maps the listed HTTP statuses to result codes; every other status, including 200 or 204 when
     * a caller passes one in, and 500, gives 4001.
     */
    private int getHttpErrorCode(int statusCode){
		switch(statusCode){
			case 400: // Bad Request
					return 4005;
			case 401: // Authentication Required
					return 6002;
			case 403: // Forbidden
					return 6003;
			case 404: // Not Found
					return 6004;
			case 405: // Method Not Allowed
					return 6005;
			case 409: // Conflict
					return 6006;
			case 423: // Locked
					return 6010;
			case 507: // Insufficient Storage
					return 6014;
			default:
					return 4001;
		}
    }
}
