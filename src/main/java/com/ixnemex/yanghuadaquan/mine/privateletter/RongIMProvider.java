package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.support.v4.content.FileProvider;

/**
 * 文件分享内容提供者
 */
public class RongIMProvider extends FileProvider {
}
