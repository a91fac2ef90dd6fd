package com.aldeto.aptidco;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.common.DatePickerFragment;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConstructionProgressTest {

    private static final String URL = "api/ConstructionProgressDetails/201/1004/2017-2018";
    private Fragment screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        home.onViewClick(12, "Construction Progress");
        screen = home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    /** A block of its own on the seed site 1004 (Vijayawada, 2017-2018), which has no other blocks. */
    private static void newBlock(String blockNo, String type, String stages) throws Exception {
        TestSupport.http("POST", "api/SaveConstructionDetails", "{\"ProgressDetails\":[{\"ConstructionProgressID\":0,"
                + "\"ProjectID\":1004,\"BlockNo\":\"" + blockNo + "\",\"BlockType\":\"" + type + "\"," + stages
                + ",\"UpdatedOn\":\"2019-01-15T00:00:00\"}]}");
    }

    private <T extends View> T view(int id) {
        return screen.getView().findViewById(id);
    }

    private List<String> items(int spinnerId) {
        List<String> items = new ArrayList<>();
        Spinner spinner = screen.getView() == null ? null : view(spinnerId);
        for (int i = 0; spinner != null && spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            items.add((String) spinner.getAdapter().getItem(i));
        return items;
    }

    /** Waits until the spinner lists the text, picks it and lets the selection be handled. */
    private void pick(int spinnerId, String text) {
        TestSupport.waitFor(() -> items(spinnerId).contains(text));
        ((Spinner) view(spinnerId)).setSelection(items(spinnerId).indexOf(text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void pickBlock(String blockNo) {
        TestSupport.waitFor(() -> !items(R.id.idSchemeYearSpinner).isEmpty());
        pick(R.id.idDistrictsSpinner, "Krishna");
        pick(R.id.idULBSpinner, "Vijayawada");
        pick(R.id.idSchemeYearSpinner, "2017-2018");
        pick(R.id.idSiteSpinner, "Vijayawada Site A");
        pick(R.id.idBlockNumberSpinner, blockNo);
    }

    private void update() {
        view(R.id.idBtn_UpdateProcess).performClick();
    }

    @Test
    public void recordedStagesShowTheirDateAndANewlyTickedStageIsSavedAsRecorded() throws Exception {
        newBlock("V1-1", "G+3", "\"EarthWork\":32,\"PilesConcrete\":32,\"PlintheBeam\":32,\"GroundFloorSlab\":8,"
                + "\"FirstFloorSlab\":8,\"SecondFloorSlab\":8,\"ThirdFloorSlab\":8");
        pickBlock("V1-1");
        pick(R.id.idWorkCategorySpinner, "Third Floor roof Slab");
        assertEquals(View.VISIBLE, view(R.id.idResultArea).getVisibility());
        assertEquals(View.GONE, view(R.id.idScopeCheckBox).getVisibility());
        assertEquals("2019-01-15", ((TextView) view(R.id.idScopeDate)).getText().toString());

        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        assertEquals(View.VISIBLE, view(R.id.idScopeCheckBox).getVisibility());
        view(R.id.idScopeDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerFragment) screen.getChildFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2019, 1, 20);
        ((CheckBox) view(R.id.idScopeCheckBox)).setChecked(true);
        update();
        TestSupport.waitFor(() -> {
            try {
                return TestSupport.http("GET", URL, null).contains("\"Completed\":32");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // picked again after the screen reset, the completion shows as recorded with its date
        pickBlock("V1-1");
        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        assertEquals(View.GONE, view(R.id.idScopeCheckBox).getVisibility());
        assertEquals("2019-02-20", ((TextView) view(R.id.idScopeDate)).getText().toString());
    }

    @Test
    public void stagesFollowTheBlockTypeAndEachNeedsThePreviousOneRecorded() throws Exception {
        newBlock("V2-1", "G+3", "\"EarthWork\":32");
        newBlock("V2-12", "S+7", "\"EarthWork\":84,\"PilesConcrete\":84,\"PlintheBeam\":84");
        pickBlock("V2-1");
        assertEquals(Arrays.asList("Earth work / Drilling of Piles", "PCC / PILES Concrete",
                "Foundation upto Grade slab/Plinthe Beam", "Ground Floor roof Slab", "First Floor roof slab",
                "Second Floor roof Slab", "Third Floor roof Slab", "Completed with all finishings"),
                items(R.id.idWorkCategorySpinner));

        pick(R.id.idWorkCategorySpinner, "PCC / PILES Concrete");
        assertEquals(View.VISIBLE, view(R.id.idScopeCheckBox).getVisibility());
        update();
        assertEquals("Check Completed Fully...", ShadowToast.getTextOfLatestToast());

        ((CheckBox) view(R.id.idScopeCheckBox)).setChecked(true);
        pick(R.id.idWorkCategorySpinner, "Foundation upto Grade slab/Plinthe Beam");
        update();
        assertEquals("PCC / PILES Concrete not Completed", ShadowToast.getTextOfLatestToast());
        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        update();
        assertEquals("Third Floor roof slab not Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.idLoadingFrame).getVisibility());

        pick(R.id.idBlockNumberSpinner, "V2-12");
        assertEquals(Arrays.asList("Earth work / Drilling of Piles", "PCC / PILES Concrete",
                "Foundation upto Grade slab/Plinthe Beam", "STILT", "First Floor roof slab", "Second Floor roof Slab",
                "Third Floor roof Slab", "Fourth Floor roof Slab", "Fifth Floor roof slab", "Sixth Floor roof Slab",
                "Seventh Floor roof Slab", "Completed with all finishings"), items(R.id.idWorkCategorySpinner));
        pick(R.id.idWorkCategorySpinner, "First Floor roof slab");
        update();
        assertEquals("STILT not Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.idLoadingFrame).getVisibility());
    }
}
