package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 图片加载（Universal Image Loader），图片缓存在内存与磁盘
 */
public class ImageLoader {

    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private static ImageLoader instance;

    private final com.nostra13.universalimageloader.core.ImageLoader loader;

    private ImageLoader() {
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppContextHolder.context));
        }
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 图片是否已在磁盘缓存中
     */
    public boolean isCached(String url) {
        File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
        return file != null && file.exists();
    }

    public void displayImage(ImageView imageView, String url, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        loader.displayImage(url, imageView, options, listener);
    }

    public void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        loader.loadImage(url, options, listener);
    }
}
