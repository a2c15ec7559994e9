/*
 * Builds a title bar in code. It has a left group with a back icon and an optional back text, a
 * title centered in the bar, and a right group of text and icon buttons. Every optional view
 * starts GONE, and callers reach them through the getters to set text, visibility and click
 * handlers. A back click finishes the hosting Activity. setWhiteFont or setBlackFont recolors the
 * title, the back items and the two fabiao texts, with black as the default.
 */
package hzy.app.networklibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hzy.app.networklibrary.R;

/**
 * 通用标题栏：左边返回（默认关闭当前界面），中间标题，右边按需显示的文字和图标按钮
 */
public class LayoutHeader extends RelativeLayout {

    private ImageView backImg;
    private LinearLayout textBackLayout;
    private TextView backText;
    private TextView title;
    private TextView fabiaoText;
    private TextView fabiaoText2;
    private TextView faBuTextBg;
    private ImageView bianjiImg;
    private ImageView zhangdanImg;
    private ImageView moreImg;

    public LayoutHeader(Context context) {
        this(context, null);
    }

    public LayoutHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // The bar is at least five times dp_10 tall, which is 50 dp when dp_10 is 10 dp.
        setMinimumHeight(padding * 5);

        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        backImg = new ImageView(context);
        backImg.setImageResource(R.drawable.abc_ic_ab_back_material);
        backImg.setPadding(padding, padding, padding, padding);
        leftLayout.addView(backImg);
        textBackLayout = new LinearLayout(context);
        textBackLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Hidden until a caller shows it, so by default only the back icon is visible.
        textBackLayout.setVisibility(GONE);
        backText = newText(context, padding);
        backText.setText("返回");
        textBackLayout.addView(backText);
        leftLayout.addView(textBackLayout);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        title = newText(context, 0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // newText hides its views, so the title is made visible again.
        title.setVisibility(VISIBLE);
        title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar, regardless of the widths of the left and right groups.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        fabiaoText2 = newText(context, padding);
        fabiaoText = newText(context, padding);
        faBuTextBg = newText(context, padding);
        bianjiImg = newImage(context, padding, R.drawable.placeholder_edit);
        zhangdanImg = newImage(context, padding, R.drawable.placeholder_bill);
        moreImg = newImage(context, padding, R.drawable.placeholder_more);
        // The right-side order from left to right is fabiaoText2, fabiaoText, faBuTextBg,
        // bianjiImg, zhangdanImg, moreImg.
        rightLayout.addView(fabiaoText2);
        rightLayout.addView(fabiaoText);
        rightLayout.addView(faBuTextBg);
        rightLayout.addView(bianjiImg);
        rightLayout.addView(zhangdanImg);
        rightLayout.addView(moreImg);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        // Finishes only when the view's context is an Activity instance; for any other context the
        // click does nothing. Callers can replace this handler through getBackImg or
        // getTextBackLayout.
        OnClickListener finishListener = v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        };
        backImg.setOnClickListener(finishListener);
        textBackLayout.setOnClickListener(finishListener);
        // Applies the default gray_3 color once all views exist.
        setBlackFont();
    }

    /**
     * Shared text factory that makes centered 15 sp text with horizontal padding only, hidden by
     * default.
     */
    private TextView newText(Context context, int padding) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(padding, 0, padding, 0);
        textView.setVisibility(GONE);
        return textView;
    }

    /**
     * Shared icon factory that shows the given placeholder drawable, padded on every side and
     * hidden by default.
     */
    private ImageView newImage(Context context, int padding, int placeholder) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(placeholder);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setVisibility(GONE);
        return imageView;
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    /**
     * 深色背景用白色文字和返回图标
     */
    public void setWhiteFont() {
        setFontColor(Color.WHITE);
    }

    public void setBlackFont() {
        setFontColor(getResources().getColor(R.color.gray_3));
    }

    private void setFontColor(int color) {
        title.setTextColor(color);
        backText.setTextColor(color);
        fabiaoText.setTextColor(color);
        fabiaoText2.setTextColor(color);
        // The color filter tints the back icon to the text color; faBuTextBg and the right-side
        // icons keep their own colors.
        backImg.setColorFilter(color);
    }

    public ImageView getBackImg() {
        return backImg;
    }

    public LinearLayout getTextBackLayout() {
        return textBackLayout;
    }

    public TextView getBackText() {
        return backText;
    }

    public TextView getFabiaoText() {
        return fabiaoText;
    }

    public TextView getFabiaoText2() {
        return fabiaoText2;
    }

    public TextView getFaBuTextBg() {
        return faBuTextBg;
    }

    /**
     * Returns the same view as getFaBuTextBg.
     */
    public TextView getFabiaoTextBg() {
        return faBuTextBg;
    }

    public ImageView getBianjiImg() {
        return bianjiImg;
    }

    public ImageView getZhangdanImg() {
        return zhangdanImg;
    }

    public ImageView getMoreImg() {
        return moreImg;
    }
}
