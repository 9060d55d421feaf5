// Stand-in for NewbieGuide (not served by any registry): shows guide pages over an activity once per label.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /**
         * Shows the pages one after another over the activity's content, each until it is tapped;
         * a label already shown is not shown again.
         */
        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            // The real NewbieGuide throws when no label was set; this stub uses the label as a
            // preference key without checking it.
            if (prefs.getBoolean(label, false)) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            showPage(activity.findViewById(android.R.id.content), 0);
        }

        private void showPage(final ViewGroup content, final int index) {
            if (index >= pages.size()) {
                return;
            }
            final View page = LayoutInflater.from(activity).inflate(pages.get(index).getLayoutResId(), content, false);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.removeView(page);
                    showPage(content, index + 1);
                }
            });
            content.addView(page);
        }
    }
}
