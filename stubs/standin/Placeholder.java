package standin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad network stand-ins in stubs/: no real SDK is here, so a filled ad
 * is a plain coloured placeholder and a shown full-screen ad is a plain dialog with a Close button.
 * Answers are posted on the main looper, as the real SDKs answer asynchronously.
 */
public final class Placeholder {

    private Placeholder() {
    }

    /** Runs the answer later on the main looper, never inside the caller's own call. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Writes one log line of a stand-in, which the start prints and tests read. */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** A solid placeholder reading "Ad" and the id; widthDp or heightDp below 1 fills the parent. */
    public static TextView view(Context context, String id, int color, int widthDp, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad " + id);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(px(context, widthDp), px(context, heightDp)));
        return view;
    }

    private static int px(Context context, int dp) {
        if (dp < 1) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Opens a plain full-screen ad dialog: a solid colour, the id and a Close button. */
    public static Dialog dialog(Context context, String id, int color, final Runnable onClosed) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(color);
        layout.addView(view(context, id, color, 0, 200));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
