/*
 * Empty EventBus event that JpushReceiver posts when an inviteInform notification arrives.
 */
package com.lorralia.immers.jpush;

public class ShowInviteDialogEvent {
}
