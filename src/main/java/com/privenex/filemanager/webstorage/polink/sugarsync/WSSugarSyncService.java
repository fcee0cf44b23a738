/*
 * Runs SugarSync storage requests that arrive as intents and answers each one with a broadcast
 * back to the caller. Every started intent gets its own thread. Those threads take the service's
 * monitor before they touch the shared SugarSyncServiceOperation, so requests run one at a time
 * and each sets the auth token it was sent before calling the operation. The intent's request code
 * picks the operation, and its return value (or 4001 if it throws) becomes the result in a reply
 * built by getResponse and addressed to the package and action the caller named. A count of live
 * threads, guarded by m_StopLock, lets the last thread to finish stop the service.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

public class WSSugarSyncService extends IntentService {

	/**
	 * Overwritten by every request, so it only ever refers to the newest worker thread.
	 */
	private Thread			m_RunningThread	= null;

	/**
	 * Created lazily inside the service monitor on the first request and reused afterwards, so the
	 * auth token one request sets stays in place until the next request overwrites it.
	 */
	private SugarSyncServiceOperation	m_SugarSyncServiceOperation;

	/**
	 * Set in onCreate and used as the Context handed to the operation object when it is first
	 * built.
	 */
	private Context	context;

	/**
	 * Guards m_RunningCount and m_LastStartId, which both the main thread and the worker threads
	 * read and write.
	 */
	private final Object	m_StopLock	= new Object();

	/**
	 * Number of workers started but not yet finished; it is raised just before a thread starts and
	 * lowered at the end of its run.
	 */
	private int	m_RunningCount	= 0;

	/**
	 * stopSelf(startId) only stops the service if this is the most recent start id, so a start
	 * that arrives while workers are running keeps the service alive.
	 */
	private int	m_LastStartId;

	public WSSugarSyncService() {

		super( "WSSugarSyncService" );

	}

	/**
	 * Copies the ResponseMessage fields into extras. setPackage limits delivery to the caller's
	 * package, and the action is whatever the caller asked to be answered with.
	 */
	private Intent getResponse( ResponseMessage response ) {

		Intent notification = new Intent();
		notification.putExtra( "com.privenex.filemanager.webstorage.REQUEST", response.m_Request );
		notification.putExtra( "com.privenex.filemanager.webstorage.RESPONSE", response.m_Result );
		notification.putExtra( "com.privenex.filemanager.webstorage.SERVICE", response.m_Service );
		notification.putExtra( "com.privenex.filemanager.webstorage.LOGINID", response.m_LoginId );
		notification.setPackage( response.m_PackageName );
		notification.setAction( response.m_Action );

		return notification;

	}

	@Override
	public void onCreate() {

		context = this;
		super.onCreate();

	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {

		// Holding the lock while recording the id and spawning the worker means a finishing worker
		// sees the new start id and the raised count together, never one without the other.
		synchronized ( m_StopLock ) {
			m_LastStartId = startId;
			onHandleIntent( intent );
		}

		// With START_STICKY the system may restart the service with a null intent, which
		// onHandleIntent answers with a failure reply.
		return START_STICKY;

	}

	@Override
	protected void onHandleIntent( Intent intent ) {

		// A null intent gets request -1 and result 4001. It carries no package or action, and the
		// running count is not raised, so no stop is triggered.
		if( intent == null ) {

			sendBroadcast( getResponse( new ResponseMessage( -1, 4001 ) ) );

			return;

		}

		m_RunningThread = new Thread( new Runnable() {

			@Override
			public void run() {

				Intent notification = null;
				// The result starts at 4001. A missing request code reads as 0, falls to the
				// default case and is answered with that 4001 unchanged.
				ResponseMessage response = new ResponseMessage( intent.getIntExtra( "com.privenex.filemanager.webstorage.REQUEST", 0 ), 4001 );
				response.m_PackageName = intent.getStringExtra( "com.privenex.filemanager.webstorage.FM_PACKAGE" );
				response.m_Action = intent.getStringExtra( "com.privenex.filemanager.webstorage.FM_ACTION" );
				response.m_Service = intent.getIntExtra( "com.privenex.filemanager.webstorage.SERVICE", -1 );
				response.m_LoginId = intent.getStringExtra( "com.privenex.filemanager.webstorage.LOGINID" );
				
				
				// Locking the service instance serializes all workers. Setting the token and
				// calling the operation must happen in one block, or another worker could replace
				// the shared token between the two steps.
				synchronized ( WSSugarSyncService.this ) {
				if ( m_SugarSyncServiceOperation == null )
					m_SugarSyncServiceOperation = new SugarSyncServiceOperation( context );


				switch ( response.m_Request )
				{
					case 1000 : // login
					{
						try
						{
							response.m_Result = m_SugarSyncServiceOperation.login( intent.getStringExtra( "com.privenex.filemanager.webstorage.LOGINID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PASSWORD" ) );
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							// The finally block attaches whatever token the operation holds, even
							// after a failed or throwing login.
							notification = getResponse( response );			
							notification.putExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1", m_SugarSyncServiceOperation.getAuthToken() );
						}
							
						break;
					}
					case 1001 : // logout
					{
						try
						{
							// Logout and the later cases use the token the caller sends back, not
							// one kept from an earlier login.
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.logout();

						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );	
						}
						break;
					}
					case 1002 : // file list
					{
						ArrayList<FileInfoParcel> allFileList = new ArrayList<FileInfoParcel>();
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.getFileList( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), allFileList );
							// send the list in chunks of 300 entries; the remainder goes with the final broadcast
							while ( allFileList.size() >= 300 )
							{
								ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
								// subList is only a view of allFileList, so the first 300 entries
								// are copied out before that view is cleared, which removes them
								// from allFileList.
								fileList.addAll( allFileList.subList( 0, 300 ) );
								allFileList.subList( 0, 300 ).clear();

								// Example: with 650 entries, two broadcasts of 300 go out here
								// with HASMORE true, and the final reply carries the remaining 50
								// with HASMORE false.
								notification = getResponse( response );
								notification.putExtra( "com.privenex.filemanager.webstorage.HASMORE", true );
								notification.putExtra( "com.privenex.filemanager.webstorage.FILE_LIST", fileList );

								if ( notification != null )
									WSSugarSyncService.this.sendBroadcast( notification );
							}
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							// The final reply is always built, even after an exception, and
							// carries whatever entries were left. With exactly 300 entries, the
							// loop sends all of them and this reply carries an empty list.
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstorage.HASMORE", false );
							notification.putExtra( "com.privenex.filemanager.webstorage.FILE_LIST", allFileList );
						}
						break;

					}
					case 1003 : // create folder
					{
						// fileInfo is created before the try, so the reply carries it even when
						// createFolder fails or throws.
						FileInfoParcel fileInfo = new FileInfoParcel();
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.createFolder( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH2" ), fileInfo );

						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstroage.FILE_INFO", fileInfo );
						}
						break;

					}
					case 1004 : // delete
					{
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.delete( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getBooleanExtra( "com.privenex.filemanager.webstorage.ISFOLDER", false) );
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
						}
						break;
					}
					case 1005 : // download
					{
						m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
						try
						{
							// The caller's package and action are passed into download as well as
							// being used for the reply.
							response.m_Result = m_SugarSyncServiceOperation.download( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.FILE_PATH" ), response.m_PackageName, response.m_Action );
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
						}
						break;

					}
					case 1006 : // upload
					{
						// As with create folder, the FileInfoParcel is attached to the reply
						// whatever upload returned.
						FileInfoParcel fileInfo = new FileInfoParcel();
						m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
						try
						{
							response.m_Result = m_SugarSyncServiceOperation.upload( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILE_PATH" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ) , fileInfo);
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstroage.FILE_INFO", fileInfo );
						}
					
						break;
					}
							
					case 1007 : // rename
					{
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.rename(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH2" ), intent.getBooleanExtra( "com.privenex.filemanager.webstorage.ISFOLDER", false));
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
						}
						break;
					}	
					case 1008 :
						// no response is broadcast for this request
						notification = null;
						break;
					case 1009 : // is empty folder
					{
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.isEmpty(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ) );
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
						}
						break;
					}
					case 1010 : // property
					{
						FileProperty property = new FileProperty();
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							// The ENTRY_NO extra defaults to 0 when absent.
							response.m_Result = m_SugarSyncServiceOperation.getProperty(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getIntExtra( "com.privenex.filemanager.webstorage.ENTRY_NO", 0 ) , property);
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							// The counts, size and entry number are sent even when getProperty
							// failed; they are then whatever a fresh FileProperty holds.
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstorage.FOLDER_COUNT", property.folderCount );
							notification.putExtra( "com.privenex.filemanager.webstorage.FILE_COUNT", property.fileCount );
							notification.putExtra( "com.privenex.filemanager.webstorage.SIZE", property.size );
							notification.putExtra( "com.privenex.filemanager.webstorage.ENTRY_NO", property.entryNo );
						}
									
						break;
					}
					case 1012 : // delete, always reported as success unless it throws
					{
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							response.m_Result = m_SugarSyncServiceOperation.delete( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getBooleanExtra( "com.privenex.filemanager.webstorage.ISFOLDER", false) );
							response.m_Result = 4000;
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
						}
						break;
					}
					case 1014 : // copy
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							// The SIZE extra defaults to 0 when the caller did not supply it.
							response.m_Result = m_SugarSyncServiceOperation.copy(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ),intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ) , intent.getStringExtra( "com.privenex.filemanager.webstorage.TARGETID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH2" ), intent.getLongExtra( "com.privenex.filemanager.webstorage.SIZE", 0L ), fileInfo );
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstroage.FILE_INFO", fileInfo );
						}
						break;								
					}
					case 1015 : // move
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						try
						{
							m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
							// Unlike copy, move takes the ISFOLDER flag instead of a size.
							response.m_Result = m_SugarSyncServiceOperation.move(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ),intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ) , intent.getStringExtra( "com.privenex.filemanager.webstorage.TARGETID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH2" ), intent.getBooleanExtra( "com.privenex.filemanager.webstorage.ISFOLDER", false), fileInfo );
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstroage.FILE_INFO", fileInfo );
						}						
						break;								
					}
					case 1016 : // update
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						m_SugarSyncServiceOperation.setAuthToken( intent.getStringExtra( "com.privenex.filemanager.webstorage.AUTHTOKEN1" ) );
						try
						{
							// update takes its arguments in the same order as upload: local file
							// path first, then id and path.
							response.m_Result = m_SugarSyncServiceOperation.update( intent.getStringExtra( "com.privenex.filemanager.webstorage.FILE_PATH" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ) , fileInfo);
						}
						catch ( Exception e )
						{					
							response.m_Result = 4001;
						}
						finally
						{
							notification = getResponse( response );
							notification.putExtra( "com.privenex.filemanager.webstroage.FILE_INFO", fileInfo );
						}
						break;
					}
					// Unlisted codes, such as 1011, 1013 or anything above 1016, still get a
					// reply, with the result left at 4001.
					default:
						notification = getResponse( response );
						break;
				}
				}

				// notification is only null for request 1008.
				if ( notification != null )
					WSSugarSyncService.this.sendBroadcast( notification );

				// The decrement uses the same lock as the increment. Only the thread that brings
				// the count to zero stops the service, and it passes the latest start id.
				synchronized ( m_StopLock ) {
					if ( --m_RunningCount == 0 )
						WSSugarSyncService.this.stopSelf( m_LastStartId );
				}

			}

		} );

		// The count is raised before the thread starts, so a fast worker cannot drop it to zero
		// and stop the service before it has been counted.
		synchronized ( m_StopLock ) {
			m_RunningCount++;
		}

		m_RunningThread.start();

	}


	/**
	 * Holds the fields of one reply. The request and result come from the constructor, and the
	 * caller's package, action, service and login id are filled in afterwards by the worker.
	 */
	private class ResponseMessage {

		int	m_Request;
		int	m_Result;
		int	m_Service;
		String m_LoginId;
		String	m_PackageName;
		String	m_Action;

		public ResponseMessage( int request, int result ) {

			m_Request = request;
			m_Result = result;

		}
	}

}
