/*
 * Full-screen popup menu for one community post, with on/off icons for recommend, digest and
 * collect, a set of post actions, three font-size buttons and a one-time edit guide. The
 * constructor inflates the layout and sends every tappable view's clicks to this class. It also
 * marks the current font size and shows or hides the moderator actions according to level. onClick
 * turns each tap into a fixed action code for the registered ManagerListener and closes the popup
 * first for actions that leave it. setCommunityManagerStatus redraws the three switch icons, and
 * setVisible changes the edit row after construction.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GuideTools;

public class CommunityManagerPop extends PopupWindow implements View.OnClickListener{

    //定义界面控件resource
    private Context context;
    /**
     * Used only by the guide check at the end of the constructor, where the value "1" keeps the
     * guide hidden.
     */
    private String type;
    private final RelativeLayout rlPopCommnuityGuide;
    private final ImageView ivPopCommnuityGuide;
    private LinearLayout llPopCommnuitySel;
    private ImageView ivPopCommnuitySel;
    private LinearLayout llPopCommnuityAddj;
    private ImageView ivPopCommnuityAddj;
    private LinearLayout llPopCommnuityTransfer;
    private LinearLayout llPopCommnuityEdit;
    private final LinearLayout llPopCommnuityHomepage;
    private final LinearLayout llPopCommnuityCollect;
    private final ImageView ivPopCommnuityCollect;
    private final LinearLayout llPopCommnuityReport;
    private final RelativeLayout rlPopCommnuitySize;
    private final TextView tvPopCommnuitySmall;
    private final TextView tvPopCommnuityMiddle;
    private final TextView tvPopCommnuityLarge;
    private final ImageView ivWidthLarge;
    private TextView tvPopCommnuityDel;
    private TextView tvPopCommnuityCancel;
    /**
     * Full-screen backdrop view; a tap on it closes the popup, but only once a listener is set.
     */
    private final View viewById;
    /**
     * Receives every action code; while it is null, onClick ignores all taps, including cancel and
     * the backdrop.
     */
    private ManagerListener managerListener;
    //创建Listener
    interface ManagerListener{
        /**
         * position is a fixed action code, not a list index: 1 recommend, 2 digest, 3 transfer, 4
         * homepage, 5 collect, 6 report, 7/8/9 small/middle/large font, 10 delete, 11 edit. view
         * is the control that was tapped.
         */
        void onManagerClick(View view, int position);
    }
    //设置Listener
    public void setOnManagerClickListener(ManagerListener managerListener) {
        this.managerListener = managerListener;
    }
    //设置收藏、精华、推荐状态展示
    public void setCommunityManagerStatus(int collect,CommunityManagerStatusEntity item){
        communityStatusEntity = item;
        if(isShowing()){
            if(collect == 1){
                ivPopCommnuityCollect.setImageResource(R.mipmap.switch_on);
            }else{
                ivPopCommnuityCollect.setImageResource(R.mipmap.switch_off);
            }
            // A null item updates the collect icon but leaves the digest and recommend icons as
            // they were.
            if(communityStatusEntity != null){
                if(communityStatusEntity.getDigest() == 1){
                    ivPopCommnuityAddj.setImageResource(R.mipmap.switch_on);
                }else{
                    ivPopCommnuityAddj.setImageResource(R.mipmap.switch_off);
                }
                if(communityStatusEntity.getIshot() == 1){
                    ivPopCommnuitySel.setImageResource(R.mipmap.switch_on);
                }else{
                    ivPopCommnuitySel.setImageResource(R.mipmap.switch_off);
                }
            }
        }
    }
    /**
     * The latest status passed to setCommunityManagerStatus; it is read only inside that method.
     */
    private CommunityManagerStatusEntity communityStatusEntity;
    /**
     * level decides which moderator actions are shown, fontsize (15, 17 or 18) decides which size
     * button is highlighted, and type together with level decides the edit guide; attrs goes
     * straight to PopupWindow.
     */
    public CommunityManagerPop(Context context, AttributeSet attrs, int level,int fontsize,String type) {
        super(context, attrs);
        this.context = context;
        this.type = type;
        // Inflated with a null parent, so the root's XML layout params are not applied; the popup
        // size comes from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_community_manager,null);
        rlPopCommnuityGuide = (RelativeLayout) view.findViewById(R.id.rl_pop_commnuity_guide);
        ivPopCommnuityGuide = (ImageView) view.findViewById(R.id.iv_pop_commnuity_guide);
        llPopCommnuitySel = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_sel);
        ivPopCommnuitySel = (ImageView) view.findViewById(R.id.iv_pop_commnuity_sel);
        llPopCommnuityAddj = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_addj);
        ivPopCommnuityAddj = (ImageView) view.findViewById(R.id.iv_pop_commnuity_addj);
        llPopCommnuityTransfer = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_transfer);
        llPopCommnuityEdit = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_edit);
        llPopCommnuityHomepage = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_homepage);
        llPopCommnuityCollect = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_collect);
        ivPopCommnuityCollect = (ImageView) view.findViewById(R.id.iv_pop_commnuity_collect);
        llPopCommnuityReport = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_report);
        rlPopCommnuitySize = (RelativeLayout) view.findViewById(R.id.rl_pop_commnuity_size);
        tvPopCommnuitySmall = (TextView) view.findViewById(R.id.tv_pop_commnuity_small);
        tvPopCommnuityMiddle = (TextView) view.findViewById(R.id.tv_pop_commnuity_middle);
        tvPopCommnuityLarge = (TextView) view.findViewById(R.id.tv_pop_commnuity_large);
        ivWidthLarge = (ImageView) view.findViewById(R.id.iv_width_line);
        tvPopCommnuityDel = (TextView) view.findViewById(R.id.tv_pop_commnuity_del);
        tvPopCommnuityCancel = (TextView) view.findViewById(R.id.tv_pop_commnuity_cancel);
        viewById = view.findViewById(R.id.view);
        setContentView(view);
        // Both sizes are MATCH_PARENT, so the content view and its backdrop cover the whole window
        // behind a semi-transparent ColorDrawable.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
