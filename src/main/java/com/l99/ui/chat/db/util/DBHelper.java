/*
 * Keeps the chat feature's local records in one FinalDb database: user, recent-contact, friend and
 * chat-message rows, plus records of answered messages. Each public save method turns a NYXUser or
 * ChatMessage into its table entity with a private parse2DB method. It then checks for an existing
 * row with a where-clause query and chooses save or update. Read methods run the same kind of
 * query and turn rows back with parse2EUser or parse2ChatMessage. getInstance must run before any
 * query, because only the constructor assigns mFinalDb. Most methods that need the current account
 * return null or do nothing when DoveboxApp or its current user is missing.
 */
package com.l99.ui.chat.db.util;

import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.dovebox.common.afinal.FinalDb;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.chat.beans.ChatMessage;
import com.l99.ui.chat.beans.Emotion;
import com.l99.ui.chat.beans.LocationInfo;
import com.l99.ui.chat.db.entity.DBChatMessage;
import com.l99.ui.chat.db.entity.DBFriend;
import com.l99.ui.chat.db.entity.DBRecentUser;
import com.l99.ui.chat.db.entity.DBRespondFriend;
import com.l99.ui.chat.db.entity.DBUser;
import com.l99.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton over the FinalDb database "bed_db" at version 1. Most queries are scoped to the
 * logged-in account through belong_user = getCurrentUser().account_id, so rows of different accounts
 * share tables but not results.
 */
public final class DBHelper {
	/**
	 * Shared by every method and assigned only in the private constructor, so it stays null until
	 * getInstance has been called once; most methods test it before use.
	 */
	private static FinalDb mFinalDb;
	/**
	 * Created lazily by the first getInstance call and reused after that.
	 */
	private static DBHelper mInstance;

	private static final int DB_VERSIOIN = 1;
	private DBHelper() {
		// Opens the database against the application object rather than a caller's context, so the
		// handle can outlive any single screen.
		mFinalDb = FinalDb.create(DoveboxApp.getInstance(), "bed_db", false, DB_VERSIOIN, null);
	}
	public static DBHelper getInstance() {
		if (mInstance == null)
			mInstance = new DBHelper();
		return mInstance;
	}

	/**
	 * 转义 SQL 字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. ab'c
		// becomes ab''c and the clause reads msg_id = 'ab''c'. A null input stays null, and string
		// concatenation then writes the text null into the clause.
		return value == null ? null : value.replace("'", "''");
	}


	/*****************************************************************************************
	 / 下面是表的基本操作
	 /
	 ****************************************************************************************/

    public void saveRespondUser(long account_id,String msgId){
        // Records that the message msgId from account_id was answered, tagged with the current app
        // account.
        if (mFinalDb != null) {
            DBRespondFriend respond = new DBRespondFriend();
            respond.setAccount_id(account_id);
            respond.setApp_accout_id(DoveboxApp.getInstance().getCurrentUser().account_id);
            respond.setMsg_id(msgId);
            // Saves only when no row has the same msg_id, whatever its account, so a repeated call
            // with the same msgId adds nothing.
            if (!checkDBRepUserExist(respond))mFinalDb.save(respond);
        }
    }


