/*
 * Runs as a single Robolectric test method whose steps depend on one another: register contacts,
 * store the rules, launch, follow the intent that was started, idle, then print.
 */
package com.dalrevia.mms.zds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.dto.SpamRuleDTO;
import com.zds.cleansms.stubs.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test (its name keeps it out of the plain test run): Robolectric plays the host,
 * registers the contacts stand-in, stores the rules named in -Drules=a,b as block words, sends the
 * launcher intent to MainActivity, starts the activity it asks for and prints that screen's rows.
 * mvn -B -q test -Dtest=AppStart -Drules=lottery,prize
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Registered first, so that any contacts query made while the activities start finds this
        // provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        SpamRule rules = new SpamRule(RuntimeEnvironment.getApplication());
        // With no -Drules the property is empty, and split gives one empty word, which the check
        // skips; "a,,b" likewise stores only a and b.
        for (String word : System.getProperty("rules", "").split(",")) {
            if (!word.isEmpty()) {
                // Each word serves as both code and content, with a null id and an empty
                // description, just as the tests store their rules.
                rules.addSpamRule(new SpamRuleDTO(null, word, SpamRule.TYPE_BLOCK_WORD, "", word));
            }
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Robolectric does not run an activity that another activity starts; the started intent is
        // read from the shadow and built by hand below.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Idling the main looper runs the work the screen posted, so its rows exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        List<String> rows = new ArrayList<>();
        collectTexts(screen.findViewById(android.R.id.content), rows);
        for (String row : rows) {
            System.out.println("  " + row);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The started intent must name an explicit component, because its class name is the
            // only thing used to pick the class to build.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The non-empty texts under a view, in layout order; the tests read screens with it too. */
    static void collectTexts(View view, List<String> texts) {
        // The walk is depth-first. An empty TextView adds nothing, a TextView is never descended
        // into, and any other view that is not a group is ignored.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
