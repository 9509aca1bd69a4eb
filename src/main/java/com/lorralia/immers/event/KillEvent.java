/*
 * An empty class whose type alone serves as the signal it delivers.
 */
package com.lorralia.immers.event;

public class KillEvent {
}
