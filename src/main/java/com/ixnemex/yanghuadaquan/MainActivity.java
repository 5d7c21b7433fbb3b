package com.ixnemex.yanghuadaquan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.community.CommunityFragment;
import com.ixnemex.yanghuadaquan.flower.FlowerFragment;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.knowledge.KnowledgeFragment;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.MineFragment;
import com.ixnemex.yanghuadaquan.rongim.RongIMLogin;
import com.ixnemex.yanghuadaquan.seckill.SeckillFragment;
import com.ixnemex.yanghuadaquan.unread.UnreadEntity;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.PopGuide;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.wedgit.badgeview.BadgeView;

/**
 * The tab host: knowledge, flower, community, seckill and mine. Tabs are fragments added on first
 * show and then hidden and shown, so each keeps its state. Tapping the current tab again asks its
 * fragment to scroll to the top and refresh.
 */
public class MainActivity extends MBaseAty {

    /**
     * Red dots of the bottom bar: 0 knowledge, 1 community, 2 flower, 3 mine. The fragments clear
     * them when their lists load.
     */
    public static BadgeView badgeView0;
    public static BadgeView badgeView1;
    public static BadgeView badgeView2;
    public static BadgeView badgeView3;
    /**
     * True while the signed-in user is muted by an admin; comment boxes check it.
     */
    public static boolean speaking_not;

    private static final int TAB_KNOWLEDGE = 0;
    private static final int TAB_FLOWER = 1;
    private static final int TAB_COMMUNITY = 2;
    private static final String[] TAGS = {"knowledge", "flower", "community", "seckill", "mine"};

    private MainActivity self;
    private TextView[] tabs;
    private ImageView ivMainSend;
    private Fragment[] fragments = new Fragment[5];
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_main_knowledge),
                (TextView) findViewById(R.id.tv_main_flower),
                (TextView) findViewById(R.id.tv_main_community),
                (TextView) findViewById(R.id.tv_main_seckill),
                (TextView) findViewById(R.id.tv_main_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        ivMainSend = (ImageView) findViewById(R.id.iv_main_send);
        ivMainSend.setOnClickListener(this);
        badgeView0 = createBadge(tabs[TAB_KNOWLEDGE]);
        badgeView1 = createBadge(tabs[TAB_COMMUNITY]);
        badgeView2 = createBadge(tabs[TAB_FLOWER]);
        badgeView3 = createBadge(tabs[4]);
        // After a process restart the fragment manager has put the tabs back; pick them up by tag.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        selectFlaggedTab();
        showShopGuide();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectFlaggedTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        speaking_not = UserUtil.getLoginStatus() && UserUtil.getUserInfo().getSpeaking() == 1;
        getUnreadPost();
        // Signs the user in to the chat service, so private letters opened from any screen can be sent.
        RongIMLogin.getToken(self);
    }

    /**
     * Loads the unread counts into Global.unread and the red dots of community, flower, mine and 消息通知.
     */
    private void getUnreadPost() {
        Global.getUnreadInfoPost(self, "-1", new ProgressSubscriber<UnreadEntity>(self) {
            @Override
            public void onNext(UnreadEntity unreadEntity) {
                super.onNext(unreadEntity);
                if (unreadEntity == null || badgeView1 == null) {
                    return;
                }
                badgeView1.setBadgeNumber(unreadEntity.getBbs_self());
                badgeView2.setBadgeNumber(unreadEntity.getFfg_self());
                badgeView3.setBadgeNumber(unreadEntity.getSysmsgcount());
                if (MineFragment.badgeViewMsg != null) {
                    MineFragment.badgeViewMsg.setBadgeNumber(unreadEntity.getSysmsgcount());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        badgeView0 = null;
        badgeView1 = null;
        badgeView2 = null;
        badgeView3 = null;
    }

    private BadgeView createBadge(View target) {
        BadgeView badge = new BadgeView(self);
        badge.bindTarget(target);
        badge.setShowShadow(false);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        return badge;
    }

    /**
     * Screens that send the user to a tab (push, points tasks) store a flag and start this screen.
     * The flags are read once and cleared; with none set the current tab stays, or knowledge on a
     * fresh start.
     */
    private void selectFlaggedTab() {
        int index = -1;
        if (SPHelper.getBoolean(self, "push_flower_fragment", false)
                || SPHelper.getBoolean(self, "integral_fragment_flower", false)) {
            index = TAB_FLOWER;
        } else if (SPHelper.getBoolean(self, "integral_fragment_community", false)) {
            index = TAB_COMMUNITY;
        } else if (SPHelper.getBoolean(self, "integral_fragment_knowledge", false)) {
            index = TAB_KNOWLEDGE;
        }
        SPHelper.saveBoolean(self, "push_flower_fragment", false);
        SPHelper.saveBoolean(self, "integral_fragment_flower", false);
        SPHelper.saveBoolean(self, "integral_fragment_community", false);
        SPHelper.saveBoolean(self, "integral_fragment_knowledge", false);
        if (index >= 0) {
            showTab(index);
        } else if (current < 0) {
            showTab(TAB_KNOWLEDGE);
        }
    }

    /**
     * The shop guide is shown once, on the first start of this screen.
     */
    private void showShopGuide() {
        if (!SPHelper.getBoolean(self, "guide_pop_shop", true)) {
            return;
        }
        SPHelper.saveBoolean(self, "guide_pop_shop", false);
        final View root = findViewById(R.id.ll_main);
        // The popup needs the window token, which exists only once the view is attached.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new PopGuide(0).showAtLocation(root, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new KnowledgeFragment();
            case 1:
                return new FlowerFragment();
            case 2:
                return new CommunityFragment();
            case 3:
                return new SeckillFragment();
            default:
                return new MineFragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.fl_main, fragments[index], TAGS[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF55C658 : 0xFF666666);
        }
        // Posting in the community goes through this button; the flower tab has its own.
        ivMainSend.setVisibility(index == TAB_COMMUNITY ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap on the tab already shown: the tab's list goes back to the top and refreshes.
     */
    private void reselectTab(int index) {
        Fragment fragment = fragments[index];
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        if (fragment instanceof KnowledgeFragment) {
            ((KnowledgeFragment) fragment).doubleClickLoad();
        } else if (fragment instanceof FlowerFragment) {
            ((FlowerFragment) fragment).doubleClickLoad();
        } else if (fragment instanceof CommunityFragment) {
            ((CommunityFragment) fragment).doubleClickLoad();
        }
    }

    private void sendCommunity() {
        if (!UserUtil.getLoginStatus()) {
            UtilDialog.login(self);
            return;
        }
        final CommunityFragment fragment = (CommunityFragment) fragments[TAB_COMMUNITY];
        new AlertDialog.Builder(self)
                .setItems(new String[]{"发图文", "发视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0 image and text, 1 video, as CommunityFragment.setOnClick expects.
                        fragment.setOnClick(which);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_main_send) {
            sendCommunity();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                if (i == current) {
                    reselectTab(i);
                } else {
                    showTab(i);
                }
                return;
            }
        }
    }
}
