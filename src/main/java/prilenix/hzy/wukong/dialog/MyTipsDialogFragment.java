/*
 * Shows a text in a dialog whose view comes from a custom layout, and keeps that text across
 * fragment recreation by saving it in the state bundle and reading it back only when the field is
 * still empty.
 */
package prilenix.hzy.wukong.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import prilenix.hzy.wukong.R;

public class MyTipsDialogFragment extends DialogFragment {
    private String mDes;
    private OnDialogClickListener mOnDialogClickListener;
    private static final String KEY_DES = "des";

    /**
     * The framework recreates the fragment through this constructor, so mDes then comes only from
     * the saved state.
     */
    public MyTipsDialogFragment() {
    }

    public MyTipsDialogFragment(String des) {
        if (des == null && des.length() <= 0) {
            throw new NullPointerException("des is null");
        }
        mDes = des;
    }

    public MyTipsDialogFragment(String des, OnDialogClickListener onDialogClickListener) {
        if (des == null && des.length() <= 0) {
            throw new NullPointerException("des is null");
        }
        mDes = des;
        // A null listener leaves the field null.
        if (null != onDialogClickListener) {
            mOnDialogClickListener = onDialogClickListener;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A text already set by a constructor takes precedence over the saved one.
        if (mDes == null && savedInstanceState != null) {
            mDes = savedInstanceState.getString(KEY_DES);
        }
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_tips, null);
        TextView tvActiveRules = dialogView.findViewById(R.id.tvActiveRules);
        tvActiveRules.setText(mDes);
        // Lets text longer than the view scroll inside it.
        tvActiveRules.setMovementMethod(ScrollingMovementMethod.getInstance());

        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_01_r_30);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under KEY_DES so onCreateDialog can restore it after recreation.
        outState.putString(KEY_DES, mDes);
    }

    public interface OnDialogClickListener {
        void onConfirmClick(String des);
    }
}
