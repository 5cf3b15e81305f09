/*
 * Persists customer-service chat messages and conversation entries in a per-user SQLite database
 * and rebuilds messages and conversations from it. init must run first, binding the singleton to a
 * user name, and getInstance throws until it has. Each operation gets its database from the nested
 * KefuDbHelper singleton, which creates three tables: chat for messages, unreadcount for
 * per-contact counts and conversation_list for known conversations. Saving inserts a chat row and
 * registers its conversation, and deleting a message drops that conversation once no rows remain.
 * The load methods map rows back to EMMessage through cursorToMessage and group them by
 * participant or group name.
 */
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.KefuConversation.KefuConversationType;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

class KefuMessageStore {

	private static final String TAG = KefuMessageStore.class.getSimpleName();
	private static KefuMessageStore instance = null;
	private boolean closed = true;
	/**
	 * Current user; it names the database file through KefuDbHelper and decides which side of a
	 * message is the participant.
	 */
	private String userName = null;
	private Context context;

	private KefuMessageStore() {

	}

	/**
	 * Throws instead of creating an instance lazily, so init must be called after login before any
	 * store access.
	 */
	public static synchronized KefuMessageStore getInstance() {
		if (instance == null) {
			EMLog.e(TAG, "Please login first!");
			throw new IllegalStateException("Please login first!");
		}
		return instance;
	}

	/**
	 * Group rows are keyed by group name and one-to-one rows by participant; a null cursor gives
	 * "".
	 */
	private String getConversationKey(Cursor cursor) {
		if (cursor == null) {
			return "";
		}
		boolean isGroup = !cursor.isNull(cursor.getColumnIndex("groupname"));
		return isGroup ? cursor.getString(cursor.getColumnIndex("groupname"))
				: cursor.getString(cursor.getColumnIndex("participant"));
	}

	/**
	 * Calling again with the same user does nothing. With a different user the database is closed
	 * and the existing instance is reused with the new name, so the next helper lookup opens that
	 * user's file.
	 */
	public synchronized static void init(String userName) {
		EMLog.e(TAG, "initDB : " + userName);

		if (instance != null) {
			if (instance.userName != null && instance.userName.equals(userName)) {
				return;
			}
			instance.closeDb();
		}
		if (instance == null) {
			instance = new KefuMessageStore();
			instance.context = ContextHolder.getInstance().getContext();
		}
		instance.userName = userName;
		instance.closed = false;
	}

	/**
	 * The JSON body supplies the content, and the row's columns then override id, time, direction,
	 * status and flags. Status is stored as an enum ordinal; an ordinal matching none of the four
	 * branches keeps whatever status the parser set. Every loaded message is marked read.
	 */
	private EMMessage cursorToMessage(Cursor cursor) {
		EMMessage message = MessageJsonParser.fromJson(cursor.getString(cursor
				.getColumnIndex("msgbody")));
		message.setMsgId(cursor.getString(cursor.getColumnIndex("msgid")));
		message.setMsgTime(cursor.getLong(cursor.getColumnIndex("msgtime")));
		if (cursor.getInt(cursor.getColumnIndex("msgdir")) == Direct.SEND
				.ordinal()) {
			message.direct = Direct.SEND;
		} else
			message.direct = Direct.RECEIVE;

		int status = cursor.getInt(cursor.getColumnIndex("status"));
		if (status == Status.CREATE.ordinal()) {
			message.status = Status.CREATE;
		} else if (status == Status.INPROGRESS.ordinal()) {
			message.status = Status.INPROGRESS;
		} else if (status == Status.SUCCESS.ordinal()) {
			message.status = Status.SUCCESS;
		} else if (status == Status.FAIL.ordinal()) {
			message.status = Status.FAIL;
		}
		if (cursor.getInt(cursor.getColumnIndex("isacked")) == 0) {
			message.isAcked = false;
		} else
			message.isAcked = true;
		if (cursor.getInt(cursor.getColumnIndex("isdelivered")) == 0) {
			message.isDelivered = false;
		} else
			message.isDelivered = true;
		if (cursor.getInt(cursor.getColumnIndex("islistened")) == 1) {
			message.setListened(true);
		} else
			message.setListened(false);
		message.setUnread(false);
		String groupName = cursor.getString(cursor.getColumnIndex("groupname"));
		if (groupName == null) {
			message.setChatType(ChatType.Chat);
		} else {
			// Group rows store the chat type ordinal in msgtype, which is the only way ChatRoom is
			// told apart from GroupChat.
			int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
			message.setChatType(ChatType.GroupChat);
			if( msgType == ChatType.ChatRoom.ordinal() ){
				message.setChatType(ChatType.ChatRoom);
			}
			
			message.setTo(groupName);
		}
		return message;
	}

