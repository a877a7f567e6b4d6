/*
 * Fragments inflate through inflateLayout so that findView and getRootView can reach the root view
 * later; findView throws if it is called before that. listenBroadcast registers each receiver with
 * LocalBroadcastManager and records it in this fragment's list. onDestroyView passes that list to
 * CustomActivity.unregister, so each new view starts with no receivers.
 */
package com.belnotia.app.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotia.app.callback.BroadcastCallback;

import java.util.ArrayList;

/**
 * Base of the app's fragments: keeps the inflated root view and the local broadcast receivers,
 * which are unregistered with the view.
 */
public class BaseFragment extends Fragment {

    protected CustomActivity activity;

    private View rootView;

    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every host must be a CustomActivity; attaching to any other activity throws
        // ClassCastException.
        activity = (CustomActivity) context;
    }

    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, int layout) {
        rootView = inflater.inflate(layout, container, false);
        return rootView;
    }

    protected View getRootView() {
        return rootView;
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void listenBroadcast(String action, BroadcastCallback callback) {
        BroadcastReceiver receiver = CustomActivity.toReceiver(callback);
        // Registered on the activity, which is only set after onAttach, so this must not run
        // before the fragment is attached.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(action));
        receivers.add(receiver);
    }

    protected void openActivity(Class<?> activityClass) {
        activity.openActivity(activityClass);
    }

    @Override
    public void onDestroyView() {
        // Receiver lifetime follows the view rather than the fragment: the list is emptied here,
        // so calls from the next view start a fresh list.
        CustomActivity.unregister(activity, receivers);
        super.onDestroyView();
    }
}
