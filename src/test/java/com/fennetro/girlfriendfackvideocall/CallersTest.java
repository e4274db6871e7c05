/*
 * Drives adding and deleting callers end to end under Robolectric. add fills AddContactActivity's
 * fields, answers each picker with a fake document, and saves. The first test checks that
 * ListCallActivity lists new callers after the three built-ins, then opens one in
 * VideoCallActivity and deletes it. The second test checks that any missing field blocks the save.
 * Results are read through the list's adapter.
 */
package com.fennetro.girlfriendfackvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import model.ContactItem;
import utils.AppState;

@RunWith(RobolectricTestRunner.class)
public class CallersTest {
    private AddContactActivity add(String name, String number, String image, String video) throws Exception {
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_number)).setText(number);
        pick(activity, R.id.btn_pick_image, "image/*", image);
        pick(activity, R.id.btn_pick_video, "video/*", video);
        activity.findViewById(R.id.btn_save).performClick();
        // Idling the main looper delivers the local broadcast sent on save, so an open list has
        // rebuilt before add returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void pick(AddContactActivity activity, int button, String type, String uri) throws Exception {
        // A null URI skips the pick, leaving that path null so save must refuse.
        if (uri == null) {
            return;
        }
        // Host set-up: the picked document's bytes, as the device's document provider would give them.
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/grils1.png"));
        // Registered before the click, so any read of this URI gets the picture's bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri), () -> new ByteArrayInputStream(picture));
        activity.findViewById(button).performClick();
        // Takes the request the click just started, so its MIME type can be checked and the result
        // sent back to it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type, request.getType());
        // receiveResult routes the reply to onActivityResult with the request code the activity
        // used.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    private ContactItem row(ListCallActivity list, int position) {
        return (ContactItem) ((ListView) list.findViewById(R.id.listView1)).getAdapter().getItem(position);
    }

    @Test
    public void addedCallersFollowTheBuiltInsAndDeletingOneDropsJustIt() throws Exception {
        ActivityController<ListCallActivity> controller = Robolectric.buildActivity(ListCallActivity.class).setup();
        ListCallActivity list = controller.get();
        // A successful save finishes the add screen, so isFinishing also shows that the row was
        // stored.
        assertTrue(add("Ann", "111", "content://docs/image/1", "content://docs/video/1").isFinishing());
        add("Bea", "222", "content://docs/image/2", "content://docs/video/2");
        ListView listView = list.findViewById(R.id.listView1);
        // Five rows: the three built-ins, then the two added callers in insert order.
        assertEquals(5, listView.getAdapter().getCount());
        assertEquals("Gianna", row(list, 0).name);
        assertEquals("Ann", row(list, 3).name);
        assertEquals("content://docs/image/1", row(list, 3).imagePath);
        assertEquals("content://docs/video/1", row(list, 3).videoPath);
        assertEquals("Bea", row(list, 4).name);

        // Clicking row 3, the first added caller, should record the position in AppState and pass
        // every field as an extra.
        listView.performItemClick(null, 3, 3);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, AppState.selectedPosition);
        assertEquals("Ann", open.getStringExtra("name"));
        assertEquals("111", open.getStringExtra("number"));
        assertEquals("content://docs/image/1", open.getStringExtra("path"));
        assertEquals("content://docs/video/1", open.getStringExtra("videoPath"));
        assertEquals(3, open.getIntExtra("position", -1));

        VideoCallActivity details = Robolectric.buildActivity(VideoCallActivity.class, open).setup().get();
        details.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
        // After the delete and idle, the list drops to four, and the second added caller moves up
        // to position 3.
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals("Bea", row(list, 3).name);

        // A closed list no longer rebuilds when a caller is added.
        controller.pause().stop().destroy();
        add("Cy", "333", "content://docs/image/3", "content://docs/video/3");
        assertEquals(4, listView.getAdapter().getCount());
    }

    @Test
    public void aMissingFieldSavesNothing() throws Exception {
        // Each case blanks or leaves out exactly one of the four values.
        String[][] cases = {
                {"", "111", "content://i", "content://v"},
                {"Ann", "", "content://i", "content://v"},
                {"Ann", "111", null, "content://v"},
                {"Ann", "111", "content://i", null},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            assertFalse(add(c[0], c[1], c[2], c[3]).isFinishing());
            // Exactly one toast per case; the reset keeps toasts from earlier cases out of the
            // count.
            assertEquals(1, ShadowToast.shownToastCount());
        }
        ListCallActivity list = Robolectric.buildActivity(ListCallActivity.class).setup().get();
        // A fresh list still shows only the three built-ins, so none of the four cases inserted a
        // row.
        assertEquals(3, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
    }
}
