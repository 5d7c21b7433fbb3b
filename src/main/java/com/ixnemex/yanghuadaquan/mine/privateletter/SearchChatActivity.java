/*
 * Searches the user's friends by keyword and opens a private chat with the one tapped. Pressing
 * search on the keyboard sends the user id and the trimmed keyword as JSON. The reply's groups are
 * flattened into items, which the inner adapter shows as an avatar plus a name with the keyword
 * highlighted; an empty result shows a no-contacts message. The keyboard is shown on resume and
 * hidden on pause or when the background layouts are touched. A tap caches the friend's name and
 * avatar with RongIM, installs a provider for that one friend and starts the chat.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CharacterParser;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatActivity extends MBaseAty implements
        AdapterView.OnItemClickListener,View.OnTouchListener {
    @Bind(R.id.et_search_chat)
    EditText etSearchChat;
    @Bind(R.id.tv_search_chat_cancle)
    TextView tvSearchChatCancle;
    @Bind(R.id.tv_search_chat_loading)
    ImageView tvSearchChatLoading;
    @Bind(R.id.lv_search_chat_list)
    ListView lvSearchChatList;
    @Bind(R.id.tv_search_chat_no)
    TextView tvSearchChatNo;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_ll)
    LinearLayout llLl;
    /**
     * Same object as this. The adapter uses it as the context for its Glide transforms.
     */
    private SearchChatActivity self;
    /**
     * Holds the flattened search results. The adapter is handed this same list, so a clicked
     * position indexes exactly the row shown.
     */
    private List<FriendsEntity.DataBean.ItemsBean> items;
    private CharacterParser mCharacterParser;
    private FriendListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_chat);
        ButterKnife.bind(this);
        // self is assigned before super.onCreate, so it is set for any base-class setup that
        // follows.
        self=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        items=new ArrayList<>();
        mCharacterParser = CharacterParser.getInstance();
        // A touch on either layout hides the keyboard; see onTouch.
        llLl.setOnTouchListener(this);
        llSearch.setOnTouchListener(this);
        etSearchChat.setFocusable(true);
        etSearchChat.setFocusableInTouchMode(true);
        // The field takes focus and the window asks for the keyboard, so typing can start at once.
        etSearchChat.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        adapter=new FriendListAdapter();
        lvSearchChatList.setAdapter(adapter);
        lvSearchChatList.setOnItemClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key on a hardware keyboard. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    getFriend();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Focus is requested again on each resume so that showSoftInput has a focused target.
        etSearchChat.requestFocus();
        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearchChat,0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchChat.getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Keyword of the last search sent, which the adapter uses to highlight names. Edits typed
     * since then are not reflected until the next search.
     */
    private String mFilterString;
    private void getFriend() {
        mFilterString = etSearchChat.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("keyword",mFilterString);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFriendList(json))
                .subscribe(new ProgressSubscriber<FriendsEntity>(this) {
                    @Override
                    public void onNext(FriendsEntity friendsEntity) {
                        super.onNext(friendsEntity);
                        List<FriendsEntity.DataBean> data = friendsEntity.getData();
                        // Earlier results are cleared on every response, including one with no
                        // groups.
                        if (items != null) {
                            items.clear();
                        }
                        // Groups are appended in order: groups of 2 and 3 friends give 5 items,
                        // with the first group first. A null data list leaves items empty.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            List<FriendsEntity.DataBean.ItemsBean> fenzuhaoyou = data.get(i).getItems();
                            items.addAll(fenzuhaoyou);
                        }
                        // Handing over the same list again refreshes the adapter after the
                        // in-place change.
                        adapter.setData(items);
                        // The message is cleared when there are hits, so a no-results notice from
                        // an earlier search does not linger.
                        if(items.size()==0){
                            tvSearchChatNo.setText("没有搜索到相关联系人");
                        } else {
                            tvSearchChatNo.setText("");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendsEntity.DataBean.ItemsBean friendinfo=items.get(position);
        // The avatar string is parsed into a Uri for RongIM's user record.
        UserInfo userInfo=new UserInfo(friendinfo.getUid(),friendinfo.getUsername(), Uri.parse(friendinfo.getAvatar()));
        // The cache refresh and the provider come before the chat opens, so the chat screen can
        // show this friend's name and avatar.
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        setUserInfo(userInfo);
        // The username doubles as the chat title.
        RongIM.getInstance().startPrivateChat(this, friendinfo.getUid(), friendinfo.getUsername());
    }

    /**
     * Replaces any earlier global provider. The new one returns this friend only for the friend's
     * own id.
     */
    private void setUserInfo(final UserInfo userInfo){
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return userInfo.getUserId().equals(s) ? userInfo : null;
            }
        },true);
    }

    @OnClick(R.id.tv_search_chat_cancle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.ll_ll:
            case R.id.ll_search:
                // Focus moves to the search layout so the edit field loses it before the keyboard
                // is hidden.
                llSearch.setFocusable(true);
                llSearch.setFocusableInTouchMode(true);
                llSearch.requestFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearchChat.getWindowToken(), 0);
                break;
        }
        // Returning false leaves the touch unconsumed, so the layouts' own handling still runs.
        return false;
    }

    /**
     * ListView adapter over the search results. It holds whichever list setData last gave it
     * rather than a copy.
     */
    private class FriendListAdapter extends BaseAdapter {
        private List<FriendsEntity.DataBean.ItemsBean> filterFriendList = new ArrayList<>();
        public FriendListAdapter() {
        }

        public void setData(List<FriendsEntity.DataBean.ItemsBean> data) {
            // The reference is replaced, not copied, so later changes to the caller's list show up
            // on the next refresh.
            this.filterFriendList = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Unlike getItem, there is no null check here: setData must not be given null.
            return filterFriendList.size();
        }

        @Override
        public Object getItem(int position) {
            // A position out of range, or a null list, returns null instead of throwing.
            return filterFriendList != null && position < filterFriendList.size() ? filterFriendList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since the results carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendsEntity.DataBean.ItemsBean  friendInfo = (FriendsEntity.DataBean.ItemsBean) getItem(position);
            SearchChatActivity.ViewHolder viewHolder;
            // A new row is inflated once and its view lookups are cached as the tag, and a
            // recycled row reuses that holder.
            if (convertView == null) {
                viewHolder = new SearchChatActivity.ViewHolder();
                convertView = View.inflate(SearchChatActivity.this, R.layout.item_filter_friend_list, null);
                viewHolder.portraitImageView = (ImageView) convertView.findViewById(R.id.civ_listitem_avatar);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.nameSingleTextView = (TextView) convertView.findViewById(R.id.item_tv_friend_name_single);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchChatActivity.ViewHolder) convertView.getTag();
            }

            String portraitUri = friendInfo.getAvatar();
            // The centre crop runs before the rounding transform, so the rounded image fills the
            // view.
            Glide.with(SearchChatActivity.this)
                    .load(portraitUri)
                    .transform(new CenterCrop(self),new GlideRoundTransform(self,true))
                    .into(viewHolder.portraitImageView);

            viewHolder.nameTextView.setText(
                    mCharacterParser.getColoredName(mFilterString, friendInfo.getUsername()));
            return convertView;
        }
    }

    /**
     * Holds one row's views, so getView looks them up only when a row is first inflated.
     */
    class ViewHolder {
        /**
         * 好友头像
         */
        ImageView portraitImageView;
        /**
         * 带高亮效果的文本
         */
        TextView nameTextView;
        /**
         * 单独显示名称的文本
         */
        TextView nameSingleTextView;
    }
}
