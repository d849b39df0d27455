/*
 * Has no fields, so only its type signals subscribers.
 */
package cn.drarivel.custom.event;

public class LogOutEvent {


    public LogOutEvent() {

    }
}
