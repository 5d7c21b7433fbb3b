/*
 * Shows the signed-in user's profile and lets each row change one part of it. initWeight loads the
 * cached user, fills the views through showUserInfo, builds the sex and avatar popups with this
 * activity as their listener, sets up the shared ImagePicker for single circular crops, and
 * requests the daren status. Taps in onViewClicked either open a popup or start a child screen
 * with a request code, and onActivityResult maps those codes back to a redraw, an area update or
 * an avatar upload. Successful server changes update the cached user, redraw through showUserInfo,
 * and may raise the static WANSHAN and CHANGE_AVATAR flags.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.utils.GlideImageLoader;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.PopAvatar;
import com.ixnemex.yanghuadaquan.utils.PopSex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑个人资料页
 */
public class EditProfileActivity extends MBaseAty implements PopSex.PopSexClickListener, PopAvatar.PopAvatarClickListener {
    /**
     * Static, so they outlive this activity; here they are set to true after a successful change
     * that returned a points reward (WANSHAN) or after a successful avatar upload (CHANGE_AVATAR),
     * and nothing in this class resets them.
     */
    public static boolean WANSHAN = false;//是否完善过资料
    public static boolean CHANGE_AVATAR = false;//是否修改过头像

    @Bind(R.id.iv_edit_profile_back)
    ImageView ivEditProfileBack;
    @Bind(R.id.civ_edit_profile_avatar)
    ImageView civEditProfileAvatar;
    @Bind(R.id.ll_edit_profile_avatar)
    LinearLayout llEditProfileAvatar;
    @Bind(R.id.tv_edit_profile_nickname)
    TextView tvEditProfileNickname;
    @Bind(R.id.ll_edit_profile_nickname)
    LinearLayout llEditProfileNickname;
    @Bind(R.id.tv_edit_profile_huahuano)
    TextView tvEditProfileHuahuano;
    @Bind(R.id.ll_edit_profile_huahuano)
    LinearLayout llEditProfileHuahuano;
    @Bind(R.id.tv_edit_profile_city)
    TextView tvEditProfileCity;
    @Bind(R.id.ll_edit_profile_city)
    LinearLayout llEditProfileCity;
    @Bind(R.id.tv_edit_profile_sex)
    TextView tvEditProfileSex;
    @Bind(R.id.ll_edit_profile_sex)
    LinearLayout llEditProfileSex;
    @Bind(R.id.tv_edit_profile_des)
    TextView tvEditProfileDes;
    @Bind(R.id.ll_edit_profile_des)
    LinearLayout llEditProfileDes;
    @Bind(R.id.tv_edit_profile_daren)
    TextView tvEditProfileDaren;
    @Bind(R.id.ll_edit_profile_daren)
    LinearLayout llEditProfileDaren;

    /**
     * Alias for this, used inside anonymous subscribers and listeners, where a bare this would
     * mean the inner object.
     */
    private EditProfileActivity self;
    /**
     * Captured once in initWeight; showUserInfo always reads this reference, so later edits appear
     * only if they land on this same object.
     */
    private UserInfo userInfo;
    /**
     * Null until the getDaren response arrives; the daren row treats null as not loaded yet and
     * fetches again.
     */
    private IsDarenEntity isDarenEntity;
    private PopSex popSex;
    private PopAvatar popAvatar;

    /**
     * Set by the sex popup just before changeSex and read again in its success callback to update
     * the cache: 1 for man, 2 for woman.
     */
    private int sex;//性别

