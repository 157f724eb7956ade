/*
 * Relays fragment lifecycle events up through the chain of nested FragmentManagers, then hands
 * them to registered callbacks. Each dispatch method asks its manager for a parent fragment. When
 * there is one, it re-enters the same method on the dispatcher of that fragment's parent manager
 * with onlyRecursive true, so outer levels run before this level's own list. The callbacks list is
 * the shared state, filtered on each dispatch by every holder's recursive flag, and callbacks
 * receive the manager of the level calling them.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import unnamed.CallbackHolder;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards fragment lifecycle events. Each dispatch first hands the event to the dispatcher
 * reached through getParent(), then consults the local callbacks list.
 */
public class FragmentLifecycleDispatcher {
  // While onlyRecursive is set, only recursive entries are called.
  public final CopyOnWriteArrayList<CallbackHolder> callbacks = new CopyOnWriteArrayList<>();
  /**
   * Passed as the first argument to every callback at this level, and the source of getParent()
   * and getHost() for each dispatch.
   */
  public final FragmentManager fragmentManager;

  /**
   * The manager is fixed for the life of this object. Every dispatch reads getParent() from it.
   */
  public FragmentLifecycleDispatcher(FragmentManager fm) {
    // No null check is made, so a null manager makes every later dispatch throw a
    // NullPointerException at its first getParent() call.
    this.fragmentManager = fm;
  }

