package unnamed;

/**
 * EventBus event asking the weather page to close its slide-up guide, posted when the city list
 * starts to scroll or the main tabs change page.
 */
public class SlidePopCloseEvent {
}
