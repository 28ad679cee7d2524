package com.elmevel.pedometer;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for inputField when the runnable is run.
 */
final class ShowKeyboardRunnable
    implements Runnable
{

    final FriendAddActivity activity;

    private final EditText inputField;

    ShowKeyboardRunnable(FriendAddActivity friendaddactivity, EditText edittext)
    {
        activity = friendaddactivity;
        inputField = edittext;
    }

    /**
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE. Flag 0 means no extra show
     * flags.
     */
    @Override
    public final void run()
    {
        ((InputMethodManager)inputField.getContext().getSystemService("input_method")).showSoftInput(inputField, 0);
    }
}
