/*
 * Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview), which no registry
 * serves: the settings the builder collects for OptionsPickerView.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int textColorTitle = Color.BLACK;
    public int textSizeTitle = 18;
    public int dividerColor = 0xFFd5d5d5;
    public int textColorCenter = 0xFF2a2a2a;
    public int textSizeContent = 18;
    public int textColorConfirm = 0xFF057dff;
    public int textColorCancel = 0xFF057dff;
    public int bgColorTitle = 0xFFf5f5f5;
    public int bgColorWheel = Color.WHITE;
    /**
     * Stays null unless set; the library falls back to the activity's decor view, this stub does
     * not.
     */
    public ViewGroup decorView;
    public int option1;
    public int option2;
}
