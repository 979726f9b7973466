/*
 * Receives the result of the feedback request that FeedbackDialog enqueues. On failure it
 * re-enables the submit button that was disabled before sending, and shows the error. On success
 * it thanks the user and sets the same "RATING_VALUE" flag that RatingDialog sets after a high
 * rating. It then clears both inputs and closes the dialog.
 */
package app.dialog;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.belnenor.videos.amazing.wallpapers.network.CommonCallback;

import app.storage.PrefsManager;

//后台返回接口
public class FeedbackCallback extends CommonCallback {
    public final FeedbackDialog dialog;

    public FeedbackCallback(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Throwable t) {
        dialog.submitButton.setEnabled(true);
        Log.d("FeedbackResponse", "onFailure: " + t.getMessage());
        Toast.makeText(dialog.context, "feedback failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the network layer delivers a Gson JsonElement; the value is only
        // logged.
        JsonElement jsonElement = (JsonElement) o;
        Toast.makeText(dialog.context, "We have received your feedback , thanks !", Toast.LENGTH_SHORT).show();
        PrefsManager.getInstance().prefs.edit().putBoolean("RATING_VALUE", true).apply();
        Log.d("FeedbackResponse", "onResponse: " + jsonElement);
        dialog.submitButton.setEnabled(true);
        dialog.emailInput.setText(null);
        dialog.suggestionInput.setText(null);
        dialog.clearAndDismiss();
    }
}
