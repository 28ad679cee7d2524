// Replacement for the maker's login SDK: a date-and-time picker for a BottomPopupWindow, with a
// label and cancel / OK buttons (ids R.id.dialog_cancel / R.id.dialog_ok) that call the listener.
package com.elmevel.login_sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmevel.login_sdk.R;

import java.util.Calendar;
import java.util.Locale;

public class DatePopupView extends BasePopupView {
    private final TextView labelView;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DatePopupView(Context context, BottomPopupWindow window, View.OnClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePicker = new DatePicker(context);
        datePicker.setId(R.id.login_date_picker);
        addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setId(R.id.login_time_picker);
        timePicker.setIs24HourView(true);
        addView(timePicker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, R.id.dialog_cancel, "取消", listener), new LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, R.id.dialog_ok, "确定", listener), new LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Button button(Context context, int id, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Sets the pickers to the given time and the label above them. */
    public void initDate(long millis, String label) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        labelView.setText(label);
    }

    @Override
    public String getValue() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
    }
}