  public void dispatchOnFragmentCreated(Fragment f, Bundle savedInstanceState,
      boolean onlyRecursive) {
    // When getParent() returns a fragment, the event goes to the dispatcher from that fragment's
    // parent FragmentManager with onlyRecursive set to true. Forwarding therefore repeats upward
    // until getParent() returns null. The caller's own flag is never passed on.
    final Fragment parentFragment = fragmentManager.getParent();
    // Example: fragment C lives in manager M2, whose parent fragment P lives in M1, and
    // M1.getParent() is null. Dispatching on M2 with false first calls M1's dispatcher with true.
    // M1 forwards nowhere and calls only its recursive holders, passing M1. Control then returns,
    // and M2 calls every holder, passing M2. Recursion depth equals nesting depth.
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentCreated(f, savedInstanceState, true);
    }
    // CopyOnWriteArrayList iterators walk a snapshot, so changes to callbacks during a dispatch do
    // not affect this pass.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      // With onlyRecursive false every holder is called; with true, holders whose recursive is
      // false are skipped. A non-recursive callback therefore hears only about fragments handled
      // directly by its own manager.
      if (!onlyRecursive || holder.recursive) {
        // savedInstanceState goes to every level exactly as received, null included.
        holder.callback.onFragmentCreated(fragmentManager, f, savedInstanceState);
      }
    }
  }

  public void dispatchOnFragmentAttached(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentAttached(f, true);
    }
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        // The Context is looked up per called holder from this level's host, so ancestor levels
        // pass their own host's context. A null host throws here once any holder passes the
        // filter.
        holder.callback.onFragmentAttached(fragmentManager, f, fragmentManager.getHost().getContext());
      }
    }
  }

  public void dispatchOnFragmentStarted(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentStarted(f, true);
    }
    // Forwarding finishes before this loop starts, so for one event every ancestor's matching
    // callbacks have already returned by the time the first local one runs.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentStarted(fragmentManager, f);
      }
    }
  }

  public void dispatchOnFragmentActivityCreated(Fragment f, Bundle savedInstanceState,
      boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentActivityCreated(f, savedInstanceState, true);
    }
    // An exception thrown by an ancestor's callback propagates out of the forwarding call before
    // any local holder runs.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentActivityCreated(fragmentManager, f, savedInstanceState);
      }
    }
  }

  /**
   * The same outState Bundle is handed to every level of forwarding.
   */
  public void dispatchOnFragmentSaveInstanceState(Fragment f, Bundle outState,
      boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentSaveInstanceState(f, outState, true);
    }
    // Every level writes into the same outState, ancestors first, so a local callback sees keys
    // put by outer levels and replaces any it puts again under the same key.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentSaveInstanceState(fragmentManager, f, outState);
      }
    }
  }

  public void dispatchOnFragmentPreCreated(Fragment f, Bundle savedInstanceState,
      boolean onlyRecursive) {
    // A call with onlyRecursive true still forwards upward; the flag only narrows the local loop
    // below.
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentPreCreated(f, savedInstanceState, true);
    }
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentPreCreated(fragmentManager, f, savedInstanceState);
      }
    }
  }

  public void dispatchOnFragmentResumed(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentResumed(f, true);
    }
    // A callback may register or remove callbacks while this runs: the snapshot iterator neither
    // sees the change nor throws ConcurrentModificationException.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentResumed(fragmentManager, f);
      }
    }
  }

  public void dispatchOnFragmentStopped(Fragment f, boolean onlyRecursive) {
    // Only the stopped and destroyed dispatches call getHost().getContext(), and they do so before any
    // forwarding.
    fragmentManager.getHost().getContext();
    // Because the host lookup comes first, a null host at this level ends the dispatch with an
    // exception before any ancestor is told.
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentStopped(f, true);
    }
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentStopped(fragmentManager, f);
      }
    }
  }

  public void dispatchOnFragmentDestroyed(Fragment f, boolean onlyRecursive) {
    // Same call as in dispatchOnFragmentStopped, also made before forwarding.
    fragmentManager.getHost().getContext();
    // Each ancestor level makes its own host lookup when its dispatchOnFragmentDestroyed runs, so
    // every manager in the chain needs a non-null host.
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentDestroyed(f, true);
    }
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        // f is the same fragment at every level; only the manager argument changes from level to
        // level.
        holder.callback.onFragmentDestroyed(fragmentManager, f);
      }
    }
  }

  public void dispatchOnFragmentDetached(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentDetached(f, true);
    }
    // Without a parent fragment this loop is the whole dispatch, and onlyRecursive is whatever the
    // caller passed.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentDetached(fragmentManager, f);
      }
    }
  }

  public void dispatchOnFragmentPaused(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentPaused(f, true);
    }
    // An empty callbacks list makes the loop a no-op, while forwarding to ancestors still happens.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentPaused(fragmentManager, f);
      }
    }
  }

  public void dispatchOnFragmentViewDestroyed(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentViewDestroyed(f, true);
    }
    // Holders are called in list order, the order in which they sit in callbacks.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentViewDestroyed(fragmentManager, f);
      }
    }
  }

  /**
   * The view v is forwarded unchanged along with the saved state.
   */
  public void dispatchOnFragmentViewCreated(Fragment f, View v, Bundle savedInstanceState,
      boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    if (parentFragment != null) {
      parentFragment.getParentFragmentManager()
          .getLifecycleCallbacksDispatcher()
          .dispatchOnFragmentViewCreated(f, v, savedInstanceState, true);
    }
    // v and savedInstanceState reach every level unchanged, so ancestor callbacks get the same
    // View instance as local ones.
    Iterator<CallbackHolder> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      CallbackHolder holder = iterator.next();
      if (!onlyRecursive || holder.recursive) {
        holder.callback.onFragmentViewCreated(fragmentManager, f, v, savedInstanceState);
      }
    }
  }

  /**
   * This method never reads callbacks, whether or not a parent exists.
   */
  public void dispatchOnFragmentActivityDestroyed(Fragment f, boolean onlyRecursive) {
    final Fragment parentFragment = fragmentManager.getParent();
    // Each hop builds a new dispatcher whose callbacks list starts empty, so that dispatcher only
    // forwards further up, stopping when getParent() returns null.
    if (parentFragment != null) {
      // The manager's own dispatcher has no activity-destroyed event: this one carries it upward.
      new FragmentLifecycleDispatcher(parentFragment.getParentFragmentManager())
          .dispatchOnFragmentActivityDestroyed(f, true);
    }
    // FragmentLifecycleCallbacks has no activity-destroyed event, so no entry is called here.
  }
}
