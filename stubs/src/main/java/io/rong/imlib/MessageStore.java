// Part of the RongCloud IM stand-in (not served by any registry): the device-local store that replaces the IM
// service. One SQLite database holds every user's copy of their messages (a message sent from A to B is kept
// once for A, read, and once for B, unread, unless B has blacklisted A), each user's conversations with their
// pin flag, blacklists, and the user infos the app passed in. So the users who sign in on this device can talk
// to each other.
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Nothing here reaches a server: each call runs synchronously on the caller's thread against one
 * SQLite file, and conversation rows appear only when touchConversation first inserts one.
 * Listeners hear changed() after each write, and after markRead only when some row actually
 * flipped to read.
 */
public class MessageStore extends SQLiteOpenHelper {

    private static MessageStore instance;
    private static Context instanceContext;
    private final List<Runnable> listeners = new ArrayList<>();

    private MessageStore(Context context) {
        super(context, "rong_standin.db", null, 1);
    }

    /** The store of this application (a new application, as each test makes, gets its own). */
    public static synchronized MessageStore get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instanceContext != app) {
            instance = new MessageStore(app);
            instanceContext = app;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, type TEXT, target TEXT,"
                + " sender TEXT, content TEXT, sent_time INTEGER, read INTEGER)");
        db.execSQL("CREATE TABLE conversations (owner TEXT, type TEXT, target TEXT, top INTEGER, updated INTEGER,"
                + " PRIMARY KEY (owner, type, target))");
        db.execSQL("CREATE TABLE blacklist (owner TEXT, target TEXT, PRIMARY KEY (owner, target))");
        db.execSQL("CREATE TABLE users (id TEXT PRIMARY KEY, name TEXT, portrait TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Called (on the calling thread) after every change. */
    public synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners that what they show may have changed (also when another user signs in). */
    public void changed() {
        List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Runnable r : copy) {
            r.run();
        }
    }

    // ---- messages ----

    public static class SendResult {
        public final Message message;
        public final boolean delivered;

        SendResult(Message message, boolean delivered) {
            this.message = message;
            this.delivered = delivered;
        }
    }

    /** Stores a text message from sender to target; the target gets its copy unless it blacklisted the sender. */
    public SendResult send(Conversation.ConversationType type, String sender, String target, String text) {
        long now = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        long id = insertMessage(db, sender, type, target, sender, text, now, true);
        boolean delivered = !isBlocked(target, sender);
        // Group, discussion and other non-private messages are stored only as the sender's copy,
        // so no other member ever sees them, whereas the real service delivers them to the
        // members.
        if (delivered && type == Conversation.ConversationType.PRIVATE && !target.equals(sender)) {
            insertMessage(db, target, type, sender, sender, text, now, false);
        }
        changed();
        return new SendResult(new Message(id, type, target, sender, text, now, true), delivered);
    }

    private long insertMessage(SQLiteDatabase db, String owner, Conversation.ConversationType type, String target,
                               String sender, String text, long time, boolean read) {
        ContentValues v = new ContentValues();
        v.put("owner", owner);
        v.put("type", type.getName());
        v.put("target", target);
        v.put("sender", sender);
        v.put("content", text);
        v.put("sent_time", time);
        v.put("read", read ? 1 : 0);
        long id = db.insert("messages", null, v);
        touchConversation(db, owner, type, target, time);
        return id;
    }

    private void touchConversation(SQLiteDatabase db, String owner, Conversation.ConversationType type, String target, long time) {
        ContentValues v = new ContentValues();
        v.put("updated", time);
        int n = db.update("conversations", v, "owner=? AND type=? AND target=?", new String[]{owner, type.getName(), target});
        if (n == 0) {
            v.put("owner", owner);
            v.put("type", type.getName());
            v.put("target", target);
            v.put("top", 0);
            db.insert("conversations", null, v);
        }
    }

    /** The owner's messages with target, oldest first. */
    public List<Message> messages(String owner, Conversation.ConversationType type, String target) {
        List<Message> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("messages", null, "owner=? AND type=? AND target=?",
                new String[]{owner, type.getName(), target}, null, null, "sent_time ASC, _id ASC");
        try {
            while (c.moveToNext()) {
                list.add(readMessage(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static Message readMessage(Cursor c) {
        return new Message(c.getLong(c.getColumnIndex("_id")),
                Conversation.ConversationType.setValue(c.getString(c.getColumnIndex("type"))),
                c.getString(c.getColumnIndex("target")), c.getString(c.getColumnIndex("sender")),
                c.getString(c.getColumnIndex("content")), c.getLong(c.getColumnIndex("sent_time")),
                c.getInt(c.getColumnIndex("read")) == 1);
    }

    public void markRead(String owner, Conversation.ConversationType type, String target) {
        ContentValues v = new ContentValues();
        v.put("read", 1);
        int n = getWritableDatabase().update("messages", v, "owner=? AND type=? AND target=? AND read=0",
                new String[]{owner, type.getName(), target});
        if (n > 0) {
            changed();
        }
    }

    public int unreadCount(String owner) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM messages WHERE owner=? AND read=0", new String[]{owner});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void clearMessages(String owner, Conversation.ConversationType type, String target) {
        getWritableDatabase().delete("messages", "owner=? AND type=? AND target=?", new String[]{owner, type.getName(), target});
        changed();
    }

    // ---- conversations ----

    /** The owner's conversations of those types: pinned first, then the most recently active. */
    public List<Conversation> conversations(String owner, Collection<Conversation.ConversationType> types) {
        List<Conversation> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("conversations", null, "owner=?", new String[]{owner}, null, null,
                "top DESC, updated DESC");
        try {
            while (c.moveToNext()) {
                Conversation.ConversationType type = Conversation.ConversationType.setValue(c.getString(c.getColumnIndex("type")));
                if (types == null || types.contains(type)) {
                    list.add(conversation(owner, type, c.getString(c.getColumnIndex("target")), c.getInt(c.getColumnIndex("top")) == 1));
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The conversation, or null when the owner has none with target. */
    public Conversation getConversation(String owner, Conversation.ConversationType type, String target) {
        Cursor c = getReadableDatabase().query("conversations", new String[]{"top"}, "owner=? AND type=? AND target=?",
                new String[]{owner, type.getName(), target}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return conversation(owner, type, target, c.getInt(0) == 1);
        } finally {
            c.close();
        }
    }

    private Conversation conversation(String owner, Conversation.ConversationType type, String target, boolean top) {
        SQLiteDatabase db = getReadableDatabase();
        String[] args = {owner, type.getName(), target};
        Message latest = null;
        Cursor m = db.query("messages", null, "owner=? AND type=? AND target=?", args, null, null,
                "sent_time DESC, _id DESC", "1");
        try {
            if (m.moveToFirst()) {
                latest = readMessage(m);
            }
        } finally {
            m.close();
        }
        int unread = 0;
        Cursor u = db.rawQuery("SELECT COUNT(*) FROM messages WHERE owner=? AND type=? AND target=? AND read=0", args);
        try {
            if (u.moveToFirst()) {
                unread = u.getInt(0);
            }
        } finally {
            u.close();
        }
        return new Conversation(type, target, top, unread, latest);
    }

    public void setTop(String owner, Conversation.ConversationType type, String target, boolean top) {
        SQLiteDatabase db = getWritableDatabase();
        touchConversation(db, owner, type, target, System.currentTimeMillis());
        ContentValues v = new ContentValues();
        v.put("top", top ? 1 : 0);
        db.update("conversations", v, "owner=? AND type=? AND target=?", new String[]{owner, type.getName(), target});
        changed();
    }

    // ---- blacklist ----

    public boolean isBlocked(String owner, String target) {
        Cursor c = getReadableDatabase().query("blacklist", new String[]{"target"}, "owner=? AND target=?",
                new String[]{owner, target}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void setBlocked(String owner, String target, boolean blocked) {
        SQLiteDatabase db = getWritableDatabase();
        if (blocked) {
            ContentValues v = new ContentValues();
            v.put("owner", owner);
            v.put("target", target);
            db.insertWithOnConflict("blacklist", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.delete("blacklist", "owner=? AND target=?", new String[]{owner, target});
        }
        changed();
    }

    // ---- user infos ----

    public void saveUser(String id, String name, String portrait) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("name", name);
        v.put("portrait", portrait);
        getWritableDatabase().insertWithOnConflict("users", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        changed();
    }

    /** {name, portrait} of a saved user, or null. */
    public String[] user(String id) {
        Cursor c = getReadableDatabase().query("users", new String[]{"name", "portrait"}, "id=?", new String[]{id},
                null, null, null);
        try {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        } finally {
            c.close();
        }
    }
}
