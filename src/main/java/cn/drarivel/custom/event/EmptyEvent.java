/*
 * Has no fields, and only its class identifies it to subscribers.
 */
package cn.drarivel.custom.event;

public class EmptyEvent {

    public EmptyEvent() {
    }
}
