/*
 * Base for fragments that need view lookups, scroll analytics and local broadcast receivers tied
 * to the view lifecycle. registerVipReceiver and registerUnlockReceiver each store the receiver
 * they register, and onDestroyView unregisters whichever is set before calling super.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

public class BaseFragment extends Fragment {

    private BroadcastReceiver receiver;
    private BroadcastReceiver unlockReceiver;

    /**
     * Returns null, after printing the stack trace, when the lookup throws, for example when
     * getView() is null before onCreateView or after the view is destroyed.
     */
    protected <T extends View> T findView(int id) {
        try {
            return getView().findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void registerVipReceiver(BroadcastReceiver receiver) {
        // Only the receiver from the latest call is kept and unregistered in onDestroyView, as
        // the unlock receiver is.
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.parallax4d.live.VIP_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregistering runs before super.onDestroyView, while the fragment is still attached and
        // getContext() can give LocalBroadcastManager a context.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        if (unlockReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(unlockReceiver);
        }
        super.onDestroyView();
    }

    void addScrollListener(RecyclerView recyclerView) {
        // Each call adds another listener, so calling it twice on one RecyclerView logs every
        // scroll state change twice.
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
    }

    void registerUnlockReceiver(BroadcastReceiver receiver) {
        unlockReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("unlockwallpaperreceiver_action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }
}
