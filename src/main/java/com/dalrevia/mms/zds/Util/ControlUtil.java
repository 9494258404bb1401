/*
 * Finds views of an Activity by the string name of their resource id rather than by a compile-time
 * constant. Each name is resolved with getIdentifier in the activity's own package, which yields 0
 * when no id has that name.
 */
package com.dalrevia.mms.zds.Util;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

public class ControlUtil {
    public static EditText GetEditTextByIDString(Activity act, String elementID)
    {
        int resID = act.getResources().getIdentifier(elementID, "id", act.getPackageName());
        return act.findViewById(resID);
    }

    public static void SetEditText(Activity act, String editText, String value)
    {
        EditText et = GetEditTextByIDString(act, editText);
        et.setText(value);
    }

    public static Button GetButtonByIDString(Activity act, String elementID)
    {
        int btnResID = act.getResources().getIdentifier(elementID, "id", act.getPackageName());
        return act.findViewById(btnResID);
    }


}
