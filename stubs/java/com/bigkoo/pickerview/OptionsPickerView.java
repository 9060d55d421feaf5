// Stand-in for Android-PickerView 3.x (not served by any registry): a one-list picker that hands the chosen index to its listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-letter methods are the callers' obfuscated names (no caller names them in full). i0
 * sets the title and A the items; the others style the real picker's wheels and change nothing
 * here. I builds, t shows.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder i0(String title) {
            this.title = title;
            return this;
        }

        public Builder b0(int color) {
            return this;
        }

        public Builder M(int color) {
            return this;
        }

        public Builder d0(int color) {
            return this;
        }

        public Builder a0(int size) {
            return this;
        }

        public Builder h0(int size) {
            return this;
        }

        public OptionsPickerView I() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final List<CharSequence> items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void A(List<?> options) {
        items.clear();
        for (Object option : options) {
            items.add(String.valueOf(option));
        }
    }

    public void t() {
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onOptionsSelect(which, 0, 0, ((AlertDialog) dialog).getListView());
                    }
                })
                .show();
    }
}
