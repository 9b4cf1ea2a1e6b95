package com.talderel.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rocks.sheen.beautyparlourcourse.R;

/** What the app's tests share: starting screens as the app does, and working their views and dialogs. */
abstract class AppTest {

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The screen that the intent which the activity started last opens. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int index(CurlActivity reader) {
        return ((CurlView) reader.findViewById(R.id.curl)).getCurrentIndex();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Activity activity, String label) {
        for (Button button : find(activity.getWindow().getDecorView(), Button.class)) {
            if (label.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog's field and presses its positive button. */
    static void answer(AlertDialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The answer keeps the dialog open and shows the toast. */
    static void assertRefuses(AlertDialog dialog, String text, String toast) {
        answer(dialog, text);
        assertTrue(dialog.isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A go to page dialog refuses an empty field and more digits than an int holds, and its field asks the
     * keyboard for digits alone.
     */
    static void assertTakesPageNumbersAlone(AlertDialog dialog) {
        assertRefuses(dialog, "", "Enter Page Number");
        assertRefuses(dialog, "99999999999", "Enter Page Number");
        EditorInfo editor = new EditorInfo();
        find(dialog.getWindow().getDecorView(), EditText.class).get(0).onCreateInputConnection(editor);
        assertEquals(InputType.TYPE_CLASS_NUMBER, editor.inputType);
    }

    static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
