/*
 * Shared settings for the OneDrive sign-in and listing code: the sign-in scopes, the client ID,
 * the item id of the drive root and the expand options for folder requests.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

public class OneDriveConstants {

  // MS Live Connect
  public static final String[] SCOPES = { "onedrive.readwrite", "onedrive.appfolder", "wl.offline_access", "wl.signin" };

  // Microsoft application (client) ID
  public static final String CLINET_ID = "YOUR_ONEDRIVE_CLIENT_ID";
  
  public static final String ROOT_PATH = "root";
  /**
   * getExpansionOptions chooses this value for Microsoft accounts and the next one for any other
   * account type.
   */
  public static final String EXPAND_OPTIONS_FOR_CHILDREN_AND_THUMBNAILS = "children(expand=thumbnails),thumbnails";
  public static final String EXPAND_OPTIONS_FOR_CHILDREN_AND_THUMBNAILS_LIMITED = "children,thumbnails";

}
