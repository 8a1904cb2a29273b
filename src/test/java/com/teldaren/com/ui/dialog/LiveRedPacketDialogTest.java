/*
 * An ImPeer acting as the anchor opens a live room over IM and enters it. The app, signed in as a
 * second user, joins that room from the Live tab. The peer then sends a red packet, and the test
 * opens it in the app, checks the diamonds shown and follows the anchor through the dialog's
 * checkbox. Each peer.await waits up to 5000 ms for a reply under the given command number, which
 * paces the steps. ImManager is shut down in finally, so a failed assertion still closes the
 * connection.
 */
package com.teldaren.com.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.network.im.ImManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pbredenvelopes.Redenvelopes;
import pbroom.Room;
import server.Backend;
import server.Home;
import server.ImPeer;

/** The red packet's result shows the diamonds grabbed and, ticked, follows the anchor the room gives. */
@RunWith(RobolectricTestRunner.class)
public class LiveRedPacketDialogTest {

    @Test
    public void grabbedRedPacketShowsDiamondsAndFollowsTheAnchor() throws Exception {
        AppRun run = new AppRun();
        Backend.Account anchor = run.backend.register("8613800000211", "Lea");
        // The anchor holds 500 diamonds, more than the 50 the packet below hands out.
        anchor.diamonds = 500;
        Backend.Account me = run.backend.register("8613800000212", "Max");
        try (ImPeer peer = new ImPeer(anchor)) {
            peer.send(1001, Room.Live.newBuilder().setTitle("Lea live").build().toByteArray());
            // The room id comes from the LiveAck parsed out of the reply; it is used both to enter
            // the room and to send the packet.
            long roomId = Room.LiveAck.parseFrom(peer.await(1001, 5000).data).getRoomId();
            peer.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomId).build().toByteArray());
            peer.await(1014, 5000);

            // The packet is sent only after the peer has received a 1022 message following the
            // app's entry into the room.
            FragmentActivity room = (FragmentActivity) AppRun.open(run.roomFromLiveTab(me, "Lea live"));
            peer.await(1022, 5000);

            // One part of 50 diamonds, so the single grab gets the whole amount and the dialog is
            // expected to read "x50".
            peer.send(1403, Redenvelopes.SendEnvelope.newBuilder().setRoomId(roomId).setParts(1).setSunDiamonds(50).build().toByteArray());
            AppRun.waitFor(() -> room.findViewById(R.id.live_red_packet_view) != null && room.findViewById(R.id.live_red_packet_view).isShown());
            AppRun.tap(room.findViewById(R.id.live_red_packet_view).findViewById(R.id.cl_parent));
            AppRun.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("red_packet_dialog") != null);
            View dialog = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("red_packet_dialog")).getView();
            // The dialog view is captured once and reused, since the same fragment shows the
            // result after the open button is tapped.
            AppRun.tap(dialog.findViewById(R.id.screens_red_packet_open));

            AppRun.waitFor(() -> dialog.findViewById(R.id.tv_diamond).isShown());
            assertEquals("x50", ((TextView) dialog.findViewById(R.id.tv_diamond)).getText().toString());
            // Ticking follow and then OK should record the follow on the backend, which the wait
            // polls through Home.follows.
            AppRun.tap(dialog.findViewById(R.id.cb_follow));
            AppRun.tap(dialog.findViewById(R.id.tv_ok));
            AppRun.waitFor(() -> Home.of(run.backend).follows(me.id, anchor.id));
        } finally {
            ImManager.getInstance().shutdown();
        }
    }
}
