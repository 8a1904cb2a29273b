package com.teldaren.com.ui.effects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.teldaren.com.AppRun;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.effects.utils.STLicenseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 16, AR materials: the SenseAR licence stays in force, so the home screen reports it unlicensed. */
@RunWith(RobolectricTestRunner.class)
public class SenseArLicenceTest {

    @After
    public void closeIm() {
        ImManager.getInstance().shutdown();
    }

    @Test
    public void homeStartReportsTheMissingLicence() throws Exception {
        AppRun run = new AppRun();
        run.signIn(run.backend.register("8613800000251", "Lia"));
        run.launch();
        AppRun.waitFor(() -> ShadowToast.showedToast("请检查License授权！"));
        assertFalse(STLicenseUtils.checkLicense(AppRun.context()));
        assertTrue(SenseArMaterialService.shareInstance() != null);
    }
}
