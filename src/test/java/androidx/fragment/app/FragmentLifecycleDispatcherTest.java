/*
 * Checks that FragmentLifecycleDispatcher calls each registered callback in registration order for
 * a fragment's own event, but only the callbacks marked recursive when the event comes flagged as
 * a child's.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackHolder;

@RunWith(RobolectricTestRunner.class)
public class FragmentLifecycleDispatcherTest {

    @Test
    public void callsEachRegisteredCallbackAndOnlyRecursiveOnesForChildEvents() {
        // Robolectric sets up a real activity so that the dispatcher gets a working
        // FragmentManager.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        FragmentLifecycleDispatcher dispatcher = new FragmentLifecycleDispatcher(manager);
        List<String> heard = new ArrayList<>();
        // Registers two holders, the first non-recursive and the second recursive, and each one
        // tags what it hears with its own flag.
        for (boolean recursive : new boolean[]{false, true}) {
            dispatcher.callbacks.add(new CallbackHolder(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(FragmentManager fm, Fragment f) {
                    heard.add("resumed " + recursive);
                }

                @Override
                public void onFragmentStopped(FragmentManager fm, Fragment f) {
                    heard.add("stopped " + recursive);
                }
            }, recursive));
        }
        Fragment fragment = new Fragment();
        // false marks the fragment's own event, so both callbacks should hear it.
        dispatcher.dispatchOnFragmentResumed(fragment, false);
        // true marks a child event, which only the recursive callback should hear.
        dispatcher.dispatchOnFragmentStopped(fragment, true);
        assertEquals(List.of("resumed false", "resumed true", "stopped true"), heard);
    }
}
