/*
 * Static helpers that store, page through and delete chat messages, conversation boxes and blocked
 * users through the xUtils database returned by DB.getInstance().init(). Every operation catches
 * DbException and only prints it, so a failing query shows up to callers as a null list, a false
 * answer or a write that silently did not happen. Saving an incoming message runs DbSaveMessage,
 * which first updates or creates the conversation box through DbSaveMessageBox and then stores the
 * message once, posting EventBus MessageEvents (code 1 for a new text message, code 5 for a box
 * change) so listeners can refresh. Box rows are scoped to the local user through their myid
 * column.
 */
package com.dratelor.publicutils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.DbManager.BlackUserTable;
import com.dratelor.publicutils.DbManager.DB;
import com.dratelor.publicutils.DbManager.MsgBoxTable;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.utils.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DbInstance {

    /**
     * Stores one message in the conversation keyed by mUser's id, with uid as the local user. The
     * box is refreshed before the duplicate check, so a resent message still updates the box's
     * last text and time even when the message row itself is skipped.
     */
    public static void DbSaveMessage(MsgTable msg, ChatUser mUser, String uid) {
        DbSaveMessageBox(uid, msg, mUser);
        msg.setMsgBoxID(mUser.getId());
        msg.setUid(msg.getFromUser().getId());
        msg.setAvatar(msg.getFromUser().getAvatarFilePath());
        msg.setUsername(msg.getFromUser().getDisplayName());
        msg.setmMsgStatus(msg.getmMsgStatus());

        MsgTable msg_ex = null;

        // A message counts as already stored when msgId, sender id and box id all match, so the
        // same msgId may still be saved once per sender and box.
        try {
            msg_ex = DB.getInstance().init()
                    .selector(MsgTable.class)
                    .where("msgId", "=", msg.getMsgId())
                    .and("uid", "=", msg.getFromUser().getId())
                    .and("MsgBoxID", "=", mUser.getId())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(msg_ex == null){
            // The event is posted only for messages from someone other than the local user and
            // only when there is no server media path, so outgoing messages and media messages
            // produce no code 1 event here.
            if(!uid.equals(msg.getFromUser().getId())){
                if (msg.getMediaFileServerPath() == null || msg.getMediaFileServerPath().equals("")){
                    Log.e("RECEIVED_:SendMsg4", msg.toString());
                    Log.e("RECEIVED_:uid", uid);

                    EventBus.getDefault().post(new MessageEvent(1, JSON.toJSONString(msg)));
                }
            }


            try {
                // The save happens for every new message, whether or not the event above was
                // posted.
                DB.getInstance().init().save(msg);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Updates every message row with this msgId, not just one, setting its local media path; any
     * DbException is swallowed without even being printed.
     */
    public static void UpdateMediaFilePath(String msgId, String localMediaPath){
        try {
            DB.getInstance().init().update(MsgTable.class, WhereBuilder.b("msgId","=",msgId), new KeyValue("mediaFilePath", localMediaPath));
        } catch (DbException e) {

        }
    }

    /**
     * Sets the isRead flag of every box row with this MsgBoxID, across all values of myid; the
     * files write "0" for unread and "1" for read.
     */
    public static void DbSetMessageRead(String MsgBoxID, String msgBoxRead) {

        try {
            DB.getInstance().init().update(
                    MsgBoxTable.class,
                    WhereBuilder.b("MsgBoxID","=",MsgBoxID),
                    new KeyValue("isRead", msgBoxRead)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void DbSetAllMessageRead() {
        try {
            // The update has no where condition, so it is not narrowed to one box or to one local
            // user.
            DB.getInstance().init().update(
                    MsgBoxTable.class,
                    null,
                    new KeyValue("isRead", "1")
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages start at 1: offset = (page - 1) * pageSize, so page 3 with pageSize 20 skips 40 rows.
     * Rows with an empty box id or whose box id is the local user's own id are left out, and only
     * boxes owned by uid are returned, newest updatetime first. Returns null if the query fails.
     */
    public static List<MsgBoxTable> DbgetMessagesBoxList(String uid, int page, int pageSize) {

        int index = (page - 1) * pageSize;
        List<MsgBoxTable> dataList = null;
        try {
            dataList = DB.getInstance().init()
                    .selector(MsgBoxTable.class)
                    .where("MsgBoxID", "<>", "")
                    .and("myid", "=", uid)
                    .and("MsgBoxID", "<>", uid)
                    .orderBy("updatetime", true)
                    .limit(pageSize)
                    .offset(index)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Same paging, filtering and order as DbgetMessagesBoxList, but without the myid condition, so
     * boxes of every local user are returned.
     */
    public static List<MsgBoxTable> DbgetMessagesBoxListPuid(String uid, int page, int pageSize) {

        int index = (page - 1) * pageSize;
        List<MsgBoxTable> dataList = null;
        try {
            dataList = DB.getInstance().init()
                    .selector(MsgBoxTable.class)
                    .where("MsgBoxID", "<>", "")
                    .and("MsgBoxID", "<>", uid)
                    .orderBy("updatetime", true)
                    .limit(pageSize)
                    .offset(index)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Here uid is matched against MsgBoxID, so it selects the messages of one conversation,
     * highest id first; page 1 with pageSize 30 returns the 30 newest rows.
     */
    public static List<MsgTable> DbgetMessagesList(String uid, int page, int pageSize) {

        int index = (page - 1) * pageSize;
        List<MsgTable> dataList = null;
        try {
            dataList = DB.getInstance().init()
                    .selector(MsgTable.class)
                    .where("MsgBoxID", "=", uid)
                    .orderBy("id", true)
                    .limit(pageSize)
                    .offset(index)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return dataList;
    }


    /**
     * Each table is read with a limit of 1000, so one call removes at most 1000 messages and 1000
     * boxes; larger tables need repeated calls, or DbClearMessages, which has no limit.
     */
    public static void DbDeleteAllMessage() {

        try {
            List<MsgTable> msgs = DB.getInstance().init().selector(MsgTable.class)
                    .limit(1000)
                    .findAll();
            if (msgs != null) {
                DB.getInstance().init().delete(msgs);
            }

            List<MsgBoxTable> HistoryMsgBoxs = DB.getInstance().init().selector(MsgBoxTable.class)
                    .limit(1000)
                    .findAll();
            if (HistoryMsgBoxs != null) {
                DB.getInstance().init().delete(HistoryMsgBoxs);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void DbDeleteHistoryMessages() {

        try {
            // Messages with a Timestamp below the cutoff from TimeUtil.getSecondTimestamp5(-3) are
            // removed in ascending id order, at most 1000 per call.
            List<MsgTable> msgs = DB.getInstance().init().selector(MsgTable.class)
                    .where("Timestamp", "<", TimeUtil.getSecondTimestamp5(-3))
                    .orderBy("id", false)
                    .limit(1000)
                    .findAll();
            if (msgs != null) {
                DB.getInstance().init().delete(msgs);
            }

            // Boxes use a separate cutoff, from getSecondTimestamp5(-10), and are compared on
            // updatetime, so a box can outlive the messages it showed.
            List<MsgBoxTable> HistoryMsgBoxs = DB.getInstance().init().selector(MsgBoxTable.class)
                    .where("updatetime", "<", TimeUtil.getSecondTimestamp5(-10))
                    .orderBy("id", false)
                    .limit(1000)
                    .findAll();
            if (HistoryMsgBoxs != null) {
                DB.getInstance().init().delete(HistoryMsgBoxs);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row of both tables, with no limit, and deletes them; the tables themselves stay
     * in place, unlike Db_DropDb.
     */
    public static void DbClearMessages() {

        try {
            List<MsgTable> msgs = DB.getInstance().init().selector(MsgTable.class)
                    .findAll();
            if (msgs != null) {
                DB.getInstance().init().delete(msgs);
            }

            List<MsgBoxTable> HistoryMsgBoxs = DB.getInstance().init().selector(MsgBoxTable.class)
                    .findAll();
            if (HistoryMsgBoxs != null) {
                DB.getInstance().init().delete(HistoryMsgBoxs);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a whole conversation: up to 1000 of its messages, then up to 10 box rows with that
     * id, matched without regard to myid.
     */
    public static void DbDeleteMessagesBoxByMsgBoxID(String msgboxid) {
        try {
            List<MsgTable> msgs = DB.getInstance().init().selector(MsgTable.class)
                    .where("MsgBoxID", "=", msgboxid)
                    .orderBy("id", false)
                    .limit(1000)
                    .findAll();
            if (msgs != null) {
                DB.getInstance().init().delete(msgs);
            }

            List<MsgBoxTable> msgboxs = DB.getInstance().init().selector(MsgBoxTable.class)
                    .where("MsgBoxID", "=", msgboxid)
                    .orderBy("id", false)
                    .limit(10)
                    .findAll();
            if (msgboxs != null) {
                DB.getInstance().init().delete(msgboxs);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first row with this msgId in ascending id order is deleted because of limit(1);
     * other rows sharing the msgId, from other senders or boxes, stay.
     */
    public static void Db_DeleteMessagesByMsgID(String msgid) {
        List<MsgTable> msgs = null;
        try {
            msgs = DB.getInstance().init().selector(MsgTable.class)
                    .where("msgId", "=", msgid)
                    .orderBy("id", false)
                    .limit(1)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (msgs != null) {
            try {
                DB.getInstance().init().delete(msgs);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties a conversation but keeps its box row, clearing its lastmsg text instead.
     */
    public static void DbDeleteMessagesByMsgBoxID(String msgboxid) {

        List<MsgTable> msgs = null;
        try {
            msgs = DB.getInstance().init().selector(MsgTable.class)
                    .where("MsgBoxID", "=", msgboxid)
                    .orderBy("id", false)
                    .limit(1000)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The box update runs only when the message query succeeded, and sits in the same try as
        // the delete, so a failed delete also skips it.
        if (msgs != null) {
            try {
                DB.getInstance().init().delete(msgs);
                DB.getInstance().init().update(
                        MsgBoxTable.class,
                        WhereBuilder.b("MsgBoxID","=",msgboxid),
                        new KeyValue("lastmsg", "")
                );
            } catch (DbException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Creates or refreshes the box row for the conversation with mUser, owned by uid. Missing box
     * id, message or sender returns before any work and without the code 5 event.
     */
    public static void DbSaveMessageBox(String uid, MsgTable msg, ChatUser mUser) {
        String MsgBoxID = mUser.getId();
        if (MsgBoxID == null || msg == null || msg.getFromUser() == null) {
            return;
        }
        String senderId = msg.getFromUser().getId();
        // The box is marked unread ("0") only when the sender is the box's own user.
        String MsgBoxRead = senderId.equals(MsgBoxID) ? "0" : "1";
        // The message text becomes the box's last-message preview in both the create and the
        // update paths.
        String MsgBoxTitle = msg.getText();

        MsgBoxTable msgbox_ex = null;
        try {
            msgbox_ex = DB.getInstance().init().selector(MsgBoxTable.class)
                    .where("MsgBoxID", "=", MsgBoxID)
                    .and("myid", "=", uid)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no box yet, a type 19 message creates none and returns without posting an event;
        // other types create the box with mUser's name and avatar, the read flag above and the
        // message timestamp.
        if (msgbox_ex == null) {
            // new
            if (msg.getType() == 19) {
                return;
            }
            MsgBoxTable newbox = new MsgBoxTable();
            newbox.setMsgBoxID(MsgBoxID);
            newbox.setAvatar(mUser.getAvatarFilePath());
            newbox.setUsername(mUser.getDisplayName());
            newbox.setLastmsg(MsgBoxTitle);
            newbox.setIsRead(MsgBoxRead);
            newbox.setUpdatetime(msg.getTimestamp());
            newbox.setMyid(uid);
            try {
                DB.getInstance().init().save(newbox);
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {
            // update
            try {
                // When the other person sent the message, their current name, vip, points and
                // avatar from the message are copied onto the box, so the list shows fresh profile
                // data; the local user's own messages only change read flag, time and text.
                if (MsgBoxID.equals(msg.getFromUser().getId())) {
                    // 对方发来的消息
                    DB.getInstance().init().update(
                            MsgBoxTable.class,
                            WhereBuilder.b("MsgBoxID", "=", MsgBoxID).and("myid","=",uid),
                            new KeyValue("isRead", MsgBoxRead),
                            new KeyValue("updatetime", msg.getTimestamp()),
                            new KeyValue("lastmsg", MsgBoxTitle),
                            new KeyValue("username", msg.getFromUser().getDisplayName()),
                            new KeyValue("vip",msg.getFromUser().getVip()),
                            new KeyValue("points", msg.getFromUser().getPoints()),
                            new KeyValue("avatar", msg.getFromUser().getAvatarFilePath())
                    );
                } else {
                    DB.getInstance().init().update(
                            MsgBoxTable.class,
                            WhereBuilder.b("MsgBoxID", "=", MsgBoxID).and("myid","=",uid),
                            new KeyValue("isRead", MsgBoxRead),
                            new KeyValue("updatetime", msg.getTimestamp()),
                            new KeyValue("lastmsg", MsgBoxTitle)
                    );
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

        // Posted after a create or update, even when the save or update threw and was only
        // printed.
        EventBus.getDefault().post(new MessageEvent(5));
    }

    /**
     * Deletes every blocked-user row with this uid.
     */
    public static void Db_DeleteBlackUser(String uid) {
        List<BlackUserTable> blackuser = null;
        try {
            blackuser = DB.getInstance().init().selector(BlackUserTable.class)
                    .where("uid", "=", uid)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (blackuser != null) {
            try {
                DB.getInstance().init().delete(blackuser);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns all blocked-user rows, or null when the query fails.
     */
    public static List<BlackUserTable> Db_getBlackUser() {
        List<BlackUserTable> blackusers = null;
        try {
            blackusers = DB.getInstance().init().selector(BlackUserTable.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }


        return blackusers;
    }

    /**
     * A failed query leaves blackuser null, so a lookup error reports the user as not blocked.
     */
    public static boolean Db_IsBlackUser(String uid) {
        BlackUserTable blackuser = null;
        try {
            blackuser = DB.getInstance().init().selector(BlackUserTable.class)
                    .where("uid", "=", uid)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (blackuser != null) {
            return true;
        }


        return false;
    }

    /**
     * Adds a blocked user at most once: an existing row with this uid is kept unchanged, so a new
     * name or avatar passed in is not written. A null uid does nothing.
     */
    public static void Db_SaveBlackUser(String uid, String username, String avatar) {
        if (uid == null) {
            return;
        }

        BlackUserTable blackuser = null;
        try {
            blackuser = DB.getInstance().init().selector(BlackUserTable.class)
                    .where("uid", "=", uid)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (blackuser == null) {
            blackuser = new BlackUserTable();
            blackuser.setUid(uid);
            blackuser.setAvatar(avatar);
            blackuser.setUsername(username);
            // The add time is stored as the decimal string of TimeUtil.getSecondTimestamp().
            blackuser.setAddtime(String.valueOf(TimeUtil.getSecondTimestamp()));
            try {
                DB.getInstance().init().save(blackuser);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the whole database through xUtils dropDb, removing the message, box and blocked-user
     * tables along with their rows.
     */
    public static void Db_DropDb() {
        try {
            DB.getInstance().init().dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
