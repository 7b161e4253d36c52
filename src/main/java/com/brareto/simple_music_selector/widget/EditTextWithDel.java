/*
 * A text field that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch is released over that icon. Focus and text changes both recompute
 * the icon by swapping the right compound drawable and keeping the other three.
 */
package com.brareto.simple_music_selector.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.brareto.simple_music_selector.R;

public class EditTextWithDel extends AppCompatEditText {

    // 删除按钮的引用
    private Drawable clearIcon;

    public EditTextWithDel(Context context) {
        super(context);
        initClearIcon();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    // 初始化删除按钮
    private void initClearIcon() {
        // 加载清除图标
        clearIcon = getResources().getDrawable(R.drawable.music_selector_ic_clear_input);
    }

    // 设置删除图标的显示与隐藏
    private void setClearIconVisible(boolean visible) {
        // Indices 0 to 3 are left, top, right and bottom. Only the right slot is replaced.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ?
                clearIcon : null, getCompoundDrawables()[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 焦点改变时更新删除图标
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // 对EditText内容改变的监听
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 判断触摸点是否在右侧图标的水平范围内
            Drawable drawable = getCompoundDrawables()[2];
            if(drawable != null){
                if ((event.getX() <= getWidth() - getPaddingRight())
                        && (event.getX() >= (getWidth() - getPaddingRight() - (drawable.getBounds().width())))) {
                    // 点击清除图标时清空文本
                    setText("");
                }
            }
        }
        // The event still goes to the parent class, so focus and cursor handling carry on.
        return super.onTouchEvent(event);
    }
}
