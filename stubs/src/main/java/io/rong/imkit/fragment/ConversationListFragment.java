// Stand-in for RongCloud IMKit's ConversationListFragment (not served by any registry): lists the signed-in
// user's conversations from the local store (pinned first, then newest), with the peer's name and portrait,
// the last message, its time and the unread count; a tap opens the conversation (RongIM.startConversation).
// setUri(rong://<pkg>/conversationlist?private=false&...) picks the conversation types shown. Views are built
// in code.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    private final Set<Conversation.ConversationType> types = EnumSet.of(Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION,
            Conversation.ConversationType.SYSTEM);
    private final List<Conversation> items = new ArrayList<>();
    private ListAdapter adapter;
    private TextView emptyView;

    private final Runnable storeChanged = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    /** The conversation types to list: each type named as a query key of the URI. */
    public void setUri(Uri uri) {
        if (uri != null) {
            types.clear();
            for (String key : uri.getQueryParameterNames()) {
                for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                    if (t.getName().equals(key)) {
                        types.add(t);
                    }
                }
            }
        }
        reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        FrameLayout root = new FrameLayout(ctx);
        ListView list = new ListView(ctx);
        list.setDivider(new android.graphics.drawable.ColorDrawable(Color.parseColor("#EEEEEE")));
        list.setDividerHeight(1);
        adapter = new ListAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = items.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
                        titleOf(c.getTargetId()));
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(ctx);
        emptyView.setText("暂无会话");
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.store().addListener(storeChanged);
        reload();
    }

    @Override
    public void onPause() {
        RongContext.store().removeListener(storeChanged);
        super.onPause();
    }

    private void reload() {
        if (adapter == null) {
            return;
        }
        items.clear();
        String me = RongContext.getCurrentUserId();
        if (me != null) {
            items.addAll(RongContext.store().conversations(me, types));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String titleOf(String targetId) {
        UserInfo info = RongContext.getUserInfo(targetId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : targetId;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Conversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
            Conversation c = items.get(position);
            UserInfo info = RongContext.getUserInfo(c.getTargetId());
            RowViews.portrait(row.portrait, info);
            row.title.setText(titleOf(c.getTargetId()));
            row.text.setText(c.getLatestMessage() != null ? c.getLatestMessage().getContent() : "");
            if (c.getLatestMessage() != null) {
                long t = c.getLatestMessage().getSentTime();
                row.time.setText(DateUtils.isToday(t) ? DateFormat.format("HH:mm", new Date(t))
                        : DateFormat.format("MM-dd", new Date(t)));
            } else {
                row.time.setText("");
            }
            int unread = c.getUnreadMessageCount();
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            row.setBackgroundColor(c.isTop() ? Color.parseColor("#F2F2F2") : Color.WHITE);
            return row;
        }
    }

    private static class Row extends LinearLayout {
        final ImageView portrait;
        final TextView title;
        final TextView text;
        final TextView time;
        final TextView unread;

        Row(Context ctx) {
            super(ctx);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int pad = RowViews.dp(ctx, 12);
            setPadding(pad, pad, pad, pad);
            portrait = new ImageView(ctx);
            portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = RowViews.dp(ctx, 48);
            addView(portrait, new LayoutParams(size, size));

            LinearLayout middle = new LinearLayout(ctx);
            middle.setOrientation(VERTICAL);
            middle.setPadding(pad, 0, pad, 0);
            title = new TextView(ctx);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setSingleLine(true);
            text = new TextView(ctx);
            text.setTextColor(Color.parseColor("#999999"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(title);
            middle.addView(text);
            addView(middle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout right = new LinearLayout(ctx);
            right.setOrientation(VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(ctx);
            time.setTextColor(Color.parseColor("#999999"));
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            unread = new TextView(ctx);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(RowViews.dp(ctx, 18));
            unread.setPadding(RowViews.dp(ctx, 4), 0, RowViews.dp(ctx, 4), 0);
            unread.setBackground(RowViews.rounded(Color.parseColor("#F23030"), RowViews.dp(ctx, 9)));
            right.addView(time);
            right.addView(unread);
            addView(right);
        }
    }
}
