/*
 * Checks the 场馆 (venue) tab of MainActivity, VenueDetailActivity opened by venue code or by
 * sequence number, the paged VenueListActivity and VenueAdminDetailActivity against fixed expected
 * data. Navigation is judged by the class and extras of the intent each click starts. The venue
 * helper waits for a detail page to load before any checks run on it.
 */
package com.galnevo.dongti;

import static com.galnevo.dongti.FitnessTest.clickItem;
import static com.galnevo.dongti.FitnessTest.count;
import static com.galnevo.dongti.FitnessTest.intent;
import static com.galnevo.dongti.FitnessTest.openTab;
import static com.galnevo.dongti.FitnessTest.pull;
import static com.galnevo.dongti.FitnessTest.row;
import static com.galnevo.dongti.FitnessTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnevo.dongti.activity.BodybuildActivity;
import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.TrainDetailsActivity;
import com.galnevo.dongti.activity.VenueAdminDetailActivity;
import com.galnevo.dongti.activity.VenueDetailActivity;
import com.galnevo.dongti.activity.VenueListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The venue page, a venue's detail, the venue list and the venue administrator. */
public class VenueTest extends AppTestBase {

    @Test
    public void venuePageOpensVenuesListAndAdministrator() {
        MainActivity main = openTab("场馆");
        // The four pictures map in order to the four venue codes. Each opens VenueDetailActivity
        // with type 0, the form that identifies a venue by venue_code.
        int[] pictures = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
        String[] codes = {"dtdftyds", "dthswg", "dtylq", "dtylw"};
        for (int i = 0; i < 4; i++) {
            shown(main, pictures[i]).performClick();
            Intent intent = next(main, VenueDetailActivity.class);
            assertEquals(0, intent.getIntExtra("type", -1));
            assertEquals(codes[i], intent.getStringExtra("venue_code"));
        }
        shown(main, R.id.tv_test).performClick();
        next(main, VenueListActivity.class);
        shown(main, R.id.iv_venue).performClick();
        // The administrator picture hands over the code shdftyzx, the same one
        // administratorShowsItsVenues loads directly.
        assertEquals("shdftyzx", next(main, VenueAdminDetailActivity.class).getStringExtra("venue_admin_code"));
    }

    @Test
    public void venueDetailByCodeAndBySeqWithItsEntries() {
        VenueDetailActivity byCode = venue(intent(VenueDetailActivity.class).putExtra("type", 0).putExtra("venue_code", "dtylw"));
        View page = byCode.getWindow().getDecorView();
        assertEquals("东体悦乐湾水上中心", text(page, R.id.tv_venue_name));
        // Opened by code, this venue keeps the ll_venueDetail block GONE. Its fitness entry opens
        // BodybuildActivity with venue_seq 4, the sequence number behind code dtylw.
        assertEquals(View.GONE, byCode.findViewById(R.id.ll_venueDetail).getVisibility());
        click(byCode, R.id.tv_fitness_item);
        assertEquals(4, next(byCode, BodybuildActivity.class).getIntExtra("venue_seq", -1));

        // Opened with type 1 and venue_seq 1, the detail shows the same venue as the class in
        // TrainingTest, and its first course opens course_seq "1".
        VenueDetailActivity bySeq = venue(intent(VenueDetailActivity.class).putExtra("type", 1).putExtra("venue_seq", 1));
        assertEquals("东体东方体育大厦", text(bySeq.getWindow().getDecorView(), R.id.tv_venue_name));
        assertEquals("场馆：东体东方体育大厦", text(bySeq.getWindow().getDecorView(), R.id.tv_venue));
        clickItem((AdapterView<?>) bySeq.findViewById(R.id.listview), 0);
        assertEquals("1", next(bySeq, TrainDetailsActivity.class).getStringExtra("course_seq"));
        click(bySeq, R.id.tv_phone);
        assertEquals("tel:021-61001111", shadowOf(bySeq).getNextStartedActivity().getDataString());
    }

    @Test
    public void venueListPagesAndOpensAVenue() {
        VenueListActivity venues = Robolectric.setupActivity(VenueListActivity.class);
        final ListView list = venues.findViewById(R.id.fm_venue_list);
        waitFor(() -> count(list) == 10);
        assertEquals("东体东方体育大厦", row(list, 0, R.id.title));
        assertEquals("电话：021-61001111", row(list, 0, R.id.three_str));
        // The second page holds only 2 venues (10 → 12), so the next load-more toasts that all
        // data is loaded, and a reload returns to the first 10.
        pull(list, false);
        waitFor(() -> count(list) == 12);
        pull(list, false);
        waitForToast("已加载全部数据");
        pull(list, true);
        waitFor(() -> count(list) == 10);
        // Row index 2 opens venue_seq 3 with type 1.
        clickItem(list, 2);
        Intent intent = next(venues, VenueDetailActivity.class);
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals(3, intent.getIntExtra("venue_seq", -1));
    }

    @Test
    public void administratorShowsItsVenues() {
        VenueAdminDetailActivity admin = Robolectric.buildActivity(VenueAdminDetailActivity.class,
                intent(VenueAdminDetailActivity.class).putExtra("venue_admin_code", "shdftyzx")).setup().get();
        final View page = admin.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_admin_name).equals("上海东方体育中心"));
        AdapterView<?> grid = admin.findViewById(R.id.gv_venue);
        assertEquals(4, count(grid));
        assertEquals("东体羽篮球馆", row(grid, 2, R.id.tv_course));
        assertTrue(text(page, R.id.tv_admin_introduce).startsWith("上海东方体育中心负责"));
    }

    /**
     * Builds and sets up the detail for the given intent, then waits until the phone field has
     * text. That text is taken as the sign that the venue's data has arrived before callers read
     * or click.
     */
    private static VenueDetailActivity venue(Intent intent) {
        final VenueDetailActivity detail = Robolectric.buildActivity(VenueDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_phone).isEmpty());
        return detail;
    }
}