    /**
     * Returns true when at least one DBRespondFriend row shares the msg_id. A null user, a null
     * mFinalDb or a failed query all give false.
     */
    private boolean checkDBRepUserExist(DBRespondFriend user) {
        List<DBRespondFriend> user_list = null;
        if (mFinalDb != null && user != null) {
            String strWhere = "msg_id = '" + escapeSql(user.getMsg_id()) + "'";
            try {
                user_list = mFinalDb.findAllByWhere(DBRespondFriend.class,
                        strWhere);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user_list != null && user_list.size() > 0) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Loads every DBRespondFriend row and keeps, in memory, the account ids of rows saved under
	 * the current app account; the Set drops repeats. It returns null when findAll yields null and
	 * an empty set when mFinalDb is null.
	 */
	public Set<Long> getRespUserList(){
        Set<Long> set=new HashSet<Long>();
		if (mFinalDb != null ) {
            List<DBRespondFriend> resFriendList=mFinalDb.findAll(DBRespondFriend.class);
            if(resFriendList==null)return null;
            int size=resFriendList.size();
            for (int i = 0; i < size; i++) {
                if(resFriendList.get(i).getApp_accout_id()==DoveboxApp.getInstance().getCurrentUser().account_id){
                    set.add(resFriendList.get(i).getAccount_id());
                }
            }
		}
		return set;
	}

    /**
     * Passes the call to FinalDb only when both names are non-empty; otherwise it does nothing.
     */
    public void checkColumnExist1(String table,String column){
        if (mFinalDb != null && !TextUtils.isEmpty(table) && !TextUtils.isEmpty(column))
            mFinalDb.checkColumnExist1(table, column);
    }

    public void checkColumnExist2(String table,String column){
        if (mFinalDb != null && !TextUtils.isEmpty(table) && !TextUtils.isEmpty(column))
            mFinalDb.checkColumnExist2(table, column);
    }
	/**
	 * 将user save 到数据库中，如果数据库中没有,如果有就更新
	 * 
	 * @param eUser
	 */
	public void saveOrUpdateUser2DB(NYXUser eUser) {
		// A DBUser row has no belong_user, so user rows are keyed only by account_id and shared by
		// every logged-in account.
		DBUser user = parse2DBUser(eUser);
		if (mFinalDb != null && user != null) {
			// checkDBUserExist counts a failed lookup as an existing row, so in that case the
			// update path runs instead of save.
			if (!checkDBUserExist(user)) {
				mFinalDb.save(user);
			} else {
				StringBuffer whereStr = new StringBuffer();
				whereStr.append("account_id=").append(user.getAccount_id());
				mFinalDb.update(user, whereStr.toString());
			}

		}
	}
	public void saveOrUpdateRecentUser2DB(NYXUser eUser) {
        // Calls FinalDb.checkColumnExist2 for vip_type on table_recent_user before any save or
        // update of a recent-user row.
        getInstance().checkColumnExist2("table_recent_user", "vip_type");
		DBRecentUser user = parse2DBRecentUser(eUser);
		// A null user or an account_id of zero or less is dropped without saving anything.
		if (mFinalDb != null && user != null && user.getAccount_id() > 0) {
			if (!checkDBRecentUserExist(user)) {
				try {
					mFinalDb.save(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				if(DoveboxApp.getInstance()==null){
					return;
				}
				if(DoveboxApp.getInstance().getCurrentUser()==null){
					return;
				}
				StringBuffer whereStr = new StringBuffer();

				// With current account 7 and contact 42 the clause is belong_user=7 and
				// account_id=42, so only that account's row for that contact is updated.
				whereStr.append("belong_user=").append(
						DoveboxApp.getInstance().getCurrentUser().account_id)
						.append(" and ").append("account_id=")
						.append(user.getAccount_id());
				try {
					mFinalDb.update(user, whereStr.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

		}
	}
	/**
	 * 
	 * @param account_id
	 * @param longno
	 * @param path
	 * @param name
	 * @param toChatUsername
	 * @param vip_flag
	 * @param vip_type
	 * @param content
	 */
	public void saveOrUpdateRecentUser2DB(long account_id, long longno,
			String path, String name, String toChatUsername, int vip_flag,
			int vip_type, String content){
		// When a recent row already exists, the passed fields are ignored and the stored row is
		// saved back unchanged, keeping its old last_contact_time. A new NYXUser stamped with the
		// current time is built only when no row is found.
		NYXUser from_account=getInstance().findRecentUserByUserId(account_id);
		if(from_account==null){
			from_account=new NYXUser();
			from_account.account_id=account_id;
			from_account.long_no=longno;
			from_account.photo_path=path;
			from_account.name=name;
			from_account.im_name=toChatUsername;
			from_account.vip_flag=vip_flag;
			from_account.vip_type=vip_type;
			from_account.message=content;
			from_account.last_contact_time=System.currentTimeMillis();

		}
		if(from_account.account_id>0){
			getInstance().saveOrUpdateRecentUser2DB(from_account);
		}
	}
	/**
	 * 将一个聊天记录存在到数据库中 DB_chatMessage表中
	 * 
	 * @param chatMessage
	 * @param with_user_id
	 */
	public void saveLastChatMessage2DB(ChatMessage chatMessage,
			long with_user_id) {
		// Always inserts and never checks for an existing uuid. saveChatMessage, by contrast,
		// updates when a matching uuid is found.
		DBChatMessage last_message = parse2DBChatMessage(chatMessage,
				with_user_id);
		if (mFinalDb != null && last_message != null) {
			try {
				mFinalDb.save(last_message);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 从表 DB_chatmessage 中根据传入是时间来删除这一条记录
	 */
	public void deleteChatMessage(ChatMessage chatMessage) {
		// The current-user check does not change the clause below, which holds only the time.
		if (mFinalDb != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			// The clause has no belong_user or account_id, so it matches every DBChatMessage row
			// whose time equals this message's time.
			String whereStr = "time=" + chatMessage.getTime();
			mFinalDb.deleteByWhere(DBChatMessage.class, whereStr);
		}

	}

	/**
	 * 根据用户id查找recentUser
	 * 
	 * @param user_id
	 */
	public NYXUser findRecentUserByUserId(long user_id) {
		// A user_id of 0 returns null without running a query.
		if (mFinalDb != null && user_id != 0 && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			List<DBRecentUser> rec_user_list = null;
			String whereStr = "belong_user=" + DoveboxApp.getInstance()
					.getCurrentUser().account_id
					+ " and account_id=" + user_id;
			try {
				rec_user_list = mFinalDb.findAllByWhere(DBRecentUser.class,
						whereStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (rec_user_list == null || rec_user_list.size() == 0) {
				return null;
			}
			// Only the first matching row is converted, even if the query returns several.
			return parse2EUser(rec_user_list.get(0));

		}
		return null;
	}
	public NYXUser findRecentUserByUserImName(String im_name) {
		if (mFinalDb != null &&im_name!=null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			List<DBRecentUser> rec_user_list = null;
			// im_name is quoted and escaped, while belong_user is written as a bare number.
			String whereStr = "belong_user=" + DoveboxApp.getInstance()
					.getCurrentUser().account_id
					+ " and im_name='" + escapeSql(im_name)+"'";
			try {
				rec_user_list = mFinalDb.findAllByWhere(DBRecentUser.class,
						whereStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (rec_user_list == null || rec_user_list.size() == 0) {
				return null;
			}
			return parse2EUser(rec_user_list.get(0));

		}
		return null;
	}
	public List<NYXUser> findRecentUserList() {
		if (mFinalDb != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			List<DBRecentUser> user_list = null;
			// The order by clause is appended to the where text because findAllByWhere takes a
			// single clause string; the newest last_msg_time comes first.
			String whereStr = "belong_user="
					+ DoveboxApp.getInstance().getCurrentUser().account_id
					+ " order by last_msg_time desc";
			try {
				user_list = mFinalDb.findAllByWhere(DBRecentUser.class,
						whereStr);

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (user_list == null || user_list.size() == 0) {
				// No rows gives null, not an empty list, so callers must check for null.
				return null;
			}
			List<NYXUser> rec_selfUser_list = new ArrayList<NYXUser>();
			for (int i = 0; i < user_list.size(); i++) {
				NYXUser recent_msg_user = parse2EUser(user_list.get(i));
				if (recent_msg_user != null) {
					rec_selfUser_list.add(recent_msg_user);
				}
			}

			return rec_selfUser_list;

		}
		return null;
	}

    /**
     * Runs the same query and ordering as findRecentUserList but keeps only contacts whose
     * un_read_count is above zero. It still returns null when the account has no recent rows at
     * all.
     */
    public List<NYXUser> findAllUnReadMsgList() {
        if (mFinalDb != null && DoveboxApp.getInstance() != null
                && DoveboxApp.getInstance().getCurrentUser() != null) {
            List<DBRecentUser> user_list = null;
            String whereStr = "belong_user="
                    + DoveboxApp.getInstance().getCurrentUser().account_id
                    + " order by last_msg_time desc";
            try {
                user_list = mFinalDb.findAllByWhere(DBRecentUser.class,whereStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user_list == null || user_list.size() == 0) {
                return null;
            }
            List<NYXUser> rec_selfUser_list = new ArrayList<NYXUser>();
            for (int i = 0; i < user_list.size(); i++) {
                NYXUser recent_msg_user = parse2EUser(user_list.get(i));
                if (recent_msg_user != null && recent_msg_user.un_read_count > 0) {
                    rec_selfUser_list.add(recent_msg_user);
                }
            }

            return rec_selfUser_list;

        }
        return null;
    }

    /**
	 * 根据user_id 删除最近联系人
	 */
	public void deleteRecentUserByUserId(long user_id) {
		if (mFinalDb != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			String whereStr = "belong_user="
					+ DoveboxApp.getInstance().getCurrentUser().account_id
					+ " and account_id=" + user_id;
			try {
				// The same clause is used on both tables, so removing a contact also removes its
				// chat history. If the first delete throws, the second one is skipped.
				mFinalDb.deleteByWhere(DBRecentUser.class, whereStr);
				mFinalDb.deleteByWhere(DBChatMessage.class, whereStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sums un_read_count over every recent contact; for example, counts of 3, 0 and 5 give 8. A
	 * missing user or an empty table gives 0.
	 */
	public int getUnReadMsgNum() {
		int num = 0;
		List<NYXUser> rencent_user_list = findRecentUserList();
		if (rencent_user_list == null || rencent_user_list.size() == 0) {
			return num;
		}
		for (int i = 0; i < rencent_user_list.size(); i++) {
			NYXUser user = rencent_user_list.get(i);
			num += user.un_read_count;
		}
		return num;
	}

	/**
	 * Reads the contact's row, sets its count to 0 and writes it back. Because the row exists,
	 * saveOrUpdateRecentUser2DB takes its update path.
	 */
	public void setUnReadMsgToRead(long user_id) {
		if (mFinalDb != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			try {
				NYXUser user = findRecentUserByUserId(user_id);
				if (user != null) {
					user.un_read_count = 0;
					getInstance().saveOrUpdateRecentUser2DB(user);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据 userid 查询聊天记录
	 */
	public List<ChatMessage> findRecentChatMessageListByUserId(long user_id) {
		// The query has no order by, so the list follows whatever order FinalDb returns the rows
		// in.
		List<DBChatMessage> chat_list = null;
		if (mFinalDb != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			String whereStr = "belong_user="
					+ DoveboxApp.getInstance().getCurrentUser().account_id
					+ " and account_id=" + user_id;
			try {
				chat_list = mFinalDb.findAllByWhere(DBChatMessage.class,
						whereStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}
		if (chat_list == null || chat_list.size() == 0) {
			return null;
		}
		List<ChatMessage> chatList = new ArrayList<ChatMessage>();
		for (int i = 0; i < chat_list.size(); i++) {
			ChatMessage c_user = parse2ChatMessage(chat_list.get(i), user_id);
			if (c_user != null) {
				chatList.add(c_user);
			}
		}
		return chatList;

	}

	/**
	 * Pages through history by loading and converting every message with the contact, then cutting
	 * out at most limit of them in memory.
	 */
	public List<ChatMessage> findRecentChatMessageListByUserIdLimit(
			long user_id, long start_id) {
		final int limit = 20;
		List<DBChatMessage> chat_list = null;
		if (mFinalDb != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			String whereStr = "belong_user="
					+ DoveboxApp.getInstance().getCurrentUser().account_id
					+ " and account_id=" + user_id;
			try {
				chat_list = mFinalDb.findAllByWhere(DBChatMessage.class,
						whereStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}
		if (chat_list == null || chat_list.size() == 0) {
			return null;
		}
		List<ChatMessage> chatList = new ArrayList<ChatMessage>();
		for (int i = 0; i < chat_list.size(); i++) {
			ChatMessage c_user = parse2ChatMessage(chat_list.get(i), user_id);
			if (c_user != null) {
				chatList.add(c_user);
			}
		}
		List<ChatMessage> returnList = new ArrayList<ChatMessage>();
		// First page: walks back from the newest message, collects up to 20, then reverses them
		// into oldest-first order. With 25 messages, indexes 24 down to 5 are taken and returned
		// as 5 to 24.
		if (start_id == 0) {
			for (int i = (chatList.size() - 1); i >= 0; i--) {
				ChatMessage chatMsg = chatList.get(i);
				if (returnList.size() < limit) {
					returnList.add(chatMsg);
				}
			}
			if (returnList.size() > 1) {
				Collections.reverse(returnList);
			}
			return returnList;
		} else {
			// Later pages: walks back until it finds the message whose msgId equals start_id,
			// skips it, then collects up to 20 older ones. With 50 messages and start_id at index
			// 30, it collects 29 down to 10 and returns them as 10 to 29.
			boolean isFind = false;
			for (int i = (chatList.size() - 1); i >= 0; i--) {
				ChatMessage chatMsg = chatList.get(i);
				// msgId holds the row id cast to int in parse2ChatMessage, so start_id must be
				// such an id from an earlier page.
				if (chatMsg.getMsgId() == start_id) {
					isFind = true;
					continue;
				}
				if (isFind && returnList.size() < limit) {
					returnList.add(chatMsg);
				}
				// Returns early once 20 are collected or the oldest message is reached. If
				// start_id is never found, the loop reaches index 0 with nothing collected and
				// returns an empty list.
				if (returnList.size() == limit || i == 0) {
					Collections.reverse(returnList);
					return returnList;
				}
			}
			return returnList;
		}
	}

	/**************************************************************************************/
	/************************* 下面是checkDB的方法和实体转换的方法**************************/

	/**
	 * 检查该用户 user是否在数据库中存在，如果有返回true
	 * 
	 * @param user
	 *            将要检查的用户
	 */
	private boolean checkDBUserExist(DBUser user) {
		// Returns false only when the query ran and found no row. A null mFinalDb, a null user or
		// a failed query all give true.
		List<DBUser> user_list = null;
		if (mFinalDb != null && user != null) {
			String strWhere = "account_id = " + user.getAccount_id();
			try {
				user_list = mFinalDb.findAllByWhere(DBUser.class,
						strWhere);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (user_list != null && user_list.size() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Follows the same rule as checkDBUserExist, but scoped to the current account. A missing app
	 * or current user also gives true, which sends callers down the update path.
	 */
	private boolean checkDBRecentUserExist(DBRecentUser user) {
		List<DBRecentUser> user_list = null;
		if (mFinalDb != null && user != null && DoveboxApp.getInstance() != null
				&& DoveboxApp.getInstance().getCurrentUser() != null) {
			String strWhere = "account_id=" + user.getAccount_id()
					+ " and belong_user="
					+ DoveboxApp.getInstance().getCurrentUser().account_id;
			try {
				user_list = mFinalDb.findAllByWhere(DBRecentUser.class,
						strWhere);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (user_list != null && user_list.size() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Saves a friend row without first looking for an existing one.
	 */
	public void saveFriend2DB(NYXUser eUser) {
		DBFriend friend = parse2DBFriend(eUser);
		if (mFinalDb != null && friend != null) {
			try {
				mFinalDb.save(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 将一个消息记录保存到数据库中
	 * 
	 * @param eUser
	 *            将要被保存的对象
	 */
	public void saveChatMessage(ChatMessage eUser, long with_user_id) {
		// The entity built here holds only belong_user, account_id, msgText and uuid, and its uuid
		// is the message's messageId.
		DBChatMessage chatMessage = parseToDBChatMessage(eUser, with_user_id);

		if(chatMessage != null) {
			// Looks up rows by the escaped uuid before choosing between save and update.
			List<DBChatMessage> chatList = mFinalDb.findAllByWhere(
					DBChatMessage.class,
					"uuid = '" + escapeSql(chatMessage.getUuid()) + "'");
			int size = chatList.size();
			boolean isFlag = true;
			for (int i = 0; i < size; i++) {
				// The stored uuid was taken from getMessageId, so any row the query returns
				// matches here and clears isFlag. The update path therefore runs whenever a row
				// with that uuid exists.
				if (chatList.get(i).getUuid() != null
						&& chatList.get(i).getUuid()
								.equals(eUser.getMessageId())) {
					isFlag = false;
					break;
				}
			}
			if (isFlag) {
				if (mFinalDb != null && chatMessage != null) {
					try {
						mFinalDb.save(chatMessage);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (mFinalDb != null && chatMessage != null) {
					try {
						mFinalDb.update(chatMessage, "uuid = '" + escapeSql(chatMessage.getUuid()) + "'");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * A public four-field conversion used by saveChatMessage. It returns null for a null message
	 * or when no current user is logged in.
	 */
	public DBChatMessage parseToDBChatMessage(ChatMessage chatMessage,
			long with_user_id) {
		DBChatMessage dnMsg = new DBChatMessage();
		if (chatMessage == null) {
			dnMsg = null;
		} else {
			if (chatMessage != null && DoveboxApp.getInstance() != null
					&& DoveboxApp.getInstance().getCurrentUser() != null) {
				dnMsg.setBelong_user(DoveboxApp.getInstance().getCurrentUser().account_id);
				dnMsg.setAccount_id(with_user_id);
				dnMsg.setMsgText(chatMessage.getMsgText());
				dnMsg.setUuid(chatMessage.getMessageId());
			} else {
				dnMsg = null;
			}
		}
		return dnMsg;
	}

    /**
     * Removes every chat message of the current account. A missing current user throws inside the
     * try, and that exception is caught and printed.
     */
    public void deleteAllChatMessage() {
        if (mFinalDb != null) {
            try {
                String strWhere = "belong_user="
                        + DoveboxApp.getInstance().getCurrentUser().account_id;
                mFinalDb.deleteByWhere(DBChatMessage.class, strWhere);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

	/**
	 * Clears the current account's friend rows before a fresh friend list is saved. A missing
	 * current user is caught by the same try.
	 */
	public void deleteAllFriendInDB() {
		if (mFinalDb == null)
			return;
		try {
			String strWhere = "belong_user="
					+ DoveboxApp.getInstance().getCurrentUser().account_id;
			mFinalDb.deleteByWhere(DBFriend.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Tags the row with the current account; without one it returns null, so nothing is saved.
	 */
	private DBRecentUser parse2DBRecentUser(NYXUser eUser) {
		DBRecentUser dnUser = new DBRecentUser();
		if (eUser == null || DoveboxApp.getInstance() == null
				|| DoveboxApp.getInstance().getCurrentUser() == null) {
			dnUser = null;
		} else {
			dnUser.setBelong_user(DoveboxApp.getInstance().getCurrentUser().account_id);
			dnUser.setPhoto_path(eUser.photo_path);
			dnUser.setLong_no(eUser.long_no);
			dnUser.setAccount_id(eUser.account_id);
			dnUser.setName(eUser.name);
			dnUser.setVip_flag(eUser.vip_flag);
			dnUser.setVip_type(eUser.vip_type);
			dnUser.setLast_msg_text(eUser.message);
			// last_contact_time is stored as decimal text, e.g. 1234 becomes "1234". parse2EUser
			// reads it back with Long.valueOf.
			dnUser.setLast_msg_time(eUser.last_contact_time + "");
			dnUser.setUnread_num(eUser.un_read_count);
			dnUser.setIm_name(eUser.im_name);
		}
		return dnUser;

	}

	/**
	 * Rebuilds a NYXUser from a recent-contact row. Long.valueOf throws NumberFormatException if
	 * last_msg_time is not a decimal number.
	 */
	private NYXUser parse2EUser(DBRecentUser dbUser) {
		NYXUser user = new NYXUser();
		if (dbUser == null) {
			user = null;
		} else {
			user.account_id = dbUser.getAccount_id();
			user.photo_path = dbUser.getPhoto_path();
			user.long_no = dbUser.getLong_no();
			user.account_id = dbUser.getAccount_id();
			user.name = dbUser.getName();
			user.vip_flag = dbUser.getVip_flag();
			user.vip_type = dbUser.getVip_type();
			user.message = dbUser.getLast_msg_text();
			user.last_contact_time = Long.valueOf(dbUser.getLast_msg_time());
			user.un_read_count = dbUser.getUnread_num();
			user.im_name = dbUser.getIm_name();
		}
		return user;
	}

	/**
	 * Returns null when the user or the current account is missing, so saveFriend2DB saves
	 * nothing.
	 */
	private DBFriend parse2DBFriend(NYXUser eUser) {
		DBFriend dnUser = new DBFriend();
		if (eUser == null) {
			dnUser = null;
		} else {
			if (DoveboxApp.getInstance() == null
					|| DoveboxApp.getInstance().getCurrentUser() == null) {
				return null;
			}
			dnUser.setBelong_user(DoveboxApp.getInstance().getCurrentUser().account_id);
			dnUser.setPhoto_path(eUser.photo_path);
			dnUser.setLong_no(eUser.long_no);
			dnUser.setAccount_id(eUser.account_id);
			dnUser.setName(eUser.name);
			dnUser.setVip_flag(eUser.vip_flag);
			dnUser.setVip_type(eUser.vip_type);
			dnUser.setPhoto_path(eUser.photo_path);
			dnUser.setName_pinyin(eUser.name_pinyin);
			// String.valueOf turns name_first_letter into text for the column.
			dnUser.setName_first_letter(String
					.valueOf(eUser.name_first_letter));
		}
		return dnUser;
	}

	/**
	 * Maps back only the columns a DBUser row holds; every other NYXUser field keeps its default.
	 */
	private NYXUser parse2EUser(DBUser dbUser) {
		NYXUser user = new NYXUser();
		if (dbUser == null) {
			user = null;
		} else {
			user.account_id = dbUser.getAccount_id();
			user.photo_path = dbUser.getPhoto_path();
			user.vip_flag = dbUser.getVip_flag();
			user.vip_type = dbUser.getVip_type();
			user.long_no = dbUser.getLong_no();
			user.account_id = dbUser.getAccount_id();
			user.name = dbUser.getName();
		}
		return user;
	}

	/**
	 * Sets no belong_user, which matches the account-wide keying used by saveOrUpdateUser2DB.
	 */
	private DBUser parse2DBUser(NYXUser eUser) {
		DBUser dnUser = new DBUser();
		if (eUser == null) {
			dnUser = null;
		} else {
			dnUser.setPhoto_path(eUser.photo_path);
			dnUser.setLong_no(eUser.long_no);
			dnUser.setVip_flag(eUser.vip_flag);
			dnUser.setVip_type(eUser.vip_type);
			dnUser.setAccount_id(eUser.account_id);
			dnUser.setName(eUser.name);
		}
		return dnUser;
	}

	/**
	 * Copies every message field. Location or card columns are filled only for the two msgMode
	 * values named below and stay unset otherwise.
	 */
	private DBChatMessage parse2DBChatMessage(ChatMessage chatMessage,
			long with_user_id) {
		DBChatMessage dnMsg = new DBChatMessage();
		if (chatMessage == null) {
			dnMsg = null;
		} else {
			if (chatMessage != null && DoveboxApp.getInstance() != null
					&& DoveboxApp.getInstance().getCurrentUser() != null) {
				dnMsg.setBelong_user(DoveboxApp.getInstance().getCurrentUser().account_id);
				dnMsg.setAccount_id(with_user_id);
				dnMsg.setUuid(chatMessage.getUuid());
				dnMsg.setMsgMode(chatMessage.getMsgMode());
				dnMsg.setMsgText(chatMessage.getMsgText());
				dnMsg.setMultiUrl(chatMessage.getMultiUrl());
				dnMsg.setLocalPath(chatMessage.getLocalPath());
				dnMsg.setMsgType(chatMessage.getMsgType());
				dnMsg.setDuration(chatMessage.getDuration());
				dnMsg.setWidth(chatMessage.getWidth());
				dnMsg.setHeight(chatMessage.getHeight());
				dnMsg.setTime(chatMessage.getTime());
				dnMsg.setSendStatus(chatMessage.sendStatus);
				dnMsg.setVideoThumbnail(chatMessage.getVideoThumbnail());
				dnMsg.setVideoThumbnailLocalPath(chatMessage
						.getVideoThumbnailLocalPath());
				// 106: 位置消息, 105: 名片消息
				if (chatMessage.getMsgMode() == 106) {
					// Assumes a message of this mode carries its LocationInfo; the value is read
					// without a null check.
					LocationInfo info = chatMessage.getLocationInfo();
					dnMsg.setLat(info.getLatitude());
					dnMsg.setLng(info.getLongitude());
					dnMsg.setLocation_detail(info.getLocality());
				} else if (chatMessage.getMsgMode() == 105) {
					NYXUser cardUser = chatMessage.getCardAccount();
					dnMsg.setCard_name(cardUser.name);
					dnMsg.setAvatar_path(cardUser.photo_path);
					dnMsg.setCard_long_no(cardUser.long_no);
					dnMsg.setCard_account_id(cardUser.account_id);
				}
			} else {
				dnMsg = null;
			}
		}
		return dnMsg;
	}

	private ChatMessage parse2ChatMessage(DBChatMessage dbChatMessage,
			long with_user_id) {
		ChatMessage eUser = new ChatMessage();
		if (dbChatMessage == null) {
			eUser = null;
		} else {
			// The row id becomes msgId, and findRecentChatMessageListByUserIdLimit pages by it.
			eUser.setMsgId((int)dbChatMessage.getId());
			eUser.setUuid(dbChatMessage.getUuid());
			eUser.setMsgMode(dbChatMessage.getMsgMode());
			eUser.setMsgText(dbChatMessage.getMsgText());
			eUser.setMultiUrl(dbChatMessage.getMultiUrl());
			eUser.setLocalPath(dbChatMessage.getLocalPath());
			eUser.setMsgType(dbChatMessage.getMsgType());
			eUser.setDuration(dbChatMessage.getDuration());
			eUser.setWidth(dbChatMessage.getWidth());
			eUser.setHeight(dbChatMessage.getHeight());
			eUser.setTime(dbChatMessage.getTime());
			eUser.sendStatus = dbChatMessage.getSendStatus();
			NYXUser fromUser = new NYXUser();
			// 110: 收到的消息, 发送者为对方
			if (dbChatMessage.getMsgType() == 110) {
				// The sender is the contact's recent-user row, so fromUser is null when no such
				// row exists.
				fromUser = findRecentUserByUserId(with_user_id);
			} else {
				// Any other type takes the current user as sender. Without one, the empty NYXUser
				// made above is kept.
				if (DoveboxApp.getInstance() != null
						&& DoveboxApp.getInstance().getCurrentUser() != null) {
					fromUser = DoveboxApp.getInstance().getCurrentUser();
				}
			}
			eUser.setFromUser(fromUser);
			// 106: 位置消息, 105: 名片消息, 108: 表情消息
			if (dbChatMessage.getMsgMode() == 106) {
				LocationInfo info = new LocationInfo();
				info.setLatitude(dbChatMessage.getLat());
				info.setLongitude(dbChatMessage.getLng());
				info.setLocality(dbChatMessage.getLocation_detail());
				eUser.setLocationInfo(info);
			} else if (dbChatMessage.getMsgMode() == 105) {
				NYXUser cardUser = new NYXUser();
				cardUser.name = dbChatMessage.getCard_name();
				cardUser.long_no = dbChatMessage.getCard_long_no();
				cardUser.photo_path = dbChatMessage.getAvatar_path();
				cardUser.account_id = dbChatMessage.getCard_account_id();
				eUser.setCardAccount(cardUser);
			} else if (dbChatMessage.getMsgMode() == 108) {
				Emotion emotion = new Emotion();
				emotion.photoPath = dbChatMessage.getMultiUrl();
				emotion.localPath = dbChatMessage.getLocalPath();
				// Derives the file name and its parent folder from localPath. For a/b/c.png,
				// imageName is c.png and emojiDir is b. A path with no slash leaves the whole path
				// as imageName and emojiDir unset.
				if (!TextUtils.isEmpty(emotion.localPath)) {
					emotion.imageName = emotion.localPath.substring(
							emotion.localPath.lastIndexOf("/") + 1,
							emotion.localPath.length());
					String[] strs = emotion.localPath.split("/");
					if (strs != null && strs.length > 1) {
						emotion.emojiDir = strs[strs.length - 2];
						Log.e("l99", "emotion.emojiDir == " + emotion.emojiDir);
					}
				}
				eUser.setMultiUrl(emotion.photoPath);
				eUser.setLocalPath(emotion.localPath);
				eUser.setEmotion(emotion);
			}
		}
		return eUser;
	}
}
