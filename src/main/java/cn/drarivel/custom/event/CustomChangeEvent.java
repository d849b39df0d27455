/*
 * Carries one isChange flag to subscribers of this event type.
 */
package cn.drarivel.custom.event;

public class CustomChangeEvent {
    public boolean isChange;

    public CustomChangeEvent(boolean isChange) {
        this.isChange = isChange;
    }
}
