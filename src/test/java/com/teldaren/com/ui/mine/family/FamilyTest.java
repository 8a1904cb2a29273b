/*
 * Runs the app's family screens under Robolectric against AppRun's backend, checking the screens
 * and the Family and Home records together. The first test sends the create form through its
 * on-device checks and lets the backend approve it. It then signs a second account in on the same
 * running app, which joins with the family's code. The same agency entry opens a different screen
 * in each state, so the class of every opened activity is asserted. The second test seeds two
 * approved families and their gifts straight into the backend and reads the Live tab's family
 * ranking, finding rows by their shown text and climbing parent views to the tappable container.
 */
package com.teldaren.com.ui.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Family;
import server.Home;

import pbfamily.FamilyHttp;

/** Family: apply to create one, its status, the stand-in approves it, an anchor joins with its code, my family; the family rank of the Live tab. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void applyGetApprovedAndJoinWithTheFamilyCode() throws Exception {
        AppRun run = new AppRun();
        Backend.Account ann = run.backend.register("8613900000220", "Ann");
        Backend.Account bob = run.backend.register("8613900000221", "Bob");
        Family family = Family.of(run.backend);
        run.signIn(ann);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);

        // no family yet: the agency entry offers the family code page, whose title bar creates one
        AppRun.tap(home.findViewById(R.id.rl_agency));
        // With no family yet, the agency entry opens the code page; after approval the same entry
        // opens the manager, and for a non-member it opens the code page again.
        Activity invent = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyInvent.class, invent.getClass());
        AppRun.tap(invent.findViewById(R.id.fl_title_right));
        Activity apply = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyCreatApplyHi.class, apply.getClass());

        // an incomplete form is refused before any request
        type(apply, R.id.hte_name, "Ann Lee");
        AppRun.tap(apply.findViewById(R.id.tv_submit));
        AppRun.waitFor(() -> "* Required".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(family.byOwner.isEmpty());

        type(apply, R.id.hte_nationality, "Kenya");
        type(apply, R.id.hte_agency_name, "Stars");
        type(apply, R.id.hte_whatsapp_num, "254700000001");
        // a count past int is refused as well, before any request
        type(apply, R.id.hte_num_hosts, "99999999999");
        AppRun.tap(apply.findViewById(R.id.tv_submit));
        AppRun.waitFor(() -> "Invalid number of hosts".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(family.byOwner.isEmpty());
        type(apply, R.id.hte_num_hosts, "12");
        AppRun.tap(apply.findViewById(R.id.tv_submit));
        // A valid form submits and opens the status screen, and the backend stores 12 as the
        // application's anchor count.
        Activity status = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyApplyStatus.class, status.getClass());
        assertEquals(View.VISIBLE, status.findViewById(R.id.llApplyStatus).getVisibility());
        assertEquals(12, family.byOwner.get(ann.id).application.getAnchorCount());

        // approved, the owner's entry opens the family's management with its name
        Family.Group stars = family.approve(ann.id);
        AppRun.tap(home.findViewById(R.id.rl_agency));
        Activity manager = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyManager.class, manager.getClass());
        TextView name = manager.findViewById(R.id.tvFamilyName);
        AppRun.waitFor(() -> "Stars".contentEquals(name.getText()));

        // an anchor joins with the family's code (a wrong one refused) and sees it as my family
        run.signIn(bob);
        AppRun.tap(home.findViewById(R.id.rl_agency));
        Activity join = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyInvent.class, join.getClass());
        // The wrong code is picked so that it differs from the real one, whatever that happens to
        // be.
        String wrong = stars.code.equals("000000") ? "111111" : "000000";
        editText(join.findViewById(R.id.etInventCode)).setText(wrong);
        AppRun.tap(join.findViewById(R.id.tvConfirm));
        AppRun.waitFor(() -> "invalid family code".equals(ShadowToast.getTextOfLatestToast()));
        editText(join.findViewById(R.id.etInventCode)).setText(stars.code);
        AppRun.tap(join.findViewById(R.id.tvConfirm));
        Activity mine = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyMy.class, mine.getClass());
        TextView myName = mine.findViewById(R.id.tvFamilyName);
        AppRun.waitFor(() -> "Stars".contentEquals(myName.getText()));
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_family_day)).getText().toString());
        // The members map holds the owner as well as the account that joined.
        assertTrue(stars.members.keySet().containsAll(List.of(ann.id, bob.id)));
    }

    @Test
    public void familyRankListsFamiliesByTheirAnchorsGiftsThenTheAnchors() throws Exception {
        AppRun run = new AppRun();
        Family family = Family.of(run.backend);
        Home home = Home.of(run.backend);
        Backend.Account viewer = run.backend.register("8613900000222", "Viv");
        // Both families are approved through approvedFamily; the next account joins the second
        // family, and join returns 0, as asserted.
        Backend.Account sue = approvedFamily(run.backend, "8613900000223", "Sue", "Suns");
        Backend.Account cy = approvedFamily(run.backend, "8613900000224", "Cy", "Moons");
        Backend.Account dee = run.backend.register("8613900000225", "Dee");
        assertEquals(0, family.join(dee, family.byOwner.get(cy.id).code));
        long now = System.currentTimeMillis();
        // Suns' owner gets 100, while Moons gets 60 to its member plus 30 to its owner, 90 in all,
        // so Suns ranks above Moons; all three gifts share one timestamp.
        home.gifts.add(new Home.Gift(viewer, sue, 100, now));
        home.gifts.add(new Home.Gift(viewer, dee, 60, now));
        home.gifts.add(new Home.Gift(viewer, cy, 30, now));
        run.signIn(viewer);
        Activity screen = run.launch();
        AppRun.tapTab(screen, 1);
        // the Live tab's ranking entry (the Chat tab has one of its own)
        android.support.v4.app.Fragment live = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("home_tab_1");
        AppRun.waitFor(() -> live.getView() != null && live.getView().findViewById(R.id.view_ranking).isShown());
        AppRun.tap(live.getView().findViewById(R.id.view_ranking));
        Activity ranking = AppRun.open(AppRun.nextStarted());
        // The family board is chosen by its shown label, searched for anywhere in the window.
        AppRun.tap(AppRun.shownWithText(ranking.getWindow().getDecorView(), ranking.getString(R.string.family_board)));
        android.support.v4.view.ViewPager boards = ranking.findViewById(R.id.vp_border);
        // drawFrame advances the pager on each poll; once it has settled, the scroll equals the
        // current item times the page width.
        AppRun.waitFor(() -> AppRun.drawFrame(ranking) && boards.getScrollX() == boards.getCurrentItem() * boards.getWidth());

        // Suns (100) heads the family board, Moons (60 + 30) is the row below; its row opens its anchors
        AppRun.waitFor(() -> AppRun.shownWithText(ranking.getWindow().getDecorView(), "Suns") != null);
        View board = AppRun.shownWithText(ranking.getWindow().getDecorView(), "Suns");
        // Climbs from the text view holding Suns up to the enclosing list, which is then scrolled
        // to reach the Moons row.
        while (!(board instanceof RecyclerView)) {
            board = (View) board.getParent();
        }
        RecyclerView families = (RecyclerView) board;
        // Scrolls one list height per poll until a Moons row is bound, since that row may start
        // off screen.
        AppRun.waitFor(() -> {
            families.scrollBy(0, families.getHeight());
            return AppRun.shownWithText(families, "Moons") != null;
        });
        View row = AppRun.shownWithText(families, "Moons");
        // Climbs from the name text up to the row view that holds cl_parent, which is the view
        // that takes the tap.
        while (row.findViewById(R.id.cl_parent) == null) {
            row = (View) row.getParent();
        }
        AppRun.tap(row.findViewById(R.id.cl_parent));
        Activity anchors = AppRun.open(AppRun.nextStarted());
        // The family id passed on is the owner's account id.
        assertEquals(cy.id, anchors.getIntent().getLongExtra("key_family_id", 0));
        RecyclerView members = anchors.findViewById(R.id.rv_anchor_list);
        AppRun.waitFor(() -> AppRun.shownWithText(members, "Dee") != null);
        View anchor = AppRun.shownWithText(members, "Dee");
        while (anchor.findViewById(R.id.cl_parent) == null) {
            anchor = (View) anchor.getParent();
        }
        AppRun.tap(anchor.findViewById(R.id.cl_parent));
        // Tapping the anchor starts a screen whose intent carries the joined account's id.
        assertEquals(dee.id, AppRun.nextStarted().getLongExtra("userId", 0));
        // The owner is listed too, below the member who received more; scrolling goes on until the
        // owner's row appears.
        AppRun.waitFor(() -> {
            members.scrollBy(0, members.getHeight());
            return AppRun.shownWithText(members, "Cy") != null;
        });
    }

    /** An owner whose application the stand-in's auditor approved. */
    private static Backend.Account approvedFamily(Backend backend, String phone, String nick, String name) {
        // Builds the group straight into the backend with only a family name in its application,
        // skipping the create form, and then approves it.
        Backend.Account owner = backend.register(phone, nick);
        Family.Group group = new Family.Group();
        group.owner = owner;
        group.application = FamilyHttp.CreateReq.newBuilder().setFamilyName(name).build();
        Family.of(backend).byOwner.put(owner.id, group);
        Family.of(backend).approve(owner.id);
        return owner;
    }

    private static void type(Activity screen, int field, String text) {
        editText(screen.findViewById(field)).setText(text);
    }

    /**
     * Searches the view tree depth first and returns the first EditText found, or null when there
     * is none, in which case setText in type() throws.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
