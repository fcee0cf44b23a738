package com.privenex.filemanager.webstorage.polink.dropbox;

public class DropboxClientFactory {

	public static void init(String accessToken) {
	}

	public static void resetDbxClient() {
	}
}
