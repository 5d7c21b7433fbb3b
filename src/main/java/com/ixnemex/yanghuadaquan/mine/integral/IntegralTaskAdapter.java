/*
 * Renders a points-task list as one RecyclerView with four row kinds: a newbie-task header,
 * newbie-task rows, a daily-task header and daily-task rows. Each DailyNoviceBean in the list
 * supplies its own view type, so the caller has to put headers and rows in the right order in the
 * list. onCreateViewHolder maps that type to a holder class, and onBindViewHolder picks its branch
 * by that class. Task rows show name, progress and reward, and style the action button as done or
 * pending by comparing the bean's progress strings. Taps on the button or on the whole row are
 * passed by adapter position to one optional OnItemGoClickListener.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

import java.util.List;

public class IntegralTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to resolve color resources while binding; rows are inflated from the parent's
     * context instead.
     */
    private Context context;
    /**
     * Backing list, assigned by reference with one bean per row, the two header rows included;
     * getItemCount and getItemViewType read it directly each time.
     */
    private List<IntegralTaskEntity.DailyNoviceBean> items;
    /**
     * A single listener serves both tap kinds; it stays null until setItemGoClickListener is
     * called, and every click handler checks it at click time.
     */
    private OnItemGoClickListener listListener;

    public IntegralTaskAdapter(Context context, List<IntegralTaskEntity.DailyNoviceBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so each bean must carry a value from 0 to 3
        // that matches its place in the list, or the row gets the wrong holder.
        return items.get(position).getITEM_TYPE();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // A viewType outside 0 to 3 matches no case, so null is returned.
        RecyclerView.ViewHolder holder = null;
        // 0: newbie title, 1: newbie item, 2: daily title, 3: daily item
        switch (viewType) {
            case 0:
                // Both header kinds inflate the same title layout; only the holder class differs,
                // and that class is what onBindViewHolder switches on.
                View viewNewbie = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_title, parent, false);
                holder = new NEWBIE_TASKHolder(viewNewbie);
                break;
            case 1:
                View viewNewbieItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_task, parent, false);
                holder = new NEWBIE_TASK_ITEMHolder(viewNewbieItem);
                break;
            case 2:
                View viewDaily = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_title, parent, false);
                holder = new DAILY_TASKSHolder(viewDaily);
                break;
            case 3:
                View viewDailyItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_task, parent, false);
                holder = new DAILY_TASKS_ITEMHolder(viewDailyItem);
                break;
        }
        return holder;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bean is read for every row, header rows too, although only the task-row branches use
        // its fields.
        IntegralTaskEntity.DailyNoviceBean dailyNoveBean = items.get(position);
        // type is a key and name a display label; each task test below matches on either one, so a
        // row is styled if either is recognised.
        final String type = dailyNoveBean.getType();
        final String name = dailyNoveBean.getName();
        dailyNoveBean.getJifen();
        if (holder instanceof NEWBIE_TASKHolder) {
            ((NEWBIE_TASKHolder) holder).tvTitleNewbie.setText("新手任务");
        } else if (holder instanceof NEWBIE_TASK_ITEMHolder) {
            // Items with a null type or name are not bound, so a recycled holder is cleared instead.
            if (type != null && name != null) {
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setVisibility(View.VISIBLE);
                // current and total are shown as strings, unchanged; for name "首次发帖", current "0"
                // and total "1" the progress line reads "首次发帖（0/1）", and the reward line reads "+"
                // then jifen then "积分".
                String current = dailyNoveBean.getCurrent();
                String total = dailyNoveBean.getTotal();
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskPro.setText(dailyNoveBean.getName() + "（" + current + "/" + total + "）");
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskIntegration.setText("+" + dailyNoveBean.getJifen() + "积分");
                // The two newbie tests are separate ifs, not else-if; a bean that matched both
                // would end with the later block's label and colors.
                if ("upuserinfo".equals(type) || "完善资料".equals(name)) {
                    // Completion is plain string equality, so current "1" against total "1" shows
                    // "已完成", while "01" against "1" still shows the pending button.
                    if (current.equals(total)) {
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setText("已完成");
                    } else {
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setText("去完善");
                    }
                }
                // Same done/pending styling as the block above, with "去发布" as the pending label.
                if ("firstsend".equals(type) || "首次发帖".equals(name)) {
                    if (current.equals(total)) {
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setText("已完成");
                    } else {
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                        ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setText("去发布");
                    }
                }
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still gets
                        // taps; the position passed is the one captured when this row was bound.
                        if (listListener != null) {
                            listListener.onItemGoClick(position);
                        }
                    }
                });
                // The whole row reports onItemClick and the button reports onItemGoClick; because
                // the button has its own click listener, a tap on it does not also reach the row's
                // listener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listListener != null) {
                            listListener.onItemClick(position);
                        }
                    }
                });
            } else {
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskPro.setText("");
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskIntegration.setText("");
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setVisibility(View.INVISIBLE);
                ((NEWBIE_TASK_ITEMHolder) holder).tvTaskGo.setOnClickListener(null);
                // Clearing both listeners stops a recycled holder from passing on taps for a row
                // that has no task data.
                holder.itemView.setOnClickListener(null);
            }
        } else if (holder instanceof DAILY_TASKSHolder) {
            ((DAILY_TASKSHolder) holder).tvTitleDaily.setText("每日任务");
        } else if (holder instanceof DAILY_TASKS_ITEMHolder) {
            // Same null guard as the newbie rows, and unbound rows are cleared the same way.
            if (type != null && name != null) {
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setVisibility(View.VISIBLE);
                // current and total are read only here, after the type and name null check.
                String current = dailyNoveBean.getCurrent();
                String total = dailyNoveBean.getTotal();
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskProDaily.setText(dailyNoveBean.getName() + "（" + current + "/" + total + "）");
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskIntegrationDaily.setText("+" + dailyNoveBean.getJifen() + "积分");
                // The daily tasks are tested one after another with independent ifs; a bean with
                // type "zan" and name "签到" passes both the like test and the sign test, and the
                // later sign block sets the final label.
                if ("sendthread".equals(type) || "发花现/帖子".equals(name)) {
                    if (current.equals(total)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去发布");
                    }
                }
                // Comment task, matched by "sendreply" or "评论", with "去评论" as the pending label.
                if ("sendreply".equals(type) || "评论".equals(name)) {
                    if (current.equals(total)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去评论");
                    }
                }
                // Reading task, matched by "baikeread" or "百科阅读", with "去阅读" as the pending label.
                if ("baikeread".equals(type) || "百科阅读".equals(name)) {
                    if (current.equals(total)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去阅读");
                    }
                }
                // Like task, matched by "zan" or "点赞", with "去点赞" as the pending label.
                if ("zan".equals(type) || "点赞".equals(name)) {
                    if (current.equals(total)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去点赞");
                    }
                }
                if ("sign".equals(type) || "签到".equals(name)) {
                    // Only sign-in counts as done when current is exactly "1", whatever total is:
                    // current "1" with total "7" shows "已完成", and current "0" shows "去签到".
                    if ("1".equals(current)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去签到");
                    }
                }
                // Share task, matched by "share" or "分享", done when current equals total.
                if ("share".equals(type) || "分享".equals(name)) {
                    if (current.equals(total)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去分享");
                    }
                }
                // This is the last daily test, so a match here overrides any earlier block's label
                // and colors.
                if ("parfriend".equals(type) || "邀请好友".equals(name)) {
                    if (current.equals(total)) {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.gray_8b));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.et_bk_gray_02);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("已完成");
                    } else {
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setTextColor(context.getResources().getColor(R.color.word_white));
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setBackgroundResource(R.drawable.login_btn_go);
                        ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setText("去邀请");
                    }
                }
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the newbie rows, the position is captured at bind time and the
                        // listener is looked up when the tap happens.
                        if (listListener != null) {
                            listListener.onItemGoClick(position);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listListener != null) {
                            listListener.onItemClick(position);
                        }
                    }
                });
            } else {
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskProDaily.setText("");
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskIntegrationDaily.setText("");
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setVisibility(View.INVISIBLE);
                ((DAILY_TASKS_ITEMHolder) holder).tvTaskGoDaily.setOnClickListener(null);
                // Same clearing as the newbie rows, so an empty daily row passes on no taps.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Header beans are counted too, so the count is always the full list size.
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Header holder for the newbie section; its title text is set in onBindViewHolder, not here.
     */
    class NEWBIE_TASKHolder extends RecyclerView.ViewHolder {
        TextView tvTitleNewbie;

        public NEWBIE_TASKHolder(View itemView) {
            super(itemView);
            tvTitleNewbie = (TextView) itemView.findViewById(R.id.tv_integral_title);
        }
    }

    /**
     * Newbie task row holder; the progress, reward and action-button views are looked up once here
     * so each bind reuses them.
     */
    class NEWBIE_TASK_ITEMHolder extends RecyclerView.ViewHolder {
        TextView tvTaskPro;
        TextView tvTaskIntegration;
        TextView tvTaskGo;

        public NEWBIE_TASK_ITEMHolder(View itemView) {
            super(itemView);
            tvTaskPro = (TextView) itemView.findViewById(R.id.tv_item_integral_task_pro);
            tvTaskIntegration = (TextView) itemView.findViewById(R.id.tv_item_integral_task_integration);
            tvTaskGo = (TextView) itemView.findViewById(R.id.tv_item_integral_task_go);
        }
    }

    /**
     * Daily header holder, using the same layout and view id as the newbie header.
     */
    class DAILY_TASKSHolder extends RecyclerView.ViewHolder {
        TextView tvTitleDaily;

        public DAILY_TASKSHolder(View itemView) {
            super(itemView);
            tvTitleDaily = (TextView) itemView.findViewById(R.id.tv_integral_title);
        }
    }

    /**
     * Daily task row holder; it uses the same three view ids as the newbie row holder because both
     * inflate the same layout.
     */
    class DAILY_TASKS_ITEMHolder extends RecyclerView.ViewHolder {
        TextView tvTaskProDaily;
        TextView tvTaskIntegrationDaily;
        TextView tvTaskGoDaily;

        public DAILY_TASKS_ITEMHolder(View itemView) {
            super(itemView);
            tvTaskProDaily = (TextView) itemView.findViewById(R.id.tv_item_integral_task_pro);
            tvTaskIntegrationDaily = (TextView) itemView.findViewById(R.id.tv_item_integral_task_integration);
            tvTaskGoDaily = (TextView) itemView.findViewById(R.id.tv_item_integral_task_go);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops tap forwarding without a rebind, because
     * the handlers read the field on each click.
     */
    public void setItemGoClickListener(OnItemGoClickListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Callbacks for task rows only; header rows never get click handlers in this adapter.
     */
    public interface OnItemGoClickListener {
        /**
         * Called when a row's action button is tapped, with the position captured when that row
         * was bound.
         */
        void onItemGoClick(int position);

        /**
         * A tap on the task row itself (its detail card).
         */
        void onItemClick(int position);
    }
}
