// Stand-in for NewbieGuide (not served): shows guide pages over an activity, at most setShowCounts times per label.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private int showCounts = 1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the pages one after another, unless this label was already shown showCounts times. */
        public void show() {
            // Returns nothing, where the library's show() returns the Controller it builds.
            if (activity == null || activity.isFinishing() || pages.isEmpty()) return;
            SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (shown >= showCounts) return;
            prefs.edit().putInt(label, shown + 1).apply();
            showPage(0);
        }

        private void showPage(int index) {
            if (index < pages.size()) pages.get(index).show(activity, () -> showPage(index + 1));
        }
    }
}
