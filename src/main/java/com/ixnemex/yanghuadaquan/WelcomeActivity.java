/*
 * Launch screen that decides where the app goes next. On creation it starts the deep-link SDK and
 * registers its link handlers. A launch carrying a data URI opens the main screen, hands the URI
 * to the link router and closes. Otherwise it may request a welcome picture and then wait: a 4000
 * ms timeout moves on if no picture entity has arrived, while an arrived picture starts a
 * three-step countdown on the skip text. The shared jump flag stops the skip, countdown and
 * timeout from navigating once the picture has been tapped.
 */
package com.ixnemex.yanghuadaquan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.Session;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;

import com.bumptech.glide.Glide;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.entity.GuideEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.GuideTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页
 */
public class WelcomeActivity extends AppCompatActivity {
    private WelcomeActivity self;
    @Bind(R.id.iv_welcome)
    ImageView ivWelcome;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.iv_bk)
    ImageView ivBk;
    private GuideEntity guideEntity;
    /**
     * jump stays true until the picture is tapped, and every skip or automatic navigation checks
     * it.
     */
    private boolean jump = true;
    /**
     * This Handler is created with the activity on the main thread; it runs the 4000 ms timeout
     * and is cleared in onDestroy.
     */
    private Handler handler = new Handler();
    @Bind(R.id.tv_jump)
    TextView tvJump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        self = this;
        initWeight();
    }

    public void initWeight() throws NullPointerException {
        //TODO  魔窗   注册
        MWConfiguration config = new MWConfiguration(this);
        config.setLogEnable(true);
        MagicWindowSDK.initSDK(config);
        register(MyApplication.getAppContext());

        // A data URI means the activity was opened by a link. MainActivity is started before the
        // router acts on the URI, and then this screen finishes.
        if (getIntent().getData() != null) {
            Intent i2 = new Intent(self, MainActivity.class);
            startActivity(i2);
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
            finish();
        } else {
            OtherOp();
        }


    }

    private void OtherOp() {
        // The picture is requested only when isFirstRunn reports false; otherwise guideEntity
        // stays null and the 4000 ms runnable picks the next screen.
        if (!GuideTools.isFirstRunn(self)) {
            getTuPost();
        }

        ivWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until an entity with a cont_type other than "-1" has arrived.
                // MainActivity is started before the detail screen, so leaving the detail returns
                // to it. For example, cont_type "2" opens KnowledgeDetailActivity with data=cont
                // and data2=true, and "3" passes cont as the URL for GuideWebViewActivity. An
                // unknown type still opens MainActivity and closes this screen.
                if (null != guideEntity && null != guideEntity.getCont_type() && !"-1".equals(guideEntity.getCont_type())) {
                    // Set before navigating, so the countdown task, which is not cancelled here,
                    // and the skip text no longer navigate.
                    jump = false;
                    Intent i = new Intent(self, MainActivity.class);
                    startActivity(i);
                    if ("0".equals(guideEntity.getCont_type())) {
                        Intent i2 = new Intent(self, KnowledgeDetailActivity.class);
                        i2.putExtra("data", guideEntity.getCont());
                        i2.putExtra("data2", false);
                        startActivity(i2);
                    } else if ("1".equals(guideEntity.getCont_type())) {
                        Intent i2 = new Intent(self, CommunityDetailActivity.class);
                        i2.putExtra("data", guideEntity.getCont());
                        startActivity(i2);
                    } else if ("2".equals(guideEntity.getCont_type())) {
                        Intent i2 = new Intent(self, KnowledgeDetailActivity.class);
                        i2.putExtra("data", guideEntity.getCont());
                        i2.putExtra("data2", true);
                        startActivity(i2);
                    } else if ("3".equals(guideEntity.getCont_type())) {
                        Intent i2 = new Intent(self, GuideWebViewActivity.class);
                        i2.putExtra("data", guideEntity.getCont());
                        startActivity(i2);

                    } else if ("4".equals(guideEntity.getCont_type())) {
                        Intent i2 = new Intent(self, FlowerDetailActivity.class);
                        i2.putExtra("data", guideEntity.getCont());
                        startActivity(i2);
                    }
                    self.finish();
                }
            }
        });

        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops the countdown from also navigating after this tap.
                timer.cancel();
                if (jump) {
                    // isFirstRun chooses between the guide pages and the main screen; the timeout
                    // and the countdown make the same choice.
                    if (GuideTools.isFirstRun(self)) {
                        Intent intent = new Intent(self, GuideActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(self, MainActivity.class);
                        startActivity(intent);
                    }
                    self.finish();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            public void run() {
                // Once a picture entity has arrived, the countdown handles navigation, so this
                // runnable acts only when none arrived. If the picture arrives at 0.5 s, the
                // countdown ends near 3.5 s and this runnable then does nothing.
                if (null == guideEntity) {
                    if (jump) {
                        if (GuideTools.isFirstRun(self)) {
                            Intent i = new Intent(self, GuideActivity.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(self, MainActivity.class);
                            startActivity(i);
                        }
                        self.finish();
                    }
                }
            }
        }, 4000);
    }

    /**
     * Registers two handlers. The default one passes an unmatched link's parameters to
     * MLinkIntentBuilder with MainActivity as the target. "huabaike" links open a detail screen
     * chosen by their type parameter.
     */
    private void register(Context context) {
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                System.out.println("uri------>" + uri);
                MLinkIntentBuilder.buildIntent(paramMap, context, MainActivity.class);
            }
        });

        MLinkAPIFactory.createAPI(context).register("huabaike", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri paramUri,
                                Context context) {
                System.out.println("uri------>" + paramUri);
                Intent intent = null;
                // Two passes are needed because the map's order is not known: the first finds the
                // type and creates the intent, and the second copies every parameter, type
                // included, as a string extra. For example, {type="3", id="7"} opens
                // FlowerDetailActivity with extras type="3" and id="7", while type "5" or a
                // missing type opens nothing.
                if (paramMap != null) {
                    for (Map.Entry<String, String> param : paramMap.entrySet()) {
                        String key = param.getKey();
                        String value = param.getValue();
                        if ("type".equals(key)) {
                            if ("0".equals(value) || "1".equals(value)) {
                                intent = new Intent(context, KnowledgeDetailActivity.class);
                            } else if ("2".equals(value)) {
                                intent = new Intent(context, CommunityDetailActivity.class);
                            } else if ("3".equals(value)) {
                                intent = new Intent(context, FlowerDetailActivity.class);
                            }
                            if (null != intent) {
                                // NEW_TASK is needed because the callback's context may not be an
                                // activity; CLEAR_TOP drops any screens above an existing instance
                                // of the target.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                        }
                    }
                    for (Map.Entry<String, String> param : paramMap.entrySet()) {
                        if (null != intent) {
                            intent.putExtra(param.getKey(), param.getValue());
                        }
                    }
                }
                if (null != intent) {

                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The timer is started only after a picture arrives, and it is cancelled by the skip text, by
     * the countdown reaching zero, and in onDestroy.
     */
    Timer timer = new Timer();
    /**
     * A Timer runs its task on a background thread, so each tick is posted to the UI thread before
     * it touches views.
     */
    TimerTask task = new TimerTask() {

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    recLen--;
                    tvJump.setText(recLen + " " + "跳过");
                    // With recLen starting at 3, the text reads "2 跳过", "1 跳过", "0 跳过", and
                    // navigation happens on the third tick, about three seconds after scheduling.
                    if (recLen == 0) {
                        timer.cancel();
                        if (jump) {
                            if (GuideTools.isFirstRun(self)) {
                                Intent intent = new Intent(self, GuideActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(self, MainActivity.class);
                                startActivity(intent);
                            }
                            self.finish();
                        }
                    }
                }
            });
        }
    };

    /**
     * Seconds left in the countdown; it is decremented before each display.
     */
    private int recLen = 3;

    @Override
    protected void onPause() {
        // The link SDK's session calls mirror each pause and resume of this screen.
        Session.onPause(this);
        super.onPause();

    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }

    private void getTuPost() {
        Map<String, Object> map = new HashMap<>();
        // The request body is JSON built with the shared Gson, here {"appid":1}.
        map.put("appid", 1);
        String parm = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getWelcomePic(parm))
                .subscribe(new ProgressSubscriber<GuideEntity>(self) {
            @Override
            public void onNext(GuideEntity t) {
                super.onNext(t);
                String json2 = Global.getGson().toJson(t);
                CeShiShuChu.dayin(json2);
                // Storing the entity turns off the 4000 ms fallback and turns on taps on the
                // picture.
                self.guideEntity = t;
                try {
                    Glide.with(self).load(t.getAttachment()).into(ivWelcome);
                    tvJump.setVisibility(View.VISIBLE);
                    // The first tick fires one second after scheduling, and ticks then repeat
                    // every second.
                    timer.schedule(task, 1000, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation each time this screen finishes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending timeout and cancelling the timer keep either one from starting a
        // screen after destroy.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

}
