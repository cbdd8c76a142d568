/*
 * Shows an image in a drawee view as a thumbnail through the Fresco pipeline. The image is decoded
 * at reduced size with EXIF auto-rotation, animations play automatically, and the view's existing
 * controller is reused.
 */
package com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.utilities;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 和Fresco相关的工具类
 */
public class ThumbLoader {
    private static String TAG = "DraweeUtils";

    /**
     * 显示缩略图
     *
     * @param uri uri of image
     * @param view view to display
     */
    public static void showThumb(Uri uri, SimpleDraweeView view) {
        // Auto-rotate reads the image's orientation tag, so photos taken sideways appear upright.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 200)) // 压缩图片
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController()); // 优化： 重复使用已有的 controller
        // The base listener does nothing, so no load event is acted on.
        controller.setControllerListener(new BaseControllerListener<>());
        view.setController(controller.build());
    }
}
