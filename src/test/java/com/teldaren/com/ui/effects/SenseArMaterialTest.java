/*
 * Covers two things from the SenseAR module. Without a valid licence, launching home shows the
 * licence toast and STLicenseUtils.checkLicense returns false. SenseArMaterialService downloads
 * zips from backend routes into a disk cache and evicts the earlier file once the size limit is
 * passed. download() builds a SenseArMaterial for a URL, starts the download and blocks until the
 * listener reports success, then checks that the service counts the material as downloaded.
 */
package com.teldaren.com.ui.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sensetime.sensearsourcemanager.SenseArMaterial;
import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.teldaren.com.AppRun;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.effects.utils.STLicenseUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * AR materials: the SenseAR licence stays in force, so the home screen reports it unlicensed;
 * materials download into the disk cache, which evicts the least recent past its size limit.
 */
@RunWith(RobolectricTestRunner.class)
public class SenseArMaterialTest {

    @After
    public void closeIm() {
        ImManager.getInstance().shutdown();
    }

    @Test
    public void homeStartReportsTheMissingLicence() throws Exception {
        AppRun run = new AppRun();
        run.signIn(run.backend.register("8613800000251", "Lia"));
        run.launch();
        // The toast text is matched exactly, so any change to the app's wording breaks this wait.
        AppRun.waitFor(() -> ShadowToast.showedToast("请检查License授权！"));
        assertFalse(STLicenseUtils.checkLicense(AppRun.context()));
    }

    @Test
    public void materialDownloadsIsCachedAndIsEvictedPastTheSizeLimit() throws Exception {
        AppRun run = new AppRun();
        // Both routes serve the same 600 bytes; two files make 1200, past the 1000-byte limit set
        // below, so only one can stay.
        byte[] file = new byte[600];
        run.backend.pbRoutes.put("/materials/first.zip", get -> file);
        run.backend.pbRoutes.put("/materials/second.zip", get -> file);
        SenseArMaterialService service = SenseArMaterialService.shareInstance();
        // The limit is set before either download so that it governs the second one.
        service.setMaterialCacheSize(AppRun.context(), 1000);

        SenseArMaterial first = download(service, run.backend.httpUrl() + "/materials/first.zip", "first");
        assertEquals(600, new File(service.getMaterialCachedPath(AppRun.context(), first)).length());
        SenseArMaterial second = download(service, run.backend.httpUrl() + "/materials/second.zip", "second");
        assertTrue(service.isMaterialDownloaded(AppRun.context(), second));
        // After the second download the first is gone, and the cache size is 600, exactly one
        // file.
        assertFalse(service.isMaterialDownloaded(AppRun.context(), first));
        assertEquals(600, service.getMaterialCacheSize(AppRun.context()));
    }

    private static SenseArMaterial download(SenseArMaterialService service, String url, String materialFileId) throws InterruptedException {
        SenseArMaterial material = new SenseArMaterial();
        // The id and the file id share the name, and materials carries the URL the service
        // fetches.
        material.id = materialFileId;
        material.materialFileId = materialFileId;
        material.materials = url;
        // An AtomicBoolean makes the flag set by the listener, on whatever thread runs it, visible
        // to the waiting loop.
        AtomicBoolean done = new AtomicBoolean();
        service.downloadMaterial(AppRun.context(), material, new SenseArMaterialService.DownloadMaterialListener() {
            @Override
            public void onSuccess(SenseArMaterial downloaded) {
                done.set(true);
            }

            @Override
            public void onFailure(SenseArMaterial failed, int errCode, String msg) {
            }

            @Override
            public void onProgress(SenseArMaterial downloading, float percent, int size) {
            }
        });
        AppRun.waitFor(done::get);
        // Success alone is not trusted; the service must also report the material as cached.
        assertTrue(service.isMaterialDownloaded(AppRun.context(), material));
        return material;
    }
}