	/**
	 * Any ordinal that matches no type falls back to Chat.
	 */
	private KefuConversationType toConversationType(int point) {
		if (point == KefuConversationType.Chat.ordinal()) {
			return KefuConversationType.Chat;
		}
		if (point == KefuConversationType.ChatRoom.ordinal())
			return KefuConversationType.ChatRoom;
		if (point == KefuConversationType.GroupChat.ordinal())
			return KefuConversationType.GroupChat;
		return KefuConversationType.Chat;
	}

	/**
	 * Reads msgId from the "weichat" JSON attribute; returns null when the attribute is absent,
	 * the id is empty or the text "null", or reading it throws.
	 */
	private String getExtMsgId(EMMessage msg) {
		try {
			JSONObject obj = msg.getJSONObjectAttribute("weichat");
			if (obj != null) {
				String extMsgId = obj.getString("msgId");
				if (!TextUtils.isEmpty(extMsgId) && !extMsgId.equals("null")) {
					return extMsgId;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Matches participant for one-to-one chats or groupname for groups; returns 0 if the query
	 * throws.
	 */
	public long countMessages(String username, boolean isGroup) {
		long count = 0;
		SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
				.getWritableDatabase();
		try {
			Cursor cursor = db.rawQuery("select count(*) as msgCount from chat "
					+ "where " + (!isGroup ? "participant" : "groupname")
					+ " = ?", new String[] { username });
			if (cursor.moveToFirst()) {
				count = cursor.getLong(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return count;
	}

	/**
	 * Callers pass keys taken from chat rows already filtered by membership in conversation_list,
	 * so the first row holds the stored type.
	 */
	KefuConversationType queryConversationType(boolean isGroup, String key,
			SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(
				"select conversation_type" + " from conversation_list "
						+ "where " + (isGroup ? "groupname" : "username")
						+ " = ?", new String[] { key });
		cursor.moveToFirst();

		int typeValue = cursor.getInt(0);

		cursor.close();
		return toConversationType(typeValue);
	}

	/**
	 * Both queries sort by key and then newest first, so each conversation's rows are contiguous;
	 * a key change closes the previous list and starts a new one. Each list keeps up to `number`
	 * newest messages, reversed to oldest first, while unreadCount counts every row. Example:
	 * number 2 and alice rows at t=5,4,3 give list [4,5] and count 3. The first row of a key is
	 * always added, so number 0 still yields one message.
	 */
	public Hashtable<String, KefuConversation> loadConversations(int number) {
		Hashtable<String, KefuConversation> converstions = new Hashtable<String, KefuConversation>();
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();

			String[] archorQuerys = {
					"select * from chat "
							+ "where groupname is null and participant in (select username from conversation_list) order by participant, msgtime desc",
					"select * from chat "
							+ "where groupname is not null and groupname in (select groupname from conversation_list) order by groupname, msgtime desc" };

			for (String archorQuery : archorQuerys) {
				Cursor cursor = db.rawQuery(archorQuery, null);
				try {
				if (!cursor.moveToFirst()) {
					cursor.close();
					continue;
				}

				List<EMMessage> msgList = null;
				String lastKey = null;
				long unreadCount = 0;
				KefuConversationType lastType = KefuConversationType.Chat;

				do {
					String key = getConversationKey(cursor);
					if (lastKey != null && lastKey.equals(key)) {
						if (msgList.size() < number) {
							msgList.add(cursorToMessage(cursor));
						}
						unreadCount++;
					} else if (lastKey == null || !lastKey.equals(key)) {
						if (lastKey != null) {
							Collections.reverse(msgList);
							converstions.put(lastKey, new KefuConversation(
									lastKey, msgList, lastType, unreadCount));
						}

						msgList = new LinkedList<EMMessage>();
						msgList.add(cursorToMessage(cursor));
						boolean isGroup = !cursor.isNull(cursor
								.getColumnIndex("groupname"));
						lastType = queryConversationType(isGroup, key
								, db);
						lastKey = key;
						unreadCount = 1;
					}
				} while (cursor.moveToNext());

				if (lastKey != null) {
					Collections.reverse(msgList);
					converstions
							.put(lastKey, new KefuConversation(lastKey,
									msgList, lastType, unreadCount));
				}
				} finally {
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return converstions;
	}

	public List<EMMessage> loadMessages(String user, String startMsgId,
			int number) {
		ArrayList<EMMessage> msgs = new ArrayList<EMMessage>();
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();

			Cursor cursor = null;
			// With an anchor, only messages strictly older than the anchor's time are returned,
			// which pages backwards through history; an anchor id that ChatManager cannot resolve
			// gives an empty list.
			if (startMsgId != null) {
				EMMessage anchorMessage = ChatManager.getInstance()
						.getMessageById(startMsgId);
				if (anchorMessage == null) {
					EMLog.e(TAG, "can't find message for startMsgId");
					return msgs;
				}
				cursor = db
						.rawQuery(
								"select * from chat where participant = ? and msgtime < ? and groupname is null order by msgtime desc limit ?",
								new String[] { user,
										"" + anchorMessage.getMsgTime(),
										"" + number });
			} else {
				cursor = db
						.rawQuery(
								"select * from chat where participant = ? and groupname is null order by msgtime desc limit ?",
								new String[] { user,
										"" + number });
			}
			try {
			// The query returns newest first, so walking from the last row back gives oldest
			// first: limit 3 returning t=9,8,7 yields 7,8,9.
			if (!cursor.moveToLast()) {
				cursor.close();
				return msgs;
			}

			do {
				EMMessage message = cursorToMessage(cursor);
				msgs.add(message);

			} while (cursor.moveToPrevious());
			} finally {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		EMLog.d(TAG, "load msgs size:" + msgs.size() + " for participate:"
				+ user);
		return msgs;
	}

	/**
	 * replace on the username primary key overwrites any earlier count; errors are ignored.
	 */
	public void saveUnreadCount(String username, int count) {
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("username", username);
			values.put("count", count);
			db.replace("unreadcount", null, values);
		} catch (Exception e) {
		}
	}

	public void updateMessage(String msgId, ContentValues values) {
		SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
				.getWritableDatabase();
		db.update("chat", values, "msgid = ?", new String[] { msgId });
	}

	public void addConversation(String name, KefuConversationType type) {
		// Every type other than Chat is stored in the groupname column.
		boolean isGroup = type == KefuConversationType.Chat ? false : true;
		int point = type.ordinal();
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();

			EMLog.d(TAG, "add converstion with:" + name);

			String field = isGroup ? "groupname" : "username";

			// The insert-select with "not exists" adds at most one row per key, so saving many
			// messages of one conversation leaves a single entry.
			db.execSQL(
					"insert into conversation_list ("
							+ field
							+ ",conversation_type) select ?,? where not exists (select null from conversation_list where "
							+ field + " = ?)", new Object[] { name,
							point , name });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateMessageId(String msgId, String newMsgId) {

		ContentValues values = new ContentValues();
		values.put("msgid", "" + newMsgId);

		// Goes through getInstance, so this throws when init has not run.
		getInstance().updateMessage(msgId, values);

	}

	public boolean saveMessage(EMMessage message) {
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("msgid", message.getMsgId());
			values.put("msgtime", message.getMsgTime());

			values.put("isacked", message.isAcked);
			values.put("isdelivered", message.isDelivered);

			values.put("msgdir", message.direct.ordinal());
			values.put("msgtype", message.getChatType().ordinal());

			String extMsgId = getExtMsgId(message);
			if (extMsgId != null) {
				values.put("extMsgId", extMsgId);
			}

			Status status = message.status;

			// A message still being sent when persisted is stored as CREATE and reloads as not yet
			// sent rather than in progress.
			if (status == Status.INPROGRESS) {
				status = Status.CREATE;
			}

			values.put("status", status.ordinal());
			// The participant is the other party: the recipient when the current user sent the
			// message, otherwise the sender.
			String username = message.getFrom().equals(userName) ? message.getTo()
					: message.getFrom();

			values.put("participant", username);
			values.put("msgbody", MessageJsonParser.toJson(message, true));

			String conversationKey = username;

			// Group and chat-room messages are keyed by their target group name, which also
			// becomes the conversation key.
			if (message.getChatType() == ChatType.Chat) {
				values.putNull("groupname");
			} else {
				values.put("groupname", message.getTo());
				conversationKey = message.getTo();
			}

			values.put("islistened", message.isListened() ? 1 : 0);

			// messages with the bot are not stored, only their conversation
			if (!username.equals("bot"))
				db.insert("chat", null, values);
			// The conversation is registered even when the chat row was skipped for the bot.
			addConversation(message.getChatType() != ChatType.Chat ? (String) values
					.get("groupname")
					: username,
					KefuConversation.getConversationType(conversationKey,
							message.getChatType()));
			EMLog.d(TAG, "save msg to db");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			EMLog.e(TAG, "save msg has error: " + e);
		}
		return false;
	}

	/**
	 * The helper closes its database and clears its singleton, so the next access reopens the file
	 * for whatever userName is then set.
	 */
	public synchronized void closeDb() {
		try {
			KefuDbHelper.close2();
			EMLog.d(TAG, "close msg db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteMessage(String msgId) {

		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();

			// The conversation key is read before deleting, since the row is gone afterwards and
			// is needed for the conversation cleanup.
			Cursor cursor = db.rawQuery(
					"select participant, groupname from chat "
							+ "where msgid = ?" + " limit 1", new String[] { msgId });
			if (!cursor.moveToFirst()) {
				cursor.close();
				return;
			}
			boolean isGroup = false;
			String key = null;
			if (cursor.getString(1) == null) {
				key = cursor.getString(0);
			} else {
				key = cursor.getString(1);
				isGroup = true;
			}
			cursor.close();

			int number = db.delete("chat", "msgid = ?", new String[] { msgId });
			EMLog.d(TAG, "delete msg:" + msgId + " return:" + number);
			// Removes the conversation entry when this was its last message.
			deleteConversationIfEmpty(key, isGroup);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Deletes the conversation row only if no chat row with the same key remains; the one key is
	 * bound to both placeholders.
	 */
	void deleteConversationIfEmpty(String key, boolean isGroup) {
		try {
			KefuDbHelper.getInstance(context, userName).getWritableDatabase()
					.execSQL(
							"delete from conversation_list " + "where "
									+ (isGroup ? "groupname" : "username")
									+ " = ?"
									+ " and  not exists (select null from chat "
									+ "where "
									+ (isGroup ? "groupname"
											: "participant") + " = ?)",
							new String[] { key, key });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * GROUP BY yields one row per conversation; SQLite fills bare columns next to MAX from the row
	 * holding the latest msgtime, so the single message is the newest. msgCount, the total row
	 * count, is used as unreadCount.
	 */
	public Hashtable<String, KefuConversation> loadConversationSummaries() {

		Hashtable<String, KefuConversation> converstions = new Hashtable<String, KefuConversation>();
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();
			String[] archorQuerys = {
					"SELECT *, MAX(msgtime), COUNT(*) AS msgCount FROM chat AS A "
							+ " where A.groupname is null and A.participant in (select username from conversation_list) GROUP BY participant ",
					"SELECT *, MAX(msgtime), COUNT(*) AS msgCount FROM chat AS A "
							+ " where A.groupname is not null and A.groupname in (select groupname from conversation_list) GROUP BY groupname " };
			for (String archorQuery : archorQuerys) {
				Cursor cursor = db.rawQuery(archorQuery, null

				);
				if (!cursor.moveToFirst()) {
					cursor.close();
					continue;
				}
				do {
					EMMessage message = cursorToMessage(cursor);
					long unreadCount = cursor.getLong(cursor
							.getColumnIndex("msgCount"));

					List<EMMessage> msgList = new LinkedList<EMMessage>();
					msgList.add(message);

					boolean isGroup = !cursor.isNull(cursor
							.getColumnIndex("groupname"));
					String key = getConversationKey(cursor);
					KefuConversationType type = queryConversationType(isGroup, key
							, db);

					converstions.put(key, new KefuConversation(key, msgList,
							type, unreadCount));
				} while (cursor.moveToNext());
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return converstions;
	}

	public void updateListened(String msgId, boolean isListened) {
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("islistened", isListened);
			db.update("chat", values, "msgid = ?", new String[] { msgId });
			EMLog.d(TAG, "update msg:" + msgId + " isListened:" + isListened);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasExtMsgId(String extMsgId) {
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();
			// Any matching row makes this return true.
			Cursor cursor = db.rawQuery("select * from chat where extMsgId = ?",
					new String[] { extMsgId });
			if (!cursor.moveToFirst()) {
				cursor.close();
				return false;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Only one-to-one rows with that participant are removed; the conversation_list entry stays.
	 */
	public void deleteMessagesWith(String username) {
		try {
			int number = KefuDbHelper
					.getInstance(context, userName)
					.getWritableDatabase()
					.delete("chat",
							"participant = ? and groupname is null",
							new String[] { username });
			EMLog.d(TAG, "delete chat msgs with:" + username + " return:"
					+ number);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A missing row gives 0 and a negative stored count is clamped to 0; errors also give 0.
	 */
	public int getUnreadCount(String username) {
		int count = 0;
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"select count from unreadcount where username = ?",
					new String[] { username });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(cursor.getColumnIndex("count"));
			}
			cursor.close();
			if (count < 0) {
				count = 0;
			}
		} catch (Exception e) {

		}
		return count;
	}

	public void clearUnreadCount(String username) {
		try {
			SQLiteDatabase db = KefuDbHelper.getInstance(context, userName)
					.getWritableDatabase();
			db.delete("unreadcount", "username = ?", new String[] { username });
		} catch (Exception e) {
		}
	}

	/**
	 * Holds one open-helper at a time; the name passed to getInstance only matters when the
	 * instance is null, i.e. at first use or after close2.
	 */
	private static class KefuDbHelper extends SQLiteOpenHelper {

		private String dbName = null;
		private static KefuDbHelper instance = null;

		private KefuDbHelper(Context context, String dbName) {
			// The file is "<user>_kefumsg.db" at schema version 2; raising the version triggers
			// onUpgrade.
			super(context, dbName + "_kefumsg.db", null, 2);
			this.dbName = dbName;
			EMLog.e(TAG, "create kefu chatdb for:" + dbName);
		}

		public synchronized static KefuDbHelper getInstance(Context context,
				String name) {
			if (instance == null) {
				instance = new KefuDbHelper(context, name);
			}
			return instance;
		}

		public synchronized static void close2() {
			if (instance != null) {
				try {
					instance.getWritableDatabase().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				instance = null;
			}
		}

		private void dropTables(SQLiteDatabase db) {
			db.execSQL("drop table if exists chat");
			db.execSQL("drop table if exists unreadcount");
			db.execSQL("drop table if exists conversation_list");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table chat (_id integer primary key autoincrement, "
					+ "msgid text, "
					+ "msgtime integer, "
					+ "msgdir integer, "
					+ "isacked integer, "
					+ "isdelivered integer, "
					+ "status integer,"
					+ "participant text not null, "
					+ "islistened integer, "
					+ "msgbody text not null," + "msgtype integer, "
					+ "extMsgId text, " + "groupname text);");

			db.execSQL("create table unreadcount (username text primary key, "
					+ "count integer);");

			// username is the primary key, so group entries, which leave it null, rely on the "not
			// exists" check in addConversation for uniqueness.
			db.execSQL("create table if not exists conversation_list (username text primary key, "
					+ "groupname text, "
					+ "ext text, "
					+ "conversation_type integer);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading from version " + oldVersion + " to "
					+ newVersion);
			// Upgrades drop and recreate every table, discarding all stored messages, counts and
			// conversations.
			dropTables(db);
			onCreate(db);
		}

	}

}
