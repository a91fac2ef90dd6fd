/*
 * Tests the Construction Progress screen, where a user walks chained spinners (district, ULB,
 * scheme year, site, block) and records one stage of a block's work. Each test first posts new
 * blocks for site 1004 through the save API, with chosen stages already holding values. It then
 * drives the screen through FormScreen, which settles the app after every pick. The test reads the
 * stage list, the visibility of the completion check box and the shown date from the form,
 * refusals from the latest toast, and saved data from the details API at URL. Each test uses block
 * numbers of its own, so no two tests share a block.
 */
package com.aldeto.aptidco;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.common.DatePickerFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConstructionProgressTest {

    /**
     * Details API for site 1004 and that scheme year. Its reply is searched as text or parsed as
     * JSON, with the blocks in a "value" array.
     */
    private static final String URL = "api/ConstructionProgressDetails/201/1004/2017-2018";
    private FormScreen screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // 12 is the drawer id passed to HomeActivity.onViewClick together with the screen's title.
        screen = new FormScreen(12, "Construction Progress");
    }

    /** A block of its own on the seed site 1004 (Vijayawada, 2017-2018), which has no other blocks. */
    private static void newBlock(String blockNo, String type, String stages) throws Exception {
        // Posts one record with ConstructionProgressID 0 for a block not yet on the site. stages
        // is inserted as raw JSON fields, so it must be comma-separated pairs with no comma at
        // either end. Every stage it names gets the same UpdatedOn, and the form shows the date
        // part of that value for recorded stages.
        TestSupport.http("POST", "api/SaveConstructionDetails", "{\"ProgressDetails\":[{\"ConstructionProgressID\":0,"
                + "\"ProjectID\":1004,\"BlockNo\":\"" + blockNo + "\",\"BlockType\":\"" + type + "\"," + stages
                + ",\"UpdatedOn\":\"2019-01-15T00:00:00\"}]}");
    }

    private <T extends View> T view(int id) {
        return screen.view(id);
    }

    private void pick(int spinnerId, String text) {
        screen.pick(spinnerId, text);
    }

    /**
     * Picks follow the order in which the chain fills the spinners; each pick loads the list of
     * the next spinner.
     */
    private void pickBlock(String blockNo) {
        pick(R.id.idDistrictsSpinner, "Krishna");
        pick(R.id.idULBSpinner, "Vijayawada");
        pick(R.id.idSchemeYearSpinner, "2017-2018");
        pick(R.id.idSiteSpinner, "Vijayawada Site A");
        pick(R.id.idBlockNumberSpinner, blockNo);
    }

    private void update() {
        screen.tap(R.id.idBtn_UpdateProcess);
    }

    @Test
    public void recordedStagesShowTheirDateAndANewlyTickedStageIsSavedAsRecorded() throws Exception {
        // Every stage up to the third floor slab holds a value, so these count as recorded.
        newBlock("V1-1", "G+3", "\"EarthWork\":32,\"PilesConcrete\":32,\"PlintheBeam\":32,\"GroundFloorSlab\":8,"
                + "\"FirstFloorSlab\":8,\"SecondFloorSlab\":8,\"ThirdFloorSlab\":8");
        pickBlock("V1-1");
        pick(R.id.idWorkCategorySpinner, "Third Floor roof Slab");
        assertEquals(View.VISIBLE, view(R.id.idResultArea).getVisibility());
        // A recorded stage shows its date and no check box.
        assertEquals(View.GONE, view(R.id.idScopeCheckBox).getVisibility());
        assertEquals("2019-01-15", ((TextView) view(R.id.idScopeDate)).getText().toString());

        // Completion holds no value yet, so its check box shows for the user to tick.
        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        assertEquals(View.VISIBLE, view(R.id.idScopeCheckBox).getVisibility());
        // The tap opens a DatePickerFragment in the fragment's child manager. onDateSet is called
        // directly as the dialog would call it. The month is zero-based, so month index 1 appears
        // as 02 in the text checked further down.
        screen.tap(R.id.idScopeDate);
        ((DatePickerFragment) screen.fragment.getChildFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2019, 1, 20);
        ((CheckBox) view(R.id.idScopeCheckBox)).setChecked(true);
        // A successful save rebuilds the screen's view. The old view is kept so the wait can tell
        // when the rebuild has happened.
        View form = screen.fragment.getView();
        update();
        TestSupport.waitFor(() -> screen.fragment.getView() != form);
        String stored = TestSupport.http("GET", URL, null);
        // The saved block now carries Completed 32, the same value as its other early stages.
        assertTrue(stored, stored.contains("\"BlockNo\":\"V1-1\"") && stored.contains("\"Completed\":32"));

        // picked again after the screen reset, the completion shows as recorded with its date
        pickBlock("V1-1");
        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        assertEquals(View.GONE, view(R.id.idScopeCheckBox).getVisibility());
        // The completion shows the date picked earlier instead of UpdatedOn.
        assertEquals("2019-02-20", ((TextView) view(R.id.idScopeDate)).getText().toString());
    }

    @Test
    public void stagesFollowTheBlockTypeAndEachNeedsThePreviousOneRecorded() throws Exception {
        // V2-1 has only earth work recorded. V2-12 is an S+7 block with its first three stages
        // recorded.
        newBlock("V2-1", "G+3", "\"EarthWork\":32");
        newBlock("V2-12", "S+7", "\"EarthWork\":84,\"PilesConcrete\":84,\"PlintheBeam\":84");
        pickBlock("V2-1");
        // A G+3 block lists eight stages: three below the floors, the ground floor and three more
        // floors, then completion.
        assertEquals(Arrays.asList("Earth work / Drilling of Piles", "PCC / PILES Concrete",
                "Foundation upto Grade slab/Plinthe Beam", "Ground Floor roof Slab", "First Floor roof slab",
                "Second Floor roof Slab", "Third Floor roof Slab", "Completed with all finishings"),
                screen.items(R.id.idWorkCategorySpinner));

        pick(R.id.idWorkCategorySpinner, "PCC / PILES Concrete");
        assertEquals(View.VISIBLE, view(R.id.idScopeCheckBox).getVisibility());
        // Updating without ticking the box is refused with a toast.
        update();
        assertEquals("Check Completed Fully...", ShadowToast.getTextOfLatestToast());

        ((CheckBox) view(R.id.idScopeCheckBox)).setChecked(true);
        // With the box ticked, a stage whose previous stage holds no value is refused, and the
        // toast names that stage.
        pick(R.id.idWorkCategorySpinner, "Foundation upto Grade slab/Plinthe Beam");
        update();
        assertEquals("PCC / PILES Concrete not Completed", ShadowToast.getTextOfLatestToast());
        // Completion is checked against the last floor only: the toast names the third floor even
        // though earlier stages are missing too.
        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        update();
        assertEquals("Third Floor roof slab not Completed", ShadowToast.getTextOfLatestToast());
        // A refusal never shows the loading overlay, so no request was sent.
        assertEquals(View.GONE, view(R.id.idLoadingFrame).getVisibility());

        // An S+7 block has STILT where G+3 has the ground floor, and floors up to the seventh:
        // twelve stages in all.
        pick(R.id.idBlockNumberSpinner, "V2-12");
        assertEquals(Arrays.asList("Earth work / Drilling of Piles", "PCC / PILES Concrete",
                "Foundation upto Grade slab/Plinthe Beam", "STILT", "First Floor roof slab", "Second Floor roof Slab",
                "Third Floor roof Slab", "Fourth Floor roof Slab", "Fifth Floor roof slab", "Sixth Floor roof Slab",
                "Seventh Floor roof Slab", "Completed with all finishings"), screen.items(R.id.idWorkCategorySpinner));
        pick(R.id.idWorkCategorySpinner, "First Floor roof slab");
        update();
        // STILT holds no value for V2-12, so the first floor is refused and the toast names STILT.
        assertEquals("STILT not Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.idLoadingFrame).getVisibility());
    }

    @Test
    public void onlyTheChosenStageIsSentAndG4CompletionNeedsTheFourthFloor() throws Exception {
        // A G+4 block recorded up to the third floor. Its completion must name the fourth floor, a
        // stage the G+3 list lacks.
        newBlock("V3-1", "G+4", "\"EarthWork\":40,\"PilesConcrete\":40,\"PlintheBeam\":40,\"GroundFloorSlab\":8,"
                + "\"FirstFloorSlab\":8,\"SecondFloorSlab\":8,\"ThirdFloorSlab\":8");
        newBlock("V3-12", "G+3", "\"EarthWork\":48");
        pickBlock("V3-1");
        ((CheckBox) view(R.id.idScopeCheckBox)).setChecked(true);
        pick(R.id.idWorkCategorySpinner, "Completed with all finishings");
        update();
        assertEquals("Fourth Floor roof slab not Completed", ShadowToast.getTextOfLatestToast());

        // a stage picked and then left is not taken as recorded when the block is picked again
        pick(R.id.idWorkCategorySpinner, "Fourth Floor roof Slab");
        // Picking the other block and coming back must drop the stage left selected before.
        pick(R.id.idBlockNumberSpinner, "V3-12");
        pick(R.id.idBlockNumberSpinner, "V3-1");
        pick(R.id.idWorkCategorySpinner, "Fourth Floor roof Slab");
        // The visible check box shows that the fourth floor still counts as unrecorded.
        assertEquals(View.VISIBLE, view(R.id.idScopeCheckBox).getVisibility());

        // nor is it sent with the stage saved after it
        pick(R.id.idWorkCategorySpinner, "Third Floor roof Slab");
        View form = screen.fragment.getView();
        update();
        // Waits for the rebuild that follows a successful save, as in the first test.
        TestSupport.waitFor(() -> screen.fragment.getView() != form);
        String stored = TestSupport.http("GET", URL, null);
        // Only V3-1 is checked: its saved record must not carry the FourthFloorSlab value from the
        // earlier visit to that stage.
        for (JsonElement block : JsonParser.parseString(stored).getAsJsonObject().getAsJsonArray("value"))
            if (block.getAsJsonObject().get("BlockNo").getAsString().equals("V3-1"))
                assertFalse(block.toString(), block.toString().contains("\"FourthFloorSlab\":8"));
    }
}
