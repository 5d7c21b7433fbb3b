/*
 * Shows one plant's page: a RecyclerView whose adapter gets a header, an optional six-image footer
 * and a list of category rows, all filled from one plantIndex response keyed by pid. The pid comes
 * from the "data" extra, and then initData requests the page directly. If that extra is missing
 * and the intent carries a URI, the pid comes from a keyword lookup on the URI's Pname query
 * parameter, and that lookup requests the page itself. The field type records which path was taken
 * and decides who starts the loading dialog. Taps on header entries and on the sixth footer image
 * open picture, video, list, community or PlantTypeActivity screens, using the loaded entity,
 * p_name and p_id.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.yanghuadaquan.search.SearchActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 植物首页
 */
public class PlantIndexActivity extends MBaseAty {

    /**
     * Assigned by the generated ViewBinder when ButterKnife.bind runs; it is package-private so
     * that binder can set it.
     */
    @Bind(R.id.rlv_plant_index)
    RecyclerView rlvPlantIndex;

    private PlantIndexAdapter adapter;

    /**
     * Plant id sent as pid to plantIndex and passed on to the adapter and PlantTypeActivity; on
     * the name path it stays null or empty until the lookup returns one.
     */
    private String p_id;
    /**
     * Plant name used as the title and as the lookup keyword, and passed to PlantListActivity and
     * CommunityActivity.
     */
    private String p_name;

    /**
     * Activity reference used as the Context inside the anonymous subscribers, where this would
     * mean the subscriber.
     */
    private PlantIndexActivity self;

    /**
     * Inflated once in initWeight and handed to the adapter again after each successful page
     * response.
     */
    private View head_view;
    private TextView tvPlantHm,tvPlantHs,tvPlantPics,tvPlantVideos,tvPlantJj;
    private LinearLayout llPlantVideo,llPlantPic;
    private ImageView ivPlantBk;

    /**
     * Footer with six image slots; it is attached to the adapter only when the response has
     * exactly six gallery images.
     */
    private View footerView;
    private ImageView rivFooterPlantPic1,rivFooterPlantPic2,rivFooterPlantPic3,rivFooterPlantPic4,rivFooterPlantPic5,rivFooterPlantPic6;
    private RelativeLayout rlFooterPlantPic6;

    /**
     * Backing list shared by every adapter made here; it is cleared and refilled in place, so an
     * adapter built before the response still sees the new rows.
     */
    private List<PlantIndexEntity.ClassBean> items;

    /**
     * Last successful plantIndex response; onClick reads the counts and imgflag from it.
     */
    private PlantIndexEntity t_plantIndexEntity;

    private LoadingDialog loadingDialog;

    /**
     * 0 when the page is opened with an id extra, 1 when it is opened by name from the intent URI;
     * initData and getMainListPost branch on it.
     */
    private int type=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and bindings are set up first so rlvPlantIndex is non-null when initWeight
        // uses it.
        setContentView(R.layout.activity_plant_index);
        ButterKnife.bind(this);
        self=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Starts on the id path; the block below switches type to 1 only when the id is missing.
        if (getIntent()!=null) {
            p_id = getIntent().getStringExtra("data");
            p_name = getIntent().getStringExtra("data2");
            type=0;
        }

        // Made before the name lookup below, which shows it.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        // Name path, taken only when there is a data URI and no usable id; for example a URI with
        // Pname=rose and no "data" extra gives type 1 and a keyword request for rose.
        if (getIntent()!=null&&getIntent().getData()!=null&&(p_id==null||p_id.isEmpty())){
            p_name=getIntent().getData().getQueryParameter("Pname");
            type=1;
            getMainListPnamePost();
        }
        // The title uses p_name as read here, so on the name path it is the URI's query value.
        setTitle(p_name);

        //头部View
        head_view= LayoutInflater.from(self).inflate(R.layout.head_plant_index,null,false);
        tvPlantHm= (TextView) head_view.findViewById(R.id.tv_plant_hm);
        tvPlantHs= (TextView) head_view.findViewById(R.id.tv_plant_hs);
        tvPlantPics= (TextView) head_view.findViewById(R.id.tv_plant_pics);
        tvPlantVideos= (TextView) head_view.findViewById(R.id.tv_plant_videos);
        tvPlantJj= (TextView) head_view.findViewById(R.id.tv_plant_jj);
        llPlantVideo= (LinearLayout) head_view.findViewById(R.id.ll_plant_video);
        llPlantPic= (LinearLayout) head_view.findViewById(R.id.ll_plant_pic);
        ivPlantBk= (ImageView) head_view.findViewById(R.id.iv_plant_bk);

