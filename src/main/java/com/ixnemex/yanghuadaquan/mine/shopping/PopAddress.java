/*
 * Popup that picks a province, then a city, then a district, all through one RecyclerView, one
 * adapter and one backing list. The constructor loads provinces. A tap reads the row from list
 * according to type, stores its id and name, updates the heading and requests the next level. A
 * district tap instead hands all six values to the listener and dismisses. type records which
 * level list currently holds; it changes only once that level's request has been made or its
 * response has arrived.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功      能： 省市县三级联动
 */
public class PopAddress extends PopupWindow implements RBaseAdapter.OnItemClickListener {

    /**
     * 0 for provinces, 1 for cities and 3 for districts; onItemClick treats any value other than 0
     * and 1 as the district level.
     */
    private int type = 0;
    private final ImageView ivPopAreaClose;
    private final TextView tvPopArea;
    private final RecyclerView rlv_pop_area;
    private final ShopAreaAdapter adapter;
    /**
     * Shared by every level: each response clears and refills it before the adapter is given it,
     * so positions from onItemClick index the rows currently shown.
     */
    private final List<ShopAreaEntity> list;
    private Context context;
    /**
     * Set to -1, with the names set to "", when the close icon is tapped.
     */
    private int shengid;
    private int shiid;
    private int quid;
    private String shengname;
    private String shiname;
    private String quname;
    private AreaGetListener areaGetListener;

    public PopAddress(final Context context) {
        super(context);
        this.context = context;
        list = new ArrayList<>();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_address, null);
        ivPopAreaClose = (ImageView) contentView.findViewById(R.id.iv_pop_area_close);
        tvPopArea = (TextView) contentView.findViewById(R.id.tv_pop_area);
        rlv_pop_area = (RecyclerView) contentView.findViewById(R.id.rlv_pop_area);
        ivPopAreaClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                shengid = -1;
                shengname = "";
                shiid = -1;
                shiname = "";
                quid = -1;
                quname = "";
                dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rlv_pop_area.setLayoutManager(manager);
        adapter = new ShopAreaAdapter(context, R.layout.item_pop_area);
        rlv_pop_area.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Tapping the popup's own background dismisses it but, unlike the close icon, keeps the
        // choices made so far.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Translucent black backdrop, with an alpha of 0x30 out of 0xFF.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Provinces are requested as soon as the popup is built, before it is shown.
        getSheng();
    }

    private void getSheng() {
        // Here type is set before the request, while the other two levels set it only in the
        // response.
        type = 0;
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).shengList()).subscribe(new ProgressSubscriber<List<ShopAreaEntity>>(context) {
            @Override
            public void onNext(List<ShopAreaEntity> shopAreaEntities) {
                super.onNext(shopAreaEntities);
                list.clear();
                list.addAll(shopAreaEntities);
                // The adapter is told the level before it receives the rows.
                adapter.setType(type);
                adapter.setDatas(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void getShi() {
        // The body is a JSON object holding the chosen province id; for example, shengid 5 gives
        // {"shengid":5}.
        Map<String, Object> map = new HashMap<>();
        map.put("shengid", shengid);
        String s = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).shiList(s)).subscribe(new ProgressSubscriber<List<ShopAreaEntity>>(context) {
            @Override
            public void onNext(List<ShopAreaEntity> shopAreaEntities) {
                super.onNext(shopAreaEntities);
                // An empty or null city list leaves type at 0 and the province rows in place, so
                // the user can pick again.
                if (shopAreaEntities == null || shopAreaEntities.size() == 0)
                    return;
                type = 1;
                list.clear();
                list.addAll(shopAreaEntities);
                adapter.setType(type);
                adapter.setDatas(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void getQu() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shiid", shiid);
        String s = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).quList(s)).subscribe(new ProgressSubscriber<List<ShopAreaEntity>>(context) {
            @Override
            public void onNext(List<ShopAreaEntity> shopAreaEntities) {
                super.onNext(shopAreaEntities);
                if (shopAreaEntities == null || shopAreaEntities.size() == 0)
                    return;
                // This is 3, not 2; onItemClick's else branch accepts it as the district level.
                type = 3;
                list.clear();
                list.addAll(shopAreaEntities);
                adapter.setType(type);
                adapter.setDatas(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        tvPopArea.setVisibility(View.VISIBLE);
        // Example: a tap on row 2 with type 0 stores that province, shows its name and fetches
        // cities. A later tap with type 1 adds the city to the heading as "province  city" (two
        // spaces) and fetches districts.
        if (type == 0) {
            shengid = list.get(position).getShengid();
            shengname = list.get(position).getSname();
            tvPopArea.setText(shengname);
            getShi();
        } else if (type == 1) {
            shiid = list.get(position).getShiid();
            shiname = list.get(position).getMingcheng();
            tvPopArea.setText(shengname + "  " + shiname);
            getQu();
        } else {
            quid = list.get(position).getQuid();
            quname = list.get(position).getQuname();
            tvPopArea.setText(shengname + "  " + shiname + "  " + quname);
            // The listener is optional; with none set, the popup still dismisses.
            if (areaGetListener != null) {
                areaGetListener.areaGet(shengid, shengname, shiid, shiname, quid, quname);
            }
            this.dismiss();
        }
    }

    public void setAreaGetListener(AreaGetListener areaGetListener) {
        this.areaGetListener = areaGetListener;
    }

    /**
     * Receives the final picks: an id and a name for each of the three levels.
     */
    public interface AreaGetListener {
        void areaGet(int shengid, String shengname, int shiid, String shiname, int quid, String quname);
    }
}