//        设置点击监听
        ivPopCommnuitySel.setOnClickListener(this);
        ivPopCommnuityAddj.setOnClickListener(this);
        tvPopCommnuityDel.setOnClickListener(this);
        tvPopCommnuityCancel.setOnClickListener(this);
        llPopCommnuityTransfer.setOnClickListener(this);
        llPopCommnuityEdit.setOnClickListener(this);
        llPopCommnuityHomepage.setOnClickListener(this);
        ivPopCommnuityCollect.setOnClickListener(this);
        llPopCommnuityReport.setOnClickListener(this);
        tvPopCommnuitySmall.setOnClickListener(this);
        tvPopCommnuityMiddle.setOnClickListener(this);
        tvPopCommnuityLarge.setOnClickListener(this);
        ivPopCommnuityGuide.setOnClickListener(this);
        viewById.setOnClickListener(this);
        // The guide starts hidden; only the first-run check at the end of the constructor can show
        // it.
        rlPopCommnuityGuide.setVisibility(View.GONE);
//        根据字体大小设置选中状态，再根据level设置按钮显示
        if(fontsize == 15){
            tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_white));
            tvPopCommnuitySmall.setBackgroundResource(R.drawable.bg_circle_green);
            tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityMiddle.setBackgroundResource(0);
            tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityLarge.setBackgroundResource(0);
        }else if(fontsize == 17){
            tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_white));
            tvPopCommnuityMiddle.setBackgroundResource(R.drawable.bg_circle_green);
            tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuitySmall.setBackgroundResource(0);
            tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityLarge.setBackgroundResource(0);
        }else if(fontsize == 18){
            tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityMiddle.setBackgroundResource(0);
            tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuitySmall.setBackgroundResource(0);
            tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_white));
            tvPopCommnuityLarge.setBackgroundResource(R.drawable.bg_circle_green);
        }
        // Level 0 hides every moderator action and the divider, level 1 shows only edit and
        // delete, and levels 2 and 3 show all of them. Any other level leaves the layout defaults.
        // Homepage, collect and report are never changed here.
        switch (level) {
            case 0:
                //设为推荐
                llPopCommnuitySel.setVisibility(View.GONE);
                //设为精华
                llPopCommnuityAddj.setVisibility(View.GONE);
                //转让帖子
                llPopCommnuityTransfer.setVisibility(View.GONE);
                //编辑帖子
                llPopCommnuityEdit.setVisibility(View.GONE);
                //删除帖子
                tvPopCommnuityDel.setVisibility(View.GONE);
                //是否visible该分割线
                ivWidthLarge.setVisibility(View.GONE);
                break;
            case 1:
                //设为推荐
                llPopCommnuitySel.setVisibility(View.GONE);
                //设为精华
                llPopCommnuityAddj.setVisibility(View.GONE);
                //转让帖子
                llPopCommnuityTransfer.setVisibility(View.GONE);
                //删除帖子
                tvPopCommnuityDel.setVisibility(View.VISIBLE);
                //编辑帖子
                llPopCommnuityEdit.setVisibility(View.VISIBLE);
                //是否visible该分割线
                ivWidthLarge.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
//                设为推荐
                llPopCommnuitySel.setVisibility(View.VISIBLE);
//                设为精华
                llPopCommnuityAddj.setVisibility(View.VISIBLE);
//                转让帖子
                llPopCommnuityTransfer.setVisibility(View.VISIBLE);
//                编辑帖子
                llPopCommnuityEdit.setVisibility(View.VISIBLE);
//                删除帖子
                tvPopCommnuityDel.setVisibility(View.VISIBLE);
//                是否visible该分割线
                ivWidthLarge.setVisibility(View.VISIBLE);
                break;
        }
