/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * serves. A bottom sheet laid over the decor view: a title bar (取消 / title / 确定) and one or
 * two NumberPicker columns; the second column follows the first. 确定 reports the chosen rows
 * through OnOptionsSelectListener and closes it; 取消 or a tap outside closes it.
 * Views carry tags for tests: "optionspicker_submit", "optionspicker_cancel",
 * "optionspicker_options1", "optionspicker_options2".
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final FrameLayout rootView;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> items2;

    public OptionsPickerView(PickerOptions pickerOptions) {
        options = pickerOptions;
        Context context = options.context;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        // Above elevated siblings, for drawing and for touches.
        rootView.setElevation(dp(24));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        TextView cancel = button("取消", options.textColorCancel);
        cancel.setTag("optionspicker_cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView submit = button("确定", options.textColorConfirm);
        submit.setTag("optionspicker_submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int option1 = wheel1.getValue();
                int option2 = items2 != null ? wheel2.getValue() : 0;
                dismiss();
                // The third row is always 0 here because the stub builds at most two columns,
                // whereas the library also supports a linked third column.
                options.optionsSelectListener.onOptionsSelect(option1, option2, 0, v);
            }
        });
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setBackgroundColor(options.bgColorWheel);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        // The second column follows the first, whether it is turned by hand or set in code.
        wheel1 = new NumberPicker(context) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                showSecondColumn(0);
            }
        };
        style(wheel1, "optionspicker_options1");
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showSecondColumn(0);
            }
        });
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheel2 = new NumberPicker(context);
        style(wheel2, "optionspicker_options2");
        wheel2.setVisibility(View.GONE);
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setPicker(List<T> options1Items) {
        items2 = null;
        wheel2.setVisibility(View.GONE);
        fill(wheel1, options1Items, options.option1);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items2 = options2Items;
        fill(wheel1, options1Items, options.option1);
        showSecondColumn(options.option2);
    }

    /**
     * The picker is attached at once, without the library's slide-in from the bottom. The decor
     * view must have been set through the builder, or this call fails.
     */
    public void show() {
        options.decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private void showSecondColumn(int selected) {
        if (items2 != null) {
            fill(wheel2, items2.get(wheel1.getValue()), selected);
        }
    }

    /** Puts the items in the column and selects the given row (clamped). */
    private void fill(NumberPicker wheel, List<T> items, int selected) {
        int count = items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(count - 1, 0));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                // Labels come only from String.valueOf here, whereas the library shows
                // getPickerViewText() for items that implement its IPickerViewData.
                labels[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(labels);
        }
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, count - 1)));
        wheel.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void style(NumberPicker wheel, String tag) {
        wheel.setTag(tag);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Before Android 10, NumberPicker has no text colour or size setters, so there the center
        // colour and content size are ignored. The library's own wheel applies them on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics());
    }
}
