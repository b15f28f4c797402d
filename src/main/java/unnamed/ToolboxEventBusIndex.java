package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The subscriber index that a separately built module would bring. This build compiles every
 * module at once, and its one generated index, ModuleEventBusIndex, holds all their subscribers,
 * so this one holds none and EventBus asks the other indexes.
 */
public class ToolboxEventBusIndex implements SubscriberInfoIndex {

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
