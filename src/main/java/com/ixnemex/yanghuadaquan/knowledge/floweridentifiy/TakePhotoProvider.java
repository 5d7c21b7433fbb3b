/*
 * Subclasses FileProvider without changes, so it behaves exactly as FileProvider.
 */
package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

import android.support.v4.content.FileProvider;

public class TakePhotoProvider extends FileProvider {}
