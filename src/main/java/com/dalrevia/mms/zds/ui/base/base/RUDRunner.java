/*
 * A base class for runners that fill and read screen fields for one kind of business object, with
 * static factories that map a name to an implementation. Create maps "SpamRule" to a
 * SpamRuleRunner, and the CreateBUS overloads map it to a SpamRule. The name for the one-argument
 * CreateBUS comes from the static bus field, which putBUS sets for every caller. Subclasses
 * implement saving, deleting and showing an item, and they use the setText and get helpers.
 */
package com.dalrevia.mms.zds.ui.base.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevia.mms.zds.bus.BUSObject;
import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.ui.base.controller.SpamRuleRunner;

public abstract class RUDRunner {
    /**
     * Static, so a putBUS call affects every later CreateBUS(Context) call in the process.
     */
    static String bus;
    RUDRunner runner;
    /**
     * This stays 0 unless a subclass assigns it, and getLayout returns it.
     */
    int layout;
    String name;
    protected Context context;

    public RUDRunner(Context ct, String Bus) {
        context = ct;
        // Bus must not be null, because a switch on a null String throws NullPointerException.
        switch (Bus){
            case "Product":
            }
    }

    View getView(int id) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        return ((Activity) context).findViewById(id);
    }

    protected void setText(int viewid, Object dspValue) {
        String txt = "";
        if (dspValue != null)
            txt = dspValue.toString();
        // Unlike the overloads below, this one has no try, so a missing or non-text view throws to
        // the caller.
        TextView textView = (TextView) getView(viewid);
        textView.setText(txt);
    }

    protected void setText(View view, int viewid, Object dspValue) {
        String txt = "";
        if (dspValue != null)
            txt = dspValue.toString();
        try {
            // A null value is shown as empty text, and lookup or cast failures are printed and
            // ignored.
            TextView textView = view.findViewById(viewid);
            textView.setText(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setText(Context ct, int viewid, Object dspValue) {
        String txt = "";
        if (dspValue != null)
            txt = dspValue.toString();
        try {
            // The view is searched in the activity held by the context field.
            TextView textView = ((Activity) context).findViewById(viewid);
            textView.setText(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getString(View view, int viewid) {
        String txt = "";
        try {
            TextView textView = view.findViewById(viewid);
            txt = textView.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txt;
    }

    protected Double getDouble(View view, int viewid) {
        // The fallback value parses to 0.0 when the view lookup fails. Text such as "12.5" gives
        // 12.5, and unparseable text gives 0.0.
        String txt = "0.0";
        try {
            TextView textView = view.findViewById(viewid);
            txt = textView.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Double value = 0.0;
        try {
            value = Double.parseDouble(txt);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return value;
    }

    public static RUDRunner Create(String busName, Context ct) {
        RUDRunner runner=null;
        // Any name other than "SpamRule" leaves the runner null.
        switch (busName){
            case "SpamRule":
                runner=new SpamRuleRunner(ct,busName);
                break;
        }
        return runner;
    }

    public int getLayout() {
        return layout;
    }

    public abstract void SaveViewData(View view, Integer id);

    public abstract void DeleteItem(int itemid);

    public abstract void ShowViewData(Integer id, View view);

    public static BUSObject CreateBUS(String Bus, Context applicationContext) {
        BUSObject obj=null;
        // A null or unknown name returns null.
        if (Bus != null) {
            switch (Bus){
                case "SpamRule":
                    obj=new SpamRule(applicationContext);
                    break;
            }
        }
        return obj;
    }
    public static BUSObject CreateBUS(Context applicationContext) {
        BUSObject obj=null;
        // This returns null until putBUS has stored a recognised name.
        if (bus != null) {
            switch (bus){
                case "SpamRule":
                    obj=new SpamRule(applicationContext);
                    break;
            }
        }
        return obj;
    }
    public static void putBUS(String Bus){
        bus=Bus;
    }

    public static String GetUserName(String BusName) {
        return null;
    }
}
