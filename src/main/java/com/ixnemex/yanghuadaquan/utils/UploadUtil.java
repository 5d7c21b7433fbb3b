/*
 * Uploads images through ServiceFactory, optionally compressing each one first, and uploads a
 * video to OSS after compressing it on a background thread. While the video work runs, status
 * messages go over RxBus to a screen chosen by modeType and UpLoadService.typeSend. The static pro
 * holds the last percentage posted, so progress is sent only when it changes. The caller's
 * OSSCompletedCallback receives the final upload result.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.iceteck.silicompressorr.SiliCompressor;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityFragment;
import com.ixnemex.yanghuadaquan.flower.FlowerFragment;
import com.ixnemex.yanghuadaquan.flower.flowersend.UpLoadService;
import com.ixnemex.yanghuadaquan.flower.topic.FlowerTopicListActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicActivity;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class UploadUtil {

    /**
     * Holds the last upload percentage posted, shared by all uploads. The value -1 means nothing
     * has been posted yet, and it is reset to -1 at the start of each OSS upload.
     */
    public static int pro = -1;

    /**
     * 批量上传图片
     *
     * @param mFilesPath          图片地址集合
     * @param onDownDataListener  上传回调
     */
    public static void uploadImages(boolean isOrigin, final ArrayList<String> mFilesPath, ServiceFactory.OnDownDataListener onDownDataListener) {
        // With isOrigin true the original files are uploaded as given. Otherwise each file is
        // compressed on a background thread, and the upload starts on the main thread with the
        // compressed paths in the same order.
        if (isOrigin) {
            ServiceFactory.getInstance().putImgs("Attachement/upload", mFilesPath, onDownDataListener);
        } else {
            new AsyncTask<Integer, Integer, List<String>>() {
                protected List<String> doInBackground(Integer... params) {
                    List<String> list = new ArrayList<>();
                    for (String path : mFilesPath) {
                        String compressImage = BitmapUtil.compressImage(path);
                        list.add(compressImage);
                    }
                    return list;
                }

                @Override
                protected void onPostExecute(List<String> list) {
                    super.onPostExecute(list);
                    ServiceFactory.getInstance().putImgs("Attachement/upload", list, onDownDataListener);
                }
            }.execute();
        }
    }

    /**
     * 上传视频
     *
     * @param context
     * @param modeType  1发花,其他为动态
     * @param oss
     * @param shipin    待压缩视频路径
     * @param outpath   压缩后视频路径
     * @param path      待上传视频名称
     * @param imgs      图片集合
     * @param callback  回调
     */
    public static void uploadVideo(final Context context, final int modeType, final OSS oss, final String shipin, final String outpath, final String path, final ArrayList<String> imgs, final OSSCompletedCallback callback) {
        new AsyncTask<Integer, Integer, String>() {
            protected String doInBackground(Integer... params) {
                String newVideoPath = null;
                try {
                    // With modeType 1, typeSend 1, 2 or 3 selects which screen receives the
                    // message, and any other typeSend posts nothing. Every other modeType targets
                    // CommunityFragment. The message with code 6 carries the first image path and
                    // is sent before compression starts.
                    if (modeType == 1) {//发花
                        if (UpLoadService.typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                        } else if (UpLoadService.typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                        } else if (UpLoadService.typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                        }
                    } else {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                    }
                    // The inner catch handles compression failures and posts code 4 to the same
                    // receiver. The outer catch covers failures while posting; for example, an
                    // empty imgs makes get(0) throw, which skips compression.
                    try {
                        //压缩视频
                        newVideoPath = SiliCompressor.with(context).compressVideo(shipin, outpath, 960, 544, 1000000, context);
                    } catch (Exception e) {
                        if (modeType == 1) {
                            if (UpLoadService.typeSend == 1) {
                                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
                            } else if (UpLoadService.typeSend == 2) {
                                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
                            } else if (UpLoadService.typeSend == 3) {
                                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
                            }
                        } else {
                            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                        }
                    }
                } catch (Exception e) {
                    if (modeType == 1) {
                        if (UpLoadService.typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
                        } else if (UpLoadService.typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
                        } else if (UpLoadService.typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
                        }
                    } else {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                    }
                }

                // When compression fails or returns nothing, the original video path is uploaded
                // instead, so the upload still proceeds.
                if (newVideoPath == null || newVideoPath.isEmpty()) {
                    newVideoPath = shipin;
                }
                return newVideoPath;
            }

            @Override
            protected void onPostExecute(String shipin) {
                super.onPostExecute(shipin);
                // Resetting pro to -1 ensures the first progress callback, even at 0%, differs
                // from it and gets posted.
                pro = -1;
                // The first image is read once here; it is null when the list is empty, and that
                // null is passed along with each progress message.
                final String firstImg = imgs.isEmpty() ? null : imgs.get(0);
                // The object goes to the bucket named in the string resources, under the key path,
                // from the local file returned by doInBackground.
                PutObjectRequest put = new PutObjectRequest(context.getResources().getString(R.string.bucketname), path, shipin);
                if (modeType == 1) {//发花
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // Progress is a whole percentage. For example, 512 of 2048 bytes gives
                            // 0.25 times 100, which is 25. It is posted and stored in pro only
                            // when it differs from the last value, so repeated callbacks within
                            // one percent send nothing.
                            int a = (int) (((float) currentSize / (float) totalSize) * 100);
                            if (a != pro) {
                                if (UpLoadService.typeSend == 1) {
                                    RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(1, a, firstImg));
                                    pro = a;
                                } else if (UpLoadService.typeSend == 2) {
                                    RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(1, a, firstImg));
                                    pro = a;
                                } else if (UpLoadService.typeSend == 3) {
                                    RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(1, a, firstImg));
                                    pro = a;
                                }
                            }
                        }
                    });
                } else {
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            int a = (int) (((float) currentSize / (float) totalSize) * 100);
                            if (a != pro) {
                                RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(1, a, firstImg));
                                pro = a;
                            }
                        }
                    });
                }
                // The upload runs asynchronously in the OSS client, and success or failure is
                // reported only through the caller's callback.
                oss.asyncPutObject(put, callback);
            }
        }.execute();
    }
}
