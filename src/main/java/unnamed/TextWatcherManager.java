/*
 * Attaches a text-change watcher to text views and keeps one watcher per view in a map, so
 * rebinding a view replaces its old watcher and unbind detaches all of them. Views that are not a
 * TextView are ignored.
 */
package unnamed;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TextWatcherManager extends ViewEventBinder {
    public final Map watcherMap = new HashMap();

    public TextWatcherManager(List args, CollectJob collectJob, ArgsChecker checkArgs) {
        super(args, collectJob, checkArgs, true);
    }

    @Override
    public void bind(View view) {
        if(view instanceof TextView) {
            TextView text = (TextView)view;
            TextChangeWatcher watcher = new TextChangeWatcher(this, text);
            // Removing the previous watcher first keeps a view that is bound twice from firing two
            // watchers per change.
            TextWatcher oldWatcher = (TextWatcher)this.watcherMap.get(text);
            if(oldWatcher != null) {
                text.removeTextChangedListener(oldWatcher);
            }

            text.addTextChangedListener(watcher);
            this.watcherMap.put(text, watcher);
        }

    }

    @Override
    public void unbind() {
        Set entries = this.watcherMap.entrySet();
        Iterator iterator = entries.iterator();

        while(iterator.hasNext()) {
            Map.Entry next = (Map.Entry)iterator.next();
            TextView view = (TextView)next.getKey();
            view.removeTextChangedListener((TextWatcher)next.getValue());
        }

        // Clearing after detaching leaves the map empty, so a later bind starts fresh.
        this.watcherMap.clear();
    }
}
