package com.lanravan.morelanguage.utils;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The image loader handed to GalleryFinal's CoreConfig. The picker asks it for nothing, so it
 * has no members of its own.
 */
public class GlideImageLoader implements ImageLoader {
}
