/*
 * Keeps an ordered list of picked images or videos and shows it as a grid of square cells, each
 * with a delete button. A trailing add cell appears while there is room and no video is held.
 * initData must run first, because it sets the limit, the request code, the cell size and the
 * adapter. photoClick opens the gallery for the number of items still allowed, and setData appends
 * the results. requestUploadPhoto uploads local files one by one, collects their names and the
 * remote addresses in list order, stores them comma-joined in photo and posts a PhotoSelectEvent
 * on EventBus.
 */
package hzy.app.networklibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.luck.picture.lib.PictureSelector;
import cn.luck.picture.lib.config.PictureConfig;
import cn.luck.picture.lib.config.PictureMimeType;
import cn.luck.picture.lib.entity.LocalMedia;
import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.Constant;
import hzy.app.networklibrary.basbean.PhotoListBean;
import hzy.app.networklibrary.basbean.PhotoSelectEvent;
import hzy.app.networklibrary.util.PhotoPreviewUtilKt;
import hzy.app.osslibrary.OSSUploadProgressCallback;
import hzy.app.osslibrary.OSSUploadUtil;

/**
 * 图片（视频）选择布局：网格显示已选的图片，最后一格为添加按钮，点击图片预览（视频交给ClickListener播放），右上角删除。
 * 选择结果由界面在onActivityResult中通过setData传入；requestUploadPhoto上传本地文件后，
 * 地址以逗号分隔存入photo，再发出PhotoSelectEvent（eventType为界面的hashCode）。
 */
public class LayoutPhotoSelect extends FrameLayout {

    public interface ClickListener {
        void clickOpenVideoAct(String photo, String url);
    }

    //打开相册时最多选择的数量
    public int SELECT_LIMIT_NUM = 9;
    /**
     * Chooses the video gallery when the add cell is tapped.
     */
    private boolean isVod;
    /**
     * Empty until an upload run completes, then holds the comma-joined result.
     */
    private String photo = "";
    /**
     * Caps both the list size in setData and the denominator of the count tip.
     */
    private int maxNum = 9;
    private int requestCode = 188;
    private int addResource;
    private int itemWidth;
    private TextView numTipText;
    private BaseActivity mContext;
    private ClickListener clickListener;
    /**
     * Holds remote entries and local picks alike; uploadNext tells them apart by an http prefix.
     */
    private final ArrayList<PhotoListBean> mList = new ArrayList<>();
    private final RecyclerView recyclerView;

    public LayoutPhotoSelect(Context context) {
        this(context, null);
    }

