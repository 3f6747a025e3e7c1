package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for Xiaomi's mediation ads, not Xiaomi's code: what the stand-in ad loaders share. A
 * load answers later on the main thread, as an ad network answers: with an ad, or with an
 * MMAdError while failLoads is set. Shown ads are plain placeholders.
 */
public abstract class StandInLoader {
    /** Only tests set this: while it is true, every load answers with an MMAdError. */
    public static boolean failLoads;
    protected final Context context;
    protected final String posId;

    protected StandInLoader(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    protected void answer(final Runnable loaded, final Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                failed.accept(new MMAdError(MMAdError.LOAD_FAILED, "no ad for " + posId));
            } else {
                loaded.run();
            }
        });
    }

    /** A placeholder: a word in white on a solid colour. */
    public static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
