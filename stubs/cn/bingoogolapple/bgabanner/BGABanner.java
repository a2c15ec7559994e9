// Stand-in for BGABanner (cn.bingoogolapple.bgabanner; the served build is a support-library one):
// a ViewPager of pages, either local drawables decoded within a BGALocalImageSize or one page per
// model inflated from a layout and filled by the Adapter. A page tap goes to the Delegate; auto
// play moves to the next page every 3 s (wrapping) while started.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    @SuppressWarnings("rawtypes")
    private Delegate delegate;
    private boolean autoPlaying;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying) return;
            if (views.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        // Only the pager is added, so this stub draws no page indicator or tip text, unlike the
        // library's banner, which shows both over the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... resIds) {
        List<View> pages = new ArrayList<>();
        List<Object> pageModels = new ArrayList<>();
        for (int resId : resIds) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setImageBitmap(decode(resId, size));
            pages.add(image);
            pageModels.add(resId);
        }
        show(pages, pageModels);
    }

    /**
     * The tips list is ignored here, while the library shows each tip as the caption of its page.
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; models != null && i < models.size(); i++) pages.add(inflater.inflate(layoutResId, viewPager, false));
        show(pages, models == null ? new ArrayList<>() : new ArrayList<Object>(models));
    }

    public <V extends View, M> void setAdapter(Adapter<V, M> adapter) {
        this.adapter = adapter;
    }

    public <V extends View, M> void setDelegate(Delegate<V, M> delegate) {
        this.delegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    public void startAutoPlay() {
        stopAutoPlay();
        autoPlaying = true;
        postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlay);
    }

    private Bitmap decode(int resId, BGALocalImageSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int sample = 1;
        while (size != null && size.maxWidth > 0 && size.maxHeight > 0
                && (options.outWidth / (sample * 2) >= size.maxWidth || options.outHeight / (sample * 2) >= size.maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    @SuppressWarnings("unchecked")
    private void show(List<View> pages, List<Object> pageModels) {
        views.clear();
        views.addAll(pages);
        models.clear();
        models.addAll(pageModels);
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View page = views.get(i);
            // Pages are filled only here, so setAdapter must be called before setData in this
            // stub; the library fills pages as the pager creates them, so its order does not
            // matter.
            if (adapter != null) adapter.fillBannerItem(this, page, models.get(i), i);
            page.setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(this, page, models.get(position), position);
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(autoPlay);
    }
}
