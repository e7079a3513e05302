/*
 * Puts a loaded preview bitmap on one grid image view, but only while the view's tag still holds
 * the requested URL, so a recycled cell shows only its own pack's image.
 */
package app.selravio.iconpack;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PreviewImageCallback implements ImageLoader.ImageListener {
    final IconPackAdapter adapter;
    final ImageView view;

    PreviewImageCallback(IconPackAdapter iconPackAdapter, ImageView imageView) {
        adapter = iconPackAdapter;
        view = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 加载失败，ImageView 中将显示默认图片
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this immediately with a null bitmap when nothing is cached; the null
        // check keeps the default preview until the real bitmap arrives.
        if (response.getBitmap() != null && response.getRequestUrl().equals(view.getTag())) {
            view.setImageBitmap(response.getBitmap());
        }
    }
}