//        level不为0且type不为"1"时，首次运行显示编辑引导
        if(level != 0){
            if (!"1".equals(type)){
                if (GuideTools.isFirstRunEDIT(context)){
                    rlPopCommnuityGuide.setVisibility(View.VISIBLE);
                }
            }
        }
    }

//    点击事件返回Listener
    @Override
    public void onClick(View view) {
        if (managerListener != null){
            switch (view.getId()){
//               点击推荐
                case R.id.iv_pop_commnuity_sel:
                    // Recommend, digest, homepage and collect leave the popup open and do not
                    // change their icons here; the icons change only through
                    // setCommunityManagerStatus.
                    managerListener.onManagerClick(ivPopCommnuitySel,1);
                    break;
//              点击加精
                case R.id.iv_pop_commnuity_addj:
                    managerListener.onManagerClick(ivPopCommnuityAddj,2);
                    break;
//                 点击转让
                case R.id.ll_pop_commnuity_transfer:
                    // For transfer, report, delete and edit, the popup is dismissed before the
                    // listener runs.
                    dismiss();
                    managerListener.onManagerClick(llPopCommnuityTransfer,3);
                    break;
//              点击主页
                case R.id.ll_pop_commnuity_homepage:
                    managerListener.onManagerClick(llPopCommnuityHomepage,4);
                    break;
//                点击收藏
                case R.id.iv_pop_commnuity_collect:
                    managerListener.onManagerClick(ivPopCommnuityCollect,5);
                    break;
//                点击举报
                case R.id.ll_pop_commnuity_report:
                    dismiss();
                    managerListener.onManagerClick(llPopCommnuityReport,6);
                    break;
//               点击小字体
                case R.id.tv_pop_commnuity_small:
                    // Each font button moves the highlight right away, then reports code 7, 8 or
                    // 9; the listener decides what happens to the text size.
                    tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvPopCommnuitySmall.setBackgroundResource(R.drawable.bg_circle_green);
                    tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityMiddle.setBackgroundResource(0);
                    tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityLarge.setBackgroundResource(0);
                    managerListener.onManagerClick(tvPopCommnuitySmall,7);
                    break;
//                点击中字体
                case R.id.tv_pop_commnuity_middle:
                    tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvPopCommnuityMiddle.setBackgroundResource(R.drawable.bg_circle_green);
                    tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuitySmall.setBackgroundResource(0);
                    tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityLarge.setBackgroundResource(0);
                    managerListener.onManagerClick(tvPopCommnuityMiddle,8);
                    break;
//                点击大字体
                case R.id.tv_pop_commnuity_large:
                    tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityMiddle.setBackgroundResource(0);
                    tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuitySmall.setBackgroundResource(0);
                    tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvPopCommnuityLarge.setBackgroundResource(R.drawable.bg_circle_green);
                    managerListener.onManagerClick(tvPopCommnuityLarge,9);
                    break;
//                点击删除
                case R.id.tv_pop_commnuity_del:
                    dismiss();
                    managerListener.onManagerClick(tvPopCommnuityDel,10);
                    break;
//                点击编辑
                case R.id.ll_pop_commnuity_edit:
                    dismiss();
                    managerListener.onManagerClick(llPopCommnuityEdit,11);
                    break;
                // Cancel and the backdrop close the popup without calling the listener.
                case R.id.tv_pop_commnuity_cancel:
                    dismiss();
                    break;
                case R.id.view:
                    dismiss();
                    break;
                // Tapping the guide image hides the guide overlay only; the popup stays open and
                // the listener is not called.
                case R.id.iv_pop_commnuity_guide:
                    rlPopCommnuityGuide.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 功能：设置是否可编辑
     */
    public void setVisible(boolean isVisible){
        // Overrides the edit-row visibility chosen by level; for example, level 1 shows the row,
        // and setVisible(false) hides it again.
        if (isVisible){
            llPopCommnuityEdit.setVisibility(View.VISIBLE);
        }else{
            llPopCommnuityEdit.setVisibility(View.GONE);
        }
    }
}