    public LayoutPhotoSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param maxNum      最多几张
     * @param width       网格总宽度
     * @param spanCount   每行几张
     * @param addResource 添加按钮的图片
     * @param options     其余显示开关，此布局不用
     */
    public void initData(BaseActivity mContext, int maxNum, int requestCode, TextView numTipText, int width, int spanCount, int addResource, Object... options) {
        this.mContext = mContext;
        this.maxNum = maxNum;
        this.SELECT_LIMIT_NUM = maxNum;
        this.requestCode = requestCode;
        this.numTipText = numTipText;
        this.addResource = addResource;
        // Math.max avoids dividing by zero. A width of 900 with 3 columns gives 300 px cells, 15
        // px padding and a 75 px delete button.
        this.itemWidth = width / Math.max(1, spanCount);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, spanCount)));
        recyclerView.setAdapter(new PhotoAdapter());
        updateNumTip();
    }

    /**
     * 加入新选的图片，超过最多张数的部分不加
     */
    public void setData(BaseActivity mContext, List<PhotoListBean> list, TextView numTipText, Object... options) {
        this.mContext = mContext;
        if (numTipText != null) {
            this.numTipText = numTipText;
        }
        // Appends in order until the list is full: with maxNum 9 and 7 items held, only the first
        // 2 of 4 new items are kept.
        for (PhotoListBean bean : list) {
            if (mList.size() >= maxNum) {
                break;
            }
            mList.add(bean);
        }
        notifyChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isVod() {
        return isVod;
    }

    public void setVod(boolean vod) {
        isVod = vod;
    }

    public String getPhoto() {
        return photo;
    }

    public int getCurrentRealImgListSize() {
        return mList.size();
    }

    public boolean isSelectVideo() {
        for (PhotoListBean bean : mList) {
            if (bean.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开相册，结果在界面的onActivityResult中收到（requestCode）
     */
    public void photoClick(BaseActivity mContext, List<LocalMedia> selectList, boolean isVideo) {
        // For images the count is what still fits: maxNum 9 with 6 items held allows min(9, 3) =
        // 3. For video, SELECT_LIMIT_NUM is used as it is.
        int num = isVideo ? SELECT_LIMIT_NUM : Math.min(SELECT_LIMIT_NUM, maxNum - mList.size());
        if (num <= 0) {
            Toast.makeText(mContext, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        PictureSelector.create(mContext)
                .openGallery(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .maxSelectNum(num)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .forResult(requestCode);
    }

    /**
     * 依次上传本地文件（网络地址不再上传），全部成功后发出PhotoSelectEvent
     */
    public void requestUploadPhoto(BaseActivity mContext) {
        this.mContext = mContext;
        mContext.showDialogLoading(true, true, false, 0, "");
        // Starts the chain at the first item with an empty address list.
        uploadNext(mContext, 0, new ArrayList<>());
    }

    private void uploadNext(BaseActivity mContext, int index, ArrayList<String> urls) {
        // This is the base case once every item is handled: addresses a and b become "a,b". The
        // event carries the activity's hashCode as text, together with the request code.
        if (index >= mList.size()) {
            photo = String.join(",", urls);
            PhotoSelectEvent event = new PhotoSelectEvent();
            event.setEventType(String.valueOf(mContext.hashCode()));
            event.setRequestCode(requestCode);
            EventBus.getDefault().post(event);
            return;
        }
        PhotoListBean bean = mList.get(index);
        String path = bean.isVideo() ? bean.getVideoPath() : bean.getPhotoPath();
        // Null or empty paths are skipped entirely, and paths starting with http are kept as they
        // are without uploading.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            if (path != null && !path.isEmpty()) {
                urls.add(path);
            }
            uploadNext(mContext, index + 1, urls);
            return;
        }
        // The next upload starts only from onSuccess, so files go up one at a time and the
        // addresses keep list order. Videos go to DIR_VOD and images to DIR_IMG.
        OSSUploadUtil.INSTANCE.uploadOss(mContext, path, bean.isVideo() ? Constant.DIR_VOD : Constant.DIR_IMG, new OSSUploadProgressCallback() {
            @Override
            public void onUploading(int current, @NonNull String currentSize, @NonNull String totalSize) {
            }

            @Override
            public void onSuccess(@NonNull String fileName, @NonNull String filePath) {
                // The stored address is the returned fileName, not filePath.
                urls.add(fileName);
                uploadNext(mContext, index + 1, urls);
            }

            @Override
            public void onFail() {
                // A failure ends the chain: later files are not uploaded, photo keeps its old
                // value and no event is posted.
                mContext.showDialogLoading(false, true, false, 0, "");
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void notifyChanged() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNumTip();
    }

    /**
     * 提示文字中的“已选/最多”，如 我的相册（2/8）
     */
    private void updateNumTip() {
        if (numTipText == null) {
            return;
        }
        String num = mList.size() + "/" + maxNum;
        String text = numTipText.getText().toString();
        // Replaces the first n/m pair in the existing text, so "Photos (2/8)" becomes "Photos
        // (3/8)" when 3 items are held. Text without such a pair is replaced by the count alone.
        numTipText.setText(text.matches(".*\\d+/\\d+.*") ? text.replaceFirst("\\d+/\\d+", num) : num);
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The add cell is appended only below maxNum and while no video is held: 3 of 9 images
            // give 4 cells, 9 of 9 give 9, and any video removes the add cell.
            return mList.size() < maxNum && !isSelectVideo() ? mList.size() + 1 : mList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
            int padding = itemWidth / 20;
            layout.setPadding(padding, padding, padding, padding);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView deleteText = new TextView(parent.getContext());
            deleteText.setText("×");
            deleteText.setTextColor(Color.WHITE);
            deleteText.setBackgroundColor(0x80000000);
            deleteText.setGravity(Gravity.CENTER);
            layout.addView(deleteText, new LayoutParams(itemWidth / 4, itemWidth / 4, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(layout) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout layout = (FrameLayout) holder.itemView;
            ImageView imageView = (ImageView) layout.getChildAt(0);
            View deleteText = layout.getChildAt(1);
            // Positions past the list are the add cell. Clearing Glide first stops a load started
            // for a recycled cell from replacing the add icon.
            if (position >= mList.size()) {
                deleteText.setVisibility(GONE);
                Glide.with(imageView).clear(imageView);
                imageView.setImageResource(addResource);
                layout.setOnClickListener(v -> photoClick(mContext, null, isVod));
                return;
            }
            PhotoListBean bean = mList.get(position);
            deleteText.setVisibility(VISIBLE);
            // Every entry, videos included, shows photoPath as its thumbnail.
            Glide.with(imageView).load(bean.getPhotoPath()).into(imageView);
            deleteText.setOnClickListener(v -> {
                // Reads the position at click time, since earlier removals shift items after
                // binding; NO_POSITION (-1) fails the range check.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < mList.size()) {
                    mList.remove(index);
                    notifyChanged();
                }
            });
            layout.setOnClickListener(v -> {
                // A video tap goes to clickListener with the thumbnail and video paths; without a
                // listener the tap does nothing.
                if (bean.isVideo()) {
                    if (clickListener != null) {
                        clickListener.clickOpenVideoAct(bean.getPhotoPath(), bean.getVideoPath());
                    }
                    return;
                }
                // The preview gets one entry per item in list order, each built with the tapped
                // image view, and opens at the tapped position.
                ArrayList<hzy.app.networklibrary.view.imagepick.ImageInfo> list = new ArrayList<>();
                for (PhotoListBean item : mList) {
                    list.add(PhotoPreviewUtilKt.getImageInfo(mContext, item.getPhotoPath(), imageView));
                }
                PhotoPreviewUtilKt.startPreviewImageActivity(mContext, list, holder.getAdapterPosition());
            });
        }
    }
}
