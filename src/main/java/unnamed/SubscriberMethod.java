/*
 * Immutable record of one subscriber method. It holds the method name, event type, thread mode,
 * priority and sticky flag.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
  final String method;
  final ThreadMode threadMode;
  final Class<?> eventType;
  final int priority;
  final boolean sticky;

  public SubscriberMethod(String method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
    this.method = method;
    this.threadMode = threadMode;
    this.eventType = eventType;
    this.priority = priority;
    this.sticky = sticky;
  }

  /**
   * Shorter constructors default to POSTING, priority 0 and not sticky.
   */
  public SubscriberMethod(String method, Class<?> eventType) {
    this(method, eventType, ThreadMode.POSTING, 0, false);
  }

  public SubscriberMethod(String method, Class<?> eventType, ThreadMode threadMode) {
    this(method, eventType, threadMode, 0, false);
  }
}
