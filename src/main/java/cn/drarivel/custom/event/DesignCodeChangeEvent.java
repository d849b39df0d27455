/*
 * Has no fields, so subscribers react to the event type alone.
 */
package cn.drarivel.custom.event;

public class DesignCodeChangeEvent {
}
