/*
 * Composes message text in which mentions are spans that carry a user id and name. The span is
 * coloured, its ids and names can be read back, and backspace removes it whole. The insertion
 * methods write the mention into the Editable, copy the text into a SpannableString, attach a
 * MyTextSpan through makeSpan and set the copy back. A mention counts as intact only while the
 * text under its span still equals the span's show text; the two getters, the colouring and
 * onTextChanged all use that test. A back key press is also posted as a BackPressedEvent before
 * the input method sees it.
 */
package hzy.app.networklibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import hzy.app.networklibrary.R;
import hzy.app.networklibrary.util.EditTextUtil;
import hzy.app.networklibrary.util.EventBusUtil;
import hzy.app.networklibrary.util.LogUtil;

public class MsgEditText extends AppCompatEditText {
    public static final String ATE_VALUE = "@";//默认 @

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the input method handles the key, and it runs for both press and
        // release, so the event is posted only on press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.INSTANCE.show("onKeyPreIme onKeyDown Back执行", "onBackPressed");
            BackPressedEvent backPressedEvent = new BackPressedEvent();
            EventBusUtil.INSTANCE.post(backPressedEvent);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public Editable getText() {
        return super.getText();
    }

    @Override
    public void setSelection(int index) {
        int maxLength = EditTextUtil.INSTANCE.getMaxLength(this);
        if (maxLength == 0) {
            super.setSelection(index);
        } else {
            if (index <= maxLength) {
                super.setSelection(index);
            } else {
                super.setSelection(maxLength);
            }
        }
    }

