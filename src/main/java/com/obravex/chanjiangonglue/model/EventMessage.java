/*
 * Carries only an int id; what each value means is settled between senders and subscribers.
 */
package com.obravex.chanjiangonglue.model;

/** A sticky EventBus message; id tells what happened. */
public class EventMessage {
    public int id;
}
