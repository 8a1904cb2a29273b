/*
 * Follows an invite from both sides. A new user sees the invite red packet and binds an inviter's
 * code from the task center: a wrong code is refused before the right one is accepted. The reward
 * then shows as the balance. The inviter's driver task lists the new user among the invited
 * friends, its title must lay out whole beside the bar's buttons, and the friend manager opens
 * that friend's contributions page. Family.of(run.backend) supplies the reward amount, invite
 * codes and the inviterOf map checked against the UI.
 */
package com.teldaren.com.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.invite.friends.ActivityFriendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Family;

/** Task center and invites: the invite red packet, an invite code bound from the task center, the reward, the inviter's friends in the driver task and the friend manager. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Native graphics and a fixed 360x640 mdpi screen make text measure as on a device, which the
     * title layout check below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void bindAnInviteCodeTakeTheRewardAndShowInTheInvitersFriends() throws Exception {
        AppRun run = new AppRun();
        Backend.Account ann = run.backend.register("8613900000230", "Ann");
        Backend.Account bob = run.backend.register("8613900000231", "Bob");
        Family invites = Family.of(run.backend);
        // The invitee reward of 50 is what both the red packet dialog and the later balance are
        // expected to show.
        invites.inviteeDiamonds = 50;
        run.signIn(bob);
        Activity home = run.launch();

        // a new user is offered the invite red packet; he closes it for now
        AppRun.waitFor(() -> dialog(home, "invite") != null);
        assertEquals("50", ((TextView) dialog(home, "invite").findViewById(R.id.tv_red_packet_amount)).getText().toString());
        AppRun.tap(dialog(home, "invite").findViewById(R.id.iv_close));

        // the task center: the invite code task, then a wrong code refused and Ann's code bound
        AppRun.tapTab(home, 4);
        Activity tasks = openTasks(home);
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        // The task list has two rows: the invite code task first and the driver task second.
        AppRun.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Invite", status(list, 0));
        AppRun.tap(list.getChildAt(0).findViewById(R.id.tv_status));
        AppRun.waitFor(() -> dialog(tasks, "input_dialog") != null);
        EditText code = dialog(tasks, "input_dialog").findViewById(R.id.edt_input);
        code.setText("NOSUCH");
        AppRun.tap(dialog(tasks, "input_dialog").findViewById(R.id.tv_confirm));
        // A wrong code must show the failure toast and record no inviter.
        AppRun.waitFor(() -> "Invitation failed invalid invite code".equals(toast()));
        assertNull(invites.inviterOf.get(bob.id));
        // The code the backend issues for the inviter's account.
        code.setText(invites.inviteCode(ann.id));
        AppRun.tap(dialog(tasks, "input_dialog").findViewById(R.id.tv_confirm));
        // dialog() returns null once the input dialog is removed, so this waits for both the toast
        // and the dismissal.
        AppRun.waitFor(() -> "Successful".equals(toast()) && dialog(tasks, "input_dialog") == null);

        // the task is done and its red packet raised the balance the recharge screen shows
        tasks.finish();
        RecyclerView again = openTasks(home).findViewById(R.id.rv_task);
        AppRun.waitFor(() -> again.getChildCount() == 2 && "Done".equals(status(again, 0)));
        AppRun.tap(home.findViewById(R.id.iv_diamond_bg));
        TextView balance = AppRun.open(AppRun.nextStarted()).findViewById(R.id.tv_balance_num);
        // The recharge screen's balance must equal the 50-diamond reward.
        AppRun.waitFor(() -> "50".equals(balance.getText().toString()));

        // Ann's driver task counts Bob among her invited friends
        run.signIn(ann);
        RecyclerView annTasks = openTasks(home).findViewById(R.id.rv_task);
        AppRun.waitFor(() -> annTasks.getChildCount() == 2);
        AppRun.tap(annTasks.getChildAt(1).findViewById(R.id.tv_status));
        Activity driver = AppRun.open(AppRun.nextStarted());
        RecyclerView friends = driver.findViewById(R.id.rv_invite_for_driver);
        // Three slots: the first holds the invitee and the next shows Vacant.
        AppRun.waitFor(() -> friends.getChildCount() == 3);
        assertEquals("Bob", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_item_invite)).getText().toString());
        assertEquals("Vacant", ((TextView) friends.getChildAt(1).findViewById(R.id.tv_item_invite)).getText().toString());
        // the title shows whole, clear of "Back" and "My friends"
        TextView title = driver.findViewById(R.id.tv_title_center);
        Layout lines = title.getLayout();
        Rect titleAt = new Rect();
        // The title must be visible, hold the full text with no shortening, and have a laid-out
        // height that fits inside its padded area.
        assertTrue("the title is cut", title.getGlobalVisibleRect(titleAt) && lines.getText().toString().equals("Invite friends to get a ride")
                && lines.getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // Each line's drawn box, in window coordinates, is the view's location plus padding plus
        // the line's bounds. Ceil on the right edge keeps a fractional width from being cut.
        for (int line = 0; line < lines.getLineCount(); line++) {
            int left = at[0] + title.getTotalPaddingLeft(), top = at[1] + title.getTotalPaddingTop();
            Rect drawn = new Rect(left + (int) lines.getLineLeft(line), top + lines.getLineTop(line), left + (int) Math.ceil(lines.getLineRight(line)), top + lines.getLineBottom(line));
            assertTrue("the title is cut", titleAt.contains(drawn));
            for (int beside : new int[]{R.id.fl_title_left, R.id.tv_my_relation}) {
                Rect besideAt = new Rect();
                driver.findViewById(beside).getGlobalVisibleRect(besideAt);
                // No line may overlap the back button or the "My relation" button.
                assertTrue("the title runs under " + driver.getResources().getResourceEntryName(beside), !Rect.intersects(drawn, besideAt));
            }
        }

        // "My relation" opens the friend manager, which lists Bob
        AppRun.tap(driver.findViewById(R.id.tv_my_relation));
        Activity relation = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFriendManager.class, relation.getClass());
        AppRun.waitFor(() -> AppRun.shownWithText(relation.getWindow().getDecorView(), "Bob") != null);
        // Bob's row opens his contributions to Ann
        AppRun.tap(((RecyclerView) relation.findViewById(R.id.rv_friend)).getChildAt(0));
        String detail = AppRun.loadedPage(AppRun.open(AppRun.nextStarted()).findViewById(R.id.webview));
        // The page text is the failure message, so a failed check shows what loaded.
        assertTrue(detail, detail.contains("<title>Contributions</title>") && detail.contains("<th>Diamonds</th>"));
    }

    /**
     * Taps the invite entry on home, opens the activity it starts, and checks it is the task
     * screen before returning it.
     */
    private static Activity openTasks(Activity home) throws Exception {
        AppRun.tap(home.findViewById(R.id.rl_invite));
        Activity tasks = AppRun.open(AppRun.nextStarted());
        assertNotNull(tasks.findViewById(R.id.rv_task));
        return tasks;
    }

    /**
     * Indexes attached children, so the row must be laid out on screen.
     */
    private static String status(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_status)).getText().toString();
    }

    /** The text of the latest toast, ToolToast's own view included. */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Returns null until the tagged fragment is added, and again once it is removed, so waits can
     * detect both showing and dismissal.
     */
    private static View dialog(Activity activity, String tag) {
        Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }
}