    /**
     * 通过点击@一行，添加高亮文字
     *
     * @param pramisPre  @的前缀
     * @param text       @的用户名
     * @param lastUserId @的用户id
     */
    public void addAtSpan(String pramisPre, String text, String lastUserId) {
        if (getText() == null) {
            return;
        }
        String ateStr;
        final StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pramisPre)) {
            sb.append(pramisPre);
            sb.append(text);
            sb.append(" ");
        } else {
            sb.append(text);
            sb.append(" ");
        }
        ateStr = sb.toString();
        // The start index below relies on the cursor sitting just after the inserted text once
        // this returns.
        getText().insert(getSelectionStart(), ateStr);
        Spannable spannable = new SpannableString(getText());
        int start, end;
        // Start is the cursor minus the inserted length, and one character further back when there
        // is no prefix. Prefix "@" and name "Tom" inserted at 3 give "@Tom ", cursor 8 and span
        // 3..8. No prefix gives "Tom ", cursor 7 and span 2..7, which takes in the character
        // before the insertion. Math.max keeps start at 0 or more.
        start = Math.max(0, getSelectionEnd() - String.valueOf(sb.toString()).length() - (TextUtils.isEmpty(pramisPre) ? 1 : 0));
        end = getSelectionEnd();
        UnSpanText unSpan = new UnSpanText(start, end, sb.toString());
        makeSpan(spannable, unSpan, lastUserId, text);
        // Setting the spanned copy as the text resets the cursor, so it is put back at the end of
        // the mention.
        setText(spannable);
        setSelection(end);
    }

    /**
     * Turns the first occurrence of pramisPre into a mention. It is deleted, put back with a
     * trailing space, and spanned together with that space, and the cursor then goes to the end of
     * the text. pramisPre must occur in the text, because the found index is used directly for the
     * delete.
     */
    public void addAtSpanIndex(String pramisPre, String lastUserId, String lastUserName) {
        if (getText() == null) {
            return;
        }
        String ateStr;
        final StringBuilder sb = new StringBuilder();
        int selectionStart = getText().toString().indexOf(pramisPre);

        sb.append(pramisPre);
        sb.append(" ");

        ateStr = sb.toString();

        setText(getText().delete(selectionStart, selectionStart + pramisPre.length()));

        getText().insert(selectionStart, ateStr);
        Spannable spannable = new SpannableString(getText());
        int start, end;
        start = selectionStart;

        end = selectionStart + sb.length();
        UnSpanText unSpan = new UnSpanText(start, end, sb.toString());
        makeSpan(spannable, unSpan, lastUserId, lastUserName);
        setText(spannable);
        setSelection(getText().length());

    }

    public void addAtSpanSelectionStart(String pramisPre, String lastUserId, String lastUserName) {
        if (getText() == null) {
            return;
        }
        String ateStr;
        final StringBuilder sb = new StringBuilder();
        int selectionStart = getSelectionStart();

        sb.append(pramisPre);
        sb.append(" ");

        ateStr = sb.toString();

        getText().insert(selectionStart, ateStr);
        Spannable spannable = new SpannableString(getText());
        int start, end;
        start = selectionStart;

        end = selectionStart + sb.length();
        UnSpanText unSpan = new UnSpanText(start, end, sb.toString());
        makeSpan(spannable, unSpan, lastUserId, lastUserName);
        setText(spannable);
        setSelection(getText().length());
    }

    /**
     * 获取编辑框中的所有用户id
     *
     * @return
     */
    public String getUserIdString() {
        if (getText() == null) {
            return "";
        }
        MyTextSpan[] myTextSpans = getText().getSpans(0, getText().length(), MyTextSpan.class);
        StringBuilder sb = new StringBuilder();
        for (MyTextSpan myTextSpan : myTextSpans) {
            String spanText = getText().toString().substring(getText().getSpanStart(myTextSpan), getText().getSpanEnd(myTextSpan));
            if (spanText.equals(myTextSpan.getShowText())) {
                sb.append(myTextSpan.getUserId());
                sb.append(",");
            }
        }
        int length = sb.length();
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(length - 1);
        }
        LogUtil.INSTANCE.show("getUserIdString:" + sb.toString(), "MsgEditText");
        return sb.toString();
    }

    /**
     * 获取编辑框中的所有aite name
     *
     * @return
     */
    public String getUserNameString() {
        if (getText() == null) {
            return "";
        }
        MyTextSpan[] myTextSpans = getText().getSpans(0, getText().length(), MyTextSpan.class);
        StringBuilder sb = new StringBuilder();
        for (MyTextSpan myTextSpan : myTextSpans) {
            String spanText = getText().toString().substring(getText().getSpanStart(myTextSpan), getText().getSpanEnd(myTextSpan));
            if (spanText.equals(myTextSpan.getShowText())) {
                sb.append(myTextSpan.getUserName());
                sb.append(",");
            }
        }
        int length = sb.length();
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(length - 1);
        }
        LogUtil.INSTANCE.show("getUserNameString:" + sb.toString(), "MsgEditText");
        return sb.toString();
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span, so typing beside
     * a mention does not grow it.
     */
    private void makeSpan(Spannable sp, UnSpanText unSpan, String lastUserId, String lastUserName) {
        MyTextSpan myTextSpan = new MyTextSpan(unSpan.returnText, lastUserId, lastUserName);
        sp.setSpan(myTextSpan, unSpan.start,
                unSpan.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        if (getText() == null) {
            return;
        }
        // Only a one-character deletion is handled, and only the first span whose end now equals
        // the deletion point. With "hi @Tom " spanned over 3..8, deleting the space at 7 leaves
        // the span at 3..7. The text no longer ends with "@Tom ", so 3..7 is removed, leaving "hi
        // ".
        if (lengthBefore == 1 && lengthAfter == 0) {
            Editable editable = getText();
            int len = getText().length();
            MyTextSpan[] spans = editable.getSpans(0, len, MyTextSpan.class);
            int selectStart = start;
            for (MyTextSpan myTextSpan : spans) {
                int end = getText().getSpanEnd(myTextSpan);
                if (end == selectStart && !s.toString().endsWith(myTextSpan.getShowText())) {
                    end = getText().getSpanStart(myTextSpan);
                    editable.delete(end, getText().getSpanEnd(myTextSpan));
                    break;
                }
            }
            return;
        }
    }

    private class UnSpanText {
        int start;
        int end;
        String returnText;

        UnSpanText(int start, int end, String returnText) {
            this.start = start;
            this.end = end;
            this.returnText = returnText;
        }
    }

    /**
     * Changes colour only, never measurement, because updateMeasureState is empty.
     */
    private class MyTextSpan extends MetricAffectingSpan {
        private String showText;
        private String userId;
        private String userName;

        public MyTextSpan(String text, String userId, String userName) {
            showText = text;
            this.userId = userId;
            this.userName = userName;
        }

        /**
         * On first call, prefixes the stored text with "@" if it lacks one and keeps the result. A
         * mention inserted without a prefix is therefore matched as "@" plus the name and space.
         */
        public String getShowText() {
            if (showText != null && !showText.startsWith(ATE_VALUE)) {
                this.showText = ATE_VALUE + showText;
            }
            return showText;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (getText() != null) {
                LogUtil.INSTANCE.show("=getText=" + getText() + "====" + getText().toString().substring(getText().getSpanStart(this), getText().getSpanEnd(this)) + "==showText==" + getShowText() + "===", "edit");
                // Drawn in main_color while the text under the span equals the show text, and in
                // black once it has been edited.
                if (!getText().toString().substring(getText().getSpanStart(this), getText().getSpanEnd(this)).equals(getShowText())) {
                    ds.setColor(getResources().getColor(R.color.black));
                } else {
                    ds.setColor(getResources().getColor(R.color.main_color));
                }
            }

        }
    }

    /**
     * Empty event posted from onKeyPreIme; subscribers tell a back press apart only by its type.
     */
    public static class BackPressedEvent {

    }


}
