package com.aldeto.aptidco;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A drawer screen of chained spinners (manpower, construction progress), driven the way a user picks. */
final class FormScreen {

    final Fragment fragment;

    /** Logs in as admin and opens the screen through the Home drawer. */
    FormScreen(int drawerId, String title) {
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        home.onViewClick(drawerId, title);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment stays the same, but its view is replaced after a save, so view() looks up
        // the current view each time.
        fragment = home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    /** Waits until every answer has arrived, the views are laid out and the selections handled. */
    void settle() {
        TestSupport.settle();
        // The answers and a finished layout pass are both needed before the next spinner in the
        // chain has its items.
        TestSupport.waitFor(() -> fragment.getView() != null && !fragment.getView().getRootView().isLayoutRequested());
    }

    <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    List<String> items(int spinnerId) {
        List<String> items = new ArrayList<>();
        Spinner spinner = view(spinnerId);
        // A spinner with no adapter yet gives an empty list.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            items.add((String) spinner.getAdapter().getItem(i));
        return items;
    }

    /** Picks the text in the spinner once the screen has settled, and lets the pick take effect. */
    void pick(int spinnerId, String text) {
        TestSupport.pick(view(spinnerId), text);
        // Settling after the pick fills the next spinner before the caller picks from it.
        settle();
    }

    /** A tap; idling after it lets ButterKnife take the next one. */
    void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
