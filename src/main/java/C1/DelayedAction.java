package C1;

import com.lanvalix.mico_pilot.MainActivity;

import tasks.SharedTask;

/** A SharedTask that the activity posts for itself; its kinds are SharedTask's. */
public final class DelayedAction extends SharedTask {

    public DelayedAction(final MainActivity activity, final Object value, final int kind) {
        super(activity, value, kind);
    }
}
