package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.yanghuadaquan.rongim.RongIMLogin;
import com.ixnemex.yanghuadaquan.utils.SwipeBackFragmentActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 我的私信页面
 */

public class MyPrivateLetterActivity extends SwipeBackFragmentActivity implements View.OnClickListener {
    @Bind(R.id.iv_private_letter_back)
    ImageView ivPrivateLetterBack;
    @Bind(R.id.iv_private_letter_add)
    ImageView ivPrivateLetterAdd;
    @Bind(R.id.ll_private_letter_search)
    LinearLayout llPrivateLetterSearch;


    /**
     * Found in the layout by id rather than created here, so the layout must declare a
     * ConversationListFragment with id conversationlist for initView to finish.
     */
    private ConversationListFragment conversationlist;//会话列表
    /**
     * Same object as this; used as the pop-up window's context inside onClick.
     */
    private MyPrivateLetterActivity self;
    private Uri uri;
    /**
     * Stays null until the plus icon is first tapped, and a new window replaces it on every tap.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in initView and reused as the content of every pop-up built later.
     */
    private View pop_view;
    private LinearLayout ll_pop_private_letter_add;
    private LinearLayout ll_pop_private_letter_iden;
    private LinearLayout ll_pop_private_letter_start;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set and bound before initView, because initView reads the bound
        // fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private_letter);
        ButterKnife.bind(this);
        self = this;
        // Swipe-back tracks only the left edge, so a drag starting from the left side closes the
        // screen.
        setSwipeBackEnable(true);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The trailing true asks for a light status bar, so the icons are drawn dark.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
        initView();
    }

    public void initView() throws NullPointerException {
        ivPrivateLetterBack.setOnClickListener(this);
        ivPrivateLetterAdd.setOnClickListener(this);
        llPrivateLetterSearch.setOnClickListener(this);
        // Inflated with no parent because the view is attached later as a PopupWindow's content,
        // not into the activity's own hierarchy.
        pop_view = LayoutInflater.from(this).inflate(R.layout.pop_private_letter, null);
        ll_pop_private_letter_add = (LinearLayout) pop_view.findViewById(R.id.ll_pop_private_letter_add);
        ll_pop_private_letter_iden = (LinearLayout) pop_view.findViewById(R.id.ll_pop_private_letter_iden);
        ll_pop_private_letter_start = (LinearLayout) pop_view.findViewById(R.id.ll_pop_private_letter_start);
        // All three menu items share the activity's onClick, which tells them apart by id.
        ll_pop_private_letter_add.setOnClickListener(this);
        ll_pop_private_letter_iden.setOnClickListener(this);
        ll_pop_private_letter_start.setOnClickListener(this);
        RongIMLogin.getToken(this);
        conversationlist = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        // Each query pair tells the list whether a conversation type is shown one conversation per
        // row (false) or gathered into one aggregated entry (true). Here private, group and both
        // service-account types are listed one by one, while system and discussion conversations
        // are each grouped.
        uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//私聊会话，非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组会话，非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统通知聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")//讨论组聚合显示
                .build();
        conversationlist.setUri(uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_private_letter_back://返回键
                finish();
                break;
            case R.id.iv_private_letter_add://加号
                // A fresh window is built on each tap, but it always shows the same pop_view
                // inflated in initView.
                popupWindow = new PopupWindow(self);
                popupWindow.setContentView(pop_view);
                popupWindow.setFocusable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹框宽高
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);//可点击区域外
                popupWindow.setTouchable(true);//可触摸
                ColorDrawable dw = new ColorDrawable();
                popupWindow.setBackgroundDrawable(dw);//有背景后可以点击区域外消失
                // Passing 0, 0 measures with unspecified bounds, so the content takes its natural
                // size before it is shown; without this the measured width read below would be 0
                // on the first show.
                popupWindow.getContentView().measure(0, 0);//主动测量
                // Example: content 300px wide, icon 60px, dimension 40px gives x = -300 + 60 + 40
                // = -200. The menu then spans from 200px left of the icon to 40px past its right
                // edge. The -50 lifts it 50px so it overlaps the icon's bottom.
                popupWindow.showAsDropDown(ivPrivateLetterAdd,
                        -popupWindow.getContentView().getMeasuredWidth() + ivPrivateLetterAdd.getWidth() + (int) getResources().getDimension(R.dimen.bottom_text_size), -50);
                break;
            case R.id.ll_private_letter_search://搜索
                Intent intentJL = new Intent(this, SearchChatActivity.class);
                startActivity(intentJL);
                break;
            case R.id.ll_pop_private_letter_add://加好友
                // Menu items exist only inside pop_view, which is on screen only through
                // popupWindow, so the window is already set when these cases run.
                popDismiss();
                Intent intentPY = new Intent(this, AddFriendsActivity.class);
                startActivity(intentPY);
                break;
            case R.id.ll_pop_private_letter_iden://识花
                popDismiss();
                Intent intentSH = new Intent(this, FlowerIdentificationActivity.class);
                startActivity(intentSH);
                break;
            case R.id.ll_pop_private_letter_start://发起聊天
                popDismiss();
                Intent intentSX = new Intent(this, StartChatActivity.class);
                startActivity(intentSX);
                break;
        }
    }

    /**
     * Dismisses only while showing, so a call after the window already closed from an outside tap
     * does nothing.
     */
    private void popDismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
