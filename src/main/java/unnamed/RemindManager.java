package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the deals the user asked to be reminded of. Filled from the active-remind list and
 * emptied on logout.
 */
public class RemindManager {
    private static final RemindManager INSTANCE = new RemindManager();

    private List<String> reminders = new ArrayList<>();

    public static RemindManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setReminders(List<String> reminders) {
        // Stores a copy, so later changes to the caller's list have no effect. Null empties the
        // reminders.
        this.reminders = reminders == null ? new ArrayList<>() : new ArrayList<>(reminders);
    }

    public synchronized boolean isRemindSet(String id) {
        return reminders.contains(id);
    }
}