    private ImagePicker imagePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Content is set and views are bound before super.onCreate, so any setup the base class
        // runs from there already finds the bound fields.
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Must be assigned before showUserInfo runs, because every view filled there reads from
        // userInfo.
        userInfo = UserUtil.getUserInfo();
        showUserInfo();
        popSex = new PopSex(self);
        popSex.setPopSexClickListener(self);
        popAvatar = new PopAvatar(self);
        popAvatar.setPopAvatarClickListener(self);

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);//单选模式
        imagePicker.setShowCamera(false);  //不显示相机
        imagePicker.setShowOrigin(false);//不显示原图选择按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //设置圆形裁剪框
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer division happens first: a 1080 px wide screen gives 1080 / 5 * 4 = 864, and 1079
        // px gives 215 * 4 = 860, so the square crop box is about four fifths of the width.
        int width = dm.widthPixels / 5 * 4;
        imagePicker.setFocusWidth(width);   //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(width);  //裁剪框的高度，单位像素

        getDaren();//获取达人审核状态
    }

    @OnClick({
            R.id.iv_edit_profile_back,
            R.id.ll_edit_profile_avatar,
            R.id.ll_edit_profile_city,
            R.id.ll_edit_profile_daren,
            R.id.ll_edit_profile_des,
            R.id.ll_edit_profile_huahuano,
            R.id.ll_edit_profile_nickname,
            R.id.ll_edit_profile_sex
    })
    public void onViewClicked(View view) {
        // Child screens use request codes 20 for nickname, 21 for huahuano, 22 for des and 23 for
        // city; onActivityResult relies on these exact numbers.
        switch (view.getId()) {
            case R.id.iv_edit_profile_back:
                finish();
                break;
            case R.id.ll_edit_profile_avatar:
                popAvatar.showAtLocation(llEditProfileAvatar, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_edit_profile_nickname:
                Intent intentN = new Intent(self, NicknameActivity.class);
                startActivityForResult(intentN, 20);
                break;
            case R.id.ll_edit_profile_huahuano:
                Intent intentH = new Intent(self, HuaHuaNoActivity.class);
                startActivityForResult(intentH, 21);
                break;
            case R.id.ll_edit_profile_sex:
                popSex.showAtLocation(llEditProfileSex, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_edit_profile_city:
                Intent intentQ = new Intent(self, ProvinceActivity.class);
                // The area chosen in ProvinceActivity comes back in onActivityResult under code 23
                // and is sent to the server by changeArea.
                intentQ.putExtra("type", "0");
                startActivityForResult(intentQ, 23);
                break;
            case R.id.ll_edit_profile_des:
                Intent intentG = new Intent(self, DesActivity.class);
                startActivityForResult(intentG, 22);
                break;
            case R.id.ll_edit_profile_daren:
                // Status -1 opens the list only when isok is 1 and otherwise shows the server
                // message; status 1 opens DarenActivity with the cached daren and darenname; -2
                // opens the list; 0 and any other status do nothing. The three checks are separate
                // ifs, but one status can match only one of them.
                if (isDarenEntity != null) {
                    if (isDarenEntity.getStatus() == -1) {
                        if (isDarenEntity.getIsok() == 1) {
                            Intent intentD = new Intent(self, DarenListActivity.class);
                            startActivity(intentD);
                        } else {
                            ToastUtil.showMessage(self, isDarenEntity.getMsg());
                        }
                    }
                    if (isDarenEntity.getStatus() == 1) {
                        Intent intentD = new Intent(self, DarenActivity.class);
                        intentD.putExtra("data", UserUtil.getUserInfo().getDaren());
                        intentD.putExtra("data2", UserUtil.getUserInfo().getDarenname());
                        startActivity(intentD);
                    }
                    if (isDarenEntity.getStatus() == -2) {
                        Intent intentD = new Intent(self, DarenListActivity.class);
                        startActivity(intentD);
                    }
                } else {
                    // With no status yet, because the first request failed or has not answered, it
                    // is fetched again; the user has to tap once more to act on the result.
                    getDaren();
                }
                break;
            default:
                break;
        }
    }

    //展示用户信息
    public void showUserInfo() {
        // Appending the current time gives a new URL on each call, so Glide misses its cache and
        // shows a newly uploaded avatar; head_pic is shown if loading fails.
        Glide.with(self).load(userInfo.getAvatar() + "?" + System.currentTimeMillis()).error(R.mipmap.head_pic).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(civEditProfileAvatar);
        tvEditProfileNickname.setText(userInfo.getUsername());
        tvEditProfileHuahuano.setText(userInfo.getHuahuano());
        // Gender is stored as a numeric string: 0, 1 and 2 map to the three labels, and any other
        // number leaves the previous text in place.
        switch (Integer.parseInt(userInfo.getGender())) {
            case 0:
                tvEditProfileSex.setText("保密");
                break;
            case 1:
                tvEditProfileSex.setText("男");
                break;
            case 2:
                tvEditProfileSex.setText("女");
                break;
            default:
                break;
        }
        // Province and city are joined with spaces, so a province A and city B display as "A B ".
        tvEditProfileCity.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity() + " ");
        tvEditProfileDes.setText(userInfo.getSightml());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: a cancelled child screen still triggers a redraw for codes 20
        // to 22, while codes 5, 6 and 23 act only when data is non-null.
        switch (requestCode) {
            // Both picker results carry the chosen images under extra_result_items; only the first
            // image is uploaded, which matches the single-select mode set in initWeight.
            case 5://拍照返回
                if (data != null) {
                    ArrayList<ImageItem> take_imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (null != take_imageItems && take_imageItems.size() > 0) {
                        File file = new File(take_imageItems.get(0).path);
                        changeAvatarPost(file);
                    }
                }
                break;
            case 6://相册返回
                if (data != null) {
                    ArrayList<ImageItem> album_imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (null != album_imageItems && album_imageItems.size() > 0) {
                        File file = new File(album_imageItems.get(0).path);
                        changeAvatarPost(file);
                    }
                }
                break;
            // Nothing is sent to the server from here; the views are redrawn from userInfo.
            case 20:
                showUserInfo();
                break;
            case 21:
                showUserInfo();
                break;
            case 22:
                showUserInfo();
                break;
            case 23:
                changeArea(data);
                break;
            default:
                break;
        }
    }

    //获取达人审核状态
    private void getDaren() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDaren(json)).subscribe(new ProgressSubscriber<IsDarenEntity>(self) {
            @Override
            public void onNext(IsDarenEntity darenEntity) {
                super.onNext(darenEntity);
                self.isDarenEntity = darenEntity;
                // The colour is reset to system_color on every response and switched to praise_red
                // only for -1, so a later response clears an earlier red.
                tvEditProfileDaren.setTextColor(getResources().getColor(R.color.system_color));
                if (darenEntity.getStatus() == -2) {
                    tvEditProfileDaren.setText("申请成为认证达人");
                }
                if (darenEntity.getStatus() == -1) {
                    tvEditProfileDaren.setTextColor(getResources().getColor(R.color.praise_red));
                    tvEditProfileDaren.setText("未通过");
                }
                if (darenEntity.getStatus() == 0) {
                    tvEditProfileDaren.setText("审核中");
                }
                if (darenEntity.getStatus() == 1) {
                    // daren codes 1 to 4 choose the label; any other value leaves the previous
                    // text.
                    if (darenEntity.getDaren() == 1) {
                        tvEditProfileDaren.setText("养花达人");
                    } else if (darenEntity.getDaren() == 2) {
                        tvEditProfileDaren.setText("手工达人");
                    } else if (darenEntity.getDaren() == 3) {
                        tvEditProfileDaren.setText("美食达人");
                    } else if (darenEntity.getDaren() == 4) {
                        tvEditProfileDaren.setText("摄影达人");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    private void changeArea(Intent data) {
        if (data != null) {
            // Both the sheng and shi names must be present; only their ids are sent, and the names
            // are written to the cache on success.
            final AreaEntity areaEntity = (AreaEntity) data.getExtras().get("areaEntity");
            if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("uid", UserUtil.getUserID());
                map.put("shengid", areaEntity.getShengid());
                map.put("shiid", areaEntity.getShiid());
                String json = new Gson().toJson(map);
                ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeArea(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // The local cache changes only when the server reports status 1; the
                        // message toast is shown either way.
                        if (resultEntity.getStatus() == 1) {
                            UserUtil.getUserInfo().setResidecity(areaEntity.getShi());
                            UserUtil.getUserInfo().setResideprovince(areaEntity.getSheng());
                            IntegralEntity jfRes = resultEntity.getJf_res();
                            // A reward is shown only when jf_res exists with a non-empty message,
                            // and that also sets WANSHAN.
                            if (jfRes != null && !jfRes.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jfRes.getName(), jfRes.getJifen());
                                WANSHAN = true;
                            }
                            showUserInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            }
        }
    }

    @Override
    public void setOnPopSexItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_sex_man:
                sex = 1;
                changeSex();
                break;
            case R.id.tv_pop_sex_woman:
                sex = 2;
                changeSex();
                break;
            default:
                break;
        }
        // The popup is dismissed on every tap, including taps outside the two options; gender 0
        // cannot be chosen here.
        popSex.dismiss();
    }

    //修改用户性别
    public void changeSex() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("gender", sex);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeSex(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jfRes = resultEntity.getJf_res();
                    if (jfRes != null && !jfRes.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jfRes.getName(), jfRes.getJifen());
                        WANSHAN = true;
                    }
                    // The cached gender is stored as text to match the string that showUserInfo
                    // parses.
                    UserUtil.getUserInfo().setGender(sex + "");
                    showUserInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void setOnPopAvatarItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choice_pop_take_photo:
                Intent intentP = new Intent(self, ImageGridActivity.class);
                // TAKE set to true makes the picker open the camera directly; both paths come back
                // through onActivityResult with code 5 or 6 and then reach changeAvatarPost.
                intentP.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intentP, 5);
                break;
            case R.id.tv_choice_pop_photo_album:
                Intent intent = new Intent(self, ImageGridActivity.class);
                startActivityForResult(intent, 6);
                break;
            default:
                break;
        }
        popAvatar.dismiss();
    }

    //上传头像
    private void changeAvatarPost(File imgFile) {
        // The part is declared as image/jpeg and named img, with the file path as its filename;
        // uid comes from the cached user's getUid rather than from UserUtil.getUserID, which the
        // other requests use.
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("img", imgFile.getPath(), RequestBody.create(MEDIA_TYPE_PNG, imgFile));
        builder.addFormDataPart("uid", UserUtil.getUserInfo().getUid());
        ServiceFactory.getInstance().putImgs("PersonalInfo/uploadAvatar", builder, new ServiceFactory.OnDownDataListener() {

            @Override
            public void onResponse(String url, String json) {
                // putImgs returns raw JSON, so the response body is parsed here with the shared
                // Gson.
                ResultEntity resultEntity = Global.getGson().fromJson(json, ResultEntity.class);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jfRes = resultEntity.getJf_res();
                    if (jfRes != null && !jfRes.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jfRes.getName(), jfRes.getJifen());
                        WANSHAN = true;
                    }
                    // showUserInfo reloads the avatar URL with a new timestamp, bypassing Glide's
                    // cache, so the uploaded image can appear without any change to userInfo.
                    showUserInfo();
                    CHANGE_AVATAR = true;
                }
            }

            @Override
            public void onFailure(String url, String error) {
                ToastUtil.showMessage(self, "头像上传失败，请重试");
            }
        });
    }
}
