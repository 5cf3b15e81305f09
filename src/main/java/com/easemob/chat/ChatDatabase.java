package com.easemob.chat;

import com.easemob.chat.core.ChatCore;

public class ChatDatabase {
	private static String dbName = "chatdb";
	private static ChatDatabase instance = null;
	
	private ChatDatabase(){}

	/**
	 * Initialises with the default name when nothing has been initialised yet.
	 */
	public static synchronized ChatDatabase getInstance(){
		if (instance == null) {
			initialize(dbName);
		}
		return instance;
	}
	
	/**
	 * Each call replaces the instance and passes the path to ChatCore.init again.
	 */
	static void initialize(String path){
		instance = new ChatDatabase();
		ChatCore.init(path);
	}
}