        //头部分类
        LinearLayout llPlantTop_1= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_1);
        LinearLayout llPlantTop_2= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_2);
        LinearLayout llPlantTop_3= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_3);
        LinearLayout llPlantTop_4= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_4);
        LinearLayout llPlantTop_5= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_5);
        LinearLayout llPlantTop_6= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_6);
        LinearLayout llPlantTop_7= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_7);
        LinearLayout llPlantTop_8= (LinearLayout) head_view.findViewById(R.id.ll_plant_top_8);

        // The activity is the click listener for the header, category and footer entries.
        llPlantVideo.setOnClickListener(this);
        llPlantPic.setOnClickListener(this);

        llPlantTop_1.setOnClickListener(this);
        llPlantTop_2.setOnClickListener(this);
        llPlantTop_3.setOnClickListener(this);
        llPlantTop_4.setOnClickListener(this);
        llPlantTop_5.setOnClickListener(this);
        llPlantTop_6.setOnClickListener(this);
        llPlantTop_7.setOnClickListener(this);
        llPlantTop_8.setOnClickListener(this);


        //尾部View
        footerView=LayoutInflater.from(this).inflate(R.layout.footer_plant_view,null,false);
        rivFooterPlantPic1= (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic1);
        rivFooterPlantPic2= (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic2);
        rivFooterPlantPic3= (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic3);
        rivFooterPlantPic4= (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic4);
        rivFooterPlantPic5= (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic5);
        rivFooterPlantPic6= (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic6);
        rlFooterPlantPic6= (RelativeLayout) footerView.findViewById(R.id.rl_footer_plant_pic6);
        rlFooterPlantPic6.setOnClickListener(this);

        items = new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        rlvPlantIndex.setLayoutManager(manager);
        // The adapter receives p_id as it stands at this point; the name path makes a new one
        // once the id is known.
        adapter=new PlantIndexAdapter(this,items,p_id);
        rlvPlantIndex.setAdapter(adapter);

    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // On the name path the page request is made from getMainListPnamePost once the id is
        // known, so it is skipped here.
        if (type==0)getMainListPost();
    }

    /**
     * 根据植物名请求数据
     */
    private void getMainListPnamePost() {

        LoadingUtil.startLoading(loadingDialog);

        // The request body is a JSON object with the single key keyword, e.g. {"keyword":"rose"}.
        Map<String,Object>map=new HashMap<>();
        map.put("keyword",p_name);
        String json=new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().plantIndexPname(json))
                .subscribe(new ProgressSubscriber<PlantEntity>(self) {
                    @Override
                    public void onNext(PlantEntity plantEntity) {
                        super.onNext(plantEntity);
                        // A non-empty pid replaces the adapter so it holds the new id, then loads
                        // the page; the dialog stays up and getMainListPost closes it.
                        if (plantEntity.getPid()!=null&&!plantEntity.getPid().isEmpty()){
                            p_id=plantEntity.getPid();
                            adapter=new PlantIndexAdapter(self,items,p_id);
                            rlvPlantIndex.setAdapter(adapter);
                            getMainListPost();
                        }else {
                            LoadingUtil.stopLoading(loadingDialog);
                            Intent intent=new Intent(self,SearchActivity.class);
                            intent.putExtra("data",0);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup ends the same way as an empty pid.
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        Intent intent=new Intent(self,SearchActivity.class);
                        intent.putExtra("data",0);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 提交列表请求数据
     */
    private void getMainListPost() {

        // On the name path the dialog is already showing from the keyword lookup, so it is started
        // only on the id path; both paths stop it in onNext or onError.
        if (type==0)LoadingUtil.startLoading(loadingDialog);

        Map<String,Object>map=new HashMap<>();
        map.put("pid",p_id);
        String json=new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().plantIndex(json))
                .subscribe(new ProgressSubscriber<PlantIndexEntity>(self) {
                    @Override
                    public void onNext(PlantIndexEntity plantIndexEntity) {
                        super.onNext(plantIndexEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Stored first so that onClick reads the counts and imgflag of this
                        // response.
                        self.t_plantIndexEntity=plantIndexEntity;

                        //头部展示
                        tvPlantHm.setText(t_plantIndexEntity.getPname());
                        tvPlantHs.setText(plantIndexEntity.getSubject());
                        tvPlantJj.setText(plantIndexEntity.getIntro());
                        // Counts are wrapped in full-width parentheses; for example 12 images
                        // shows as （12）.
                        tvPlantPics.setText("（" + plantIndexEntity.getImgs_count() + "）");
                        tvPlantVideos.setText("（" + plantIndexEntity.getVideos_count() + "）");
                        Glide.with(self).load(plantIndexEntity.getPlantpic()).dontAnimate().into(ivPlantBk);
                        // The header is set on every response, on whichever adapter is current.
                        adapter.setHeaderView(head_view);


                        //图库展示
                        List<String> tuku = plantIndexEntity.getTuku();
                        // A null list or any size other than six leaves the footer off; each image
                        // shows a placeholder while loading and is center-cropped before the
                        // rounding transform.
                        if (tuku!=null&&tuku.size()==6){
                            Glide.with(self).load(tuku.get(0)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(self),new GlideRoundTransform(self,5)}).into(rivFooterPlantPic1);
                            Glide.with(self).load(tuku.get(1)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(self),new GlideRoundTransform(self,5)}).into(rivFooterPlantPic2);
                            Glide.with(self).load(tuku.get(2)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(self),new GlideRoundTransform(self,5)}).into(rivFooterPlantPic3);
                            Glide.with(self).load(tuku.get(3)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(self),new GlideRoundTransform(self,5)}).into(rivFooterPlantPic4);
                            Glide.with(self).load(tuku.get(4)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(self),new GlideRoundTransform(self,5)}).into(rivFooterPlantPic5);
                            Glide.with(self).load(tuku.get(5)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(self),new GlideRoundTransform(self,5)}).into(rivFooterPlantPic6);
                            adapter.setFooterView(footerView);
                        }

                        //条目展示
                        List<PlantIndexEntity.ClassBean> classX = plantIndexEntity.getClassX();

                        // A null classX keeps the previous rows, but the adapter is notified
                        // either way.
                        if (items!=null)
                        if (classX!=null){
                            items.clear();
                            items.addAll(classX);
                        }
                        adapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Video and picture entries check the count strings first; a count of "0" shows a toast
        // instead of opening a screen.
        switch (v.getId()){
            case R.id.ll_plant_video:
                if ("0".equals(t_plantIndexEntity.getVideos_count()))ToastUtil.showMessage(this,"暂无视频");
                else {
                    jump("视频","video");
                }
                break;

            // ll_plant_pic, ll_plant_top_5 and rl_footer_plant_pic6 all open PicturesActivity with
            // imgflag; only the footer's toast text differs.
            case R.id.ll_plant_pic:
                if ("0".equals(t_plantIndexEntity.getImgs_count()))ToastUtil.showMessage(this,"暂无图片");
                else {
                    Intent intent=new Intent(self,PicturesActivity.class);
                    intent.putExtra("data", t_plantIndexEntity.getImgflag());
                    startActivity(intent);
                }
                break;

            // Opens the plant list with the name in data and true in data2.
            case R.id.ll_plant_top_1:
                Intent intentBK=new Intent(this, PlantListActivity.class);
                intentBK.putExtra("data",p_name);
                intentBK.putExtra("data2",true);
                startActivity(intentBK);
                break;

            // The text categories all go through jump and differ only in the label and key passed
            // on.
            case R.id.ll_plant_top_2:
                jump("养护","yanghu");
                break;

            case R.id.ll_plant_top_3:
                jump("技巧","jiqiao");
                break;

            case R.id.ll_plant_top_4:
                jump("诊疗","zhenliao");
                break;

            case R.id.ll_plant_top_5:
                if ("0".equals(t_plantIndexEntity.getImgs_count()))ToastUtil.showMessage(this,"暂无图片");
                else {
                    Intent intent5=new Intent(self,PicturesActivity.class);
                    intent5.putExtra("data", t_plantIndexEntity.getImgflag());
                    startActivity(intent5);
                }
                break;

            // Behaves the same as ll_plant_video.
            case R.id.ll_plant_top_6:
                if ("0".equals(t_plantIndexEntity.getVideos_count()))ToastUtil.showMessage(this,"暂无视频");
                else {
                    jump("视频","video");
                }
                break;

            // The community screen gets the plant name, not the id.
            case R.id.ll_plant_top_7:
                Intent intent7=new Intent(self,CommunityActivity.class);
                intent7.putExtra("data", p_name);
                startActivity(intent7);
                break;

            case R.id.ll_plant_top_8:
                jump("家居","jiaju");
                break;

            case R.id.rl_footer_plant_pic6:
                if ("0".equals(t_plantIndexEntity.getImgs_count()))ToastUtil.showMessage(this,"暂无更多图片");
                else {
                    Intent intent6=new Intent(self,PicturesActivity.class);
                    intent6.putExtra("data", t_plantIndexEntity.getImgflag());
                    startActivity(intent6);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 进入植物子条目页面
     */
    private void jump(String type_name, String type) {
        // Here type is the parameter, not the field; PlantTypeActivity receives the label as data,
        // the key as data2 and p_id as data3, e.g. jump("养护","yanghu") sends 养护, yanghu and the
        // current id.
        Intent intent=new Intent(this,PlantTypeActivity.class);
        intent.putExtra("data",type_name);
        intent.putExtra("data2",type);
        intent.putExtra("data3",p_id);
        startActivity(intent);
    }
}
