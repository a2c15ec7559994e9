/*
 * Inflates sex_view_layout into itself and shows an age label on a background with an icon. The
 * constructors chain to the three-argument one, which inflates the layout and caches its three
 * children. Each setter applies one of two drawable pairs, sex_bg_1 with sex_icon_1 or sex_bg_0
 * with sex_icon_0, and then sets the age text.
 */
package hzy.app.networklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hzy.app.networklibrary.R;

public class SexView extends RelativeLayout {

    private LinearLayout idSexBg;
    private ImageView idSexIcon;
    private TextView idAge;

    public SexView(Context context) {
        this(context, null);
    }

    public SexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.sex_view_layout, this, true);

        idSexBg = view.findViewById(R.id.id_sex_bg);
        idSexIcon = view.findViewById(R.id.id_sex_icon);
        idAge = view.findViewById(R.id.id_age);

    }

    public void setBoySex(String age) {
        idSexBg.setBackgroundResource(R.drawable.sex_bg_1);
        idSexIcon.setImageResource(R.drawable.sex_icon_1);
        idAge.setText(age);
    }

    public void setGirlSex(String age) {
        idSexBg.setBackgroundResource(R.drawable.sex_bg_0);
        idSexIcon.setImageResource(R.drawable.sex_icon_0);
        idAge.setText(age);
    }
}
