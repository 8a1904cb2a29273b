package com.teldaren.com.ui.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Family;

/** Job 12, family: apply to create one, its status, the stand-in approves it, an anchor joins with its code, my family. */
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
        home.findViewById(R.id.rl_agency).performClick();
        Activity invent = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyInvent.class, invent.getClass());
        invent.findViewById(R.id.fl_title_right).performClick();
        Activity apply = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyCreatApplyHi.class, apply.getClass());

        // an incomplete form is refused before any request
        type(apply, R.id.hte_name, "Ann Lee");
        apply.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(() -> "* Required".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(family.byOwner.isEmpty());

        type(apply, R.id.hte_nationality, "Kenya");
        type(apply, R.id.hte_agency_name, "Stars");
        type(apply, R.id.hte_whatsapp_num, "254700000001");
        type(apply, R.id.hte_num_hosts, "12");
        apply.findViewById(R.id.tv_submit).performClick();
        Activity status = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyApplyStatus.class, status.getClass());
        assertEquals(View.VISIBLE, status.findViewById(R.id.llApplyStatus).getVisibility());
        assertEquals(12, family.byOwner.get(ann.id).application.getAnchorCount());

        // approved, the owner's entry opens the family's management with its name
        Family.Group stars = family.approve(ann.id);
        home.findViewById(R.id.rl_agency).performClick();
        Activity manager = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyManager.class, manager.getClass());
        TextView name = manager.findViewById(R.id.tvFamilyName);
        AppRun.waitFor(() -> "Stars".contentEquals(name.getText()));

        // an anchor joins with the family's code (a wrong one refused) and sees it as my family
        run.signIn(bob);
        home.findViewById(R.id.rl_agency).performClick();
        Activity join = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyInvent.class, join.getClass());
        String wrong = stars.code.equals("000000") ? "111111" : "000000";
        editText(join.findViewById(R.id.etInventCode)).setText(wrong);
        join.findViewById(R.id.tvConfirm).performClick();
        AppRun.waitFor(() -> "invalid family code".equals(ShadowToast.getTextOfLatestToast()));
        editText(join.findViewById(R.id.etInventCode)).setText(stars.code);
        join.findViewById(R.id.tvConfirm).performClick();
        Activity mine = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyMy.class, mine.getClass());
        TextView myName = mine.findViewById(R.id.tvFamilyName);
        AppRun.waitFor(() -> "Stars".contentEquals(myName.getText()));
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_family_day)).getText().toString());
        assertTrue(stars.members.keySet().containsAll(java.util.List.of(ann.id, bob.id)));
    }

    private static void type(Activity screen, int field, String text) {
        editText(screen.findViewById(field)).setText(text);
    }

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
